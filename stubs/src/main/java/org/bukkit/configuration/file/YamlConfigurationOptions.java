// Stand-in for the Bukkit API: org.bukkit.configuration.file.YamlConfigurationOptions (indent and width of the YAML written).
package org.bukkit.configuration.file;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class YamlConfigurationOptions extends FileConfigurationOptions {
    private int indent = 2;
    private int width = 80;

    protected YamlConfigurationOptions(@NotNull YamlConfiguration configuration) {
        super(configuration);
    }

    @Override
    public @NotNull YamlConfiguration configuration() { return (YamlConfiguration) super.configuration(); }

    @Override
    public @NotNull YamlConfigurationOptions copyDefaults(boolean value) { super.copyDefaults(value); return this; }

    @Override
    public @NotNull YamlConfigurationOptions pathSeparator(char value) { super.pathSeparator(value); return this; }

    @Override
    public @NotNull YamlConfigurationOptions setHeader(@Nullable List<String> value) { super.setHeader(value); return this; }

    @Override
    @Deprecated
    public @NotNull YamlConfigurationOptions header(@Nullable String value) { super.header(value); return this; }

    @Override
    public @NotNull YamlConfigurationOptions parseComments(boolean value) { super.parseComments(value); return this; }

    public int indent() { return indent; }

    public @NotNull YamlConfigurationOptions indent(int value) {
        if (value < 2 || value > 9) throw new IllegalArgumentException("Indent must be between 1 and 10 characters");
        this.indent = value;
        return this;
    }

    public int width() { return width; }

    public @NotNull YamlConfigurationOptions width(int value) { this.width = value; return this; }
}
