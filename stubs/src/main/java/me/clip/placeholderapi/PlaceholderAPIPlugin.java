// Stand-in for the PlaceholderAPI plug-in (keeps the registered expansions by identifier).
package me.clip.placeholderapi;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
    private static PlaceholderAPIPlugin instance;
    private final Map<String, PlaceholderExpansion> expansions = new LinkedHashMap<>();

    public PlaceholderAPIPlugin() {
    }

    public static PlaceholderAPIPlugin getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
    }

    @Override
    public void onDisable() {
        expansions.clear();
        if (instance == this) instance = null;
    }

    /** Stand-in: registers an expansion under its lower-case identifier; false if taken. */
    public boolean registerExpansion(PlaceholderExpansion expansion) {
        String id = expansion.getIdentifier().toLowerCase(Locale.ROOT);
        if (expansions.containsKey(id)) return false;
        expansions.put(id, expansion);
        getLogger().info("Successfully registered internal expansion: " + expansion.getIdentifier()
                + " [" + expansion.getVersion() + "]");
        return true;
    }

    public PlaceholderExpansion getExpansion(String identifier) {
        return expansions.get(identifier.toLowerCase(Locale.ROOT));
    }
}
