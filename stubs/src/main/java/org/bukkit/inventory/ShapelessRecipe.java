// Stand-in for the Bukkit API: org.bukkit.inventory.ShapelessRecipe (a CraftingRecipe a test can build).
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;

public class ShapelessRecipe extends CraftingRecipe {
    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        super(key, result);
    }
}
