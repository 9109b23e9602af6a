// Stand-in server: a player's inventory (41 slots: 0-8 hotbar, 9-35 main, 36-39 boots..helmet, 40 off hand).
package standin;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.Nullable;

public class StandinPlayerInventory extends StandinInventory implements PlayerInventory {
    private int heldItemSlot;

    public StandinPlayerInventory(HumanEntity holder) {
        super(holder, 41, "Player", InventoryType.PLAYER);
    }

    @Override protected int storageSize() { return 36; }

    private ItemStack orAir(@Nullable ItemStack item) {
        return item != null ? item : new ItemStack(Material.AIR);
    }

    /** The stack in hand (air when empty, never null). */
    @Override public ItemStack getItemInMainHand() { return orAir(getItem(heldItemSlot)); }

    public void setItemInMainHand(@Nullable ItemStack item) { setItem(heldItemSlot, item); }

    @Override public @Nullable HumanEntity getHolder() { return (HumanEntity) super.getHolder(); }
}
