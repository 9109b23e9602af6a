// Stand-in for WorldGuard's ApplicableRegionSet (the regions at a position).
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.Set;

public interface ApplicableRegionSet extends Iterable<ProtectedRegion> {
    Set<ProtectedRegion> getRegions();
}
