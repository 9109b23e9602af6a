// Stand-in for the Bukkit API: org.bukkit.entity.Breedable (its real super types; no members the plug-in calls).
package org.bukkit.entity;

public interface Breedable extends Ageable {
}
