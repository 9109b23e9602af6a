// Stand-in for the GriefPrevention plug-in (claims kept in memory in its data store).
package me.ryanhamshire.GriefPrevention;

import org.bukkit.plugin.java.JavaPlugin;
import standin.StandinDataStore;

public class GriefPrevention extends JavaPlugin {
    public static GriefPrevention instance;

    public DataStore dataStore;

    public GriefPrevention() {
    }

    @Override
    public void onEnable() {
        instance = this;
        dataStore = new StandinDataStore();
    }

    @Override
    public void onDisable() {
        if (instance == this) instance = null;
    }
}
