// Stand-in for the Bukkit API: org.bukkit.event.block.BlockExpEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class BlockExpEvent extends BlockEvent {
    private static final HandlerList handlers = new HandlerList();
    private final int exp;

    public BlockExpEvent(@NotNull Block block, int exp) {
        super(block);
        this.exp = exp;
    }

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    @NotNull
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
