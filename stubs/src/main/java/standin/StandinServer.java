// Stand-in server: the one Server (players, worlds, plug-ins, commands, scheduler, log) that tests and the launcher drive.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.advancement.Advancement;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StandinServer implements Server {
    /** The stand-in plug-ins known to install(name), by name: their main classes. */
    public static final Map<String, String> STANDIN_PLUGINS = Map.of(
            "Vault", "net.milkbowl.vault.Vault",
            "GriefPrevention", "me.ryanhamshire.GriefPrevention.GriefPrevention",
            "WorldGuard", "com.sk89q.worldguard.bukkit.WorldGuardPlugin",
            "PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin",
            "MythicMobs", "io.lumine.mythic.bukkit.MythicBukkit",
            "TreeAssist", "net.slipcor.treeassist.TreeAssist",
            "SmartQuests_Extension", "it.moro.smartQuests_Extension.SmartQuests_Extension");
    public static final String UNKNOWN_COMMAND = "Unknown command. Type \"/help\" for help.";
    /** The file in the server folder keeping everyone who ever joined (a real server's user cache), "uuid: name". */
    private static final String USER_CACHE = "usercache.yml";

    private static volatile StandinServer current;

    private final File dir;
    private final boolean spigot;
    /** Read by reflection by plug-ins that register commands at runtime (as CraftServer's field). */
    public final StandinCommandMap commandMap = new StandinCommandMap();
    private final StandinPluginManager pluginManager = new StandinPluginManager(this);
    private final StandinScheduler scheduler = new StandinScheduler(this);
    private final StandinServicesManager servicesManager = new StandinServicesManager();
    private final StandinConsole console = new StandinConsole(this);
    private final Map<UUID, StandinPlayer> online = new LinkedHashMap<>();
    /** Everyone who ever joined, by id: read from USER_CACHE on start, written to it on join. */
    private final YamlConfiguration knownIds;
    private final List<StandinWorld> worlds = new ArrayList<>();
    /** What advancementIterator() walks; tests may add or remove entries. */
    public final List<Advancement> advancements = new ArrayList<>(StandinAdvancement.defaults());
    /** Every line the server's and the plug-ins' loggers printed, in order. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Logger logger;

    public StandinServer(@NotNull File dir, boolean spigot) {
        this.dir = dir.getAbsoluteFile();
        this.spigot = spigot;
        this.logger = createLogger();
        getPluginsFolder().mkdirs();
        writeBStatsConfig();
        StandinUpdateServer.install();
        current = this;
        Bukkit.setServer(this);
        addWorld(new StandinWorld("world", World.Environment.NORMAL));
        commandMap.register("minecraft", new StandinSayCommand());
        commandMap.register("minecraft", new StandinGiveCommand());
        knownIds = YamlConfiguration.loadConfiguration(new File(this.dir, USER_CACHE));
    }

    /** The current server (the last one constructed). */
    public static StandinServer get() { return current; }

    public @NotNull File getDir() { return dir; }

    /** What the stand-in update server answers: the latest version and the jar it serves (null: no answer). */
    public static void setUpdate(@Nullable String version, @Nullable File jar) { StandinUpdateServer.set(version, jar); }

    public @NotNull File getPluginsFolder() { return new File(dir, "plugins"); }

    public boolean isSpigot() { return spigot; }

    private Logger createLogger() {
        Logger l = Logger.getAnonymousLogger();
        l.setUseParentHandlers(false);
        l.setLevel(Level.ALL);
        Formatter formatter = new Formatter() {
            @Override public String format(LogRecord record) { return formatMessage(record); }
        };
        l.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String line = formatter.format(record);
                log.add(line);
                synchronized (System.out) {
                    System.out.println(line);
                    if (record.getThrown() != null) {
                        log.add(record.getThrown().toString());
                        record.getThrown().printStackTrace(System.out);
                    }
                }
            }

            @Override public void flush() { System.out.flush(); }

            @Override public void close() { }
        });
        return l;
    }

    /** A test server sends no metrics: bStats reads plugins/bStats/config.yml. */
    private void writeBStatsConfig() {
        File config = new File(getPluginsFolder(), "bStats/config.yml");
        if (config.exists()) return;
        try {
            Files.createDirectories(config.getParentFile().toPath());
            Files.writeString(config.toPath(), "enabled: false\n");
        } catch (IOException e) {
            logger.log(Level.WARNING, "Could not write " + config, e);
        }
    }

    /** Prints a message that receiver (a player's name or "console") gets, as "[receiver] message". */
    public void say(@NotNull String receiver, @NotNull String message) {
        synchronized (System.out) {
            System.out.println("[" + receiver + "] " + message);
        }
    }

    // ---- plug-ins ----

    /** Loads a plug-in from a jar or a classes folder holding plugin.yml (its data folder: plugins/NAME); not yet enabled. */
    public @NotNull Plugin load(@NotNull File jarOrClassesFolder) {
        try {
            return pluginManager.loadPlugin(jarOrClassesFolder);
        } catch (InvalidPluginException | InvalidDescriptionException e) {
            throw new IllegalStateException("Could not load '" + jarOrClassesFolder + "': " + e.getMessage(), e);
        }
    }

    public void enable(@NotNull Plugin plugin) { pluginManager.enablePlugin(plugin); }

    /** Creates, registers and enables a stand-in plug-in by its name (see STANDIN_PLUGINS); returns the one present if already installed. */
    public @NotNull Plugin install(@NotNull String name) {
        Plugin present = pluginManager.getPlugin(name);
        if (present != null) return present;
        String className = STANDIN_PLUGINS.get(name);
        if (className == null) throw new IllegalArgumentException("No stand-in plug-in named " + name + "; known: " + STANDIN_PLUGINS.keySet());
        try {
            Class<? extends JavaPlugin> type = Class.forName(className).asSubclass(JavaPlugin.class);
            JavaPlugin plugin = type.getDeclaredConstructor().newInstance();
            plugin.init(this, new PluginDescriptionFile(name, "1.0", className), new File(getPluginsFolder(), name), null, type.getClassLoader());
            pluginManager.addPlugin(plugin);
            plugin.onLoad();
            pluginManager.enablePlugin(plugin);
            return plugin;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Stand-in plug-in class " + className + " is missing", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create stand-in plug-in " + className, e);
        }
    }

    /** Disables every plug-in (last loaded first), then lets the players go and ends every task. */
    public void shutdown() {
        pluginManager.disablePlugins();
        for (StandinPlayer p : new ArrayList<>(onlineSnapshot())) quit(p);
        scheduler.cancelAll();
    }

    // ---- time ----

    /** Advances one tick: runs the scheduler's due tasks. */
    public void tick() { scheduler.tick(); }

    public void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    // ---- players ----

    /** A player logs in: created at the main world's spawn, added online, PlayerJoinEvent fired, join message broadcast. */
    public @NotNull StandinPlayer join(@NotNull String name, boolean op) {
        StandinPlayer already = getPlayerExact(name);
        // A second join under an online name returns that player; a real server disconnects the
        // first session instead.
        if (already != null) return already;
        StandinPlayer player = new StandinPlayer(name, op);
        synchronized (this) {
            online.put(player.getUniqueId(), player);
            knownIds.set(player.getUniqueId().toString(), name);
            try {
                knownIds.save(new File(dir, USER_CACHE));
            } catch (IOException e) {
                logger.log(Level.WARNING, "Could not write " + USER_CACHE, e);
            }
        }
        logger.info(name + " joined the game");
        // Only PlayerJoinEvent is fired; a real server fires AsyncPlayerPreLoginEvent and
        // PlayerLoginEvent before it.
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event.getJoinMessage());
        return player;
    }

    /** A player leaves: PlayerQuitEvent fired, removed from the online players, quit message broadcast. */
    public void quit(@NotNull StandinPlayer player) {
        synchronized (this) {
            if (!online.containsKey(player.getUniqueId())) return;
        }
        player.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
        pluginManager.callEvent(event);
        synchronized (this) {
            online.remove(player.getUniqueId());
        }
        logger.info(player.getName() + " left the game");
        broadcast(event.getQuitMessage());
    }

    private void broadcast(@Nullable String message) {
        if (message == null || message.isEmpty()) return;
        for (StandinPlayer p : onlineSnapshot()) p.sendMessage(message);
    }

    private synchronized List<StandinPlayer> onlineSnapshot() { return new ArrayList<>(online.values()); }

    @Override
    public @NotNull Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(onlineSnapshot()); }

    @Override
    public synchronized @Nullable StandinPlayer getPlayer(@NotNull UUID id) { return online.get(id); }

    @Override
    public @Nullable StandinPlayer getPlayerExact(@NotNull String name) {
        for (StandinPlayer p : onlineSnapshot()) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** As Bukkit: the exact name (any case), else the online player whose name starts with it and is closest in length. */
    @Override
    public @Nullable StandinPlayer getPlayer(@NotNull String name) {
        StandinPlayer found = getPlayerExact(name);
        if (found != null) return found;
        String lowerName = name.toLowerCase(Locale.ENGLISH);
        int delta = Integer.MAX_VALUE;
        for (StandinPlayer player : onlineSnapshot()) {
            if (player.getName().toLowerCase(Locale.ENGLISH).startsWith(lowerName)) {
                int curDelta = Math.abs(player.getName().length() - lowerName.length());
                if (curDelta < delta) {
                    found = player;
                    delta = curDelta;
                }
                if (curDelta == 0) break;
            }
        }
        return found;
    }

    @Override
    public @NotNull OfflinePlayer getOfflinePlayer(@NotNull String name) {
        StandinPlayer p = getPlayerExact(name);
        if (p != null) return p;
        synchronized (this) {
            for (String id : knownIds.getKeys(false)) {
                if (knownIds.getString(id).equalsIgnoreCase(name)) return StandinOfflinePlayer.forName(knownIds.getString(id));
            }
        }
        return StandinOfflinePlayer.forName(name);
    }

    @Override
    public @NotNull OfflinePlayer getOfflinePlayer(@NotNull UUID id) {
        StandinPlayer p = getPlayer(id);
        if (p != null) return p;
        synchronized (this) {
            return new StandinOfflinePlayer(id, knownIds.getString(id.toString()));
        }
    }

    // ---- worlds ----

    public synchronized @NotNull StandinWorld getMainWorld() { return worlds.get(0); }

    @Override
    public synchronized @Nullable StandinWorld getWorld(@NotNull String name) {
        for (StandinWorld w : worlds) if (w.getName().equals(name)) return w;
        return null;
    }

    @Override
    public synchronized @NotNull List<World> getWorlds() { return new ArrayList<>(worlds); }

    public synchronized void addWorld(@NotNull StandinWorld world) {
        if (getWorld(world.getName()) != null) throw new IllegalArgumentException("World " + world.getName() + " exists");
        worlds.add(world);
    }

    // ---- commands ----

    @Override
    public boolean dispatchCommand(@NotNull CommandSender sender, @NotNull String commandLine) throws CommandException {
        if (commandMap.dispatch(sender, commandLine)) return true;
        sender.sendMessage(UNKNOWN_COMMAND);
        return false;
    }

    /**
     * Runs a line typed by a player (with or without the leading "/") or at the console, as the server does:
     * the command is logged for a player, an exception is logged and reported to the sender. False when unknown or failed.
     */
    public boolean dispatch(@NotNull CommandSender sender, @NotNull String line) {
        String commandLine = line.startsWith("/") ? line.substring(1) : line;
        if (sender instanceof Player p) logger.info(p.getName() + " issued server command: /" + commandLine);
        try {
            return dispatchCommand(sender, commandLine);
        } catch (CommandException ex) {
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, "Command exception: /" + commandLine, ex);
            return false;
        }
    }

    /** What pressing tab after line gives (line with or without the leading "/"); null when no command matches. */
    public @Nullable List<String> tabComplete(@NotNull CommandSender sender, @NotNull String line) {
        return commandMap.tabComplete(sender, line.startsWith("/") ? line.substring(1) : line);
    }

    @Override
    public @Nullable PluginCommand getPluginCommand(@NotNull String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand pc ? pc : null;
    }

    @Override
    public @NotNull StandinConsole getConsoleSender() { return console; }

    // ---- the rest of the server ----

    @Override public @NotNull String getName() { return spigot ? "CraftBukkit" : "Paper"; }

    @Override public @NotNull String getVersion() { return (spigot ? "4400-Spigot-standin" : "1.21.4-standin") + " (MC: 1.21.4)"; }

    @Override public @NotNull String getBukkitVersion() { return "1.21.4-R0.1-SNAPSHOT"; }

    @Override public boolean getOnlineMode() { return false; }

    @Override public @NotNull StandinPluginManager getPluginManager() { return pluginManager; }

    @Override public @NotNull StandinScheduler getScheduler() { return scheduler; }

    @Override public @NotNull StandinServicesManager getServicesManager() { return servicesManager; }

    @Override public @NotNull Logger getLogger() { return logger; }

    @Override
    public @NotNull Inventory createInventory(@Nullable InventoryHolder owner, int size, @NotNull String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        return new StandinInventory(owner, size, title, InventoryType.CHEST);
    }

    @Override
    public @NotNull Iterator<Advancement> advancementIterator() { return new ArrayList<>(advancements).iterator(); }

    @Override
    public @NotNull org.bukkit.profile.PlayerProfile createPlayerProfile(@Nullable UUID uniqueId, @Nullable String name) {
        return new StandinPlayerProfile(uniqueId, name);
    }

    @Override
    public @NotNull com.destroystokyo.paper.profile.PlayerProfile createProfile(@NotNull UUID uuid) {
        return new StandinPlayerProfile(uuid, null);
    }
}
