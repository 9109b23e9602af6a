// Stand-in for the Bukkit API: org.bukkit.World (only the members the plug-in calls, plus those the host uses).
package org.bukkit;

import java.util.List;
import java.util.UUID;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.jetbrains.annotations.NotNull;

public interface World {
    @NotNull String getName();

    @NotNull UUID getUID();

    @NotNull Environment getEnvironment();

    /** Relative in-game time of day, in ticks (0..23999). */
    long getTime();

    @NotNull Block getBlockAt(int x, int y, int z);

    @NotNull Block getBlockAt(@NotNull Location location);

    @NotNull List<Entity> getEntities();

    void spawnParticle(@NotNull Particle particle, @NotNull Location location, int count,
                       double offsetX, double offsetY, double offsetZ, double extra);

    enum Environment {
        NORMAL, NETHER, THE_END, CUSTOM
    }
}
