// Stand-in for the Bukkit API: org.bukkit.plugin.RegisteredServiceProvider.
package org.bukkit.plugin;

import org.jetbrains.annotations.NotNull;

public class RegisteredServiceProvider<T> implements Comparable<RegisteredServiceProvider<?>> {
    private final Plugin plugin;
    private final T provider;
    private final ServicePriority priority;

    /**
     * The service class is dropped here; Bukkit keeps it for getService.
     */
    public RegisteredServiceProvider(@NotNull Class<T> service, @NotNull T provider, @NotNull ServicePriority priority, @NotNull Plugin plugin) {
        this.plugin = plugin;
        this.provider = provider;
        this.priority = priority;
    }

    public @NotNull Plugin getPlugin() { return plugin; }

    public @NotNull T getProvider() { return provider; }

    public @NotNull ServicePriority getPriority() { return priority; }

    @Override
    public int compareTo(@NotNull RegisteredServiceProvider<?> other) {
        return other.getPriority().ordinal() - priority.ordinal();
    }
}
