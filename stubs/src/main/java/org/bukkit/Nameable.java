// Stand-in for the Bukkit API: org.bukkit.Nameable (only the members the stand-in plug-ins call).
package org.bukkit;

import org.jetbrains.annotations.Nullable;

public interface Nameable {
    @Nullable String getCustomName();

    void setCustomName(@Nullable String name);
}
