// Stand-in for the Bukkit API: org.bukkit.block.Crafter (only the members the plug-in calls).
package org.bukkit.block;

public interface Crafter extends Container {
}
