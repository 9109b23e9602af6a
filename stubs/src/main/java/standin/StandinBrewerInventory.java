// Stand-in server: a brewing stand's inventory (slots 0-2 bottles, 3 ingredient, 4 fuel).
package standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class StandinBrewerInventory extends StandinInventory implements BrewerInventory {
    public StandinBrewerInventory(@Nullable InventoryHolder holder) {
        super(holder, InventoryType.BREWING);
    }

    @Override public @Nullable ItemStack getIngredient() { return getItem(3); }

    @Override public void setIngredient(@Nullable ItemStack ingredient) { setItem(3, ingredient); }

    @Override public @Nullable ItemStack getFuel() { return getItem(4); }

    @Override public void setFuel(@Nullable ItemStack fuel) { setItem(4, fuel); }
}
