/*
 * Stores quest progress for a Bukkit plugin in SQLite or MySQL through a HikariCP connection pool,
 * picking the backend from the databases.backend key of config.yml. setupDatabase must run first,
 * because getConnection throws until the pool exists; after that, Table("create") builds the
 * tables and Table("check") adds a timestamp column to older dataquests tables. A player's mission
 * counters are split in two: p1 to p10 go to dataquests, and p11 to p20 go to dataquestsExtension,
 * linked by the same uuid and mission, but only when the extension plugin is enabled. Each data
 * method borrows its own pooled connection, and SQL errors are logged rather than thrown to the
 * caller. Community missions, play time, NPC story progress and quest timers each have their own
 * table.
 */
package it.moro.smartquests;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Every database method here borrows a connection from the shared pool and gives it back through
 * try-with-resources, so no connection outlives a single call.
 */
public class DataBaseManager {
    /**
     * Static, so the constructor of any new instance replaces the plugin reference that every
     * existing instance uses.
     */
    private static SmartQuests plugin;
    /**
     * Stays null until setupDatabase builds the pool successfully; getConnection checks for null
     * to report an uninitialised pool.
     */
    @Setter
    @Getter
    private HikariDataSource dataSource;

    /**
     * Only stores the plugin; no connection is opened until setupDatabase is called.
     */
    public DataBaseManager(SmartQuests plugin) {
        DataBaseManager.plugin = plugin;
    }

    /**
     * Any backend value other than mysql or sqlite keeps the default SQLite file. That includes
     * the empty string stringDb returns when the key is missing. The comparison ignores case, so
     * "MySQL" also selects MySQL.
     */
    public void setupDatabase() {
        // Definisci l'URL del database in base al backend
        String jdbcUrl = "jdbc:sqlite:" + plugin.getDataFolder().getAbsolutePath() + "/dataquests.db"; // Default è SQLite

        // Crea una configurazione per HikariCP
        HikariConfig config = new HikariConfig();

        // Configura in base al backend: MySQL o SQLite
        if (stringDb("databases.backend").equalsIgnoreCase("mysql")) {
            jdbcUrl = "jdbc:mysql://" + stringDb("databases.host") + ":" + stringDb("databases.port") + "/" + stringDb("databases.database");
            config.setUsername(stringDb("databases.username"));  // Username MySQL
            config.setPassword(stringDb("databases.password"));  // Password MySQL
            // The minimum idle count is set only for MySQL; the SQLite pool keeps HikariCP's
            // default.
            config.setMinimumIdle(2); // Numero minimo di connessioni in pool per MySQL
        } else if (stringDb("databases.backend").equalsIgnoreCase("sqlite")) {
            // Produces the same URL as the default above, so an explicit sqlite value and an
            // unknown value lead to the same file.
            jdbcUrl = "jdbc:sqlite:" + plugin.getDataFolder().getAbsolutePath() + "/dataquests.db";
        }

        // Configura l'URL di connessione per Hikari (sia MySQL, sia SQLite)
        config.setJdbcUrl(jdbcUrl);
        // No more than 10 connections exist at once; any further caller of getConnection waits.
        config.setMaximumPoolSize(10); // Numero massimo di connessioni in pool (valido per entrambi i DB)
        // Milliseconds: a caller waits up to 30 seconds for a free connection, then HikariCP
        // throws an SQLException, which the calling method logs.
        config.setConnectionTimeout(30000); // Timeout per la connessione (valido per entrambi)
        // Milliseconds: a connection idle for 10 minutes may be retired from the pool.
        config.setIdleTimeout(600000); // Timeout inattività per connessioni inutilizzate (valido per entrambi)
        // Milliseconds: HikariCP logs a possible leak for any connection held longer than 2
        // seconds.
        config.setLeakDetectionThreshold(2000);

        // Inizializza il pool di connessioni
        try {
            // Building the data source starts the pool and can fail if the database cannot be
            // reached. In that case dataSource stays null, and every later getConnection call
            // throws "pool has not been initialized".
            dataSource = new HikariDataSource(config);
        } catch (Exception e) {
            plugin.getLogger().severe("Error connections databases: " + e.getMessage());
            e.fillInStackTrace();
        }
    }

    /**
     * Each returned connection must be closed by the caller to go back to the pool; every method
     * here does this with try-with-resources.
     */
    public Connection getConnection() throws SQLException {
        if (dataSource != null) {
            return dataSource.getConnection();
        } else {
            throw new SQLException("The connection pool has not been initialized!");
        }
    }

    /**
     * Does nothing when setupDatabase never created the pool.
     */
    public void close() {
        if (dataSource != null) {
            dataSource.close();
        }
    }

