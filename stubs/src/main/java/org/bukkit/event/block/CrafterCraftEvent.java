// Stand-in for the Bukkit API: org.bukkit.event.block.CrafterCraftEvent.
package org.bukkit.event.block;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.CraftingRecipe;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class CrafterCraftEvent extends BlockEvent implements Cancellable {
    private final ItemStack result;
    private boolean cancel = false;

    @Deprecated
    public CrafterCraftEvent(@NotNull Block theBlock, @NotNull CraftingRecipe recipe, @NotNull ItemStack result) {
        this(theBlock, recipe, result, new ArrayList<>());
    }

    public CrafterCraftEvent(@NotNull Block theBlock, @NotNull CraftingRecipe recipe, @NotNull ItemStack result, @NotNull List<ItemStack> remainingItems) {
        super(theBlock);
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
