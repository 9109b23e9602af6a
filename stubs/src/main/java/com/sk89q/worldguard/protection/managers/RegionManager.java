// Stand-in for WorldGuard's RegionManager: the regions of one world.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.RegionResultSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RegionManager {
    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

    public RegionManager(String name) {
    }

    public void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
    }

    /** The regions containing the position, highest priority first (insertion order on ties). */
    public ApplicableRegionSet getApplicableRegions(BlockVector3 position) {
        List<ProtectedRegion> found = new ArrayList<>();
        for (ProtectedRegion region : regions.values()) if (region.contains(position)) found.add(region);
        found.sort((a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        return new RegionResultSet(found);
    }
}
