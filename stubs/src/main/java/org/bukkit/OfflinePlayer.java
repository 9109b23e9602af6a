// Stand-in for the Bukkit API: org.bukkit.OfflinePlayer (only the members the plug-in calls).
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.permissions.ServerOperator;
import org.jetbrains.annotations.Nullable;

public interface OfflinePlayer extends ServerOperator, AnimalTamer {
    boolean isOnline();

    @Nullable String getName();

    UUID getUniqueId();
}