    /**
     * Runs one write or schema operation chosen by type. The insert, delete and update cases read
     * mission. The three comunity cases read comunity. inserttime reads value1 as play time. The
     * three npc cases read npc, value1 as story and value2 as storyclick. Other parameters are
     * ignored and may be null or zero. A type that matches no case does nothing.
     */
    public void Table(String type, UUID playerUUID, DataList mission, int value1, String npc, int value2, DataListComunity comunity) {
        // The SQL strings start empty and each case fills the ones it needs. In create, sql2 and
        // sql3 stay empty when the extension is disabled, and they are executed only when it is
        // enabled.
        String sql = "";
        String sql1 = "";
        String sql2 = "";
        String sql3 = "";
        String sql4 = "";
        String sql5 = "";
        // Java string switch, so type must match a case label exactly, including lower case.
        switch (type) {
            case "create":
                // MySQL and SQLite spell auto-increment keys differently, so each backend gets its
                // own copy of the same schema.
                if (stringDb("databases.backend").equalsIgnoreCase("mysql")) {
                    // --- MySQL: INT AUTO_INCREMENT ---
                    sql = """
                        CREATE TABLE IF NOT EXISTS dataquests (
                            id INT AUTO_INCREMENT PRIMARY KEY, 
                            uuid VARCHAR(255) NOT NULL,
                            mission VARCHAR(255) NOT NULL, 
                            complete BOOLEAN NOT NULL, 
                            active BOOLEAN NOT NULL, 
                            p1 INT NOT NULL, 
                            p2 INT NOT NULL, 
                            p3 INT NOT NULL, 
                            p4 INT NOT NULL, 
                            p5 INT NOT NULL, 
                            p6 INT NOT NULL, 
                            p7 INT NOT NULL, 
                            p8 INT NOT NULL, 
                            p9 INT NOT NULL, 
                            p10 INT NOT NULL,
                            timestamp BIGINT NOT NULL DEFAULT 0
                        );""";

                    // uuid is the primary key here, which is what gives the inserttime upsert a
                    // duplicate key to update on.
                    sql1 = """
                        CREATE TABLE IF NOT EXISTS playerstats (
                            uuid VARCHAR(255) PRIMARY KEY,
                            playtime INT NOT NULL
                        );""";

                    // Community missions have no uuid column; rows are found by mission name
                    // alone, and nothing in the schema makes that name unique.
                    sql4 = """
                        CREATE TABLE IF NOT EXISTS dataquestscomunity (
                            id INT AUTO_INCREMENT PRIMARY KEY,
                            mission VARCHAR(255) NOT NULL, 
                            complete BOOLEAN NOT NULL, 
                            active BOOLEAN NOT NULL,
                            timestamp BIGINT NOT NULL DEFAULT 0,
                            p1 INT NOT NULL,
                            p2 INT NOT NULL,
                            p3 INT NOT NULL,
                            p4 INT NOT NULL,
                            p5 INT NOT NULL,
                            p6 INT NOT NULL,
                            p7 INT NOT NULL,
                            p8 INT NOT NULL,
                            p9 INT NOT NULL,
                            p10 INT NOT NULL,
                            p11 INT NOT NULL,
                            p12 INT NOT NULL,
                            p13 INT NOT NULL,
                            p14 INT NOT NULL,
                            p15 INT NOT NULL,
                            p16 INT NOT NULL,
                            p17 INT NOT NULL,
                            p18 INT NOT NULL,
                            p19 INT NOT NULL,
                            p20 INT NOT NULL
                        );
                        """;
                    // The UNIQUE (uuid, quest_id) constraint is the conflict target that lets
                    // saveTimer overwrite an existing timer instead of adding a second row.
                    sql5 = """
                        CREATE TABLE IF NOT EXISTS dataqueststimers (
                            id INT AUTO_INCREMENT PRIMARY KEY,
                            uuid VARCHAR(255) NOT NULL,
                            quest_id VARCHAR(255) NOT NULL,
                            expiry BIGINT NOT NULL,
                            UNIQUE (uuid, quest_id)
                        );""";
                    // The extension tables exist only while the extension plugin is enabled; the
                    // same check guards every read and write of them below.
                    if ( plugin.isPluginEnabled("SmartQuests_Extension")) {
                        // Holds counters p11 to p20 for a player's mission. It is joined to
                        // dataquests by uuid and mission in code, with no foreign key.
                        sql2 = """
                        CREATE TABLE IF NOT EXISTS dataquestsExtension (
                            id INT AUTO_INCREMENT PRIMARY KEY, 
                            uuid VARCHAR(255) NOT NULL,
                            mission VARCHAR(255) NOT NULL,
                            p11 INT NOT NULL, 
                            p12 INT NOT NULL, 
                            p13 INT NOT NULL, 
                            p14 INT NOT NULL, 
                            p15 INT NOT NULL, 
                            p16 INT NOT NULL, 
                            p17 INT NOT NULL, 
                            p18 INT NOT NULL, 
                            p19 INT NOT NULL, 
                            p20 INT NOT NULL
                        );""";

                        // UNIQUE (uuid, idnpc) keeps one story row per player and NPC; insertnpc
                        // relies on it to skip pairs that already exist.
                        sql3 = """
                        CREATE TABLE IF NOT EXISTS dataquestsNpc (
                            id INT AUTO_INCREMENT PRIMARY KEY,
                            uuid VARCHAR(255) NOT NULL,
                            idnpc VARCHAR(255) NOT NULL,
                            story INT NOT NULL,
                            storyclick INT NOT NULL,
                            UNIQUE (uuid, idnpc)
                        );""";
                    }
                } else { // --- SQLite: INTEGER PRIMARY KEY AUTOINCREMENT ---

                    // Same columns as the MySQL dataquests table. Nothing in either schema keeps a
                    // single row per uuid and mission, so update rewrites every matching row.
                    sql = """
                        CREATE TABLE IF NOT EXISTS dataquests (
                            id INTEGER PRIMARY KEY AUTOINCREMENT, 
                            uuid VARCHAR(255) NOT NULL,
                            mission VARCHAR(255) NOT NULL, 
                            complete BOOLEAN NOT NULL, 
                            active BOOLEAN NOT NULL, 
                            p1 INT NOT NULL, 
                            p2 INT NOT NULL, 
                            p3 INT NOT NULL, 
                            p4 INT NOT NULL, 
                            p5 INT NOT NULL, 
                            p6 INT NOT NULL, 
                            p7 INT NOT NULL, 
                            p8 INT NOT NULL, 
                            p9 INT NOT NULL, 
                            p10 INT NOT NULL,
                            timestamp BIGINT NOT NULL DEFAULT 0
                        );""";

                    sql1 = """
                            CREATE TABLE IF NOT EXISTS playerstats (
                            uuid VARCHAR(255) PRIMARY KEY,
                            playtime INT NOT NULL
                        );""";

                    sql4 = """
                        CREATE TABLE IF NOT EXISTS dataquestscomunity (
                            id INTEGER PRIMARY KEY AUTOINCREMENT,
                            mission VARCHAR(255) NOT NULL, 
                            complete BOOLEAN NOT NULL, 
                            active BOOLEAN NOT NULL,
                            timestamp BIGINT NOT NULL DEFAULT 0,
                            p1 INT NOT NULL,
                            p2 INT NOT NULL,
                            p3 INT NOT NULL,
                            p4 INT NOT NULL,
                            p5 INT NOT NULL,
                            p6 INT NOT NULL,
                            p7 INT NOT NULL,
                            p8 INT NOT NULL,
                            p9 INT NOT NULL,
                            p10 INT NOT NULL,
                            p11 INT NOT NULL,
                            p12 INT NOT NULL,
                            p13 INT NOT NULL,
                            p14 INT NOT NULL,
                            p15 INT NOT NULL,
                            p16 INT NOT NULL,
                            p17 INT NOT NULL,
                            p18 INT NOT NULL,
                            p19 INT NOT NULL,
                            p20 INT NOT NULL
                        );
                        """;
                    // SQLite copy of the timer table; the same UNIQUE pair serves the ON CONFLICT
                    // clause in saveTimer.
                    sql5 = """
                            CREATE TABLE IF NOT EXISTS dataqueststimers (
                            id INTEGER PRIMARY KEY AUTOINCREMENT,
                            uuid VARCHAR(255) NOT NULL,
                            quest_id VARCHAR(255) NOT NULL,
                            expiry BIGINT NOT NULL,
                            UNIQUE (uuid, quest_id)
                        );""";
                    if ( plugin.isPluginEnabled("SmartQuests_Extension")) {
                        sql2 = """
                        CREATE TABLE IF NOT EXISTS dataquestsExtension (
                            id INTEGER PRIMARY KEY AUTOINCREMENT, 
                            uuid VARCHAR(255) NOT NULL,
                            mission VARCHAR(255) NOT NULL,
                            p11 INT NOT NULL, 
                            p12 INT NOT NULL, 
                            p13 INT NOT NULL, 
                            p14 INT NOT NULL, 
                            p15 INT NOT NULL, 
                            p16 INT NOT NULL, 
                            p17 INT NOT NULL, 
                            p18 INT NOT NULL, 
                            p19 INT NOT NULL, 
                            p20 INT NOT NULL
                        );""";

                        sql3 = """
                        CREATE TABLE IF NOT EXISTS dataquestsNpc (
                            id INTEGER PRIMARY KEY AUTOINCREMENT,
                            uuid VARCHAR(255) NOT NULL,
                            idnpc VARCHAR(255) NOT NULL,
                            story INT NOT NULL,
                            storyclick INT NOT NULL,
                            UNIQUE (uuid, idnpc)
                        );""";
                    }
                }

                // The three core tables share one connection. If the first statement fails, the
                // exception leaves the block, so the tables after it are not attempted in this
                // call.
                try (Connection connection = getConnection();
                     PreparedStatement stmt1 = connection.prepareStatement(sql);
                     PreparedStatement stmt2 = connection.prepareStatement(sql1);
                     PreparedStatement stmt5 = connection.prepareStatement(sql4)) {
                    stmt1.execute();
                    stmt2.execute();
                    stmt5.execute();
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().warning("Error creating table: " + e.getMessage());
                }

                // The timer table gets its own connection and catch, so a failure here does not
                // stop the core or extension tables, and the reverse also holds.
                try (Connection connection = getConnection();
                     PreparedStatement stmtTimer = connection.prepareStatement(sql5)) {
                    stmtTimer.execute();
                } catch (SQLException e) {
                    plugin.getLogger().warning("Error creating dataqueststimers table: " + e.getMessage());
                }

                // Rechecks that the extension is enabled, matching the check that filled sql2 and
                // sql3, so empty SQL strings are never prepared.
                if ( plugin.isPluginEnabled("SmartQuests_Extension")) {
                    try (Connection connection = getConnection();
                         PreparedStatement stmt3 = connection.prepareStatement(sql2);
                         PreparedStatement stmt4 = connection.prepareStatement(sql3)) {
                        stmt3.execute();
                        stmt4.execute();
                    } catch (SQLException e) {
                        e.fillInStackTrace();
                        plugin.getLogger().warning("Error creating table: " + e.getMessage());
                    }
                }
                break;

            // Parameter layout: 1 uuid, 2 mission name, 3 complete, 4 active, 5 to 14 counters p1
            // to p10, 15 timestamp. Every call adds a new row, even if the player already has one
            // for this mission.
            case "insert":
                sql = "INSERT INTO dataquests (uuid, mission, complete, active, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, timestamp) " +
                        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                try (Connection connection = getConnection();
                     PreparedStatement stmt = connection.prepareStatement(sql)) {

                    // The check runs after a connection is borrowed. return leaves the whole
                    // method, so the extension insert is skipped as well, while try-with-resources
                    // still closes the statement and connection.
                    if (playerUUID == null || mission == null) {
                        plugin.getLogger().warning("Invalid data for entry.");
                        return;
                    }

                    stmt.setString(1, playerUUID.toString());
                    stmt.setString(2, mission.getName());
                    stmt.setBoolean(3, mission.isComplete());
                    stmt.setBoolean(4, mission.isActive());

                    // Counter i goes to parameter 5 + i. For example, i = 0 fills parameter 5 (p1)
                    // and i = 9 fills parameter 14 (p10).
                    for (int i = 0; i < 10; i++) {
                        stmt.setInt(5 + i, mission.getVar(i));
                    }

                    // Parameter 15 is the last placeholder, matching the timestamp column at the
                    // end of the column list.
                    stmt.setLong(15, mission.getTimestamp());

                    stmt.executeUpdate();
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().warning("Error while inserting: " + e.getMessage());
                }

                // Writes the second half of the counters to the extension table under the same
                // uuid and mission, so selectData can merge the two rows later.
                if ( plugin.isPluginEnabled("SmartQuests_Extension")) {
                    sql2 = "INSERT INTO dataquestsExtension (uuid, mission, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20) " +
                            "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                    try (Connection connection = getConnection();
                         PreparedStatement stmt = connection.prepareStatement(sql2)) {

                        if (playerUUID == null || mission == null) {
                            plugin.getLogger().warning("Invalid data for entry.");
                            return;
                        }

                        stmt.setString(1, playerUUID.toString());
                        stmt.setString(2, mission.getName());

                        // Offset by 10: i = 0 puts getVar(10) into parameter 3 (p11), and i = 9
                        // puts getVar(19) into parameter 12 (p20).
                        for (int i = 0; i < 10; i++) {
                            stmt.setInt(3 + i, mission.getVar(10 + i));
                        }

                        stmt.executeUpdate();
                    } catch (SQLException e) {
                        e.fillInStackTrace();
                        plugin.getLogger().warning("Error while inserting: " + e.getMessage());
                    }
                }
                break;

            // Unlike dataquests, the timestamp comes fourth, before the counters. Layout: 1 name,
            // 2 complete, 3 active, 4 timestamp, 5 to 24 counters p1 to p20.
            case "insertcomunity":
                sql = "INSERT INTO dataquestscomunity (mission, complete, active,timestamp, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20) " +
                        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                try (Connection connection = getConnection();
                     PreparedStatement stmt = connection.prepareStatement(sql)) {

                    if (comunity == null) {
                        plugin.getLogger().warning("Invalid data for entry.");
                        return;
                    }

                    stmt.setString(1, comunity.getName());
                    stmt.setBoolean(2, comunity.isComplete());
                    stmt.setBoolean(3, comunity.isActive());
                    stmt.setLong(4, comunity.getTimestamp());
                    // Counter i goes to parameter 5 + i, so i = 19 fills parameter 24, which is
                    // p20.
                    for (int i = 0; i < 20; i++) {
                        stmt.setInt(5 + i, comunity.getVar(i));
                    }

                    stmt.executeUpdate();
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().warning("Error while inserting: " + e.getMessage());
                }

                break;

            // Upserts play time. MySQL updates on the duplicate uuid primary key, and SQLite
            // updates through ON CONFLICT(uuid).
            case "inserttime":
                // Each backend has its own upsert syntax, so the statement is chosen from the
                // configured backend.
                if (stringDb("databases.backend").equalsIgnoreCase("mysql")) {
                    sql1 = "INSERT INTO playerstats (uuid, playtime) " +
                            "VALUES (?, ?) " +
                            "ON DUPLICATE KEY UPDATE playtime = ?;";
                } else {
                    sql1 = "INSERT INTO playerstats (uuid, playtime) " +
                            "VALUES (?, ?) " +
                            "ON CONFLICT(uuid) " +
                            "DO UPDATE SET playtime = ?;";
                }
                try (Connection connection = getConnection();
                     PreparedStatement stmt1 = connection.prepareStatement(sql1)) {

                    if (playerUUID == null) {
                        plugin.getLogger().warning("Invalid data for entry.");
                        return;
                    }

                    // The stored play time is replaced by value1, not added to the old value.
                    stmt1.setString(1, playerUUID.toString());
                    stmt1.setInt(2, value1);
                    // The update clause has its own placeholder, so value1 is bound a second time;
                    // without it the statement would have an unbound parameter.
                    stmt1.setInt(3, value1);

                    stmt1.executeUpdate();
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().warning("Error while inserting: " + e.getMessage());
                }
                break;

            // Matches on mission name only, so this removes that mission's row for every player,
            // not just one.
            case "delete":
                sql = "DELETE FROM dataquests WHERE mission = ?";
                try (Connection connection = getConnection();
                     PreparedStatement stmt = connection.prepareStatement(sql)) {
                    if (mission == null) {
                        plugin.getLogger().warning("Invalid data for entry.");
                        return;
                    }
                    stmt.setString(1, mission.getName());
                    stmt.executeUpdate();
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().warning("Error while inserting: " + e.getMessage());
                }
                // Removes the matching extension rows for all players, keeping both tables in
                // step.
                if ( plugin.isPluginEnabled("SmartQuests_Extension")) {
                    sql2 = "DELETE FROM dataquestsExtension WHERE mission = ?";
                    try (Connection connection = getConnection();
                         PreparedStatement stmt = connection.prepareStatement(sql2)) {
                        if (mission == null) {
                            plugin.getLogger().warning("Invalid data for entry.");
                            return;
                        }
                        stmt.setString(1, mission.getName());
                        stmt.executeUpdate();
                    } catch (SQLException e) {
                        e.fillInStackTrace();
                        plugin.getLogger().warning("Error while inserting: " + e.getMessage());
                    }
                    }

                break;

            // Removes every community row with this mission name.
            case "deletecomunity":
                sql = "DELETE FROM dataquestscomunity WHERE mission = ?";
                try (Connection connection = getConnection();
                     PreparedStatement stmt = connection.prepareStatement(sql)) {
                    if (comunity == null) {
                        plugin.getLogger().warning("Invalid data for entry.");
                        return;
                    }
                    stmt.setString(1, comunity.getName());
                    stmt.executeUpdate();
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().warning("Error while inserting: " + e.getMessage());
                }
                break;

            // Layout: 1 complete, 2 active, 3 to 12 counters p1 to p10, 13 timestamp, 14 uuid, 15
            // mission. If no row matches, nothing is written and no row is created, so the row
            // must have been inserted first.
            case "update":
                sql = "UPDATE dataquests SET complete = ?, active = ?, p1 = ?, p2 = ?, p3 = ?, p4 = ?, p5 = ?, p6 = ?, p7 = ?, p8 = ?, p9 = ?, p10 = ?, timestamp = ? WHERE uuid = ? AND mission = ?";
                try (Connection connection = getConnection();
                     PreparedStatement stmt = connection.prepareStatement(sql)) {
                    stmt.setBoolean(1, mission.isComplete());
                    // When default-all-active is true in config.yml, the row is stored as active
                    // whatever the mission says. When the key is missing, boolDb returns false and
                    // the mission's own flag is used.
                    if(!boolDb("default-all-active")) {
                        stmt.setBoolean(2, mission.isActive());
                    }else{
                        stmt.setBoolean(2, true);
                    }
                    // Counter i goes to parameter 3 + i: i = 0 fills p1 at parameter 3, and i = 9
                    // fills p10 at parameter 12.
                    for (int i = 0; i < 10; i++) {
                        stmt.setInt(3 + i, mission.getVar(i));
                    }
                    stmt.setLong(13, mission.getTimestamp());

                    // The WHERE parameters come after all the SET parameters, matching their order
                    // in the SQL.
                    stmt.setString(14, playerUUID.toString());
                    stmt.setString(15, mission.getName());

                    stmt.executeUpdate();
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().warning("Error while updating: " + e.getMessage());
                }

                // Updates p11 to p20 of the extension row with the same uuid and mission.
                if ( plugin.isPluginEnabled("SmartQuests_Extension")) {
                    sql2 = "UPDATE dataquestsExtension SET p11 = ?, p12 = ?, p13 = ?, p14 = ?, p15 = ?, p16 = ?, p17 = ?, p18 = ?, p19 = ?, p20 = ? WHERE uuid = ? AND mission = ?";
                    try (Connection connection = getConnection();
                         PreparedStatement stmt = connection.prepareStatement(sql2)) {

                        // i = 0 puts getVar(10) into parameter 1 (p11); i = 9 puts getVar(19) into
                        // parameter 10 (p20). The uuid and mission follow at 11 and 12.
                        for (int i = 0; i < 10; i++) {
                            stmt.setInt(1 + i, mission.getVar(10 + i));
                        }

                        stmt.setString(11, playerUUID.toString());
                        stmt.setString(12, mission.getName());

                        stmt.executeUpdate();
                    } catch (SQLException e) {
                        e.fillInStackTrace();
                        plugin.getLogger().warning("Error while updating: " + e.getMessage());
                    }
                }
                break;

            // Layout: 1 complete, 2 active, 3 timestamp, 4 to 23 counters p1 to p20, 24 mission
            // name in the WHERE clause.
            case "updatecomunity":
                sql = "UPDATE dataquestscomunity SET complete = ?, active = ?, timestamp = ?, p1 = ?, p2 = ?, p3 = ?, p4 = ?, p5 = ?, p6 = ?, p7 = ?, p8 = ?, p9 = ?, p10 = ?, " +
                        "p11 = ?, p12 = ?, p13 = ?, p14 = ?, p15 = ?, p16 = ?, p17 = ?, p18 = ?, p19 = ?, p20 = ? " +
                        "WHERE mission = ?";
                try (Connection connection = getConnection();
                     PreparedStatement stmt = connection.prepareStatement(sql)) {

                    stmt.setBoolean(1, comunity.isComplete());

                    // Same default-all-active override as the per-player update.
                    if(!boolDb("default-all-active")) {
                        stmt.setBoolean(2, comunity.isActive());
                    }else{
                        stmt.setBoolean(2, true);
                    }
                    stmt.setLong(3, comunity.getTimestamp());
                    // Counter i goes to parameter 4 + i, so i = 0 fills p1 at parameter 4 and i =
                    // 19 fills p20 at parameter 23.
                    for (int i = 0; i < 20; i++) {
                        stmt.setInt(4 + i, comunity.getVar(i));
                    }

                    // Parameter 24 is the only WHERE value, so every community row with this name
                    // is updated.
                    stmt.setString(24, comunity.getName());

                    stmt.executeUpdate();
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().warning("Error while updating: " + e.getMessage());
                }
                break;

            // Migration for dataquests tables created without the timestamp column; it should run
            // after create so the table exists. DEFAULT 0 gives existing rows a value, which the
            // NOT NULL constraint requires.
            case "check":
                // MySQL can filter columns by name directly, while SQLite must list them all, so
                // each backend checks differently.
                if (stringDb("databases.backend").equalsIgnoreCase("mysql")) {
                    // --- MySQL: SHOW COLUMNS ---
                    String checkColumnExistence = "SHOW COLUMNS FROM dataquests LIKE 'timestamp'";
                    try (
                            Connection connection = getConnection();
                            PreparedStatement checkStmt = connection.prepareStatement(checkColumnExistence);
                            ResultSet rs = checkStmt.executeQuery()) {
                        // SHOW COLUMNS ... LIKE returns a row only when the column exists, so an
                        // empty result means it must be added.
                        if (!rs.next()) {
                            // Runs on the same connection as the check, while the result set is
                            // still open.
                            String alterTableSql = "ALTER TABLE dataquests ADD COLUMN timestamp BIGINT NOT NULL DEFAULT 0";
                            try (PreparedStatement alterStmt = connection.prepareStatement(alterTableSql)) {
                                alterStmt.execute();
                            }
                        }
                    } catch (SQLException e) {
                        e.fillInStackTrace();
                        plugin.getLogger().warning("Error checking or adding column: " + e.getMessage());
                    }
                } else {
                    String checkColumnExistence = "PRAGMA table_info(dataquests);";
                    try (
                            Connection connection = getConnection();
                            PreparedStatement checkStmt = connection.prepareStatement(checkColumnExistence);
                            ResultSet rs = checkStmt.executeQuery()) {
                        boolean columnExists = false;
                        // Scans the column names without regard to case and stops at the first
                        // match.
                        while (rs.next()) {
                            String columnName = rs.getString("name");
                            if ("timestamp".equalsIgnoreCase(columnName)) {
                                columnExists = true;
                                break;
                            }
                        }
                        // The column is added only when the scan found no match, so running check
                        // again changes nothing.
                        if (!columnExists) {
                            String alterTableSql = "ALTER TABLE dataquests ADD COLUMN timestamp BIGINT NOT NULL DEFAULT 0";
                            try (PreparedStatement alterStmt = connection.prepareStatement(alterTableSql)) {
                                alterStmt.execute();
                            }
                        }
                    } catch (SQLException e) {
                        e.fillInStackTrace();
                        plugin.getLogger().warning("Error checking or adding column: " + e.getMessage());
                    }
                }

                break;

            // Adds an NPC story row only if the player and NPC pair is new. For an existing pair
            // the insert is skipped, so value1 and value2 take effect only the first time;
            // updatenpc changes them afterwards.
            case "insertnpc":
                // MySQL INSERT IGNORE and SQLite INSERT OR IGNORE both skip rows that would break
                // the UNIQUE (uuid, idnpc) constraint.
                if (stringDb("databases.backend").equalsIgnoreCase("mysql")) {
                    sql1 = "INSERT IGNORE INTO dataquestsNpc (uuid, idnpc, story, storyclick) " +
                            "VALUES (?, ?, ?, ?);";
                } else {
                    // SQLite form of the same skip-on-duplicate insert.
                    sql1 = "INSERT OR IGNORE INTO dataquestsNpc (uuid, idnpc, story, storyclick) " +
                            "VALUES (?, ?, ?, ?);";
                }
                try (Connection connection = getConnection();
                     PreparedStatement stmt1 = connection.prepareStatement(sql1)) {

                    if (playerUUID == null) {
                        plugin.getLogger().warning("Invalid data for entry.");
                        return;
                    }

                    stmt1.setString(1, playerUUID.toString());
                    stmt1.setString(2, npc);
                    stmt1.setInt(3, value1);
                    stmt1.setInt(4, value2);

                    stmt1.executeUpdate();
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().warning("Error while inserting: " + e.getMessage());
                }
                break;

            // Sets story to value1 and storyclick to value2 for one player and one NPC; if the
            // pair has no row, nothing changes.
            case "updatenpc":
                sql1 = "UPDATE dataquestsNpc SET story = ?, storyclick = ? WHERE uuid = ? AND idnpc = ?;";
                try (Connection connection = getConnection();
                     PreparedStatement stmt1 = connection.prepareStatement(sql1)) {
                    if (playerUUID == null || npc == null) {
                        plugin.getLogger().warning("Invalid data for entry.");
                        return;
                    }
                    // SET values come first, then the uuid and idnpc for the WHERE clause.
                    stmt1.setInt(1, value1);
                    stmt1.setInt(2, value2);

                    stmt1.setString(3, playerUUID.toString());
                    stmt1.setString(4, npc);

                    stmt1.executeUpdate();
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().warning("Error while inserting: " + e.getMessage());
                }
                break;
            // Matches idnpc only, so this removes that NPC's story row for every player.
            case "deletenpc":
                sql = "DELETE FROM dataquestsNpc WHERE idnpc = ?";
                try (Connection connection = getConnection();
                     PreparedStatement stmt = connection.prepareStatement(sql)) {
                    if (npc == null) {
                        plugin.getLogger().warning("Invalid data for entry.");
                        return;
                    }
                    stmt.setString(1, npc);
                    stmt.executeUpdate();
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().warning("Error while inserting: " + e.getMessage());
                }
                break;
        }
    }


    /**
     * Loads all of a player's missions into a map keyed by mission name. If several rows share a
     * name, the row read last replaces the earlier ones. An empty map comes back when there are no
     * rows or the query fails.
     */
    public Map<String, DataList> selectData(UUID playerUUID) {
        Map<String, DataList> missiondata = new HashMap<>();
        Logger log = new Logger(plugin);
        String sql = "SELECT * FROM dataquests WHERE uuid = ?";
        try (Connection connection = getConnection();
             PreparedStatement stmt = connection.prepareStatement(sql)) {
            stmt.setString(1, playerUUID.toString());
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    String missionName = rs.getString("mission");
                    boolean complete = rs.getBoolean("complete");
                    boolean active = rs.getBoolean("active");
                    // Sized for all 20 counters, but only the first 10 come from dataquests. The
                    // other 10 stay 0 unless the extension merge below fills them.
                    int[] values = new int[20];
                    for (int i = 0; i < 10; i++) {
                        values[i] = rs.getInt("p" + (i + 1));
                    }
                    long timestamp = rs.getLong("timestamp");
                    DataList dataList = new DataList(missionName, complete, active, values,timestamp, false);
                    // Each DataList is stored in the map so that the extension step can find it by
                    // name and fill in its upper counters.
                    missiondata.put(missionName, dataList);
                }
            } catch (SQLException e) {
                e.fillInStackTrace();
                plugin.getLogger().warning("Error while processing ResultSet: " + e.getMessage());
            }
        } catch (SQLException e) {
            e.fillInStackTrace();
            plugin.getLogger().warning("Error while selecting data: " + e.getMessage());
        }

        // Must run after the base rows are loaded, because it only adds to missions already in the
        // map.
        if ( plugin.isPluginEnabled("SmartQuests_Extension")) {

            String sql2 = "SELECT * FROM dataquestsExtension WHERE uuid = ?";
            try (Connection connection = getConnection();
                 PreparedStatement stmt = connection.prepareStatement(sql2)) {
                stmt.setString(1, playerUUID.toString());
                try (ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        String missionName = rs.getString("mission");
                        // Extension rows with no matching base mission are ignored, not added as
                        // new entries.
                        DataList existingDataList = missiondata.get(missionName);
                        // Writes columns p11 to p20 into slots 10 to 19. For example, i = 0 reads
                        // p11 into slot 10.
                        if (existingDataList != null) {
                            for (int i = 0; i < 10; i++) {
                                existingDataList.setVar(10 + i, rs.getInt("p" + (11 + i)));
                            }
                        }
                    }
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().warning("Error while processing ResultSet: " + e.getMessage());
                }
            } catch (SQLException e) {
                e.fillInStackTrace();
                plugin.getLogger().warning("Error while selecting data: " + e.getMessage());
            }
        }

        // Logs only when something was loaded. The player must be online at that point, because
        // requireNonNull throws if Bukkit.getPlayer finds no player for the uuid.
        if (!missiondata.isEmpty()) {
            log.writelog("Db: select -> Player: " + Objects.requireNonNull(Bukkit.getPlayer(playerUUID)).getName());
        }
        return missiondata;
    }

    /**
     * Returns the uuid strings of the dataquests rows for a mission. A player appears once per
     * matching row, and the list is empty when there are none or the query fails.
     */
    public List<String> selectPlayersWithMission(String missionName) {
        List<String> uuids = new ArrayList<>();
        String sql = "SELECT uuid FROM dataquests WHERE mission = ?";

        try (Connection connection = getConnection();
             PreparedStatement stmt = connection.prepareStatement(sql)) {

            stmt.setString(1, missionName);

            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    // Keeps uuids as strings; callers that need UUID objects must convert them.
                    uuids.add(rs.getString("uuid"));
                }
            }

        } catch (SQLException e) {
            plugin.getLogger().warning("Error while selecting UUIDs: " + e.getMessage());
        }

        return uuids;
    }

    /**
     * Lists the name of every community mission row in the order the database returns them, so a
     * name stored twice appears twice.
     */
    public List<String> selectAllMissionComunity() {
        List<String> mission = new ArrayList<>();
        String sql = "SELECT mission FROM dataquestscomunity";
        try (Connection connection = getConnection();
             PreparedStatement stmt = connection.prepareStatement(sql);
             ResultSet rs = stmt.executeQuery()) {

            while (rs.next()) {
                mission.add(rs.getString("mission"));
            }
        } catch (SQLException e) {
            plugin.getLogger().warning("Error while selecting MissionComunity: " + e.getMessage());
        }
        return mission;
    }

    /**
     * The query filters on one name, so the map holds at most one entry. When several rows match,
     * the last one read is kept.
     */
    public Map<String, DataListComunity> selectDataComunity(String comunity) {
        Map<String, DataListComunity> missiondata = new HashMap<>();
        String sql = "SELECT * FROM dataquestscomunity WHERE mission = ?";
        try (Connection connection = getConnection();
             PreparedStatement stmt = connection.prepareStatement(sql)) {
            stmt.setString(1, comunity);
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    String missionName = rs.getString("mission");
                    boolean complete = rs.getBoolean("complete");
                    boolean active = rs.getBoolean("active");
                    long timestamp = rs.getLong("timestamp");
                    int[] var = new int[20];
                    for (int i = 0; i < 20; i++) {
                        var[i] = rs.getInt("p" + (i + 1));
                    }
                    DataListComunity dataList = new DataListComunity(missionName, complete, active,timestamp, var);
                    // Unlike selectData, all 20 counters come from this one table, with no
                    // extension merge.
                    missiondata.put(missionName, dataList);
                }
            } catch (SQLException e) {
                e.fillInStackTrace();
                plugin.getLogger().warning("Error while processing ResultSet: " + e.getMessage());
            }
        } catch (SQLException e) {
            e.fillInStackTrace();
            plugin.getLogger().warning("Error while selecting data: " + e.getMessage());
        }
        return missiondata;
    }

    /**
     * Returns the stored play time for a player, or 0 when there is no row or the query fails, so
     * callers cannot tell those cases apart.
     */
    public int selectTime(UUID playerUUID) {
        String sql = "SELECT playtime FROM playerstats WHERE uuid = ?";
        try {
            try (Connection connection = getConnection();
                 PreparedStatement stmt = connection.prepareStatement(sql)) {
                stmt.setString(1, playerUUID.toString());
                ResultSet rs = stmt.executeQuery();
                // uuid is the primary key, so at most one row can match and only the first is
                // read.
                if (rs.next()) {
                    return rs.getInt("playtime");
                }
            }
        } catch (SQLException e) {
            e.fillInStackTrace();
            plugin.getLogger().warning("Error while selecting data: " + e.getMessage());
        }
        // Reached when no row was found or an SQLException was caught and logged.
        return 0;
    }

    /**
     * Returns an empty map unless the extension plugin is enabled. Otherwise it returns at most
     * one entry keyed by the player's UUID, because only the first result row is read.
     */
    public Map<UUID, String> selectNpc(UUID playerUUID, String npc) {
        Map<UUID, String> datanpc = new HashMap<>();
        if ( plugin.isPluginEnabled("SmartQuests_Extension")) {

            String sql;
            // An empty npc string selects any NPC row for the player, while a non-empty one
            // selects that single NPC. npc must not be null, since isEmpty is called on it.
            if(npc.isEmpty()) {
                sql = "SELECT * FROM dataquestsNpc WHERE uuid = ?";
            }else{
                sql = "SELECT * FROM dataquestsNpc WHERE uuid = ? AND idnpc = ?";
            }

            try (Connection connection = getConnection();
                 PreparedStatement stmt = connection.prepareStatement(sql)) {

                stmt.setString(1, playerUUID.toString());

                if (!npc.isEmpty()) {
                    stmt.setString(2, npc);
                }

                ResultSet rs = stmt.executeQuery();

                // Only the first matching row is used, so with an empty npc string a player with
                // several NPC rows still gets one entry.
                if (rs.next()) {
                    String idname = rs.getString("idnpc");
                    int story = rs.getInt("story");
                    int storyclick = rs.getInt("storyclick");
                    // Packs the row as ";id;story;storyclick". For example, idnpc npc1, story 2
                    // and storyclick 5 give ";npc1;2;5". Splitting that on ";" yields an empty
                    // first element, then npc1, 2 and 5.
                    String value = ";" + idname + ";" + story + ";" + storyclick;
                    datanpc.put(playerUUID, value);
                }

            } catch (SQLException e) {
                e.fillInStackTrace();
                plugin.getLogger().warning("Error while selecting data npc: " + e.getMessage());
            }
        }

        return datanpc;
    }

    /**
     * Creates a timer for a player's quest or moves its expiry, relying on the UNIQUE (uuid,
     * quest_id) constraint of dataqueststimers to pick between insert and update.
     */
    public void saveTimer(UUID playerUUID, String questId, long expiryTimestamp) {
        String sql;
        if (stringDb("databases.backend").equalsIgnoreCase("mysql")) {
            sql = "INSERT INTO dataqueststimers (uuid, quest_id, expiry) VALUES (?, ?, ?) ON DUPLICATE KEY UPDATE expiry = ?;";
        } else {
            sql = "INSERT INTO dataqueststimers (uuid, quest_id, expiry) VALUES (?, ?, ?) ON CONFLICT(uuid, quest_id) DO UPDATE SET expiry = ?;";
        }
        try (Connection connection = getConnection();
             PreparedStatement stmt = connection.prepareStatement(sql)) {
            stmt.setString(1, playerUUID.toString());
            stmt.setString(2, questId);
            stmt.setLong(3, expiryTimestamp);
            // The upsert's update clause has its own placeholder, so the expiry is bound twice.
            stmt.setLong(4, expiryTimestamp);
            stmt.executeUpdate();
        } catch (SQLException e) {
            plugin.getLogger().warning("Error while saving timer: " + e.getMessage());
        }
    }

    /**
     * Removes one timer for a player's quest; if none exists, nothing changes and no error is
     * logged.
     */
    public void deleteTimer(UUID playerUUID, String questId) {
        String sql = "DELETE FROM dataqueststimers WHERE uuid = ? AND quest_id = ?;";
        try (Connection connection = getConnection();
             PreparedStatement stmt = connection.prepareStatement(sql)) {

            stmt.setString(1, playerUUID.toString());
            stmt.setString(2, questId);
            stmt.executeUpdate();
        } catch (SQLException e) {
            plugin.getLogger().warning("Error while deleting timer: " + e.getMessage());
        }
    }

    /**
     * Reads every stored timer and groups it by player: uuid maps to a map from quest id to
     * expiry. An empty map comes back when the table is empty or the query fails.
     */
    public Map<UUID, Map<String, Long>> loadAllTimers() {
        Map<UUID, Map<String, Long>> allTimers = new HashMap<>();
        String sql = "SELECT uuid, quest_id, expiry FROM dataqueststimers;";
        try (Connection connection = getConnection();
             PreparedStatement stmt = connection.prepareStatement(sql);
             ResultSet rs = stmt.executeQuery()) {

            while (rs.next()) {
                UUID uuid = UUID.fromString(rs.getString("uuid"));
                String questId = rs.getString("quest_id");
                long expiry = rs.getLong("expiry");
                // computeIfAbsent creates a player's inner map the first time one of their quests
                // is read; later quests for that player are added to the same map.
                allTimers.computeIfAbsent(uuid, k -> new HashMap<>()).put(questId, expiry);
            }
        } catch (SQLException e) {
            plugin.getLogger().warning("Error while loading timers: " + e.getMessage());
        }
        return allTimers;
    }

    /**
     * Reloads config.yml from the data folder on every call, so edits on disk are seen without a
     * restart. The backend checks in this class each do a fresh file read.
     */
    public String stringDb(String value) {
        // Resolves config.yml inside the plugin's data folder, the same folder that holds the
        // SQLite file.
        File fileconfig = new File(plugin.getDataFolder(), "config.yml");
        FileConfiguration datadb = YamlConfiguration.loadConfiguration(fileconfig);

        if (datadb.contains(value)) {
            return datadb.getString(value);
        } else {
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the config.yml file.");
            // A missing key is logged at info level and yields the empty string, which sends every
            // backend check here down its SQLite path.
            return "";
        }
    }

    /**
     * Reads a boolean key from a fresh load of config.yml, the same way stringDb reads strings.
     */
    public boolean boolDb(String value) {
        File fileconfig = new File(plugin.getDataFolder(), "config.yml");
        FileConfiguration datadb = YamlConfiguration.loadConfiguration(fileconfig);

        if (datadb.contains(value)) {
            return datadb.getBoolean(value);
        } else {
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the config.yml file.");
            // A missing key counts as false; for default-all-active, that means the update cases
            // keep each mission's own active flag.
            return false;
        }
    }
}
