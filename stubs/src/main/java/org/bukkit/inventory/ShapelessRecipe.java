// Stand-in for the Bukkit API: org.bukkit.inventory.ShapelessRecipe (a CraftingRecipe a test can build).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe extends CraftingRecipe {
    private final List<ItemStack> ingredients = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        super(key, result);
    }

    public ShapelessRecipe addIngredient(Material ingredient) {
        ingredients.add(new ItemStack(ingredient));
        return this;
    }

    public List<ItemStack> getIngredientList() {
        List<ItemStack> copy = new ArrayList<>();
        for (ItemStack item : ingredients) copy.add(item.clone());
        return copy;
    }
}
