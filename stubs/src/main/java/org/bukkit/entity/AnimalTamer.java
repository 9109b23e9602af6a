// Stand-in for the Bukkit API: org.bukkit.entity.AnimalTamer (only the members the plug-in calls).
package org.bukkit.entity;

public interface AnimalTamer {
}
