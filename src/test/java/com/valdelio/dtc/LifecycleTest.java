/*
 * Starts the plugin without PlaceholderAPI and checks that enabling writes config.yml, lang.yml
 * and bStats' config with a server id and logs its line, that completion and help work, and that
 * the console stop disables it.
 */
package com.valdelio.dtc;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class LifecycleTest extends ServerTest {

    @Test
    void enableWritesDefaultsAndRegistersWithoutPlaceholderApi() throws Exception {
        start(false);
        assertTrue(Files.exists(folder.resolve("plugins/DTC/config.yml")));
        assertTrue(Files.exists(folder.resolve("plugins/DTC/lang.yml")));
        assertTrue(Files.readString(folder.resolve("plugins/bStats/config.yml")).contains("serverUuid"));
        assertTrue(log.contains("DTC plugin activado correctamente."));

        assertInOrder(run("join Steve", "tab Steve dtc he", "dtc help", "stop"), "[Steve] tab: help", "[Console] DTC - Comandos");
        assertTrue(log.contains("DTC plugin desactivado."));
    }
}
