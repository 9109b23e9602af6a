// Stand-in for the Bukkit API: org.bukkit.block.BrewingStand (only the members the plug-in calls).
package org.bukkit.block;

public interface BrewingStand extends Container {
}
