// Stand-in for WorldGuard's RegionContainer: one region manager per world.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;
import java.util.HashMap;
import java.util.Map;

public abstract class RegionContainer {
    private final Map<String, RegionManager> managers = new HashMap<>();

    /** The world's region manager (created empty on first use); null for a null world. */
    public RegionManager get(World world) {
        if (world == null) return null;
        return managers.computeIfAbsent(world.getName(), RegionManager::new);
    }
}
