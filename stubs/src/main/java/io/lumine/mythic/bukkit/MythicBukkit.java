// Stand-in for the MythicMobs plug-in (entities marked as mythic mobs of a type).
package io.lumine.mythic.bukkit;

import io.lumine.mythic.core.mobs.MobExecutor;
import org.bukkit.plugin.java.JavaPlugin;

public class MythicBukkit extends JavaPlugin {
    private static MythicBukkit plugin;
    private final MobExecutor mobManager = new MobExecutor();

    public MythicBukkit() {
    }

    public static MythicBukkit inst() {
        return plugin;
    }

    @Override
    public void onEnable() {
        plugin = this;
    }

    @Override
    public void onDisable() {
        if (plugin == this) plugin = null;
    }

    public MobExecutor getMobManager() {
        return mobManager;
    }
}
