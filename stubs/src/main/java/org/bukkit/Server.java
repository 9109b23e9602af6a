// Stand-in for the Bukkit API: org.bukkit.Server (only the members the plug-in, bStats and the host call).
package org.bukkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.advancement.Advancement;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Server {
    @NotNull String getName();

    @NotNull String getVersion();

    @NotNull String getBukkitVersion();

    @NotNull Collection<? extends Player> getOnlinePlayers();

    boolean getOnlineMode();

    @Nullable Player getPlayer(@NotNull String name);

    @Nullable Player getPlayerExact(@NotNull String name);

    @Nullable Player getPlayer(@NotNull UUID id);

    @NotNull PluginManager getPluginManager();

    @NotNull BukkitScheduler getScheduler();

    @NotNull ServicesManager getServicesManager();

    @NotNull List<World> getWorlds();

    @Nullable World getWorld(@NotNull String name);

    @NotNull Logger getLogger();

    @Nullable PluginCommand getPluginCommand(@NotNull String name);

    boolean dispatchCommand(@NotNull CommandSender sender, @NotNull String commandLine) throws CommandException;

    @NotNull ConsoleCommandSender getConsoleSender();

    @NotNull OfflinePlayer getOfflinePlayer(@NotNull String name);

    @NotNull OfflinePlayer getOfflinePlayer(@NotNull UUID id);

    @NotNull Inventory createInventory(@Nullable InventoryHolder owner, int size, @NotNull String title) throws IllegalArgumentException;

    @NotNull Iterator<Advancement> advancementIterator();

    @NotNull org.bukkit.profile.PlayerProfile createPlayerProfile(@Nullable UUID uniqueId, @Nullable String name);

    @NotNull com.destroystokyo.paper.profile.PlayerProfile createProfile(@NotNull UUID uuid);
}
