// Stand-in for the Bukkit API: org.bukkit.block.BlockFace (the six faces and SELF).
package org.bukkit.block;

/**
 * Unlike Bukkit, there are no diagonal faces, so SELF's ordinal is 6, not 18.
 */
public enum BlockFace {
    NORTH, EAST, SOUTH, WEST, UP, DOWN, SELF
}
