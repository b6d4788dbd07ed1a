/*
 * Checks the clock-driven schedule: events start at listed times, a warning comes before the next
 * event, the time limit ends an event, and the time after the day's last event is worked out. The
 * times are written from the current clock, so these tests run in real time.
 */
package com.valdelio.dtc;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

class ScheduleTest extends ServerTest {

    private static final String TIMES = "- \"18:00\"\n    - \"21:00\"";
    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");

    /**
     * The event after a clock start is one that start() never saw, so only checkTime can schedule
     * its warning; this takes one to two minutes.
     */
    @Test
    void clockStartsEventsAndWarnsBeforeTheNext() throws Exception {
        // Near the end of a minute, wait 11 s so the times written below are not overtaken while
        // the server starts.
        if (LocalTime.now().getSecond() >= 50) Thread.sleep(11_000);
        LocalTime now = LocalTime.now();
        // Times now, now+1 and now+12: the first starts at startup and the second within the long
        // wait.
        start(false, TIMES, "- \"" + now.format(HH_MM) + "\"\n    - \"" + now.plusMinutes(1).format(HH_MM)
                + "\"\n    - \"" + now.plusMinutes(12).format(HH_MM) + "\"");
        assertInOrder(run("wait 0.1", "dtc stop"), "[Broadcast] ¡El evento DTC ha comenzado!", "[Console] Evento DTC detenido.");
        // 121 minus the current second ends just past the start of minute now+2, when the now+12
        // event is 10 minutes off.
        String out = run("wait " + (121 - now.getSecond()));
        assertInOrder(out, "[Broadcast] ¡El evento DTC ha comenzado!", "[Broadcast] El evento DTC empieza en 10 minutos.");
        // With limit -1, split keeps empty trailing pieces, so the number of pieces minus one
        // counts the warnings, and it must be one.
        assertEquals(1, out.split("empieza en 10 minutos", -1).length - 1);
    }

    @Test
    void timeLimitEndsEvent() throws Exception {
        start(false, "max-duration-minutes: 30", "max-duration-minutes: 1");
        // 61 s passes the 1-minute limit; both the plain end line and the timeout line appear, and
        // bedrock is left.
        assertInOrder(run("dtc start", "wait 61", "block 0 64 3"), "[Broadcast] El evento DTC ha terminado.",
                "[Broadcast] El evento DTC ha terminado: se acabó el tiempo.", "[world] block 0 64 3: BEDROCK");
    }

    @Test
    void nextTimeAfterTheDaysLastEventIsTheEarliestValid() throws Exception {
        LocalTime now = LocalTime.now();
        // Skipped before 00:31, since now minus 30 minutes would wrap to the day before.
        assumeTrue(now.isAfter(LocalTime.of(0, 31)));
        // nope is skipped as invalid, and both valid times have already passed today.
        start(false, TIMES, "- \"nope\"\n    - \"" + now.minusMinutes(1).format(HH_MM) + "\"\n    - \""
                + now.minusMinutes(30).format(HH_MM) + "\"");
        // Tomorrow's earliest entry is 23 h 29 to 30 min away.
        LocalTime shown = LocalTime.parse(run("dtc time").trim().replaceAll(".* ", ""));
        assertTrue(!shown.isBefore(LocalTime.of(23, 29)) && !shown.isAfter(LocalTime.of(23, 30)), shown::toString);
        long millis = plugin().getEventScheduler().getMillisUntilNextEvent();
        // 84,540,000 to 84,600,000 ms are 23 h 29 min to 23 h 30 min.
        assertTrue(millis >= 84_540_000L && millis <= 84_600_000L, () -> String.valueOf(millis));
    }
}
