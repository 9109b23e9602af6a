// Stand-in for the Bukkit API: org.bukkit.permissions.Permissible (only the members the plug-in calls).
package org.bukkit.permissions;

import org.jetbrains.annotations.NotNull;

public interface Permissible extends ServerOperator {
    boolean hasPermission(@NotNull String name);
}
