// Stand-in for the Bukkit API: org.bukkit.inventory.CraftingInventory (only the members the plug-in calls).
package org.bukkit.inventory;

import org.jetbrains.annotations.Nullable;

public interface CraftingInventory extends Inventory {
    @Nullable ItemStack[] getMatrix();

    void setResult(@Nullable ItemStack newResult);

    void setMatrix(@Nullable ItemStack[] contents);
}
