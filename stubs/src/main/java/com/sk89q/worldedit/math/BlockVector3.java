// Stand-in for WorldEdit's BlockVector3 (an integer block position).
package com.sk89q.worldedit.math;

public final class BlockVector3 {
    private final int x, y, z;

    private BlockVector3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockVector3 at(int x, int y, int z) {
        return new BlockVector3(x, y, z);
    }

    public static BlockVector3 at(double x, double y, double z) {
        return new BlockVector3((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public int z() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockVector3 v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
