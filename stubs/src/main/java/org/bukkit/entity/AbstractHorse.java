// Stand-in for the Bukkit API: org.bukkit.entity.AbstractHorse (its real super types; no members the plug-in calls).
package org.bukkit.entity;

public interface AbstractHorse extends Vehicle, Tameable {
}
