// Stand-in for the Bukkit API: org.bukkit.block.Furnace (only the members the plug-in calls).
package org.bukkit.block;

public interface Furnace extends Container {
}
