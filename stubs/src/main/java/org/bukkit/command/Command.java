// Stand-in for the Bukkit API: org.bukkit.command.Command (only the members the plug-in and the host call).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public abstract class Command {
    private String name;
    private String label;
    private List<String> aliases = new ArrayList<>();
    private String permission;
    private String usageMessage;

    protected Command(@NotNull String name) {
        this.name = name;
        this.label = name;
        this.usageMessage = "/" + name;
    }

    public abstract boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String[] args);

    /** As Bukkit's default: the names of the online players matching the last argument. */
    public @NotNull List<String> tabComplete(@NotNull CommandSender sender, @NotNull String alias, @NotNull String[] args) throws IllegalArgumentException {
        if (args.length == 0) return List.of();
        String last = args[args.length - 1].toLowerCase();
        List<String> names = new ArrayList<>();
        // Bukkit skips players whom a Player sender cannot see, but this stub lists every online
        // player whose name starts with the last argument.
        for (Player p : sender.getServer().getOnlinePlayers()) {
            if (p.getName().toLowerCase().startsWith(last)) names.add(p.getName());
        }
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    public @NotNull String getName() { return name; }

    public @NotNull String getLabel() { return label; }

    /**
     * This always replaces the label and returns true; Bukkit changes it and returns true only
     * while the command is unregistered, and otherwise returns false.
     */
    public boolean setLabel(@NotNull String label) { this.label = label; return true; }

    public @NotNull List<String> getAliases() { return aliases; }

    public @NotNull Command setAliases(@NotNull List<String> aliases) { this.aliases = new ArrayList<>(aliases); return this; }

    public String getPermission() { return permission; }

    public void setPermission(String permission) { this.permission = permission; }

    public @NotNull String getUsage() { return usageMessage; }

    public @NotNull Command setUsage(@NotNull String usage) { this.usageMessage = usage; return this; }

    @Override
    public String toString() { return getClass().getName() + '(' + name + ')'; }
}
