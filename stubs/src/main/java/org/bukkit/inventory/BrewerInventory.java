// Stand-in for the Bukkit API: org.bukkit.inventory.BrewerInventory (slots 0-2 bottles, 3 ingredient, 4 fuel).
package org.bukkit.inventory;

public interface BrewerInventory extends Inventory {
}
