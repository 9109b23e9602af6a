// Stand-in for the Bukkit API: org.bukkit.block.BlockState (only the members the plug-in calls, plus those tests use).
package org.bukkit.block;

import org.jetbrains.annotations.NotNull;

public interface BlockState {
    @NotNull Block getBlock();

    /** Writes this state back to its block, unless the block's type changed since the snapshot (then false). */
    boolean update();
}
