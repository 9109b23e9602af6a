// Stand-in server: the command map (names, "prefix:name" and aliases; dispatch and tab completion as Bukkit's SimpleCommandMap).
package standin;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StandinCommandMap implements CommandMap {
    /**
     * Bukkit's SimpleCommandMap hands out this map itself from getKnownCommands. This stub returns
     * a copy, so writing to the returned map never adds or removes a label here.
     */
    private final Map<String, Command> knownCommands = new LinkedHashMap<>();

    /** Every label (plain and "prefix:name") with its command. */
    public synchronized Map<String, Command> getKnownCommands() { return new LinkedHashMap<>(knownCommands); }

    @Override
    public boolean register(@NotNull String fallbackPrefix, @NotNull Command command) {
        return register(command.getName(), fallbackPrefix, command);
    }

    public synchronized boolean register(@NotNull String label, @NotNull String fallbackPrefix, @NotNull Command command) {
        label = label.toLowerCase(Locale.ENGLISH).trim();
        fallbackPrefix = fallbackPrefix.toLowerCase(Locale.ENGLISH).trim();
        boolean registered = register(label, command, false, fallbackPrefix);
        Iterator<String> aliases = command.getAliases().iterator();
        while (aliases.hasNext()) {
            if (!register(aliases.next().toLowerCase(Locale.ENGLISH).trim(), command, true, fallbackPrefix)) aliases.remove();
        }
        if (!registered) command.setLabel(fallbackPrefix + ":" + label);
        // Bukkit's SimpleCommandMap calls command.register(this) just before returning. This stub
        // never does, so the command's isRegistered() stays false, and a later setLabel on it
        // still changes the label, which Bukkit refuses for a registered command.
        return registered;
    }

    private boolean register(String label, Command command, boolean isAlias, String fallbackPrefix) {
        knownCommands.put(fallbackPrefix + ":" + label, command);
        if (isAlias && knownCommands.containsKey(label)) return false;
        Command conflict = knownCommands.get(label);
        if (conflict != null && conflict.getLabel().equals(label)) return false;
        if (!isAlias) command.setLabel(label);
        knownCommands.put(label, command);
        return true;
    }

    /** Registers the commands of a plug-in's plugin.yml (usage, aliases, permission), once. */
    @SuppressWarnings("unchecked")
    public synchronized void registerPluginCommands(@NotNull Plugin plugin) {
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            String name = entry.getKey();
            // Bukkit's plugin.yml parser logs an error for a command or alias name containing ":".
            // This stub skips such names silently.
            if (name.contains(":")) continue;
            Command existing = knownCommands.get(plugin.getName().toLowerCase(Locale.ENGLISH) + ":" + name.toLowerCase(Locale.ENGLISH));
            if (existing instanceof PluginCommand pc && pc.getPlugin() == plugin) continue;
            PluginCommand command = newPluginCommand(name, plugin);
            Map<String, Object> props = entry.getValue();
            // Only usage, permission and aliases are read here. Bukkit's plugin.yml parser also
            // sets the description and the permission-message.
            if (props.get("usage") != null) command.setUsage(props.get("usage").toString());
            if (props.get("permission") != null) command.setPermission(props.get("permission").toString());
            Object aliases = props.get("aliases");
            if (aliases instanceof List<?> list) {
                List<String> names = new ArrayList<>();
                for (Object o : list) if (!o.toString().contains(":")) names.add(o.toString());
                command.setAliases(names);
            } else if (aliases != null && !aliases.toString().contains(":")) {
                command.setAliases(List.of(aliases.toString()));
            }
            register(plugin.getName(), command);
        }
    }

    private static PluginCommand newPluginCommand(String name, Plugin plugin) {
        try {
            Constructor<PluginCommand> c = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
            c.setAccessible(true);
            return c.newInstance(name, plugin);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized @Nullable Command getCommand(@NotNull String name) {
        return knownCommands.get(name.toLowerCase(Locale.ENGLISH));
    }

    /** Runs "label args..." (no leading slash): false when no command has that label. */
    public boolean dispatch(@NotNull CommandSender sender, @NotNull String commandLine) throws CommandException {
        String[] args = commandLine.split(" ");
        if (args.length == 0) return false;
        String sentCommandLabel = args[0].toLowerCase(Locale.ENGLISH);
        Command target = getCommand(sentCommandLabel);
        if (target == null) return false;
        try {
            target.execute(sender, sentCommandLabel, Arrays.copyOfRange(args, 1, args.length));
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, ex);
        }
        return true;
    }

    /** Completes a typed line (no leading slash): command names when there is no space yet, else the command's own completion. */
    public @Nullable List<String> tabComplete(@NotNull CommandSender sender, @NotNull String cmdLine) {
        int spaceIndex = cmdLine.indexOf(' ');
        if (spaceIndex == -1) {
            List<String> completions = new ArrayList<>();
            String prefix = sender instanceof Player ? "/" : "";
            for (Map.Entry<String, Command> entry : getKnownCommands().entrySet()) {
                if (!permitted(entry.getValue(), sender)) continue;
                if (entry.getKey().regionMatches(true, 0, cmdLine, 0, cmdLine.length())) completions.add(prefix + entry.getKey());
            }
            completions.sort(String.CASE_INSENSITIVE_ORDER);
            return completions;
        }
        String commandName = cmdLine.substring(0, spaceIndex);
        Command target = getCommand(commandName);
        if (target == null || !permitted(target, sender)) return null;
        String[] args = cmdLine.substring(spaceIndex + 1).split(" ", -1);
        try {
            return target.tabComplete(sender, commandName, args);
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing tab-completer for '" + cmdLine + "' in " + target, ex);
        }
    }

    private static boolean permitted(Command command, CommandSender sender) {
        String permission = command.getPermission();
        if (permission == null || permission.isEmpty()) return true;
        for (String p : permission.split(";")) if (sender.hasPermission(p)) return true;
        return false;
    }
}
