// Stand-in for the Bukkit API: org.bukkit.configuration.file.YamlConfigurationOptions (indent and width of the YAML written).
package org.bukkit.configuration.file;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class YamlConfigurationOptions extends FileConfigurationOptions {
    /**
     * These stay fixed at 2 and 80, because no setters exist here; Bukkit's indent(int) and
     * width(int) can change them.
     */
    private int indent = 2;
    private int width = 80;

    protected YamlConfigurationOptions(@NotNull YamlConfiguration configuration) {
        super(configuration);
    }

    @Override
    public @NotNull YamlConfigurationOptions copyDefaults(boolean value) { super.copyDefaults(value); return this; }

    @Override
    public @NotNull YamlConfigurationOptions setHeader(@Nullable List<String> value) { super.setHeader(value); return this; }

    @Override
    @Deprecated
    public @NotNull YamlConfigurationOptions header(@Nullable String value) { super.header(value); return this; }

    public int indent() { return indent; }

    public int width() { return width; }
}
