// Stand-in for GriefPrevention's Claim: a rectangular area between two corners, owned by a player.
package me.ryanhamshire.GriefPrevention;

import java.util.ArrayList;
import java.util.UUID;
import org.bukkit.Location;

public class Claim {
    Location lesserBoundaryCorner;
    Location greaterBoundaryCorner;
    public UUID ownerID;
    public ArrayList<Claim> children = new ArrayList<>();

    Claim(Location lesserBoundaryCorner, Location greaterBoundaryCorner, UUID ownerID) {
        this.lesserBoundaryCorner = lesserBoundaryCorner;
        this.greaterBoundaryCorner = greaterBoundaryCorner;
        this.ownerID = ownerID;
    }

    /** Blocks covered on the x/z plane, corners included: a 10 x 10 claim gives 100. */
    public int getArea() {
        int width = greaterBoundaryCorner.getBlockX() - lesserBoundaryCorner.getBlockX() + 1;
        int height = greaterBoundaryCorner.getBlockZ() - lesserBoundaryCorner.getBlockZ() + 1;
        return width * height;
    }

    boolean overlaps(Claim other) {
        return lesserBoundaryCorner.getWorld() == other.lesserBoundaryCorner.getWorld()
                && lesserBoundaryCorner.getBlockX() <= other.greaterBoundaryCorner.getBlockX()
                && other.lesserBoundaryCorner.getBlockX() <= greaterBoundaryCorner.getBlockX()
                && lesserBoundaryCorner.getBlockZ() <= other.greaterBoundaryCorner.getBlockZ()
                && other.lesserBoundaryCorner.getBlockZ() <= greaterBoundaryCorner.getBlockZ();
    }
}
