// Stand-in for the Bukkit API: org.bukkit.event.block.BlockCookEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class BlockCookEvent extends BlockEvent implements Cancellable {
    private final ItemStack result;
    private boolean cancel = false;

    public BlockCookEvent(@NotNull Block block, @NotNull ItemStack source, @NotNull ItemStack result) {
        super(block);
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
}
