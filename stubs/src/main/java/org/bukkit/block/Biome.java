// Stand-in for the Bukkit API: org.bukkit.block.Biome (1.21.4: an interface with enum-like constants).
package org.bukkit.block;

import org.bukkit.Keyed;
import org.bukkit.util.OldEnum;
import standin.StandinBiome;

/**
 * Declares only part of Bukkit's biomes; constants there such as GROVE and STONY_SHORE are absent
 * here.
 */
public interface Biome extends OldEnum<Biome>, Keyed {
    Biome BADLANDS = StandinBiome.of("badlands");
    Biome BAMBOO_JUNGLE = StandinBiome.of("bamboo_jungle");
    Biome BASALT_DELTAS = StandinBiome.of("basalt_deltas");
    Biome BEACH = StandinBiome.of("beach");
    Biome BIRCH_FOREST = StandinBiome.of("birch_forest");
    Biome CHERRY_GROVE = StandinBiome.of("cherry_grove");
    Biome COLD_OCEAN = StandinBiome.of("cold_ocean");
    Biome CRIMSON_FOREST = StandinBiome.of("crimson_forest");
    Biome DARK_FOREST = StandinBiome.of("dark_forest");
    Biome DEEP_DARK = StandinBiome.of("deep_dark");
    Biome DEEP_OCEAN = StandinBiome.of("deep_ocean");
    Biome DESERT = StandinBiome.of("desert");
    Biome DRIPSTONE_CAVES = StandinBiome.of("dripstone_caves");
    Biome END_HIGHLANDS = StandinBiome.of("end_highlands");
    Biome FLOWER_FOREST = StandinBiome.of("flower_forest");
    Biome FOREST = StandinBiome.of("forest");
    Biome FROZEN_OCEAN = StandinBiome.of("frozen_ocean");
    Biome FROZEN_RIVER = StandinBiome.of("frozen_river");
    Biome ICE_SPIKES = StandinBiome.of("ice_spikes");
    Biome JUNGLE = StandinBiome.of("jungle");
    Biome LUKEWARM_OCEAN = StandinBiome.of("lukewarm_ocean");
    Biome LUSH_CAVES = StandinBiome.of("lush_caves");
    Biome MANGROVE_SWAMP = StandinBiome.of("mangrove_swamp");
    Biome MEADOW = StandinBiome.of("meadow");
    Biome MUSHROOM_FIELDS = StandinBiome.of("mushroom_fields");
    Biome NETHER_WASTES = StandinBiome.of("nether_wastes");
    Biome OCEAN = StandinBiome.of("ocean");
    Biome OLD_GROWTH_PINE_TAIGA = StandinBiome.of("old_growth_pine_taiga");
    Biome PALE_GARDEN = StandinBiome.of("pale_garden");
    Biome PLAINS = StandinBiome.of("plains");
    Biome RIVER = StandinBiome.of("river");
    Biome SAVANNA = StandinBiome.of("savanna");
    Biome SMALL_END_ISLANDS = StandinBiome.of("small_end_islands");
    Biome SNOWY_PLAINS = StandinBiome.of("snowy_plains");
    Biome SNOWY_TAIGA = StandinBiome.of("snowy_taiga");
    Biome SOUL_SAND_VALLEY = StandinBiome.of("soul_sand_valley");
    Biome SUNFLOWER_PLAINS = StandinBiome.of("sunflower_plains");
    Biome SWAMP = StandinBiome.of("swamp");
    Biome TAIGA = StandinBiome.of("taiga");
    Biome THE_END = StandinBiome.of("the_end");
    Biome THE_VOID = StandinBiome.of("the_void");
    Biome WARM_OCEAN = StandinBiome.of("warm_ocean");
    Biome WARPED_FOREST = StandinBiome.of("warped_forest");
    Biome WINDSWEPT_HILLS = StandinBiome.of("windswept_hills");
    Biome CUSTOM = StandinBiome.of("custom");
}
