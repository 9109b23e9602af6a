// Stand-in for WorldGuard's Bukkit region container (region managers per world, in memory).
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.regions.RegionContainer;

public class BukkitRegionContainer extends RegionContainer {
}
