// Stand-in for WorldGuard's RegionResultSet (the ApplicableRegionSet implementation).
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RegionResultSet implements ApplicableRegionSet {
    private final Set<ProtectedRegion> regions;

    public RegionResultSet(List<ProtectedRegion> applicable) {
        this.regions = Collections.unmodifiableSet(new LinkedHashSet<>(applicable));
    }

    @Override
    public Set<ProtectedRegion> getRegions() {
        return regions;
    }

    @Override
    public Iterator<ProtectedRegion> iterator() {
        return regions.iterator();
    }
}
