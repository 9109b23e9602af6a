// Stand-in for WorldGuard's entry point (only the members the plug-in calls).
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;

public final class WorldGuard {
    private static final WorldGuard instance = new WorldGuard();
    private WorldGuardPlatform platform;

    private WorldGuard() {
    }

    public static WorldGuard getInstance() {
        return instance;
    }

    /** The platform set by the WorldGuard plug-in when it enables; null while it is absent. */
    public WorldGuardPlatform getPlatform() {
        return platform;
    }

    public void setPlatform(WorldGuardPlatform platform) {
        this.platform = platform;
    }
}
