package it.moro.smartquests;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinPlayer;
import standin.StandinServer;

/**
 * Starts the stand-in server in a temporary folder and loads the plug-in from target/classes, as
 * the launcher loads a jar; tests act through the host and read what a person would see.
 */
abstract class ServerTest {
    @TempDir
    Path dir;
    StandinServer server;
    Plugin plugin;

    void start(String... standins) {
        start(false, standins);
    }

    void start(boolean spigot, String... standins) {
        server = new StandinServer(dir.toFile(), spigot);
        for (String name : standins) {
            server.install(name);
        }
        plugin = server.load(new File("target/classes"));
        server.enable(plugin);
    }

    /** Stops the server and starts a new one on the same folder. */
    void restart(String... standins) {
        server.shutdown();
        start(server.isSpigot(), standins);
    }

    @AfterEach
    void stop() {
        if (server != null) {
            server.shutdown();
        }
    }

    File data(String name) {
        return new File(dir.toFile(), "plugins/SmartQuests/" + name);
    }

    YamlConfiguration yaml(String name) {
        return YamlConfiguration.loadConfiguration(data(name));
    }

    /** Writes keys into a data file, before a start or between two. */
    void write(String name, Map<String, Object> values) throws IOException {
        YamlConfiguration file = yaml(name);
        values.forEach(file::set);
        file.save(data(name));
    }

    StandinPlayer join(String name) {
        return server.join(name, false);
    }

    void console(String line) {
        server.dispatch(server.getConsoleSender(), line);
    }

    /** Runs the scheduler for that many seconds of game time. */
    void seconds(int seconds) {
        server.tick(seconds * 20);
    }

    /** The open menu as the launcher's inv prints it: the title, then one line per filled slot. */
    List<String> menu(StandinPlayer player) {
        return ((standin.StandinInventoryView) player.getOpenInventory()).describe();
    }

    String menuText(StandinPlayer player) {
        return String.join("\n", menu(player));
    }

    List<List<String>> query(String sql, Object... params) throws SQLException {
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + data("dataquests.db"));
             var statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            List<List<String>> rows = new ArrayList<>();
            try (ResultSet result = statement.executeQuery()) {
                int columns = result.getMetaData().getColumnCount();
                while (result.next()) {
                    List<String> row = new ArrayList<>();
                    for (int c = 1; c <= columns; c++) {
                        row.add(result.getString(c));
                    }
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    static String last(List<String> lines) {
        return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
    }
}
