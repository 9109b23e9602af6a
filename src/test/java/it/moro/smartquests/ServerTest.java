package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinBlock;
import standin.StandinPlayer;
import standin.StandinServer;

/**
 * Starts the stand-in server in a temporary folder and loads the plug-in from target/classes, as
 * the launcher loads a jar; tests act through the host and read what a person would see.
 */
abstract class ServerTest {
    /**
     * A new folder for each test. restart() reuses it, so files and the SQLite data outlive a
     * restart.
     */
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
        // Resolved from the working directory, so the classes must be compiled first.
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
        // null when the test never started a server or already shut it down itself.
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
        // Loads what is already in the file, so the keys given are merged in rather than replacing
        // it.
        YamlConfiguration file = yaml(name);
        // Dotted keys become nested sections.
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
        // 20 ticks per second.
        server.tick(seconds * 20);
    }

    /** The open menu as the launcher's inv prints it: the title, then one line per filled slot. */
    List<String> menu(StandinPlayer player) {
        return ((standin.StandinInventoryView) player.getOpenInventory()).describe();
    }

    String menuText(StandinPlayer player) {
        return String.join("\n", menu(player));
    }

    /** Runs one statement on the plug-in's SQLite database; a query gives its rows. */
    List<List<String>> query(String sql, Object... params) throws SQLException {
        return execute(DriverManager.getConnection("jdbc:sqlite:" + data("dataquests.db")), sql, params);
    }

    /** Runs one statement on the connection and closes it; a query gives its rows, a change none. */
    static List<List<String>> execute(Connection connection, String sql, Object... params) throws SQLException {
        // The connection passed in is closed as well, even when the statement fails.
        try (connection; var statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters are numbered from 1.
                statement.setObject(i + 1, params[i]);
            }
            List<List<String>> rows = new ArrayList<>();
            // false for an update, which has no result set.
            if (!statement.execute()) {
                return rows;
            }
            try (ResultSet result = statement.getResultSet()) {
                int columns = result.getMetaData().getColumnCount();
                while (result.next()) {
                    List<String> row = new ArrayList<>();
                    for (int c = 1; c <= columns; c++) {
                        // Every value is compared as a string, so BOOLEAN columns come back as "1"
                        // or "0".
                        row.add(result.getString(c));
                    }
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    static String last(List<String> lines) {
        // Returns "" so that callers can call contains on an empty list.
        return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
    }

    /** Quests for writeQuests and play, added by quest(). */
    final Map<String, Object> quests = new LinkedHashMap<>();

    /** Adds an enabled quest titled KEY, lore "&7Done: %p1%", with one mission; more keys under the quest in pairs. */
    void quest(String key, String type, String object, int amount, Object... more) {
        String q = "quests." + key + ".";
        quests.put(q + "enable", true);
        quests.put(q + "display.item", "STONE");
        quests.put(q + "display.title", key);
        quests.put(q + "display.lore", List.of("&7Done: %p1%"));
        quests.put(q + "mission.1.type", type);
        quests.put(q + "mission.1.object", object);
        quests.put(q + "mission.1.amount", amount);
        // more must hold an even number of items, or the last key has no value and this throws.
        for (int i = 0; i < more.length; i += 2) {
            quests.put(q + more[i], more[i + 1]);
        }
    }

    /** Writes the quests added by quest() and an English config in which every quest starts active, with the changes given. */
    void writeQuests(Map<String, Object> config) throws IOException {
        // Defaults first, so the config given overrides them. The update check is off.
        Map<String, Object> all = new LinkedHashMap<>(Map.of("language", "EN", "default-all-active", true, "updates.check-update", false));
        all.putAll(config);
        write("quests.yml", quests);
        write("config.yml", all);
    }

    /** Writes the quests and config, starts with the stand-ins and lets Anna join. */
    StandinPlayer play(Map<String, Object> config, String... standins) throws IOException {
        writeQuests(config);
        start(standins);
        return join("Anna");
    }

    StandinPlayer join(String name, String... permissions) {
        StandinPlayer player = join(name);
        for (String permission : permissions) {
            player.addPermission(permission);
        }
        return player;
    }

    /** A chat answer to an editor; the plug-in handles it on the next tick. */
    void answer(StandinPlayer player, String text) {
        assertFalse(player.chat(text), "the editor takes the answer out of the chat");
        server.tick();
    }

    static void fire(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }

    /** The block at x in a row of the main world, made of that type. */
    StandinBlock block(int x, Material type) {
        // Every block sits at y 64, z 5. Calls with the same x reuse the same cell.
        StandinBlock block = server.getMainWorld().getBlockAt(x, 64, 5);
        block.setType(type);
        return block;
    }

    /** The player breaks that many blocks of the type. */
    void breakBlocks(StandinPlayer player, Material type, int count) {
        // Always x from 0 to count - 1, so repeated calls break the same cells again.
        for (int x = 0; x < count; x++) {
            fire(new BlockBreakEvent(block(x, type), player));
        }
    }

    /** The first stack of that type in the player's inventory (null: none). */
    static ItemStack find(StandinPlayer player, Material type) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == type) return item;
        }
        return null;
    }

    static boolean completed(StandinPlayer player, String quest) {
        // endsWith lets any colour prefix come before the text.
        return player.messages.stream().anyMatch(m -> m.endsWith("You completed the mission " + quest));
    }

    static void assertCompleted(StandinPlayer player, String... quests) {
        List<String> missing = new ArrayList<>();
        for (String quest : quests) {
            if (!completed(player, quest)) missing.add(quest);
        }
        assertTrue(missing.isEmpty(), "not completed: " + missing + " in " + player.messages);
    }

    /** Asserts that the /quests list shows the text to the player (the permission given, the menu closed again). */
    void assertQuestListShows(StandinPlayer player, String text) {
        // Closing the menu again keeps later clicks out of it.
        player.addPermission("smartquests.player");
        player.performCommand("quests");
        String list = menuText(player);
        player.closeInventory();
        assertTrue(list.contains(text), list);
    }

    /** The line of the open menu that shows that text ("" when none). */
    String line(StandinPlayer player, String text) {
        // skip(1) passes over the title line.
        return menu(player).stream().skip(1).filter(l -> l.contains(text)).findFirst().orElse("");
    }

    int slot(StandinPlayer player, String text) {
        // The line starts with the slot number before the first ":". With no match, "" makes
        // parseInt throw.
        return Integer.parseInt(line(player, text).split(":")[0]);
    }

    long logged(String text) {
        return server.log.stream().filter(line -> line.contains(text)).count();
    }

    /** Calls a public method as another plug-in would: by name, on the object its own class loader made. */
    static Object call(Object target, String method, Object... args) throws ReflectiveOperationException {
        for (var m : target.getClass().getMethods()) {
            // Overloads are told apart only by their number of parameters.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** A public field of the object, read as another plug-in would. */
    static Object field(Object target, String name) throws ReflectiveOperationException {
        // Only public fields can be read this way.
        return target.getClass().getField(name).get(target);
    }
}
