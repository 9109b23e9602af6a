// Stand-in for WorldGuard's Bukkit platform (holds the region container).
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.regions.RegionContainer;

public class BukkitWorldGuardPlatform implements WorldGuardPlatform {
    private final BukkitRegionContainer regionContainer = new BukkitRegionContainer();

    @Override
    public RegionContainer getRegionContainer() {
        return regionContainer;
    }
}
