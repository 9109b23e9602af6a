// Stand-in for the Bukkit API: org.bukkit.configuration.file.FileConfigurationOptions (header and comment options).
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bukkit.configuration.MemoryConfigurationOptions;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FileConfigurationOptions extends MemoryConfigurationOptions {
    private List<String> header = new ArrayList<>();
    /**
     * This is always true, because no setter exists here; Bukkit's parseComments(boolean) can turn
     * comment handling off.
     */
    private boolean parseComments = true;

    protected FileConfigurationOptions(@NotNull org.bukkit.configuration.MemoryConfiguration configuration) {
        super(configuration);
    }

    @Override
    public @NotNull FileConfigurationOptions copyDefaults(boolean value) { super.copyDefaults(value); return this; }

    public @NotNull List<String> getHeader() { return header; }

    public @NotNull FileConfigurationOptions setHeader(@Nullable List<String> value) {
        this.header = value == null ? new ArrayList<>() : new ArrayList<>(value);
        return this;
    }

    @Deprecated
    public @NotNull FileConfigurationOptions header(@Nullable String value) {
        this.header = value == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split("\n", -1)));
        return this;
    }

    public boolean parseComments() { return parseComments; }
}
