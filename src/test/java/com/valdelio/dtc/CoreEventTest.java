/*
 * Exercises the core during an event: a break counts a hit and the block comes back, hit rewards
 * are picked by chance, progress is announced, the winner and ranks are rewarded, the boss bar
 * updates, regeneration restores broken blocks, and bedrock is protected after the event. Each
 * test edits the bundled config with text pairs, such as a smaller health, so that an event ends
 * within a few breaks.
 */
package com.valdelio.dtc;

import com.valdelio.dtc.core.CoreBlock;

import java.util.List;
import java.util.UUID;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CoreEventTest extends ServerTest {

    @Test
    void breakCountsHitAndPutsBlockBack() throws Exception {
        // Health 101 makes the first break announce 100 left; the block reads AIR just after the
        // break and OBSIDIAN 0.3 s later.
        start(false, "health: 300", "health: 101");
        assertInOrder(run("join Steve", "dtc start", "break Steve 0 64 3", "block 0 64 3", "wait 0.3", "block 0 64 3", "dtc top"),
                "[Dispatch] give Steve ", "[world] sound: BLOCK_ANVIL_LAND at 0 64 3", "[Broadcast] Al núcleo le quedan 100 bloques.",
                "[world] block 0 64 3: AIR", "[world] block 0 64 3: OBSIDIAN", "#1 Steve - 1 bloques");
    }

    @Test
    void hitRewardTakesFirstKeyInConfigOrderAtOrAboveRoll() throws Exception {
        // The edit renames the bundled 100 entry to 99, keeping its commands, and puts 0, bad and
        // a new 100 before it, so the test shows that the first qualifying key in file order wins
        // over a later one.
        start(false, "    5:\n      - \"give %player% diamond 1\"\n    100:",
                "    0:\n      - \"say never\"\n    bad:\n      - \"say bad\"\n    100:\n      - \"say first\"\n    99:");
        String out = run("join Steve", "dtc start", "break Steve 0 64 3");
        assertTrue(out.contains("[Dispatch] say first"));
        assertFalse(out.contains("say never") || out.contains("say bad") || out.contains("iron_ingot"));
        // A chance key that is not a number is logged and skipped, and does not stop the other
        // entries.
        assertTrue(log.contains("Chance inválida en 'core.hit-rewards': bad"));
    }

    @Test
    void progressIsAnnouncedAtHundredsAndLastFive() throws Exception {
        // With health 106, the 106 breaks announce 100 and then each of the last five and 0, with
        // nothing between.
        start(false, "health: 300", "health: 106");
        run("join Steve", "dtc start");
        UUID steve = Bukkit.getOfflinePlayer("Steve").getUniqueId();
        for (int i = 0; i < 106; i++) {
            plugin().getCoreManager().breakBlock(steve);
        }
        // run() with no lines only collects what the breaks printed.
        List<String> announced = Pattern.compile("le quedan (\\d+)").matcher(run()).results().map(m -> m.group(1)).toList();
        assertEquals(List.of("100", "5", "4", "3", "2", "1", "0"), announced);
    }

    @Test
    void winnerIsRewardedByRankAndEventEndsWithEffects() throws Exception {
        start(false, "health: 300", "health: 3", "duration: 5", "duration: 1");
        // Steve breaks twice and Alex once, so Steve wins with 2 blocks; the waits let the broken
        // block return between breaks.
        String out = run("join Steve", "join Alex", "dtc start", "break Steve 0 64 3", "wait 0.3", "break Alex 0 64 3", "wait 0.3",
                "break Steve 0 64 3", "block 0 64 3", "wait 1.2");
        assertInOrder(out, "[Broadcast] ¡Steve ha destruido el núcleo!", "[Broadcast] Bloques rotos: 2", "[Broadcast] Próximo evento: ",
                "[Dispatch] give Steve diamond_block 1", "[Dispatch] give Steve diamond 10", "[Dispatch] give Alex diamond 5",
                "[world] firework at 0 65 3", "[Steve] title: ¡Núcleo destruido! | El evento DTC ha terminado",
                "[BossBar] ¡El núcleo ha sido destruido! | RED SOLID | 1.0 | Steve, Alex", "[world] block 0 64 3: BEDROCK",
                "[BossBar] removed: ¡El núcleo ha sido destruido!");
        assertFalse(out.contains("diamond 2"));
    }

    @Test
    void bossBarFollowsHealthAndViewers() throws Exception {
        // Health 4 and a BLUE SEGMENTED_10 bar; one break gives 3/4 = 0.75, and Alex, who joins
        // during the event, becomes a viewer within 0.1 s.
        start(false, "health: 300", "health: 4", "\n  color: RED\n  style: SOLID", "\n  color: BLUE\n  style: SEGMENTED_10");
        assertInOrder(run("join Steve", "dtc start", "break Steve 0 64 3", "join Alex", "wait 0.1", "dtc stop"),
                "[BossBar] Núcleo: 4/4 | BLUE SEGMENTED_10 | 1.0 | Steve", "[BossBar] Núcleo: 4/4 | BLUE SEGMENTED_10 | 1.0 | Steve, Alex",
                "[BossBar] Núcleo: 3/4 | BLUE SEGMENTED_10 | 0.75 | Steve, Alex", "[BossBar] removed: Núcleo: 3/4");
    }

    @Test
    void regenerationRestoresOneBrokenEntryPerInterval() throws Exception {
        start(false, "delay-ticks: 200", "delay-ticks: 2");
        run("dtc start");
        List<CoreBlock> blocks = plugin().getCoreManager().getCoreBlocks();
        // Entries 1 to 3 are broken directly; with a 2-tick delay one entry comes back per
        // interval, so 2 are broken after 2 ticks and none after 4 more.
        blocks.subList(1, 4).forEach(CoreBlock::breakBlock);
        server.waitTicks(2);
        assertEquals(2, blocks.stream().filter(CoreBlock::isBroken).count());
        server.waitTicks(4);
        assertEquals(0, blocks.stream().filter(CoreBlock::isBroken).count());
    }

    @Test
    void bedrockCoreIsProtectedWithCooldownAndLateTitle() throws Exception {
        start(false, "cooldown-seconds: 3", "cooldown-seconds: 1");
        // Start then stop leaves bedrock, with the end time set just now.
        run("join Steve", "dtc start", "dtc stop");
        // The break first shows AIR and then BEDROCK 0.1 s later, so the block is put back; the
        // click comes within the 1 s cooldown.
        String out = run("break Steve 0 64 3", "block 0 64 3", "wait 0.1", "block 0 64 3", "click Steve 0 64 3");
        assertInOrder(out, "[Steve] velocity: 0.00 0.20 -1.50", "[Steve] sound: ENTITY_VILLAGER_NO 1.0 1.0",
                "[Steve] El núcleo no se puede romper hasta el próximo evento.", "[world] block 0 64 3: AIR",
                "[world] block 0 64 3: BEDROCK");
        // Only one push in all, since the click fell inside the cooldown.
        assertEquals(1, Pattern.compile("velocity").matcher(out).results().count());
        // No title is shown while the event has only just ended.
        assertFalse(out.contains("title:"));

        // An end time of 0 makes the last event look long over, so after the cooldown the click
        // pushes, plays the sound and now also shows the title.
        plugin().getCoreManager().setLastEventEndTime(0);
        assertInOrder(run("wait 1.1", "click Steve 0 64 3"), "[Steve] velocity", "[Steve] sound",
                "[Steve] title: ¡Núcleo protegido! | Solo se puede romper durante un evento", "[Steve] El núcleo no se puede romper");
    }
}
