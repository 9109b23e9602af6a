// Stand-in for the Bukkit API: org.bukkit.plugin.PluginDescriptionFile (plugin.yml: name, version, main, depends, commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
    private String name;
    private String version;
    private String main;
    private List<String> depend = new ArrayList<>();
    private Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(@NotNull InputStream stream) throws InvalidDescriptionException {
        Object loaded;
        try {
            loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e, "plugin.yml is not valid YAML");
        }
        if (!(loaded instanceof Map<?, ?> map)) throw new InvalidDescriptionException("plugin.yml is empty");
        // Unlike Bukkit, the name read from the stream is neither checked for allowed characters
        // nor has spaces turned to underscores, as the string constructor does.
        name = text(map.get("name"), "name");
        version = text(map.get("version"), "version");
        main = text(map.get("main"), "main");
        // Only name, version, main, depend and commands are read; Bukkit also reads softdepend,
        // authors, prefix and more.
        depend = names(map.get("depend"));
        if (map.get("commands") instanceof Map<?, ?> cmds) {
            for (Map.Entry<?, ?> e : cmds.entrySet()) {
                Map<String, Object> props = new LinkedHashMap<>();
                if (e.getValue() instanceof Map<?, ?> p) p.forEach((k, v) -> props.put(String.valueOf(k), v));
                commands.put(String.valueOf(e.getKey()), props);
            }
        }
    }

    public PluginDescriptionFile(@NotNull String pluginName, @NotNull String pluginVersion, @NotNull String mainClass) {
        this.name = pluginName.replace(' ', '_');
        this.version = pluginVersion;
        this.main = mainClass;
    }

    private static String text(Object o, String key) throws InvalidDescriptionException {
        if (o == null) throw new InvalidDescriptionException(key + " is not defined");
        return o.toString();
    }

    private static List<String> names(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof List<?> l) l.forEach(x -> out.add(String.valueOf(x)));
        else if (o != null) out.add(o.toString());
        return out;
    }

    public @NotNull String getName() { return name; }

    public @NotNull String getVersion() { return version; }

    public @NotNull String getMain() { return main; }

    public @NotNull String getFullName() { return name + " v" + version; }

    public @NotNull List<String> getDepend() { return depend; }

    public @NotNull Map<String, Map<String, Object>> getCommands() { return commands; }
}
