// Stand-in for the Bukkit API: org.bukkit.entity.Pig (its real super types; no members the plug-in calls).
package org.bukkit.entity;

public interface Pig extends Steerable, Vehicle {
}
