/*
 * Checks the dtc placeholders with PlaceholderAPI enabled, both through papi parse on the console
 * and inside lang texts.
 */
package com.valdelio.dtc;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

class PlaceholderTest extends ServerTest {

    private static final String TIMES = "- \"18:00\"\n    - \"21:00\"";

    @Test
    void placeholdersAnswerForThePlayerAndInTexts() throws Exception {
        // Health 8 and one break give 1 broken, 7 left and 8 in all; 21:30 is the only time; the
        // unknown dtc_nope stays as typed; the last pair puts %dtc_blocks_broken% into the bedrock
        // message, which still shows 1 after stop.
        start(true, "health: 300", "health: 8", TIMES, "- \"21:30\"",
                "hasta el próximo evento.", "%dtc_blocks_broken%");
        assertInOrder(run("join Steve", "dtc start", "break Steve 0 64 3",
                "papi parse Steve %dtc_blocks_broken% %dtc_blocks_remaining% %dtc_blocks_total% %dtc_global_stats% %dtc_event_active% %dtc_next_event% %dtc_nope%",
                "dtc stop", "break Steve 0 64 3"),
                "[Console] 1 7 8 1 true 21:30 %dtc_nope%", "[Steve] El núcleo no se puede romper 1");
    }

    @Test
    void placeholderFormats() throws Exception {
        String next = LocalTime.now().plusMinutes(62).format(DateTimeFormatter.ofPattern("HH:mm"));
        // One break of 8 is 12.5%; with the bundled 30-minute limit, 0.1 s into the event leaves
        // 29m 59s.
        start(true, "health: 300", "health: 8", TIMES, "- \"" + next + "\"");
        // The minutes round up when the next time is past midnight, so 61 or 62.
        String line = "papi parse Steve %dtc_my_contribution% %dtc_time_until_event% %dtc_event_time_left% %dtc_minutes_until_event%";
        assertInOrder(run("join Steve", line, "dtc start", "break Steve 0 64 3", "wait 0.1", line),
                "[Console] 0.0% 1h 1m ", "s Sin evento 6", "[Console] 12.5% 1h 1m ", "s 29m 59s 6");

        // A limit of 0 shows Sin límite instead of a time left.
        edit("health: 300", "health: 8", "max-duration-minutes: 30", "max-duration-minutes: 0");
        assertInOrder(run("dtc reload", "dtc start", "papi parse Steve %dtc_event_time_left%"), "[Console] Sin límite");
    }
}
