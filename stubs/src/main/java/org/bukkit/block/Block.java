// Stand-in for the Bukkit API: org.bukkit.block.Block (only the members the plug-in calls, plus those tests use).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.jetbrains.annotations.NotNull;

public interface Block {
    @NotNull Material getType();

    void setType(@NotNull Material type);

    /** A copy of this block's data (Ageable for crops). */
    @NotNull BlockData getBlockData();

    /** A snapshot of this block's state: a Container (Furnace, BrewingStand, Crafter...) for container blocks. */
    @NotNull BlockState getState();

    @NotNull Biome getBiome();

    @NotNull Block getRelative(int modX, int modY, int modZ);

    @NotNull World getWorld();

    int getX();

    int getY();

    int getZ();
}
