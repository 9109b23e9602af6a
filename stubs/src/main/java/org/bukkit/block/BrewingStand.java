// Stand-in for the Bukkit API: org.bukkit.block.BrewingStand (only the members the plug-in calls, plus those tests use).
package org.bukkit.block;

import org.bukkit.inventory.BrewerInventory;
import org.jetbrains.annotations.NotNull;

public interface BrewingStand extends Container {
    @Override
    @NotNull BrewerInventory getInventory();
}
