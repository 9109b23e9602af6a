// Stand-in for WorldGuard's ProtectedRegion (id, priority, containment).
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class ProtectedRegion {
    private static final Pattern VALID_ID = Pattern.compile("^[A-Za-z0-9_,'\\-\\+/]+$");

    private final String id;
    /**
     * No setter here, so every region keeps priority 0, unlike WorldGuard's class, which has
     * setPriority.
     */
    private int priority;
    protected BlockVector3 min;
    protected BlockVector3 max;

    ProtectedRegion(String id) {
        if (id == null || !isValidId(id)) throw new IllegalArgumentException("Invalid region ID: " + id);
        this.id = id.toLowerCase(Locale.ROOT);
    }

    public static boolean isValidId(String id) {
        return VALID_ID.matcher(id).matches();
    }

    /** The id, lower case as WorldGuard normalises it. */
    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public abstract boolean contains(BlockVector3 position);

    @Override
    public boolean equals(Object o) {
        return o instanceof ProtectedRegion r && r.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "ProtectedRegion{id='" + id + "'}";
    }
}
