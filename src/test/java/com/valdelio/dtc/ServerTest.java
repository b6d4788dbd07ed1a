package com.valdelio.dtc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs DTC in the stand-in server, loaded from plugin.yml as a server owner's would be, in a
 * temporary folder.
 */
abstract class ServerTest {

    @TempDir
    Path folder;
    StandInServer server;
    final List<String> log = new ArrayList<>();

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final Logger logger = Logger.getLogger("DTC");
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    /**
     * Edits are pairs of old and new text for the bundled config.yml and lang.yml; with none, the
     * plug-in writes its files itself.
     */
    void start(boolean placeholderApi, String... edits) throws Exception {
        if (edits.length > 0) edit(edits);
        logger.addHandler(handler);
        server = new StandInServer(folder.toFile(), placeholderApi, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.start();
    }

    void edit(String... edits) throws IOException {
        Path data = Files.createDirectories(folder.resolve("plugins/DTC"));
        for (String name : List.of("config.yml", "lang.yml")) {
            String text = new String(getClass().getResourceAsStream("/" + name).readAllBytes(), StandardCharsets.UTF_8);
            for (int i = 0; i < edits.length; i += 2) {
                text = text.replace(edits[i], edits[i + 1]);
            }
            Files.writeString(data.resolve(name), text);
        }
    }

    /**
     * Runs console lines and answers all that was printed since the last call, colour codes left
     * out.
     */
    String run(String... lines) throws InterruptedException {
        for (String line : lines) {
            server.console(line);
        }
        String text = output.toString(StandardCharsets.UTF_8).replaceAll("§.", "");
        output.reset();
        return text;
    }

    static void assertInOrder(String text, String... parts) {
        int from = 0;
        for (String part : parts) {
            int at = text.indexOf(part, from);
            assertTrue(at >= 0, () -> "Missing, or out of order: " + part + "\nin:\n" + text);
            from = at + part.length();
        }
    }

    static DTCPlugin plugin() {
        return DTCPlugin.getInstance();
    }

    @AfterEach
    void stopServer() {
        if (server != null) server.stop();
        logger.removeHandler(handler);
    }
}
