// Stand-in for WorldEdit's World (the adapter type WorldGuard keys its regions by).
package com.sk89q.worldedit.world;

public interface World {
    String getName();
}
