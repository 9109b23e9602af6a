// Stand-in server: the plug-in manager (loads jars or classes folders with plugin.yml, enables and disables, dispatches events).
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.logging.Level;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StandinPluginManager implements PluginManager {
    private final StandinServer server;
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<String, Plugin> lookupNames = new LinkedHashMap<>();
    private final List<RegisteredListener> listeners = new ArrayList<>();

    /** One @EventHandler method of a registered listener. */
    public record RegisteredListener(Listener listener, Method method, Class<?> eventClass, EventPriority priority, boolean ignoreCancelled, Plugin plugin) {
    }

    public StandinPluginManager(StandinServer server) {
        this.server = server;
    }

    /** Reads plugin.yml from a jar or a classes folder. */
    public static PluginDescriptionFile readDescription(File file) throws InvalidDescriptionException {
        try {
            if (file.isDirectory()) {
                File yml = new File(file, "plugin.yml");
                if (!yml.isFile()) throw new InvalidDescriptionException("Invalid plugin.yml: no plugin.yml in " + file);
                try (InputStream in = Files.newInputStream(yml.toPath())) {
                    return new PluginDescriptionFile(in);
                }
            }
            try (JarFile jar = new JarFile(file)) {
                var entry = jar.getJarEntry("plugin.yml");
                if (entry == null) throw new InvalidDescriptionException("Invalid plugin.yml: jar does not contain plugin.yml");
                try (InputStream in = jar.getInputStream(entry)) {
                    return new PluginDescriptionFile(in);
                }
            }
        } catch (IOException e) {
            throw new InvalidDescriptionException(e, "Cannot read plugin.yml of " + file);
        }
    }

    public synchronized @Nullable Plugin loadPlugin(@NotNull File file) throws InvalidPluginException, InvalidDescriptionException {
        if (!file.exists()) throw new InvalidPluginException(new java.io.FileNotFoundException(file.getPath() + " does not exist"));
        PluginDescriptionFile description = readDescription(file);
        if (lookupNames.containsKey(description.getName())) {
            throw new InvalidPluginException("Ambiguous plugin name `" + description.getName() + "' for file `" + file + "'");
        }
        for (String depend : description.getDepend()) {
            if (!lookupNames.containsKey(depend)) {
                // A missing dependency gives the checked InvalidPluginException here, unlike
                // Bukkit's JavaPluginLoader, which throws the unchecked UnknownDependencyException
                // with this message.
                throw new InvalidPluginException("Unknown dependency " + depend + ". Please download and install " + depend + " to run this plugin.");
            }
        }
        try {
            StandinPluginClassLoader loader = new StandinPluginClassLoader(file, StandinPluginManager.class.getClassLoader(), server.isSpigot());
            Class<? extends JavaPlugin> main = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class);
            JavaPlugin plugin = main.getDeclaredConstructor().newInstance();
            plugin.init(server, description, new File(server.getPluginsFolder(), description.getName()), file, loader);
            addPlugin(plugin);
            plugin.onLoad();
            return plugin;
        } catch (ClassNotFoundException e) {
            throw new InvalidPluginException("Cannot find main class `" + description.getMain() + "'", e);
        } catch (ClassCastException e) {
            throw new InvalidPluginException("main class `" + description.getMain() + "' must extend JavaPlugin", e);
        } catch (ReflectiveOperationException | IOException e) {
            throw new InvalidPluginException(e);
        }
    }

    /** Makes an already initialised plug-in known by its name (stand-in plug-ins created in-process). */
    public synchronized void addPlugin(@NotNull Plugin plugin) {
        plugins.add(plugin);
        lookupNames.put(plugin.getDescription().getName(), plugin);
    }

    @Override
    public synchronized @Nullable Plugin getPlugin(@NotNull String name) {
        return lookupNames.get(name.replace(' ', '_'));
    }

    @Override
    public synchronized @NotNull Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public void enablePlugin(@NotNull Plugin plugin) {
        if (plugin.isEnabled()) return;
        server.commandMap.registerPluginCommands(plugin);
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        try {
            // No PluginEnableEvent is fired after enabling, unlike Bukkit, which calls one once
            // onEnable has run.
            setEnabled(plugin, true);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
            disablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(@NotNull Plugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try {
            // No PluginDisableEvent is fired, unlike Bukkit, which calls one while disabling the
            // plug-in.
            setEnabled(plugin, false);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), ex);
        }
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        synchronized (this) {
            listeners.removeIf(l -> l.plugin() == plugin);
        }
    }

    /** Disables every plug-in, the last loaded first. */
    public void disablePlugins() {
        Plugin[] all = getPlugins();
        for (int i = all.length - 1; i >= 0; i--) disablePlugin(all[i]);
    }

    private static void setEnabled(Plugin plugin, boolean enabled) throws Throwable {
        if (!(plugin instanceof JavaPlugin)) throw new IllegalArgumentException("Plugin is not a JavaPlugin: " + plugin);
        Method m = JavaPlugin.class.getDeclaredMethod("setEnabled", boolean.class);
        m.setAccessible(true);
        try {
            m.invoke(plugin, enabled);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Override
    public void registerEvents(@NotNull Listener listener, @NotNull Plugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>();
        for (Method m : listener.getClass().getMethods()) methods.add(m);
        for (Method m : listener.getClass().getDeclaredMethods()) methods.add(m);
        List<RegisteredListener> found = new ArrayList<>();
        for (Method method : methods) {
            EventHandler eh = method.getAnnotation(EventHandler.class);
            if (eh == null || method.isBridge() || method.isSynthetic() || Modifier.isStatic(method.getModifiers())) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                plugin.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            found.add(new RegisteredListener(listener, method, method.getParameterTypes()[0], eh.priority(), eh.ignoreCancelled(), plugin));
        }
        found.sort(Comparator.comparing((RegisteredListener r) -> r.method().getName()));
        synchronized (this) {
            listeners.addAll(found);
        }
    }

    @Override
    public void callEvent(@NotNull Event event) {
        List<RegisteredListener> handlers;
        synchronized (this) {
            // A handler gets every event whose class is its parameter type or a subtype, unlike
            // Bukkit, which registers it in the HandlerList of the nearest class declaring
            // getHandlerList, so listening to a supertype without its own list fails there.
            handlers = listeners.stream().filter(r -> r.eventClass().isAssignableFrom(event.getClass()))
                    .sorted(Comparator.comparingInt(r -> r.priority().getSlot())).toList();
        }
        for (RegisteredListener r : handlers) {
            if (!r.plugin().isEnabled()) continue;
            if (r.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                r.method().invoke(r.listener(), event);
            } catch (InvocationTargetException e) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + r.plugin().getDescription().getFullName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
