// Stand-in for WorldEdit's BukkitAdapter (only the conversions the plug-in calls).
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import org.bukkit.Location;

public class BukkitAdapter {
    private BukkitAdapter() {
    }

    public static World adapt(org.bukkit.World world) {
        return new BukkitWorld(world);
    }

    public static BlockVector3 asBlockVector(Location location) {
        return BlockVector3.at(location.getX(), location.getY(), location.getZ());
    }
}
