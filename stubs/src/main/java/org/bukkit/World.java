// Stand-in for the Bukkit API: org.bukkit.World (only the members the plug-in calls, plus those the host uses).
package org.bukkit;

import org.bukkit.block.Block;
import org.jetbrains.annotations.NotNull;

public interface World {
    @NotNull String getName();

    @NotNull Environment getEnvironment();

    /** Relative in-game time of day, in ticks (0..23999). */
    long getTime();

    @NotNull Block getBlockAt(@NotNull Location location);

    void spawnParticle(@NotNull Particle particle, @NotNull Location location, int count,
                       double offsetX, double offsetY, double offsetZ, double extra);

    enum Environment {
        NORMAL, NETHER, THE_END, CUSTOM
    }
}
