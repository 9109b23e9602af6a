// Stand-in for PlaceholderAPI's PlaceholderHook (the request method expansions override).
package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;

public abstract class PlaceholderHook {
    /**
     * Returns null without passing to onPlaceholderRequest, unlike PlaceholderAPI.
     */
    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }
}
