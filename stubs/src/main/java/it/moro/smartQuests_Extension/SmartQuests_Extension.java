// Stand-in for the SmartQuests_Extension plug-in: NPCs kept in its own npcs.yml, editor screens as plain inventories.
package it.moro.smartQuests_Extension;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

public class SmartQuests_Extension extends JavaPlugin {
    private File npcsFile;
    private YamlConfiguration npcsConfig = new YamlConfiguration();
    final Map<String, Entity> spawnedNpcs = new HashMap<>();

    public SmartQuests_Extension() {
    }

    @Override
    public void onEnable() {
        npcsFile = new File(getDataFolder(), "npcs.yml");
        if (!npcsFile.exists()) saveNpcsConfig();
        reloadNpcsConfig();
        new NpcsStoryManager(this).spawnAll();
        getServer().getPluginManager().registerEvents(new GuiMenuExtension(this), this);
    }

    @Override
    public void onDisable() {
        spawnedNpcs.values().forEach(Entity::remove);
        spawnedNpcs.clear();
    }

    /** The NPC configuration (npcs.yml in the data folder), NPCs under npcs.&lt;id&gt;. */
    public YamlConfiguration getNpcsConfig() {
        return npcsConfig;
    }

    public void reloadNpcsConfig() {
        npcsConfig = YamlConfiguration.loadConfiguration(npcsFile);
    }

    public void saveNpcsConfig() {
        try {
            npcsConfig.save(npcsFile);
        } catch (IOException e) {
            getLogger().warning("Could not save npcs.yml: " + e.getMessage());
        }
    }

    /** Stand-in: the entity currently spawned for an NPC id, or null. */
    public Entity getNpcEntity(String idname) {
        return spawnedNpcs.get(idname);
    }
}
