/*
 * Drives the plug-in's MySQL backend end to end against a live database. It drops the tables,
 * leaves a dataquests table that lacks the timestamp column, writes a MySQL config and starts the
 * server, then checks which tables and columns exist. Progress, a community quest, a timer and
 * playtime are recorded through console commands and block breaks and read back with the mysql
 * helper, which opens a new connection for each statement and runs it through ServerTest.execute.
 * A restart shows that timers, playtime and progress load again, and the final query runs after
 * shutdown, so it sees what disable saved.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/**
 * The MySQL backend against the MariaDB that .ci/run starts on 127.0.0.1 (port from
 * SMARTQUESTS_MYSQL_PORT, default 3306). Without that server the test fails.
 */
class MySqlTest extends ServerTest {
    /**
     * The same port goes into both the JDBC URL and the config's databases.port, so the test and
     * the plug-in reach one server.
     */
    static final String PORT = System.getenv().getOrDefault("SMARTQUESTS_MYSQL_PORT", "3306");
    static final String URL = "jdbc:mysql://127.0.0.1:" + PORT + "/smartquests";

    @Test
    void storesPlayersTimersAndCommunityInMySql() throws Exception {
        // SHOW TABLES must list exactly four tables after start, so tables left by an earlier run,
        // including the extension and NPC ones, are dropped first.
        for (String table : List.of("dataquests", "playerstats", "dataquestscomunity", "dataqueststimers", "dataquestsExtension", "dataquestsNpc")) {
            mysql("DROP TABLE IF EXISTS " + table);
        }
        // a dataquests table from before the timestamp column: the check step adds it
        mysql("CREATE TABLE dataquests (id INT AUTO_INCREMENT PRIMARY KEY, uuid VARCHAR(255) NOT NULL,"
                + " mission VARCHAR(255) NOT NULL, complete BOOLEAN NOT NULL, active BOOLEAN NOT NULL,"
                + " p1 INT NOT NULL, p2 INT NOT NULL, p3 INT NOT NULL, p4 INT NOT NULL, p5 INT NOT NULL,"
                + " p6 INT NOT NULL, p7 INT NOT NULL, p8 INT NOT NULL, p9 INT NOT NULL, p10 INT NOT NULL)");
        write("config.yml", Map.of("language", "EN", "databases.backend", "MySQL", "databases.host", "127.0.0.1",
                "databases.port", Integer.parseInt(PORT), "databases.database", "smartquests",
                "databases.username", "smartquests", "databases.password", "smartquests"));
        start();
        // Each table comes back as a one-column row, so any extra or missing table fails the
        // comparison.
        assertEquals(List.of(List.of("dataquests"), List.of("dataquestscomunity"), List.of("dataqueststimers"),
                List.of("playerstats")), mysql("SHOW TABLES"));
        // SHOW COLUMNS ... LIKE gives one row only when the column exists, which proves the check
        // step added timestamp to the older table.
        assertEquals(1, mysql("SHOW COLUMNS FROM dataquests LIKE 'timestamp'").size());
        assertFalse(data("dataquests.db").exists(), "no SQLite file");

        StandinPlayer anna = join("Anna");
        String uuid = anna.getUniqueId().toString();
        // Activating miner makes the two stone breaks count toward its p1.
        console("quests active Anna miner");
        breakBlocks(anna, Material.STONE, 2);
        console("quests community active village-harvest");
        // The timer row is written at once, before any quit, and the next query finds it by the
        // player's uuid.
        console("quests timer start Anna lumberjack 600");
        assertEquals(List.of(List.of("lumberjack")), mysql("SELECT quest_id FROM dataqueststimers WHERE uuid = ?", uuid));
        // The quit saves the player's rows; execute reads every column as a string, so BOOLEAN
        // true reads "1" and p1 reads "2".
        server.quit(anna);
        assertEquals(List.of(List.of("1", "0", "2")),
                mysql("SELECT active, complete, p1 FROM dataquests WHERE uuid = ? AND mission = 'miner'", uuid));
        assertEquals(1, mysql("SELECT playtime FROM playerstats WHERE uuid = ?", uuid).size());
        // an hour and two minutes played before
        mysql("UPDATE playerstats SET playtime = 3720 WHERE uuid = ?", uuid);
        noErrors();

        restart("SmartQuests_Extension");   // its NPC rows are read on join
        seconds(1);
        // Exactly one restore line proves that the stored timer was read back; on failure the
        // joined log shows what was logged instead.
        assertEquals(1, logged("Restored 1 active timers"), String.join("\n", server.log));
        anna = join("Anna", "smartquests.time");
        anna.performCommand("quests time");
        // The 3720 seconds written earlier are 62 minutes, so the time command shows "1h 2m " as
        // long as the current session adds less than a minute.
        assertTrue(last(anna.messages).contains("1h 2m "), last(anna.messages));
        assertQuestListShows(anna, "Stone: 2");
        console("quests timer stop Anna lumberjack");
        // Stopping the timer removes its row, which leaves the table empty.
        assertEquals(List.of(), mysql("SELECT * FROM dataqueststimers"));
        // the quit writes the total over the stored row
        mysql("UPDATE playerstats SET playtime = 0 WHERE uuid = ?", uuid);
        server.quit(anna);
        // The zeroed row is overwritten with 3720 plus this session's seconds, so the bound of
        // 3780 allows a session of under 60 seconds.
        int playtime = Integer.parseInt(mysql("SELECT playtime FROM playerstats WHERE uuid = ?", uuid).get(0).get(0));
        assertTrue(playtime >= 3720 && playtime < 3780, "playtime " + playtime);
        noErrors();
        // Nulling server after this shutdown makes the @AfterEach stop skip a second shutdown.
        server.shutdown();
        server = null;
        // the community quest read back after the restart and saved again on disable
        assertEquals(List.of(List.of("1", "0")),
                mysql("SELECT active, complete FROM dataquestscomunity WHERE mission = 'village-harvest'"));
    }

    void noErrors() {
        // Any log line containing "Error" fails the test, and the whole log becomes the failure
        // message.
        assertEquals(0, logged("Error"), String.join("\n", server.log));
    }

    /** Runs one statement on the test database; a query gives its rows. */
    static List<List<String>> mysql(String sql, Object... params) throws SQLException {
        // Parameters bind in order to the ? placeholders, and execute closes the connection after
        // the one statement.
        return execute(DriverManager.getConnection(URL, "smartquests", "smartquests"), sql, params);
    }
}
