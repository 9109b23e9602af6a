// Stand-in for PlaceholderAPI's PlaceholderExpansion (only the members the plug-in uses).
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;
import me.clip.placeholderapi.PlaceholderHook;

public abstract class PlaceholderExpansion extends PlaceholderHook {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public boolean canRegister() {
        return true;
    }

    /** Registers with the PlaceholderAPI plug-in; false when it is absent, or the id is taken. */
    public boolean register() {
        PlaceholderAPIPlugin papi = PlaceholderAPIPlugin.getInstance();
        return papi != null && papi.isEnabled() && canRegister() && papi.registerExpansion(this);
    }
}
