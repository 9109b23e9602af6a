// Stand-in for the Bukkit API: org.bukkit.event.HandlerList (plain: the stand-in's plug-in manager dispatches by reflection).
package org.bukkit.event;

public class HandlerList {
    public HandlerList() {
    }
}
