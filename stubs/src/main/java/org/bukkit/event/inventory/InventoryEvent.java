// Stand-in for the Bukkit API: org.bukkit.event.inventory.InventoryEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.jetbrains.annotations.NotNull;

public class InventoryEvent extends Event {
    protected InventoryView transaction;

    public InventoryEvent(@NotNull InventoryView transaction) {
        this.transaction = transaction;
    }

    /** The primary inventory: the view's top inventory. */
    @NotNull
    public Inventory getInventory() {
        return transaction.getTopInventory();
    }

    @NotNull
    public InventoryView getView() {
        return transaction;
    }
}
