// Stand-in for the Bukkit API: org.bukkit.configuration.MemorySection (a section kept in memory: dotted paths, defaults, typed getters as Bukkit).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Map<String, List<String>> comments = new LinkedHashMap<>();
    private final Map<String, List<String>> inlineComments = new LinkedHashMap<>();
    private final Configuration root;
    private final ConfigurationSection parent;
    private final String path;
    private final String fullPath;

    /** Creates the root section of a Configuration (only for subclasses that are a Configuration). */
    protected MemorySection() {
        if (!(this instanceof Configuration)) throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        this.path = "";
        this.fullPath = "";
        this.parent = null;
        this.root = (Configuration) this;
    }

    protected MemorySection(@NotNull ConfigurationSection parent, @NotNull String path) {
        this.path = path;
        this.parent = parent;
        this.root = parent.getRoot();
        if (root == null) throw new IllegalStateException("Path cannot be orphaned");
        this.fullPath = createPath(parent, path);
    }

    @Override
    public @NotNull Set<String> getKeys(boolean deep) {
        Set<String> result = new LinkedHashSet<>();
        if (root != null && root.options().copyDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null) result.addAll(defaults.getKeys(deep));
        }
        mapChildrenKeys(result, this, deep);
        return result;
    }

    @Override
    public @NotNull Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (root != null && root.options().copyDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null) result.putAll(defaults.getValues(deep));
        }
        mapChildrenValues(result, this, deep);
        return result;
    }

    @Override
    public boolean contains(@NotNull String path) { return contains(path, false); }

    @Override
    public boolean contains(@NotNull String path, boolean ignoreDefault) {
        return (ignoreDefault ? get(path, null) : get(path)) != null;
    }

    public boolean isSet(@NotNull String path) {
        if (root == null) return false;
        if (root.options().copyDefaults()) return contains(path);
        return get(path, null) != null;
    }

    public @NotNull String getCurrentPath() { return fullPath; }

    @Override
    public @NotNull String getName() { return path; }

    @Override
    public @Nullable Configuration getRoot() { return root; }

    @Override
    public @Nullable ConfigurationSection getParent() { return parent; }

    public @Nullable ConfigurationSection getDefaultSection() {
        Configuration defaults = root == null ? null : root.getDefaults();
        if (defaults != null && defaults.isConfigurationSection(getCurrentPath())) {
            return defaults.getConfigurationSection(getCurrentPath());
        }
        return null;
    }

    @Override
    public void set(@NotNull String path, @Nullable Object value) {
        // An empty path is not rejected here: it stores the value under the key "", where Bukkit
        // throws IllegalArgumentException.
        char separator = separator();
        int i1 = -1, i2;
        ConfigurationSection section = this;
        while ((i1 = path.indexOf(separator, i2 = i1 + 1)) != -1) {
            String node = path.substring(i2, i1);
            ConfigurationSection subSection = section.getConfigurationSection(node);
            if (subSection == null) {
                if (value == null) return;
                section = section.createSection(node);
            } else {
                section = subSection;
            }
        }
        String key = path.substring(i2);
        if (section == this) {
            if (value == null) {
                map.remove(key);
                comments.remove(key);
                inlineComments.remove(key);
            } else {
                map.put(key, value);
            }
        } else {
            section.set(key, value);
        }
    }

    @Override
    public @Nullable Object get(@NotNull String path) { return get(path, getDefault(path)); }

    @Override
    public @Nullable Object get(@NotNull String path, @Nullable Object def) {
        if (path.isEmpty()) return this;
        char separator = separator();
        int i1 = -1, i2;
        ConfigurationSection section = this;
        while ((i1 = path.indexOf(separator, i2 = i1 + 1)) != -1) {
            String currentPath = path.substring(i2, i1);
            if (!section.contains(currentPath, true)) return def;
            section = section.getConfigurationSection(currentPath);
            if (section == null) return def;
        }
        String key = path.substring(i2);
        if (section == this) {
            Object result = map.get(key);
            return result == null ? def : result;
        }
        return section.get(key, def);
    }

    @Override
    public @NotNull ConfigurationSection createSection(@NotNull String path) {
        char separator = separator();
        int i1 = -1, i2;
        ConfigurationSection section = this;
        while ((i1 = path.indexOf(separator, i2 = i1 + 1)) != -1) {
            String node = path.substring(i2, i1);
            ConfigurationSection subSection = section.getConfigurationSection(node);
            section = subSection == null ? section.createSection(node) : subSection;
        }
        String key = path.substring(i2);
        if (section == this) {
            ConfigurationSection result = new MemorySection(this, key);
            // Replacing an existing key keeps the comments stored for it in this stub; Bukkit
            // stores a fresh entry, so those comments are lost.
            map.put(key, result);
            return result;
        }
        return section.createSection(key);
    }

    @Override
    public @Nullable String getString(@NotNull String path) {
        Object def = getDefault(path);
        return getString(path, def != null ? def.toString() : null);
    }

    @Override
    public @Nullable String getString(@NotNull String path, @Nullable String def) {
        Object val = get(path, def);
        return val != null ? val.toString() : def;
    }

    @Override
    public int getInt(@NotNull String path) {
        Object def = getDefault(path);
        return getInt(path, def instanceof Number n ? n.intValue() : 0);
    }

    public int getInt(@NotNull String path, int def) {
        Object val = get(path, def);
        return val instanceof Number n ? n.intValue() : def;
    }

    public boolean getBoolean(@NotNull String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean b ? b : false);
    }

    public boolean getBoolean(@NotNull String path, boolean def) {
        Object val = get(path, def);
        return val instanceof Boolean b ? b : def;
    }

    @Override
    public double getDouble(@NotNull String path) {
        Object def = getDefault(path);
        return getDouble(path, def instanceof Number n ? n.doubleValue() : 0);
    }

    public double getDouble(@NotNull String path, double def) {
        Object val = get(path, def);
        return val instanceof Number n ? n.doubleValue() : def;
    }

    public long getLong(@NotNull String path) {
        Object def = getDefault(path);
        return getLong(path, def instanceof Number n ? n.longValue() : 0);
    }

    public long getLong(@NotNull String path, long def) {
        Object val = get(path, def);
        return val instanceof Number n ? n.longValue() : def;
    }

    public @Nullable List<?> getList(@NotNull String path) {
        Object def = getDefault(path);
        return getList(path, def instanceof List<?> l ? l : null);
    }

    public @Nullable List<?> getList(@NotNull String path, @Nullable List<?> def) {
        Object val = get(path, def);
        return val instanceof List<?> l ? l : def;
    }

    public boolean isList(@NotNull String path) { return get(path) instanceof List; }

    @Override
    public @NotNull List<String> getStringList(@NotNull String path) {
        List<?> list = getList(path);
        List<String> result = new ArrayList<>();
        if (list == null) return result;
        for (Object object : list) {
            if (object instanceof String || isPrimitiveWrapper(object)) result.add(String.valueOf(object));
        }
        return result;
    }

    @Override
    public @Nullable ConfigurationSection getConfigurationSection(@NotNull String path) {
        Object val = get(path, null);
        if (val != null) return val instanceof ConfigurationSection s ? s : null;
        val = get(path, getDefault(path));
        return val instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public boolean isConfigurationSection(@NotNull String path) { return get(path) instanceof ConfigurationSection; }

    /** The comment lines above the key at path (null entries are blank lines); empty when none. */
    public @NotNull List<String> getComments(@NotNull String path) {
        // Gives a new list the caller may change, which never alters the stored comments; Bukkit
        // returns an unmodifiable list.
        return commentsOf(path, false);
    }

    public void setComments(@NotNull String path, @Nullable List<String> lines) {
        setCommentsOf(path, lines, false);
    }

    /** The comment lines after the value at path, on its line. */
    public @NotNull List<String> getInlineComments(@NotNull String path) {
        return commentsOf(path, true);
    }

    public void setInlineComments(@NotNull String path, @Nullable List<String> lines) {
        setCommentsOf(path, lines, true);
    }

    private List<String> commentsOf(String path, boolean inline) {
        int i = path.lastIndexOf(separator());
        if (i >= 0) {
            return getConfigurationSection(path.substring(0, i)) instanceof MemorySection s ? s.commentsOf(path.substring(i + 1), inline) : new ArrayList<>();
        }
        List<String> lines = (inline ? inlineComments : comments).get(path);
        return lines == null ? new ArrayList<>() : new ArrayList<>(lines);
    }

    private void setCommentsOf(String path, List<String> lines, boolean inline) {
        int i = path.lastIndexOf(separator());
        if (i >= 0) {
            if (getConfigurationSection(path.substring(0, i)) instanceof MemorySection s) s.setCommentsOf(path.substring(i + 1), lines, inline);
            return;
        }
        if (!map.containsKey(path)) return;
        if (lines == null || lines.isEmpty()) (inline ? inlineComments : comments).remove(path);
        else (inline ? inlineComments : comments).put(path, new ArrayList<>(lines));
    }

    protected boolean isPrimitiveWrapper(@Nullable Object input) {
        return input instanceof Integer || input instanceof Boolean || input instanceof Character || input instanceof Byte
                || input instanceof Short || input instanceof Double || input instanceof Long || input instanceof Float;
    }

    protected @Nullable Object getDefault(@NotNull String path) {
        Configuration defaults = root == null ? null : root.getDefaults();
        return defaults == null ? null : defaults.get(createPath(this, path));
    }

    protected void mapChildrenKeys(@NotNull Set<String> output, @NotNull ConfigurationSection section, boolean deep) {
        if (section instanceof MemorySection sec) {
            for (Map.Entry<String, Object> entry : sec.map.entrySet()) {
                output.add(createPath(section, entry.getKey(), this));
                if (deep && entry.getValue() instanceof ConfigurationSection sub) mapChildrenKeys(output, sub, true);
            }
        } else {
            for (String key : section.getKeys(deep)) output.add(createPath(section, key, this));
        }
    }

    protected void mapChildrenValues(@NotNull Map<String, Object> output, @NotNull ConfigurationSection section, boolean deep) {
        if (section instanceof MemorySection sec) {
            for (Map.Entry<String, Object> entry : sec.map.entrySet()) {
                String childPath = createPath(section, entry.getKey(), this);
                output.remove(childPath);
                output.put(childPath, entry.getValue());
                if (deep && entry.getValue() instanceof ConfigurationSection sub) mapChildrenValues(output, sub, true);
            }
        } else {
            for (Map.Entry<String, Object> entry : section.getValues(deep).entrySet()) {
                output.put(createPath(section, entry.getKey(), this), entry.getValue());
            }
        }
    }

    private char separator() {
        return root == null ? '.' : root.options().pathSeparator();
    }

    public static @NotNull String createPath(@NotNull ConfigurationSection section, @Nullable String key) {
        return createPath(section, key, section.getRoot());
    }

    public static @NotNull String createPath(@NotNull ConfigurationSection section, @Nullable String key, @Nullable ConfigurationSection relativeTo) {
        Configuration root = section.getRoot();
        if (root == null) throw new IllegalStateException("Cannot create path without a root");
        char separator = root.options().pathSeparator();
        StringBuilder builder = new StringBuilder();
        for (ConfigurationSection parent = section; parent != null && parent != relativeTo; parent = parent.getParent()) {
            if (builder.length() > 0) builder.insert(0, separator);
            builder.insert(0, parent.getName());
        }
        if (key != null && !key.isEmpty()) {
            if (builder.length() > 0) builder.append(separator);
            builder.append(key);
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        Configuration root = getRoot();
        return getClass().getSimpleName() + "[path='" + getCurrentPath() + "', root='" + (root == null ? null : root.getClass().getSimpleName()) + "']";
    }
}
