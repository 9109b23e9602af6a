// Stand-in for WorldGuard's ProtectedCuboidRegion (a box between two corners, both included).
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;

public class ProtectedCuboidRegion extends ProtectedRegion {
    public ProtectedCuboidRegion(String id, BlockVector3 pt1, BlockVector3 pt2) {
        super(id);
        min = BlockVector3.at(Math.min(pt1.x(), pt2.x()), Math.min(pt1.y(), pt2.y()), Math.min(pt1.z(), pt2.z()));
        max = BlockVector3.at(Math.max(pt1.x(), pt2.x()), Math.max(pt1.y(), pt2.y()), Math.max(pt1.z(), pt2.z()));
    }

    @Override
    public boolean contains(BlockVector3 pt) {
        return pt.x() >= min.x() && pt.x() <= max.x()
                && pt.y() >= min.y() && pt.y() <= max.y()
                && pt.z() >= min.z() && pt.z() <= max.z();
    }
}
