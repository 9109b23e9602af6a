/*
 * Covers start and shutdown of SmartQuests. Start writes default files in the JVM locale's
 * language or the configured one, creates the SQLite tables and registers the command, also under
 * a configured alias. On shutdown the plug-in archives its log and closes the database, and a
 * console command zips the data folder.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LifecycleTest extends ServerTest {

    @Test
    void enableWritesDefaultsTablesAndCommands() throws Exception {
        Locale before = Locale.getDefault();
        // A French default locale before the first start makes the written config name FR. The
        // finally restores the JVM locale even if start throws, so later tests are unaffected.
        Locale.setDefault(Locale.FRANCE);
        try {
            start();
        } finally {
            Locale.setDefault(before);
        }
        assertTrue(plugin.isEnabled());
        assertEquals("FR", yaml("config.yml").getString("language"));
        assertEquals(3, yaml("config.yml").getInt("gui.max-mission-active"));
        assertEquals("  &2&l          Missions", yaml("message.yml").getString("gui.name"));
        assertTrue(yaml("quests.yml").getBoolean("quests.miner.enable"));
        assertTrue(yaml("customGui.yml").isConfigurationSection("guis.example"));
        // sqlite_master lists every table in the database file; the loop checks that each of the
        // four expected tables is among them.
        List<List<String>> tables = query("SELECT name FROM sqlite_master WHERE type = 'table'");
        for (String table : List.of("dataquests", "playerstats", "dataquestscomunity", "dataqueststimers")) {
            assertTrue(tables.contains(List.of(table)), table + " in " + tables);
        }
        assertNotNull(server.commandMap.getCommand("quests"));
    }

    @Test
    void configuredLanguageAndAliasWin() throws Exception {
        write("config.yml", Map.of("language", "DE", "alias", "missions"));
        start();
        // The configured language chooses the German messages file, and the merge leaves DE in
        // place while adding missing keys such as gui.max-mission-active.
        assertEquals("  &2&l        Missionen", yaml("message.yml").getString("gui.name"));
        // the merge keeps the configured values and adds the missing defaults
        assertEquals("DE", yaml("config.yml").getString("language"));
        assertTrue(yaml("config.yml").contains("gui.max-mission-active"));
        var player = join("Anna", "smartquests.player");
        // The alias is registered as its own command, and running it opens the main list with the
        // German title.
        assertTrue(player.performCommand("missions"));
        assertNotNull(server.commandMap.getCommand("missions"));
        assertTrue(menuText(player).startsWith("  §2§l        Missionen"), menuText(player));
    }

    @Test
    void disableZipsTheLogAndConsoleLoggerZipsTheData() {
        start();
        assertTrue(data("logs/latest.log").isFile());
        // The logger command writes exactly one data-*.zip into the data folder.
        console("quests logger");
        File[] zips = data("").listFiles((d, name) -> name.startsWith("data-") && name.endsWith(".zip"));
        assertEquals(1, zips.length);
        // Shutdown disables the plug-in, removes logs/latest.log after zipping it into logs, and
        // logs the database-closed message once.
        server.shutdown();
        assertFalse(plugin.isEnabled());
        assertFalse(data("logs/latest.log").exists());
        assertEquals(1, data("logs").listFiles((d, name) -> name.endsWith(".zip")).length);
        assertEquals(1, logged("Connessione al database chiusa correttamente."));
        server = null;
    }
}
