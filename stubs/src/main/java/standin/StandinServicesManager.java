// Stand-in server: the services manager (providers per service, highest priority first).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Bukkit's SimpleServicesManager, registering here fires no ServiceRegisterEvent.
 */
public class StandinServicesManager implements ServicesManager {
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers = new HashMap<>();

    @Override
    public synchronized <T> void register(@NotNull Class<T> service, @NotNull T provider, @NotNull Plugin plugin, @NotNull ServicePriority priority) {
        List<RegisteredServiceProvider<?>> registered = providers.computeIfAbsent(service, k -> new ArrayList<>());
        registered.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
        Collections.sort(registered);
    }

    /**
     * Removes providers without firing the ServiceUnregisterEvent that Bukkit's
     * SimpleServicesManager fires for each.
     */
    public synchronized void unregisterAll(@NotNull Plugin plugin) {
        providers.values().forEach(list -> list.removeIf(p -> p.getPlugin() == plugin));
        providers.values().removeIf(List::isEmpty);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> @Nullable RegisteredServiceProvider<T> getRegistration(@NotNull Class<T> service) {
        List<RegisteredServiceProvider<?>> registered = providers.get(service);
        return registered == null || registered.isEmpty() ? null : (RegisteredServiceProvider<T>) registered.get(0);
    }
}
