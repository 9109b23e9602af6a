// Stand-in for the Bukkit API: org.bukkit.Bukkit (static facade over the one Server; only the members the plug-in, bStats and the stand-in call).
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static @NotNull Server getServer() { return server; }

    /** Sets the server; as in the real API it may be set once (the stand-in also allows replacing it for a new test server). */
    public static void setServer(@NotNull Server server) { Bukkit.server = server; }

    public static @NotNull String getName() { return server.getName(); }

    public static @NotNull String getVersion() { return server.getVersion(); }

    public static @NotNull String getBukkitVersion() { return server.getBukkitVersion(); }

    public static @NotNull Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static boolean getOnlineMode() { return server.getOnlineMode(); }

    public static @Nullable Player getPlayer(@NotNull String name) { return server.getPlayer(name); }

    public static @Nullable Player getPlayerExact(@NotNull String name) { return server.getPlayerExact(name); }

    public static @Nullable Player getPlayer(@NotNull UUID id) { return server.getPlayer(id); }

    public static @NotNull PluginManager getPluginManager() { return server.getPluginManager(); }

    public static @NotNull BukkitScheduler getScheduler() { return server.getScheduler(); }

    public static @NotNull List<World> getWorlds() { return server.getWorlds(); }

    public static @Nullable World getWorld(@NotNull String name) { return server.getWorld(name); }

    public static @NotNull Logger getLogger() { return server.getLogger(); }

    public static boolean dispatchCommand(@NotNull CommandSender sender, @NotNull String commandLine) throws CommandException {
        return server.dispatchCommand(sender, commandLine);
    }

    public static @NotNull ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }

    @Deprecated
    public static @NotNull OfflinePlayer getOfflinePlayer(@NotNull String name) { return server.getOfflinePlayer(name); }

    public static @NotNull OfflinePlayer getOfflinePlayer(@NotNull UUID id) { return server.getOfflinePlayer(id); }

    public static @NotNull Inventory createInventory(@Nullable InventoryHolder owner, int size, @NotNull String title) throws IllegalArgumentException {
        return server.createInventory(owner, size, title);
    }

    public static @NotNull org.bukkit.profile.PlayerProfile createPlayerProfile(@Nullable UUID uniqueId, @Nullable String name) {
        return server.createPlayerProfile(uniqueId, name);
    }

    public static @NotNull com.destroystokyo.paper.profile.PlayerProfile createProfile(@NotNull UUID uuid) {
        return server.createProfile(uuid);
    }
}
