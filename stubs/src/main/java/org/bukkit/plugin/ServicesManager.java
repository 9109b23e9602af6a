// Stand-in for the Bukkit API: org.bukkit.plugin.ServicesManager (only the members the plug-in and the stand-in plug-ins call).
package org.bukkit.plugin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ServicesManager {
    <T> void register(@NotNull Class<T> service, @NotNull T provider, @NotNull Plugin plugin, @NotNull ServicePriority priority);

    <T> @Nullable RegisteredServiceProvider<T> getRegistration(@NotNull Class<T> service);
}
