// Stand-in server: a brewing stand's inventory (slots 0-2 bottles, 3 ingredient, 4 fuel).
package standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.Nullable;

public class StandinBrewerInventory extends StandinInventory implements BrewerInventory {
    public StandinBrewerInventory(@Nullable InventoryHolder holder) {
        super(holder, InventoryType.BREWING);
    }
}
