// Stand-in for the Bukkit API: org.bukkit.plugin.PluginLogger (a plug-in's logger: "[Name] message" through the server's logger).
package org.bukkit.plugin;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.jetbrains.annotations.NotNull;

public class PluginLogger extends Logger {
    private final String pluginName;

    public PluginLogger(@NotNull Plugin context) {
        super(context.getDescription().getName(), null);
        // Bukkit would use the plugin.yml prefix when set; this stub always uses the name.
        pluginName = "[" + context.getDescription().getName() + "] ";
        setParent(context.getServer().getLogger());
        setUseParentHandlers(true);
        setLevel(Level.ALL);
    }

    @Override
    public void log(@NotNull LogRecord logRecord) {
        logRecord.setMessage(pluginName + logRecord.getMessage());
        super.log(logRecord);
    }
}
