// Stand-in for the Bukkit API: org.bukkit.block.data.BlockData (only the members the plug-in calls, plus those tests use).
package org.bukkit.block.data;

import org.jetbrains.annotations.NotNull;

public interface BlockData extends Cloneable {
    @NotNull BlockData clone();
}
