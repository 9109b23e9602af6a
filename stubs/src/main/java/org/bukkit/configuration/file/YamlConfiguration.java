// Stand-in for the Bukkit API: org.bukkit.configuration.file.YamlConfiguration (YAML on SnakeYAML, with comments, as Bukkit reads and writes it).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.jetbrains.annotations.NotNull;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.comments.CommentLine;
import org.yaml.snakeyaml.comments.CommentType;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.SequenceNode;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
    private final DumperOptions dumperOptions = new DumperOptions();
    private final LoaderOptions loaderOptions = new LoaderOptions();
    private final Constructor constructor;
    private final SectionRepresenter representer;
    private final Yaml yaml;

    public YamlConfiguration() {
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setNonPrintableStyle(DumperOptions.NonPrintableStyle.ESCAPE);
        loaderOptions.setMaxAliasesForCollections(Integer.MAX_VALUE);
        loaderOptions.setCodePointLimit(Integer.MAX_VALUE);
        loaderOptions.setNestingDepthLimit(100);
        constructor = new Constructor(loaderOptions);
        representer = new SectionRepresenter(dumperOptions);
        yaml = new Yaml(constructor, representer, dumperOptions, loaderOptions);
    }

    @Override
    public @NotNull String saveToString() {
        dumperOptions.setIndent(options().indent());
        dumperOptions.setWidth(options().width());
        dumperOptions.setProcessComments(options().parseComments());
        MappingNode node = toNodeTree(this);
        List<String> header = new ArrayList<>(options().getHeader());
        if (!header.isEmpty()) header.add(null);
        node.setBlockComments(commentLines(header, CommentType.BLOCK));
        if (node.getBlockComments().isEmpty() && node.getValue().isEmpty()) return "";
        if (node.getValue().isEmpty()) node.setFlowStyle(DumperOptions.FlowStyle.FLOW);
        StringWriter writer = new StringWriter();
        yaml.serialize(node, writer);
        return writer.toString();
    }

    @Override
    public void loadFromString(@NotNull String contents) throws InvalidConfigurationException {
        loaderOptions.setProcessComments(options().parseComments());
        Node node;
        try (Reader reader = new StringReader(contents)) {
            node = yaml.compose(reader);
        } catch (YAMLException | IOException e) {
            throw new InvalidConfigurationException(e);
        }
        if (node != null && !(node instanceof MappingNode)) throw new InvalidConfigurationException("Top level is not a Map.");
        for (String key : new ArrayList<>(map.keySet())) set(key, null);
        if (node != null) {
            MappingNode root = (MappingNode) node;
            adjustNodeComments(root);
            // Comments after the last entry are dropped in this stub; Bukkit keeps them as the
            // footer option and writes them back on save.
            List<String> header = commentLines(root.getBlockComments());
            if (!header.isEmpty()) header.remove(header.size() - 1);
            while (!header.isEmpty() && header.get(0) == null) header.remove(0);
            options().setHeader(header);
            fromNodeTree(root, this);
        }
    }

    /** Moves the first key's comments up to the last blank line into the document's header, as Bukkit does. */
    private void adjustNodeComments(MappingNode node) {
        if (node.getBlockComments() != null || node.getValue().isEmpty()) return;
        Node firstKey = node.getValue().get(0).getKeyNode();
        List<CommentLine> comments = firstKey.getBlockComments();
        if (comments == null) return;
        int index = -1;
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getCommentType() == CommentType.BLANK_LINE) index = i;
        }
        if (index != -1) {
            node.setBlockComments(new ArrayList<>(comments.subList(0, index + 1)));
            firstKey.setBlockComments(new ArrayList<>(comments.subList(index + 1, comments.size())));
        }
    }

    private void fromNodeTree(MappingNode input, ConfigurationSection section) {
        constructor.flatten(input);
        for (NodeTuple tuple : input.getValue()) {
            Node keyNode = tuple.getKeyNode();
            String key = String.valueOf(constructor.construct(keyNode));
            Node value = tuple.getValueNode();
            while (value instanceof org.yaml.snakeyaml.nodes.AnchorNode anchor) value = anchor.getRealNode();
            // A mapping that holds Bukkit's == type key still becomes a section here, and the
            // SafeConstructor-based builder returns only plain maps, lists and scalars; Bukkit
            // turns such mappings into ConfigurationSerializable objects instead.
            if (value instanceof MappingNode mapping) {
                fromNodeTree(mapping, section.createSection(key));
            } else {
                section.set(key, constructor.construct(value));
            }
            if (section instanceof MemorySection ms) {
                ms.setComments(key, commentLines(keyNode.getBlockComments()));
                List<CommentLine> inline = value instanceof MappingNode || value instanceof SequenceNode ? keyNode.getInLineComments() : value.getInLineComments();
                ms.setInlineComments(key, commentLines(inline));
            }
        }
    }

    private MappingNode toNodeTree(ConfigurationSection section) {
        List<NodeTuple> tuples = new ArrayList<>();
        for (Map.Entry<String, Object> entry : section.getValues(false).entrySet()) {
            Node key = representer.represent(entry.getKey());
            Node value = entry.getValue() instanceof ConfigurationSection sub ? toNodeTree(sub) : representer.represent(entry.getValue());
            if (section instanceof MemorySection ms) {
                key.setBlockComments(commentLines(ms.getComments(entry.getKey()), CommentType.BLOCK));
                List<CommentLine> inline = commentLines(ms.getInlineComments(entry.getKey()), CommentType.IN_LINE);
                if (value instanceof MappingNode || value instanceof SequenceNode) key.setInLineComments(inline); else value.setInLineComments(inline);
            }
            tuples.add(new NodeTuple(key, value));
        }
        return new MappingNode(Tag.MAP, tuples, DumperOptions.FlowStyle.BLOCK);
    }

    private static List<String> commentLines(List<CommentLine> comments) {
        List<String> lines = new ArrayList<>();
        if (comments == null) return lines;
        for (CommentLine comment : comments) {
            if (comment.getCommentType() == CommentType.BLANK_LINE) {
                lines.add(null);
            } else {
                String line = comment.getValue();
                lines.add(line.startsWith(" ") ? line.substring(1) : line);
            }
        }
        return lines;
    }

    private static List<CommentLine> commentLines(List<String> comments, CommentType type) {
        List<CommentLine> lines = new ArrayList<>();
        for (String comment : comments) {
            if (comment == null) lines.add(new CommentLine(null, null, "", CommentType.BLANK_LINE));
            else lines.add(new CommentLine(null, null, comment.isEmpty() ? comment : " " + comment, type));
        }
        return lines;
    }

    @Override
    public @NotNull YamlConfigurationOptions options() {
        if (options == null) options = new YamlConfigurationOptions(this);
        return (YamlConfigurationOptions) options;
    }

    public static @NotNull YamlConfiguration loadConfiguration(@NotNull File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ignored) {
        } catch (IOException | InvalidConfigurationException ex) {
            logger().log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }

    private static Logger logger() {
        // Bukkit logs through Bukkit.getLogger() alone, which needs a server; this stub falls back
        // to a plain java.util.logging logger when no server is set.
        return Bukkit.getServer() != null ? Bukkit.getLogger() : Logger.getLogger(YamlConfiguration.class.getName());
    }

    /** Builds Java values from YAML nodes (safe types only). */
    private static final class Constructor extends SafeConstructor {
        Constructor(LoaderOptions options) {
            super(options);
        }

        Object construct(Node node) {
            return constructObject(node);
        }

        void flatten(MappingNode node) {
            flattenMapping(node);
        }
    }

    /** Writes sections as plain mappings. */
    private static final class SectionRepresenter extends Representer {
        SectionRepresenter(DumperOptions options) {
            super(options);
            // Only sections get a custom form here; Bukkit's representer also writes
            // ConfigurationSerializable objects as maps tagged with the == type key, which this
            // one leaves to SnakeYAML's default handling.
            multiRepresenters.put(ConfigurationSection.class, data -> represent(((ConfigurationSection) data).getValues(false)));
        }
    }
}
