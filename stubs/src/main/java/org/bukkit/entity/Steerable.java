// Stand-in for the Bukkit API: org.bukkit.entity.Steerable (its real super types; no members the plug-in calls).
package org.bukkit.entity;

public interface Steerable extends Animals {
}
