// Stand-in for the Bukkit API: org.bukkit.Location (only the members the plug-in calls, plus those tests use).
package org.bukkit;

import org.bukkit.block.Block;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Location implements Cloneable {
    /**
     * The world is kept here as a strong reference, so getWorld never fails. Bukkit's Location
     * holds the world weakly, and its getWorld throws IllegalArgumentException once that world has
     * been unloaded.
     */
    private World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(@Nullable World world, double x, double y, double z) {
        this(world, x, y, z, 0f, 0f);
    }

    public Location(@Nullable World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public @Nullable World getWorld() { return world; }

    public @NotNull Block getBlock() {
        if (world == null) throw new IllegalArgumentException("World unloaded");
        return world.getBlockAt(this);
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getYaw() { return yaw; }

    public float getPitch() { return pitch; }

    public int getBlockX() { return (int) Math.floor(x); }

    public int getBlockY() { return (int) Math.floor(y); }

    public int getBlockZ() { return (int) Math.floor(z); }

    public @NotNull Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public double distance(@NotNull Location o) {
        return Math.sqrt(distanceSquared(o));
    }

    public double distanceSquared(@NotNull Location o) {
        if (o == null) throw new IllegalArgumentException("Cannot measure distance to a null location");
        if (o.getWorld() == null || getWorld() == null) throw new IllegalArgumentException("Cannot measure distance to a null world");
        if (o.getWorld() != getWorld())
            throw new IllegalArgumentException("Cannot measure distance between " + getWorld().getName() + " and " + o.getWorld().getName());
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public @NotNull Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Location o)) return false;
        return java.util.Objects.equals(world, o.world)
                && Double.doubleToLongBits(x) == Double.doubleToLongBits(o.x)
                && Double.doubleToLongBits(y) == Double.doubleToLongBits(o.y)
                && Double.doubleToLongBits(z) == Double.doubleToLongBits(o.z)
                && Float.floatToIntBits(pitch) == Float.floatToIntBits(o.pitch)
                && Float.floatToIntBits(yaw) == Float.floatToIntBits(o.yaw);
    }

    @Override
    public int hashCode() {
        int h = 3;
        h = 19 * h + (world != null ? world.hashCode() : 0);
        h = 19 * h + Long.hashCode(Double.doubleToLongBits(x));
        h = 19 * h + Long.hashCode(Double.doubleToLongBits(y));
        h = 19 * h + Long.hashCode(Double.doubleToLongBits(z));
        h = 19 * h + Float.floatToIntBits(pitch);
        h = 19 * h + Float.floatToIntBits(yaw);
        return h;
    }

    @Override
    public String toString() {
        return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z
                + ",pitch=" + pitch + ",yaw=" + yaw + "}";
    }
}
