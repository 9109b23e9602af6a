// Stand-in for the Bukkit API: org.bukkit.event.block.BlockExpEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.jetbrains.annotations.NotNull;

public class BlockExpEvent extends BlockEvent {
    public BlockExpEvent(@NotNull Block block, int exp) {
        super(block);
    }
}
