// Stand-in for the Bukkit API: org.bukkit.event.block.BlockCookEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class BlockCookEvent extends BlockEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final ItemStack source;
    private final ItemStack result;
    private boolean cancel = false;

    public BlockCookEvent(@NotNull Block block, @NotNull ItemStack source, @NotNull ItemStack result) {
        super(block);
        this.source = source;
        this.result = result;
    }

    @NotNull
    public ItemStack getResult() {
        return result;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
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
