// Stand-in for the Bukkit API: org.bukkit.entity.Strider (its real super types; no members the plug-in calls).
package org.bukkit.entity;

public interface Strider extends Steerable, Vehicle {
}
