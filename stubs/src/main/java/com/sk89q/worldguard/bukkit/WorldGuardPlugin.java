// Stand-in for the WorldGuard plug-in (sets up WorldGuard's platform with in-memory regions).
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.WorldGuard;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    private static WorldGuardPlugin inst;

    public WorldGuardPlugin() {
    }

    @Override
    public void onEnable() {
        inst = this;
        WorldGuard.getInstance().setPlatform(new BukkitWorldGuardPlatform());
    }

    @Override
    public void onDisable() {
        WorldGuard.getInstance().setPlatform(null);
        if (inst == this) inst = null;
    }
}
