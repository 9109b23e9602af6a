// Stand-in for the Bukkit API: org.bukkit.damage.DamageSource (no members: the plug-in reads none; EntityDeathEvent takes one).
package org.bukkit.damage;

public interface DamageSource {
}
