// Stand-in for the Bukkit API: org.bukkit.Keyed (only the members the plug-in calls).
package org.bukkit;

import org.jetbrains.annotations.NotNull;

public interface Keyed {
    @NotNull NamespacedKey getKey();
}
