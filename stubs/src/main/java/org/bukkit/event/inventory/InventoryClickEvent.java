// Stand-in for the Bukkit API: org.bukkit.event.inventory.InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InventoryClickEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();
    private final ClickType click;
    private final InventoryAction action;
    private final Inventory clickedInventory;
    private final SlotType slotType;
    private final int whichSlot;
    private final int rawSlot;
    private ItemStack current = null;
    private int hotbarKey = -1;

    public InventoryClickEvent(@NotNull InventoryView view, @NotNull SlotType type, int slot, @NotNull ClickType click, @NotNull InventoryAction action) {
        super(view);
        this.slotType = type;
        this.rawSlot = slot;
        this.clickedInventory = view.getInventory(slot);
        this.whichSlot = view.convertSlot(slot);
        this.click = click;
        this.action = action;
    }

    public InventoryClickEvent(@NotNull InventoryView view, @NotNull SlotType type, int slot, @NotNull ClickType click, @NotNull InventoryAction action, int key) {
        this(view, type, slot, click, action);
        this.hotbarKey = key;
    }

    /** The inventory the raw slot belongs to (top or bottom of the view), or null outside the window. */
    @Nullable
    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    @Nullable
    public ItemStack getCursor() {
        return getView().getCursor();
    }

    @Nullable
    public ItemStack getCurrentItem() {
        if (slotType == SlotType.OUTSIDE) return current;
        return getView().getItem(rawSlot);
    }

    public void setCurrentItem(@Nullable ItemStack stack) {
        if (slotType == SlotType.OUTSIDE) current = stack;
        else getView().setItem(rawSlot, stack);
    }

    public boolean isRightClick() {
        return click.isRightClick();
    }

    public boolean isLeftClick() {
        return click.isLeftClick();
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

    @NotNull
    public InventoryAction getAction() {
        return action;
    }

    @NotNull
    public ClickType getClick() {
        return click;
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
