// Stand-in server: a crafting inventory (slot 0 the result, then the matrix: 4 slots for a player, 9 for a table).
package standin;

import java.util.Arrays;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class StandinCraftingInventory extends StandinInventory implements CraftingInventory {
    /** type WORKBENCH (10 slots) or CRAFTING (the player's own 2x2 grid, 5 slots). */
    public StandinCraftingInventory(@Nullable InventoryHolder holder, InventoryType type) {
        super(holder, type == InventoryType.CRAFTING ? 5 : 10, type.getDefaultTitle(), type);
    }

    public @Nullable ItemStack getResult() { return getItem(0); }

    @Override public void setResult(@Nullable ItemStack newResult) { setItem(0, newResult); }

    @Override public @Nullable ItemStack[] getMatrix() {
        return Arrays.copyOfRange(getContents(), 1, getSize());
    }

    @Override public void setMatrix(@Nullable ItemStack[] contents) {
        if (contents.length > getSize() - 1) throw new IllegalArgumentException("Invalid inventory size; expected " + (getSize() - 1) + " or less");
        for (int i = 1; i < getSize(); i++) setItem(i, i - 1 < contents.length ? contents[i - 1] : null);
    }
}
