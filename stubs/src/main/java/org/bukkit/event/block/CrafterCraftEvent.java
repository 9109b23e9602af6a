// Stand-in for the Bukkit API: org.bukkit.event.block.CrafterCraftEvent.
package org.bukkit.event.block;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.CraftingRecipe;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class CrafterCraftEvent extends BlockEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final CraftingRecipe recipe;
    private final ItemStack result;
    private final List<ItemStack> remainingItems;
    private boolean cancel = false;

    @Deprecated
    public CrafterCraftEvent(@NotNull Block theBlock, @NotNull CraftingRecipe recipe, @NotNull ItemStack result) {
        this(theBlock, recipe, result, new ArrayList<>());
    }

    public CrafterCraftEvent(@NotNull Block theBlock, @NotNull CraftingRecipe recipe, @NotNull ItemStack result, @NotNull List<ItemStack> remainingItems) {
        super(theBlock);
        this.recipe = recipe;
        this.result = result;
        this.remainingItems = remainingItems;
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
