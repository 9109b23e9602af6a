// Stand-in for the Bukkit API: org.bukkit.event.inventory.InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final ClickType click;
    private final Inventory clickedInventory;
    private final SlotType slotType;
    private final int whichSlot;
    private final int rawSlot;
    private ItemStack current = null;

    public InventoryClickEvent(@NotNull InventoryView view, @NotNull SlotType type, int slot, @NotNull ClickType click, @NotNull InventoryAction action) {
        super(view);
        this.slotType = type;
        this.rawSlot = slot;
        this.clickedInventory = view.getInventory(slot);
        this.whichSlot = view.convertSlot(slot);
        this.click = click;
    }

    /** The inventory the raw slot belongs to (top or bottom of the view), or null outside the window. */
    @Nullable
    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    @Nullable
    public ItemStack getCurrentItem() {
        if (slotType == SlotType.OUTSIDE) return current;
        return getView().getItem(rawSlot);
    }

    public boolean isShiftClick() {
        return click.isShiftClick();
    }

    /** The slot number within the clicked inventory (converted from the raw slot by the view). */
    public int getSlot() {
        return whichSlot;
    }

    public int getRawSlot() {
        return rawSlot;
    }
}
