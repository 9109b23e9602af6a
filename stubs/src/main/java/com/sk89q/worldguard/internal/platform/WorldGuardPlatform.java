// Stand-in for WorldGuard's platform interface (only the members the plug-in calls).
package com.sk89q.worldguard.internal.platform;

import com.sk89q.worldguard.protection.regions.RegionContainer;

public interface WorldGuardPlatform {
    RegionContainer getRegionContainer();
}
