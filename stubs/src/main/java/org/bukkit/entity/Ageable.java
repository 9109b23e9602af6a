// Stand-in for the Bukkit API: org.bukkit.entity.Ageable (only the members the plug-in calls).
package org.bukkit.entity;

public interface Ageable extends Creature {
    boolean isAdult();
}
