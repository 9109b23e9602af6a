/*
 * Pairs an ItemStack shown in a menu with an optional click handler. handle passes the click event
 * to that handler and does nothing when the handler is null.
 */
package it.moro.smartquests.gui;

import java.util.function.Consumer;

import lombok.Getter;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Un oggetto della GUI con l'azione eseguita al click.
 */
public class GuiItem {
    @Getter
    private final ItemStack item;
    private final Consumer<InventoryClickEvent> action;

    public GuiItem(ItemStack item, Consumer<InventoryClickEvent> action) {
        this.item = item;
        this.action = action;
    }

    public void handle(InventoryClickEvent event) {
        if (action != null) {
            action.accept(event);
        }
    }
}
