/*
 * Tracks the menu each player has open in one static map shared by every caller. Opening a menu of
 * the same type as the open one copies its contents into the existing inventory instead of
 * reopening it, and a menu of any other type replaces it and is opened. Closing removes the record
 * before the inventory is closed.
 */
package it.moro.smartquests.gui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class GuiManager {

    /**
     * Keyed by the Player object, so entries stay until they are removed by closeGui, removeGui or
     * the close listener.
     */
    private static final Map<Player, Gui> playerGuis = new HashMap<>();

    public static void openGui(Player player, Gui gui) {
        Gui currentGui = playerGuis.get(player);

        // Se ha già lo stesso tipo di GUI → aggiorna contenuto senza riaprire
        if (currentGui != null && currentGui.isSameType(gui)) {
            // The player keeps the current inventory view, and only its contents and page change.
            currentGui.updateWith(gui);
            return;
        }

        // Se cambia tipo → apri nuova
        playerGuis.put(player, gui);
        player.openInventory(gui.getInventory());
    }

    public static Gui getGui(Player player) {
        return playerGuis.get(player);
    }

    public static void closeGui(Player player) {
        // The entry is removed before closeInventory, which fires InventoryCloseEvent; the
        // listener then finds no menu and does not call back in here.
        if (playerGuis.containsKey(player)) {
            playerGuis.remove(player);
            player.closeInventory();
        }
    }

    public static void updateGui(Player player, Gui newGui) {
        Gui currentGui = playerGuis.get(player);
        if (currentGui != null) {
            currentGui.updateWith(newGui);
        }
    }

    public static boolean hasGuiOpen(Player player, String guiId) {
        Gui currentGui = playerGuis.get(player);
        // guiId must not be null, because equals is called on it.
        return currentGui != null && guiId.equals(currentGui.getGuiId());
    }

    /**
     * Drops the record without closing the player's inventory.
     */
    public static void removeGui(Player player) {
        playerGuis.remove(player);
    }
}
