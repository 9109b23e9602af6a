/*
 * Checks the plug-in's start-up version check against the update server controlled by
 * StandinServer.setUpdate, which takes the version it reports and the jar it serves. Each test
 * writes config.yml with a language and the update switches, starts the server and counts the
 * localized log lines. A newer answer is logged, and auto-update downloads the jar into plugins
 * and removes older SmartQuests jars. Ops who join are told about the new version a second later.
 * An equal version and no answer are both logged as up to date.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;
import standin.StandinServer;

/** The update check and auto-update, answered by the stand-in update server (plug-in version 1.0.0). */
class UpdateTest extends ServerTest {

    @AfterEach
    void noUpdateServer() {
        // The update answer is static in StandinServer, so it is cleared after each test; null,
        // null means a server that does not answer.
        StandinServer.setUpdate(null, null);
    }

    private File plugins(String name) {
        // plugins("") is the plug-ins folder itself, which is how the first test creates it.
        return new File(dir.toFile(), "plugins/" + name);
    }

    @Test
    void newerVersionIsDownloadedAndOldJarsRemoved() throws Exception {
        File served = dir.resolve("served.jar").toFile();
        Files.writeString(served.toPath(), "the new jar");
        StandinServer.setUpdate("1.1.0", served);
        Files.createDirectories(plugins("").toPath());
        // Three neighbours: an older SmartQuests jar, the jar for the running version and another
        // plug-in whose name only begins the same way; only the first may be deleted.
        Files.writeString(plugins("SmartQuests-0.9.0.jar").toPath(), "old");
        Files.writeString(plugins("SmartQuests-1.0.0.jar").toPath(), "running");
        Files.writeString(plugins("SmartQuests_Extension-1.2.jar").toPath(), "another plug-in");
        // IT switches the log lines checked below to Italian.
        write("config.yml", Map.of("language", "IT", "updates.auto-update", true, "updates.remove-old-version", true));
        start();
        assertEquals(1, logged("Il plugin non è aggiornato! Versione attuale: 1.0.0, Ultima versione: 1.1.0"));
        assertEquals(1, logged("Scaricando nuova versione.."));
        assertEquals(1, logged("Download completato!"));
        // The download is saved under the served version's name and holds the served bytes.
        assertEquals("the new jar", Files.readString(plugins("SmartQuests-1.1.0.jar").toPath()));
        assertFalse(plugins("SmartQuests-0.9.0.jar").exists());
        assertEquals(1, logged("Vecchia versione del plugin eliminata! -> SmartQuests-0.9.0.jar"));
        assertTrue(plugins("SmartQuests-1.0.0.jar").exists());
        assertTrue(plugins("SmartQuests_Extension-1.2.jar").exists());
    }

    @Test
    void anOpJoiningIsToldOfTheNewerVersionASecondLater() throws Exception {
        StandinServer.setUpdate("1.1", null);   // fewer parts than 1.0.0, and newer
        write("config.yml", Map.of("language", "EN", "updates.notify-chat-op", true));
        start();
        assertEquals(1, logged("The plugin is not updated! Current version: 1.0.0, Last Updated: 1.1"));
        assertFalse(plugins("SmartQuests-1.1.jar").exists());   // no auto-update: nothing downloaded
        StandinPlayer op = server.join("Olga", true);
        StandinPlayer player = join("Paul");
        // At 20 ticks a second, 19 ticks is just short of the one-second delay, so the notice must
        // not be there yet; the next tick delivers it.
        server.tick(19);
        assertFalse(op.messages.stream().anyMatch(m -> m.contains("New version")));
        server.tick();
        assertTrue(op.messages.contains(" §cCurrent version: 1.0.0 §f-§a New version: 1.1"), op.messages.toString());
        // Paul joined without op, so he gets no notice.
        assertFalse(player.messages.stream().anyMatch(m -> m.contains("New version")));
    }

    @Test
    void sameVersionOrNoAnswerReadsAsUpdated() throws Exception {
        StandinServer.setUpdate("1.0.0", null);
        write("config.yml", Map.of("language", "EN", "updates.auto-update", true, "updates.notify-chat-op", true));
        start();
        assertEquals(1, logged("The plugin is updated to the latest version!"));
        StandinServer.setUpdate(null, null);   // the update server does not answer
        restart();
        // A missing answer is logged the same as an equal version, and auto-update downloads
        // nothing.
        assertEquals(1, logged("The plugin is updated to the latest version!"));
        assertEquals(0, logged("Downloading new version.."));
        StandinPlayer op = server.join("Olga", true);
        // Two seconds is past the one-second notice delay, so no notice here means none was sent.
        seconds(2);
        assertFalse(op.messages.stream().anyMatch(m -> m.contains("New version")));
    }
}
