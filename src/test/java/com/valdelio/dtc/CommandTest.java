/*
 * Drives /dtc through the console of the test server and checks each subcommand by the lines it
 * prints: routing and permissions, start and stop, the ranked top list, info, the countdown, help,
 * reload and tab completion. Each test starts a fresh server from the bundled files. run() returns
 * what was printed, and assertInOrder matches the expected parts in order while allowing other
 * text between them.
 */
package com.valdelio.dtc;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommandTest extends ServerTest {

    @Test
    void routesByNameBeforePermission() throws Exception {
        start(false);
        // Before Alex is op, a bare dtc gives usage and nope gives unknown-command, but help is
        // refused; after op, HELP in capitals still routes, so subcommand names match in any case.
        String out = run("join Alex", "as Alex dtc", "as Alex dtc nope", "as Alex dtc help", "op Alex", "as Alex dtc HELP");
        assertInOrder(out, "[Alex] Uso: /dtc", "[Alex] Comando desconocido", "[Alex] No tienes permiso", "[Alex] DTC - Comandos");
    }

    @Test
    void startPlacesCoreShowsBarAndAnnounces() throws Exception {
        start(false);
        // The second start is refused while an event runs; the boss-bar line shows title, colour,
        // style, progress and viewers.
        assertInOrder(run("join Steve", "dtc start", "block 0 64 3", "dtc start"),
                "[BossBar] Núcleo: 300/300 | RED SOLID | 1.0 | Steve", "[Broadcast] ¡El evento DTC ha comenzado!",
                "[Console] Evento DTC iniciado.", "[world] block 0 64 3: OBSIDIAN", "[Console] Ya hay un evento DTC en curso.");
    }

    @Test
    void stopTurnsCoreToBedrock() throws Exception {
        start(false);
        // Stop with no event running is refused; once a started event is stopped, the core
        // position 0 64 3 reads BEDROCK.
        assertInOrder(run("dtc stop", "dtc start", "dtc stop", "block 0 64 3"),
                "[Console] No hay ningún evento DTC en curso.", "[Broadcast] El evento DTC ha terminado.",
                "[Console] Evento DTC detenido.", "[world] block 0 64 3: BEDROCK");
    }

    @Test
    void topListsTenMostBlocksFirst() throws Exception {
        start(false);
        assertInOrder(run("dtc top", "dtc start", "dtc top"),
                "[Console] No hay ningún evento DTC activo.", "[Console] Nadie ha roto el núcleo todavía.");
        // Player Pi hits i times, so P11 leads with 11 and P1, with one hit, is eleventh.
        for (int i = 1; i <= 11; i++) {
            run("join P" + i);
            for (int hit = 0; hit < i; hit++) {
                plugin().getCoreManager().breakBlock(Bukkit.getOfflinePlayer("P" + i).getUniqueId());
            }
        }
        String out = run("dtc top");
        assertInOrder(out, "Top DTC", "#1 P11 - 11 bloques", "#2 P10 - 10 bloques", "#10 P2 - 2 bloques");
        // Only ten players are listed, so P1 is missing; the dash keeps P10 and P11 from matching.
        assertFalse(out.contains("P1 -"));
    }

    @Test
    void infoShowsCoreState() throws Exception {
        start(false);
        // One block of 300 shows as 1/300 and 0.33%, which is 1 / 300 × 100 to two places.
        assertInOrder(run("join Steve", "dtc start", "break Steve 0 64 3", "dtc info"),
                "DTC - Información", "Ubicación: world (0, 64, 3)", "Bloques: 1/300 (0.33%)", "Estado: En curso");
    }

    @Test
    void timeCountsDownToNextEvent() throws Exception {
        start(false);
        // Only the HH:MM:SS shape is checked, since the value depends on the clock.
        assertTrue(run("dtc time").matches("\\[Console] El próximo evento DTC empieza en \\d\\d:\\d\\d:\\d\\d\\s*"));
    }

    @Test
    void helpSendsItsLines() throws Exception {
        start(false);
        assertInOrder(run("dtc help"), "[Console] DTC - Comandos", "[Console] /dtc start - Inicia el evento",
                "[Console] /dtc info - Estado del núcleo");
    }

    @Test
    void reloadEndsEventAndReadsNewFiles() throws Exception {
        start(false);
        run("dtc start");
        // The files on disk are rewritten while the event runs: health 5 and a new reload reply.
        // The reply and 0/5 show that both files were read again, and the broadcast before the
        // reply shows the event ended first.
        edit("health: 300", "health: 5", "Configuración recargada.", "Recargado de nuevo.");
        assertInOrder(run("dtc reload", "dtc start", "dtc info"),
                "[Broadcast] El evento DTC ha terminado.", "[Console] Recargado de nuevo.", "Bloques: 0/5");
    }

    @Test
    void tabCompletesSubcommandNames() throws Exception {
        start(false);
        // Completion lists the names that start with the typed part, all seven for an empty part,
        // and none once a second argument is typed.
        assertEquals("[Steve] tab: start stop\n[Steve] tab: start stop reload time top help info\n[Steve] tab: \n",
                run("join Steve", "tab Steve dtc s", "tab Steve dtc ", "tab Steve dtc top x"));
    }
}
