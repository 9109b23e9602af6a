// Stand-in for the Bukkit API: org.bukkit.plugin.IllegalPluginAccessException (a disabled plug-in registering tasks or listeners).
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException(String msg) {
        super(msg);
    }
}
