/*
 * Handles the quests command and its tab completion. onTabComplete builds suggestions from the
 * sender's permissions, the typed arguments, quest ids, custom GUI names and, when the extension
 * plugin is enabled, NPC ids. onCommand branches first on sender type (console or player), then on
 * argument count and the first word. Quest actions change the per-player map in Events.dataPlayer,
 * custom GUI actions go to CustomGui, NPC actions go to the extension's NpcsStoryManager and
 * NpcGui, and timers go to TimedQuests. The YAML configurations sit in static fields that the
 * constructor fills, so the static lookups stringQ and stringM work only after one instance
 * exists; a reload swaps dataQ and dataM for the configurations Events returns, and tab completion
 * rereads quests.yml into the same dataQ.
 */
package it.moro.smartquests;

import it.moro.smartQuests_Extension.NpcGui;
import it.moro.smartQuests_Extension.NpcsStoryManager;
import it.moro.smartQuests_Extension.SmartQuests_Extension;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.jetbrains.annotations.NotNull;

/**
 * Serves as both executor and tab completer for the command. onCommand returns false only when the
 * command name matches neither QUESTS nor the configured alias; every other path returns true,
 * even for bad arguments, so each branch sends its own replies.
 */
public class Commands implements CommandExecutor, TabCompleter {

    /**
     * The plugin and timer service are static. Each new Commands instance therefore replaces the
     * values seen by every other instance and by the static helpers stringQ and stringM.
     */
    private static SmartQuests plugin;
    private static TimedQuests timedQuest;
    /**
     * Parsed configurations for config.yml, quests.yml, message.yml and customGui.yml. They are
     * shared static state: reload and tab completion replace dataC, dataQ and dataM, and the GUI
     * open and rename paths replace dataGui, so later lookups see whichever copy was read last.
     */
    private static FileConfiguration dataC;
    private static FileConfiguration dataQ;
    private static FileConfiguration dataM;
    private static FileConfiguration dataGui;
    /**
     * File handles kept for rereading: quests.yml during tab completion, customGui.yml before GUI
     * open and rename, and config.yml on reload. message.yml has no field because its later
     * versions come from Events.
     */
    private static File fileQuests;
    private static File fileGui;
    private static File fileConfig;

    /**
     * Loads all four YAML files from the plugin's data folder once, at construction. Until a
     * reload or tab completion replaces them, every command reads these parsed copies rather than
     * the files on disk.
     */
    public Commands(SmartQuests plugin, TimedQuests timedQuest) {
        Commands.plugin = plugin;
        Commands.timedQuest = timedQuest;
        fileConfig = new File(plugin.getDataFolder(), "config.yml");
        dataC = YamlConfiguration.loadConfiguration(fileConfig);

        fileQuests = new File(plugin.getDataFolder(), "quests.yml");
        dataQ = YamlConfiguration.loadConfiguration(fileQuests);

        File fileMessage = new File(plugin.getDataFolder(), "message.yml");
        dataM = YamlConfiguration.loadConfiguration(fileMessage);

        fileGui = new File(plugin.getDataFolder(), "customGui.yml");
        dataGui = YamlConfiguration.loadConfiguration(fileGui);
    }

    /**
     * Every block below appends to one shared list, and the npc blocks may first clear what
     * earlier blocks added. Only the first-word list and the player, quest and entity-type lists
     * are filtered by the typed prefix. The other fixed lists are returned whole.
     */
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, String[] args) {

        List<String> Suggestion = new ArrayList<>();

        // The first word is offered only where the sender has its permission. community needs any
        // one of the four community permissions, and help is always offered. Example: a sender
        // holding smartquests.reset and smartquests.reload who types "re" gets reset and reload.
        if (args.length == 1) {
            List<String> Action = new ArrayList<>();

            if (sender.hasPermission("smartquests.active")) Action.add("active");
            if (sender.hasPermission("smartquests.reset")) Action.add("reset");
            if (sender.hasPermission("smartquests.complete")) Action.add("complete");
            if (sender.hasPermission("smartquests.edit")) Action.add("edit");
            if (sender.hasPermission("smartquests.reload")) Action.add("reload");
            if (sender.hasPermission("smartquests.time")) Action.add("time");
            if (sender.hasPermission("smartquests.customgui")) Action.add("gui");
            if (sender.hasPermission("smartquests.get")) Action.add("get");
            if (sender.hasPermission("smartquests.community.active") ||
                    sender.hasPermission("smartquests.community.disable") ||
                    sender.hasPermission("smartquests.community.reset") ||
                    sender.hasPermission("smartquests.community.complete")) {
                Action.add("community");
            }

            // npc appears only while the extension plugin is enabled and the sender holds
            // smartquests.npcs.
            if (plugin.isPluginEnabled("SmartQuests_Extension") && sender.hasPermission("smartquests.npcs")) {
                Action.add("npc");
            }

            // status depends on both the gui-status.enable setting and the smartquests.status
            // permission, the same pair onCommand checks before opening the status GUI.
            if (dataC.getBoolean("gui-status.enable") && sender.hasPermission("smartquests.status")) {
                Action.add("status");
            }

            Action.add("help");

            // The match ignores case on both sides. "AC" typed gives active, and an empty first
            // word gives every permitted action.
            Suggestion.addAll(Action.stream()
                    .filter(a -> a.toLowerCase().startsWith(args[0].toLowerCase()))
                    .toList());
        }


        // For gui, the third argument returns CustomGui's own list at once, so no other block can
        // add to it. For create, the fourth argument offers the row counts 1 to 6 that onCommand
        // accepts, plus chest, which copies the chest the player looks at.
        if (sender.hasPermission("smartquests.customgui") && args[0].equalsIgnoreCase("gui")) {
            if (args.length == 2) {
                Suggestion.add("open");
                Suggestion.add("create");
                Suggestion.add("edit");
                Suggestion.add("delete");
                Suggestion.add("list");
                Suggestion.add("rename");
            } else if (args.length == 3 && !args[1].equalsIgnoreCase("create")) {
                return plugin.getCustomGui().listGuiTab();
            } else if (args.length == 4 && args[1].equalsIgnoreCase("create")) {
                Suggestion.add("1");
                Suggestion.add("2");
                Suggestion.add("3");
                Suggestion.add("4");
                Suggestion.add("5");
                Suggestion.add("6");
                Suggestion.add("chest");
            }
        }


        // Player names for the second argument and quest ids for the third are offered under every
        // first word not excluded here. That includes npc, whose own block below clears the list
        // for the subcommands it recognises.
        if ((sender.hasPermission("smartquests.complete") || sender.hasPermission("smartquests.active") || sender.hasPermission("smartquests.reset")) &&
                !args[0].equalsIgnoreCase("edit") && !args[0].equalsIgnoreCase("help") && !args[0].equalsIgnoreCase("gui")
                && !args[0].equalsIgnoreCase("community") && !args[0].equalsIgnoreCase("get")) {

            if (args.length == 2) {
                Suggestion.addAll(Bukkit.getOnlinePlayers().stream()
                        .map(Player::getName)
                        .filter(p -> p.toLowerCase().startsWith(args[1].toLowerCase()))
                        .toList());

            } else if (args.length == 3) {
                // Rereads quests.yml into the shared dataQ on each third-argument completion, so
                // onCommand and stringQ then use this copy. A file with no quests section makes
                // requireNonNull throw here.
                dataQ = YamlConfiguration.loadConfiguration(fileQuests);
                List<String> MissionsList = new ArrayList<>(Objects.requireNonNull(dataQ.getConfigurationSection("quests")).getKeys(false));

                Suggestion.addAll(MissionsList.stream()
                        .filter(m -> m.toLowerCase().startsWith(args[2].toLowerCase()))
                        .toList());
            }
        }

        // Community sub-actions are filtered by their own permissions. The quest ids for the third
        // argument come from Events and are not filtered by prefix.
        if (args[0].equalsIgnoreCase("community")) {
            if (args.length == 2) {
                if (sender.hasPermission("smartquests.community.active")) Suggestion.add("active");
                if (sender.hasPermission("smartquests.community.complete")) Suggestion.add("complete");
                if (sender.hasPermission("smartquests.community.disable")) Suggestion.add("disable");
                if (sender.hasPermission("smartquests.community.reset")) Suggestion.add("reset");
            } else if (args.length == 3) {
                Suggestion.addAll(plugin.getEvents().getListComunityQuest());
            }
        }

        // The six topics listed here match the cases getInfo handles, which compare the word
        // case-sensitively.
        if (args[0].equalsIgnoreCase("get") && args.length == 2 && sender.hasPermission("smartquests.get")) {
            Suggestion.add("world");
            Suggestion.add("item");
            Suggestion.add("region");
            Suggestion.add("enchant");
            Suggestion.add("effect");
            Suggestion.add("biome");
        }

        // Inside the extension block, each matching case clears the list before adding, so NPC
        // suggestions replace the player and quest names added above. The second-argument list has
        // no permission check; the third-argument lists need the matching npcs permission.
        if (plugin.isPluginEnabled("SmartQuests_Extension")) {

            if (args.length == 2 && args[0].equalsIgnoreCase("npc")) {
                Suggestion.clear();
                Suggestion.add("create");
                Suggestion.add("delete");
                Suggestion.add("movehere");
                Suggestion.add("tp");
                Suggestion.add("rename");
                Suggestion.add("list");
                Suggestion.add("edit");
                Suggestion.add("customize");
                Suggestion.add("resetplayer");
            }

            if (args.length == 3 && args[0].equalsIgnoreCase("npc")) {
                // [Name] is a placeholder for the free-text id that create stores. It is not a
                // value to send as typed.
                if (args[1].equalsIgnoreCase("create") && sender.hasPermission("smartquests.npcs.create")) {
                    Suggestion.clear();
                    Suggestion.add("[Name]");
                }

                // The extension is looked up by name and cast to its main class. NPC ids are the
                // top-level keys under npcs in its config, and nothing is offered when that
                // section is absent.
                SmartQuests_Extension extension = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
                if (extension != null) {
                    ConfigurationSection section = extension.getNpcsConfig().getConfigurationSection("npcs");
                    if (section != null) {
                        if (args[1].equalsIgnoreCase("delete") && sender.hasPermission("smartquests.npcs.delete")) {
                            Suggestion.clear();
                            Suggestion.addAll(section.getKeys(false));

                        } else if (args[1].equalsIgnoreCase("movehere") && sender.hasPermission("smartquests.npcs.movehere")) {
                            Suggestion.clear();
                            Suggestion.addAll(section.getKeys(false));

                        } else if (args[1].equalsIgnoreCase("tp") && sender.hasPermission("smartquests.npcs.tp")) {
                            Suggestion.clear();
                            Suggestion.addAll(section.getKeys(false));

                        } else if (args[1].equalsIgnoreCase("rename") && sender.hasPermission("smartquests.npcs.rename")) {
                            Suggestion.clear();
                            Suggestion.addAll(section.getKeys(false));

                        } else if (args[1].equalsIgnoreCase("edit") && sender.hasPermission("smartquests.npcs.edit")) {
                            Suggestion.clear();
                            Suggestion.addAll(section.getKeys(false));

                        } else if (args[1].equalsIgnoreCase("customize") && sender.hasPermission("smartquests.npcs.customize")) {
                            Suggestion.clear();
                            Suggestion.addAll(section.getKeys(false));
                        } else if (args[1].equalsIgnoreCase("resetplayer") && sender.hasPermission("smartquests.npcs.resetplayer")) {
                            Suggestion.clear();
                            Suggestion.addAll(section.getKeys(false));
                        }
                    }
                }
            }

            if (args.length == 4 && args[0].equalsIgnoreCase("npc")) {

                if (args[1].equalsIgnoreCase("create")) {
                    // Only spawnable, living entity types are offered, as lowercase constant names
                    // matching the typed prefix. onCommand uppercases the choice again, so zombie
                    // becomes ZOMBIE for EntityType.valueOf.
                    for (EntityType type : EntityType.values()) {
                        if (type.isSpawnable() && type.isAlive()) {
                            String name = type.name().toLowerCase();
                            if (name.startsWith(args[3].toLowerCase())) {
                                Suggestion.add(name);
                            }
                        }
                    }
                }

                if (args[1].equalsIgnoreCase("rename") && sender.hasPermission("smartquests.npcs.rename")) {
                    Suggestion.clear();
                    Suggestion.add("[Name]");
                }


                // For resetplayer, the fourth argument is an online player name, matched by prefix
                // ignoring case. The optional fifth argument is a number.
                if (args[1].equalsIgnoreCase("resetplayer")) {
                    Suggestion.clear();
                    Suggestion.addAll(Bukkit.getOnlinePlayers().stream()
                            .map(Player::getName)
                            .filter(p -> p.toLowerCase().startsWith(args[3].toLowerCase()))
                            .toList());
                }
            }

            if (args.length == 5 && args[0].equalsIgnoreCase("npc") && args[1].equalsIgnoreCase("resetplayer")) {
                Suggestion.add("[number]");
            }
        }

        return Suggestion;
    }

    /**
     * Before anything else, the name check and the file verification run for every call. The
     * method then branches on the sender type.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender playercmd, Command cmd, @NotNull String label, String[] args) {

        // The alias from config.yml is compared case-sensitively with the registered command name,
        // while QUESTS is compared ignoring case. If config.yml has no alias, only QUESTS passes.
        String alias = dataC.getString("alias");
        // A new plugin Logger is created per call. It writes the per-command log lines and builds
        // the data zip for the console's logger action.
        Logger log = new Logger(plugin);

        if ((!cmd.getName().equalsIgnoreCase("QUESTS") && (!Objects.equals(alias, cmd.getName())))) return false;
        // The file generator's verifyFile runs on every command that passes the name check, before
        // any branch reads the configurations.
        plugin.getFileGenerator().verifyFile();

        // Number of progress slots per quest entry that the loops below rewrite or zero: slots 0
        // to 9, or 0 to 19 when the extension is enabled.
        int missionSlots = plugin.isPluginEnabled("SmartQuests_Extension") ? 20 : 10;

        // Console handling depends on the argument count: none shows usage, one is help, reload,
        // logger or a player name, three is a community or quest action, four is gui open or timer
        // stop, five is timer start. Two or more than five arguments get the invalid-usage reply;
        // unmatched four- and five-argument forms end without a reply.
        if (playercmd instanceof ConsoleCommandSender) {
            ConsoleCommandSender console = (ConsoleCommandSender) playercmd;

            if (args.length == 0) {
                // Show help for console
                console.sendMessage("§a[SmartQuests] Available console commands:");
                console.sendMessage("§e/quests <player> §7- Open GUI for player");
                console.sendMessage("§e/quests help §7- Show help");
                console.sendMessage("§e/quests reload §7- Reload plugin");
                console.sendMessage("§e/quests active <player> <quest> §7- Activate quest for player");
                console.sendMessage("§e/quests reset <player> <quest> §7- Reset quest for player");
                console.sendMessage("§e/quests complete <player> <quest> §7- Complete quest for player");
                console.sendMessage("§e/quests gui <action> [name] §7- GUI management");
                console.sendMessage("§e/quests logger §7- Generate data zip");
                return true;
            }

            if (args.length == 1) {
                if (args[0].equalsIgnoreCase("HELP")) {
                    // The console gets every help line with no permission filter, unlike the
                    // player help further down. The & to § swap applies to the list lines; the
                    // help.* entries go through stringM.
                    List<String> messages = dataM.getStringList("help.message");
                    for (String mex : messages) {
                        console.sendMessage(mex.replaceAll("&", "§"));
                    }
                    console.sendMessage(Objects.requireNonNull(stringM("help.active", true)));
                    console.sendMessage(Objects.requireNonNull(stringM("help.reset", true)));
                    console.sendMessage(Objects.requireNonNull(stringM("help.complete", true)));
                    console.sendMessage(Objects.requireNonNull(stringM("help.edit", true)));
                    console.sendMessage(Objects.requireNonNull(stringM("help.time", true)));
                    console.sendMessage(Objects.requireNonNull(stringM("help.end", true)));
                    return true;
                }

                // Events reloads first, then config.yml, quests.yml and message.yml are read
                // again, in the order the existing comment gives.
                if (args[0].equalsIgnoreCase("RELOAD")) {
                    log.writelog("Command: Reload -> Console");
                    plugin.getEvents().onReload(false);
                    // config.yml, quests.yml and message.yml are reread only after the events
                    // reload. That way the language switch below, and later checks, see the new files.
                    dataC = YamlConfiguration.loadConfiguration(fileConfig);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    dataM = plugin.getEvents().getMessageConfiguration();
                    // The language code chooses the confirmation text. A missing language counts
                    // as EN, and an unknown code falls to the English default.
                    String Lang = dataC.getString("language");
                    if (Lang == null) {
                        Lang = "EN";
                    }
                    switch (Lang) {
                        case "IT" -> playercmd.sendMessage("§a[SmartQuests] Plugin ricaricato!");
                        case "EN" -> playercmd.sendMessage("§a[SmartQuests] Plugin reloaded!");
                        case "DE" -> playercmd.sendMessage("§a[SmartQuests] Plugin neu geladen!");
                        case "FR" -> playercmd.sendMessage("§a[SmartQuests] Plugin rechargé!");
                        case "ES" -> playercmd.sendMessage("§a[SmartQuests] Plugin recargado!");
                        case "PT" -> playercmd.sendMessage("§a[SmartQuests] Plugin recarregado!");
                        default -> playercmd.sendMessage("§a[SmartQuests] Plugin reloaded!");
                    }
                    return true;
                }

                if (args[0].equalsIgnoreCase("LOGGER")) {
                    // The logger's dataSaveZip produces the data archive and nothing else in this
                    // branch runs.
                    log.dataSaveZip();
                    return true;
                }

                // Any other single word is taken as an exact online player name, and no match ends
                // without a reply. The target's own permission, or the default-player-permission
                // setting, decides whether the GUI opens for them.
                Player player = Bukkit.getServer().getPlayerExact(args[0]);
                if (player == null) return true;

                // Apri GUI per il player
                if (player.hasPermission("smartquests.player") || dataC.getBoolean("default-player-permission")) {
                    // default-gui-category opens the category view; otherwise the quest list opens
                    // at page 0.
                    if (dataC.getBoolean("default-gui-category")) {
                        plugin.getGuiMenu().openCategory(player.getUniqueId());
                    } else {
                        plugin.getGuiMenu().openGui(player.getUniqueId(), 0);
                    }
                } else {
                    // This reply is sent when the player was found but lacks the permission and
                    // the default-player-permission setting is off.
                    playercmd.sendMessage("§c[SmartQuests] Player not found or no permission: " + args[0]);
                }

                return true;
            }


            // With three arguments, community actions are tried first. Any other first word, or an
            // unknown community sub-action, continues to the quest actions below, where args[1] is
            // looked up as a player. For example, "community foo q" looks up a player named foo.
            if (args.length == 3) {
                if (args[0].equalsIgnoreCase("community")) {
                    Events event = plugin.getEvents();
                    if (args[1].equalsIgnoreCase("active")) {
                        if (event.getListComunityQuest().contains(args[2])) {
                            event.activeComunityQuest(args[2]);
                            // stringM is used here without requireNonNull. It returns an empty
                            // string, not null, when the key is missing.
                            playercmd.sendMessage(stringM("message.community.active", false));
                        } else {
                            playercmd.sendMessage("§c[SmartQuests] Quest not found: " + args[2]);
                        }
                        return true;

                    } else if (args[1].equalsIgnoreCase("disable")) {
                        if (event.getListComunityQuest().contains(args[2])) {
                            event.disableComunityQuest(args[2]);
                            playercmd.sendMessage(stringM("message.community.disable", false));
                        } else {
                            playercmd.sendMessage("§c[SmartQuests] Quest not found: " + args[2]);
                        }
                        return true;

                    } else if (args[1].equalsIgnoreCase("reset")) {
                        if (event.getListComunityQuest().contains(args[2])) {
                            event.resetComunityQuest(args[2]);
                            playercmd.sendMessage(stringM("message.community.reset", false));
                        } else {
                            playercmd.sendMessage("§c[SmartQuests] Quest not found: " + args[2]);
                        }
                        return true;

                    } else if (args[1].equalsIgnoreCase("complete")) {
                        if (event.getListComunityQuest().contains(args[2])) {
                            event.completeComunityQuest(args[2]);
                            playercmd.sendMessage(stringM("message.community.complete", false));
                        } else {
                            playercmd.sendMessage("§c[SmartQuests] Quest not found: " + args[2]);
                        }
                        return true;
                    }
                }

                // For active, reset and complete, args[1] is the target and args[2] the quest id.
                // The target must be online, and the quest id must match a key under quests
                // exactly, including case.
                Player player = Bukkit.getPlayerExact(args[1]);
                if (player == null) {
                    playercmd.sendMessage("§c[SmartQuests] Player not found: " + args[1]);
                    return true;
                }

                // joinLeft is called with false for the target before the quest check. The true
                // form runs only later, when Events still holds no data map for the player.
                plugin.getEvents().joinLeft(player.getUniqueId(), false);

                // requireNonNull throws when quests.yml has no quests section, so every console
                // quest action needs that section.
                List<String> MissionsList = new ArrayList<>(Objects.requireNonNull(dataQ.getConfigurationSection("quests")).getKeys(false));
                if (!MissionsList.contains(args[2])) {
                    playercmd.sendMessage("§c[SmartQuests] Quest not found: " + args[2]);
                    return true;
                }

                if (args[0].equalsIgnoreCase("active")) {
                    // Events.dataPlayer maps a player's UUID string to a map of quest id to
                    // DataList. If it is still null after joinLeft with true, the loop below
                    // throws NullPointerException.
                    Map<String, DataList> dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
                    if (dataplayerext == null) {
                        plugin.getEvents().joinLeft(player.getUniqueId(), true);
                        dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
                    }

                    // Every entry is visited, but only the one whose key equals args[2] changes;
                    // here it becomes active while its progress and complete flag stay. Others get
                    // their first missionSlots values and both flags written back unchanged. If
                    // the map has no entry for the quest, nothing changes and no confirmation is
                    // sent, yet the log line is still written.
                    for (Map.Entry<String, DataList> entry : dataplayerext.entrySet()) {
                        DataList valuesActive = entry.getValue();

                        if (entry.getKey().equals(args[2])) {
                            for (int i = 0; i < missionSlots; i++) valuesActive.setVar(i, valuesActive.getVar(i));
                            valuesActive.setComplete(valuesActive.isComplete());
                            valuesActive.setActive(true);

                            // The target sees message.mis-active-player with %player% as Console
                            // and %mission% as the raw title with & turned to §, then
                            // ColorUtil.colorize. The console instead gets the title colored
                            // through stringQ.
                            player.sendMessage(ColorUtil.colorize(Objects.requireNonNull(stringM("message.mis-active-player", false))
                                    .replace("%player%", "Console")
                                    .replace("%mission%", Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", false)).replaceAll("&", "§"))));

                            playercmd.sendMessage("§a[SmartQuests] Quest activated for " + player.getName() + ": " +
                                    Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", true)).replaceAll("&", "§"));

                        } else {
                            for (int i = 0; i < missionSlots; i++) valuesActive.setVar(i, valuesActive.getVar(i));
                            valuesActive.setComplete(valuesActive.isComplete());
                            valuesActive.setActive(valuesActive.isActive());
                        }
                        // Each entry goes back under its existing key with the same object. This
                        // replaces a value rather than adding a key while the entry set is being
                        // iterated.
                        dataplayerext.put(entry.getKey(), valuesActive);
                    }
                    log.writelog("Command: Active -> Console -> quest: " + args[2]);
                    return true;

                } else if (args[0].equalsIgnoreCase("reset")) {
                    // Reset zeroes the first missionSlots progress values and clears the complete
                    // and active flags of the named quest only. The other quests are written back
                    // as they were.
                    Map<String, DataList> dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
                    if (dataplayerext == null) {
                        plugin.getEvents().joinLeft(player.getUniqueId(), true);
                        dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
                    }

                    for (Map.Entry<String, DataList> entry : dataplayerext.entrySet()) {
                        DataList valuesReset = entry.getValue();

                        if (entry.getKey().equals(args[2])) {
                            for (int i = 0; i < missionSlots; i++) valuesReset.setVar(i, 0);
                            valuesReset.setComplete(false);
                            valuesReset.setActive(false);

                            player.sendMessage(ColorUtil.colorize(Objects.requireNonNull(stringM("message.mis-reset-player", false))
                                    .replace("%player%", "Console")
                                    .replace("%mission%", Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", false)).replaceAll("&", "§"))));

                            playercmd.sendMessage("§a[SmartQuests] Quest reset for " + player.getName() + ": " +
                                    Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", true)).replaceAll("&", "§"));

                        } else {
                            for (int i = 0; i < missionSlots; i++) valuesReset.setVar(i, valuesReset.getVar(i));
                            valuesReset.setComplete(valuesReset.isComplete());
                            valuesReset.setActive(valuesReset.isActive());
                        }
                        dataplayerext.put(entry.getKey(), valuesReset);
                    }
                    log.writelog("Command: Reset -> Console -> quest: " + args[2]);
                    return true;

                } else if (args[0].equalsIgnoreCase("complete")) {
                    Map<String, DataList> dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
                    if (dataplayerext == null) {
                        plugin.getEvents().joinLeft(player.getUniqueId(), true);
                        dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
                    }

                    for (Map.Entry<String, DataList> entry : dataplayerext.entrySet()) {
                        DataList valuesCompleted = entry.getValue();

                        if (entry.getKey().equals(args[2])) {
                            // Each mission key under the quest's ".mission" section fills its
                            // slot (key "1" is slot 0) with the mission's amount.
                            String missionqd = "quests." + entry.getKey() + ".mission";

                            // Without a mission section, progress is left as it was and only the
                            // flags and rewards follow. A key that is not a whole number makes
                            // Integer.parseInt throw, ending the command partway through the map.
                            if (dataQ.isConfigurationSection(missionqd)) {
                                Set<String> missionQuest = Objects.requireNonNull(dataQ.getConfigurationSection(missionqd)).getKeys(false);
                                for (String key : missionQuest) {
                                    String missionQuestPath = missionqd + "." + key;
                                    int amount = dataQ.getInt(missionQuestPath + ".amount");
                                    // Example: key "3" with amount 16 sets slot 2 to 16, so a
                                    // completed quest shows each mission at its configured amount.
                                    valuesCompleted.setVar(Integer.parseInt(key) - 1, amount);
                                }
                            }

                            // A completed quest is also marked active, so both flags are true
                            // afterwards.
                            valuesCompleted.setComplete(true);
                            valuesCompleted.setActive(true);

                            // Each reward command runs as the console with %player% replaced.
                            // Example: "give %player% diamond 1" becomes "give Steve diamond 1"
                            // for a target named Steve. An empty list runs nothing.
                            List<String> commands = dataQ.getStringList("quests." + entry.getKey() + ".rewards.commands");
                            for (String command : commands) {
                                String cmdGive = command.replace("%player%", player.getName());
                                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), cmdGive);
                            }

                            // The target gets one multi-line message: message.complete with the
                            // colored title in place of %mission%, then each rewards.message line,
                            // each ending in a newline, with & turned to §. A level-up sound then
                            // plays at their location with volume and pitch 1.
                            String message = stringM("message.complete", false);
                            message = message.replace("%mission%", Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", true)));

                            List<String> loreList = dataQ.getStringList("quests." + entry.getKey() + ".rewards.message");
                            StringBuilder fullMessage = new StringBuilder();
                            fullMessage.append(message).append("\n");
                            for (String lore : loreList) fullMessage.append(lore).append("\n");

                            player.sendMessage(fullMessage.toString().replaceAll("&", "§"));
                            player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);

                            player.sendMessage(ColorUtil.colorize(Objects.requireNonNull(stringM("message.mis-complete-player", false))
                                    .replace("%player%", "Console")
                                    .replace("%mission%", Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", false)).replaceAll("&", "§"))));

                            playercmd.sendMessage("§a[SmartQuests] Quest completed for " + player.getName() + ": " +
                                    Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", true)).replaceAll("&", "§"));

                        } else {
                            for (int i = 0; i < missionSlots; i++) valuesCompleted.setVar(i, valuesCompleted.getVar(i));
                            valuesCompleted.setComplete(valuesCompleted.isComplete());
                            valuesCompleted.setActive(valuesCompleted.isActive());
                        }
                        dataplayerext.put(entry.getKey(), valuesCompleted);
                    }
                    log.writelog("Command: Complete -> Console -> quest: " + args[2]);
                    return true;

                } else {
                    // Reached only with a first word other than active, reset, complete or
                    // community, after the player and quest checks have already passed.
                    playercmd.sendMessage("§c[SmartQuests] Unknown action: " + args[0]);
                    playercmd.sendMessage("§e[SmartQuests] Available actions: active, reset, complete");
                    return true;
                }
            }

            if (args.length == 4) {
                // gui open name player: customGui.yml is reread first so that a GUI created since
                // the last read is found. An unknown name, or no matching online player, ends
                // without a reply.
                if (args[0].equalsIgnoreCase("GUI")) {
                    if (args[1].equalsIgnoreCase("OPEN")) {
                        String GuiName = args[2];
                        dataGui = YamlConfiguration.loadConfiguration(fileGui);
                        if (dataGui.contains("guis." + GuiName)) {
                            // Bukkit.getPlayer is used here rather than getPlayerExact, so a
                            // partial name may match an online player.
                            Player player = Bukkit.getPlayer(args[3]);
                            if (player != null) {
                                // The target player, not the console, needs
                                // smartquests.customgui.open.<name> in lower case; a GUI named
                                // Shop needs smartquests.customgui.open.shop. The player's own
                                // reply key, customgui.no-perm-open.<name>, keeps the name's
                                // original case and is sent only if it exists.
                                if (player.hasPermission("smartquests.customgui.open." + GuiName.toLowerCase())) {
                                    plugin.getCustomGui().openCustomGui(player.getUniqueId(), GuiName, false);
                                } else {
                                    playercmd.sendMessage("§c[SmartQuests] " + player.getName() + " does not have permission 'smartquests.customgui.open." + GuiName.toLowerCase() + "' to open the GUI");
                                    if (dataM.contains("customgui.no-perm-open." + GuiName)) {
                                        player.sendMessage(Objects.requireNonNull(stringM("customgui.no-perm-open." + GuiName, false)));
                                    }
                                }
                            }
                        }
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("timer")) {
                    // timer stop player quest: the player must be online, and the quest id goes to
                    // TimedQuests as typed, without a check against quests.yml.
                    if (args[1].equalsIgnoreCase("stop")) {
                        Player player = Bukkit.getPlayerExact(args[2]);
                        if (player != null && !args[3].equalsIgnoreCase("")) {
                            timedQuest.stopTimerQuest(player.getName(), args[3]);
                        }
                    }
                    return true;
                }
            } else if (args.length == 5) {
                if (args[0].equalsIgnoreCase("timer")) {
                    if (args[1].equalsIgnoreCase("start")) {
                        // timer start player quest seconds: the name is resolved as an offline
                        // player, so the target need not be online. The quest must be a key under
                        // quests, and the last argument any whole number isNumber accepts. For
                        // example, 300 passes 300 to startTimerQuest, and a negative value also
                        // passes the check.
                        OfflinePlayer player = Bukkit.getOfflinePlayer(args[2]);
                        if (player != null) {
                            List<String> MissionsList = new ArrayList<>(Objects.requireNonNull(dataQ.getConfigurationSection("quests")).getKeys(false));
                            if (!args[3].equalsIgnoreCase("") && MissionsList.contains(args[3])) {
                                if (isNumber(args[4])) {
                                    timedQuest.startTimerQuest(player.getName(), args[3], Integer.parseInt(args[4]));
                                } else {
                                    playercmd.sendMessage("§cYou did not enter a valid time in seconds");
                                }
                            } else {
                                playercmd.sendMessage("§cThe mission '" + args[3] + "' was not found");
                            }
                        } else {
                            playercmd.sendMessage("§cThe player '" + args[2] + "' was not found");
                        }
                    }
                    return true;
                }
            } else {
                // Catches two arguments and more than five. Four- and five-argument forms that
                // match nothing fall past this and end without a reply.
                playercmd.sendMessage("§c[SmartQuests] Invalid command usage from console.");
                playercmd.sendMessage("§e[SmartQuests] Use '/quests help' for available commands.");
                return true;
            }
        }

        // Player handling also goes by argument count. Unlike the console branch, it checks the
        // sender's own permissions, replying with message.no-permission for some actions and
        // nothing for others such as reload, get and gui.
        if (playercmd instanceof Player) {
            Player sender = (Player) playercmd;

            if (args.length == 0) {
                // With no arguments the sender opens their own quest GUI if they hold
                // smartquests.player or the default-player-permission setting is on, choosing
                // category or page 0 as in the console case.
                if (sender.hasPermission("smartquests.player") || dataC.getBoolean("default-player-permission")) {
                    GuiMenu gui = plugin.getGuiMenu();
                    log.writelog("Command: Quests -> Player: " + sender.getName());
                    if (dataC.getBoolean("default-gui-category")) {
                        gui.openCategory(sender.getUniqueId());
                    } else {
                        gui.openGui(sender.getUniqueId(), 0);
                    }
                } else {
                    sender.sendMessage(Objects.requireNonNull(stringM("message.no-permission", false)));
                }

            } else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("HELP")) {
                    List<String> messages = dataM.getStringList("help.message");
                    // Help lines are filtered by the sender's permissions, while help.message and
                    // help.end are always sent.
                    for (String mex : messages) sender.sendMessage(mex.replaceAll("&", "§"));
                    if (sender.hasPermission("smartquests.active")) sender.sendMessage(Objects.requireNonNull(stringM("help.active", true)));
                    if (sender.hasPermission("smartquests.reset")) sender.sendMessage(Objects.requireNonNull(stringM("help.reset", true)));
                    if (sender.hasPermission("smartquests.complete")) sender.sendMessage(Objects.requireNonNull(stringM("help.complete", true)));
                    if (sender.hasPermission("smartquests.edit")) sender.sendMessage(Objects.requireNonNull(stringM("help.edit", true)));
                    if (sender.hasPermission("smartquests.time")) sender.sendMessage(Objects.requireNonNull(stringM("help.time", true)));
                    sender.sendMessage(Objects.requireNonNull(stringM("help.end", true)));

                } else if (args[0].equalsIgnoreCase("EDIT")) {
                    if (sender.hasPermission("smartquests.edit")) {
                        log.writelog("Command: Edit -> Player: " + sender.getName());
                        plugin.getGuiMenu().openEditGui(sender.getUniqueId());
                    } else {
                        sender.sendMessage(Objects.requireNonNull(stringM("message.no-permission", false)));
                    }

                } else if (args[0].equalsIgnoreCase("TIME")) {
                    if (sender.hasPermission("smartquests.time")) {
                        log.writelog("Command: Time -> Player: " + sender.getName());
                        Events events = plugin.getEvents();
                        // Events' getTempoGiocatoreOnline receives the sender and handles the
                        // reply itself; this branch sends nothing more.
                        events.getTempoGiocatoreOnline(sender);
                    } else {
                        sender.sendMessage(Objects.requireNonNull(stringM("message.no-permission", false)));
                    }

                } else if (args[0].equalsIgnoreCase("RELOAD")) {
                    // A sender without smartquests.reload gets no reply. Otherwise the reload
                    // follows the same order as the console branch and also writes the
                    // confirmation to the server log.
                    if (sender.hasPermission("smartquests.reload")) {
                        log.writelog("Command: Reload -> Player: " + sender.getName());
                        plugin.getEvents().onReload(false);
                        dataC = YamlConfiguration.loadConfiguration(fileConfig);
                        dataQ = plugin.getEvents().getQuestConfiguration();
                        dataM = plugin.getEvents().getMessageConfiguration();
                        String Lang = dataC.getString("language");
                        if (Lang == null) Lang = "EN";

                        switch (Lang) {
                            case "IT" -> { plugin.getLogger().info("Plugin ricaricato!"); sender.sendMessage("§a[SmartQuests] Plugin ricaricato!"); }
                            case "EN" -> { plugin.getLogger().info("Plugin reloaded!"); sender.sendMessage("§a[SmartQuests] Plugin reloaded!"); }
                            case "DE" -> { plugin.getLogger().info("Plugin neu geladen!"); sender.sendMessage("§a[SmartQuests] Plugin neu geladen!"); }
                            case "FR" -> { plugin.getLogger().info("Plugin rechargé!"); sender.sendMessage("§a[SmartQuests] Plugin rechargé!"); }
                            case "ES" -> { plugin.getLogger().info("Plugin recargado!"); sender.sendMessage("§a[SmartQuests] Plugin recargado!"); }
                            case "PT" -> { plugin.getLogger().info("Plugin recarregado!"); sender.sendMessage("§a[SmartQuests] Plugin recarregado!"); }
                            default -> { plugin.getLogger().info("Plugin reloaded!"); sender.sendMessage("§a[SmartQuests] Plugin reloaded!"); }
                        }
                    }

                } else if (args[0].equalsIgnoreCase("STATUS")) {
                    // With gui-status.enable off, status gets no reply at all, even from a sender
                    // who holds the permission.
                    if (dataC.getBoolean("gui-status.enable")) {
                        if (sender.hasPermission("smartquests.status")) {
                            plugin.getGuiMenu().openStatus(sender);
                        } else {
                            sender.sendMessage(Objects.requireNonNull(stringM("message.no-permission", false)));
                        }
                    }

                } else if (args[0].equalsIgnoreCase("GET")) {
                    // The bare get word prints the topic list, the same one getInfo prints for an
                    // unknown topic.
                    if (sender.hasPermission("smartquests.get")) {
                        sender.sendMessage("");
                        sender.sendMessage("§e§m            §r§e Commands list §e§m              ");
                        sender.sendMessage("§7/quests get world");
                        sender.sendMessage("§7/quests get item");
                        sender.sendMessage("§7/quests get region");
                        sender.sendMessage("§7/quests get enchant");
                        sender.sendMessage("§7/quests get effect");
                        sender.sendMessage("§7/quests get biome");
                        sender.sendMessage("§e§m                                             ");
                        sender.sendMessage("");
                    }

                } else {
                    // Unknown single words get no-action. correct-use is added only for senders
                    // with any of the quest action permissions.
                    sender.sendMessage(Objects.requireNonNull(stringM("message.no-action", false)));
                    if(sender.hasPermission("smartquests.complete") || sender.hasPermission("smartquests.active") || sender.hasPermission("smartquests.reset")
                    ) sender.sendMessage(Objects.requireNonNull(stringM("message.correct-use", false)));
                }
            } else if (args.length == 2) {
                // Two-word get and gui commands return here. gui list needs its own permission,
                // and any other gui word is ignored.
                if (args[0].equalsIgnoreCase("GET")) {
                    if (sender.hasPermission("smartquests.get")) getInfo(sender, args[1]);
                    return true;

                } else if (args[0].equalsIgnoreCase("GUI")) {
                    if (args[1].equalsIgnoreCase("LIST") && sender.hasPermission("smartquests.customgui.list")) {
                        plugin.getCustomGui().listCustomGui(sender.getUniqueId());
                    }
                    return true;
                }

                // With the extension, npc list opens the NPC list, and any other first word gets
                // no-action. Without the extension, other two-word commands end without a reply.
                if (plugin.isPluginEnabled("SmartQuests_Extension")) {
                    if (args[0].equalsIgnoreCase("NPC")) {
                        if (args[1].equalsIgnoreCase("LIST") && sender.hasPermission("smartquests.npcs.list")) {
                            SmartQuests_Extension ExtensionPlugin = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
                            if (ExtensionPlugin != null) {
                                // A new NpcGui is built around the extension instance for each
                                // call. None is kept between commands.
                                NpcGui npcgui = new NpcGui(ExtensionPlugin);
                                npcgui.listNpcs(sender);
                            }
                        }
                    } else {
                        sender.sendMessage(Objects.requireNonNull(stringM("message.no-action", false)));
                        if(sender.hasPermission("smartquests.complete") || sender.hasPermission("smartquests.active") || sender.hasPermission("smartquests.reset")
                        ) sender.sendMessage(Objects.requireNonNull(stringM("message.correct-use", false)));
                    }
                    return true;
                }

            } else if (args.length == 3) {
                // The player's community actions work like the console's but each needs its
                // matching community permission. An unknown quest id gets message.no-mission, and
                // an unknown sub-action continues to the checks below.
                if (args[0].equalsIgnoreCase("community")) {
                    if (args[1].equalsIgnoreCase("active")) {
                        if (sender.hasPermission("smartquests.community.active")) {
                            Events event = plugin.getEvents();
                            if (event.getListComunityQuest().contains(args[2])) {
                                event.activeComunityQuest(args[2]);
                                sender.sendMessage(stringM("message.community.active", false));
                            } else {
                                sender.sendMessage(Objects.requireNonNull(stringM("message.no-mission", false)));
                            }
                        } else {
                            sender.sendMessage(Objects.requireNonNull(stringM("message.no-permission", false)));
                        }
                        return true;

                    } else if (args[1].equalsIgnoreCase("disable")) {
                        if (sender.hasPermission("smartquests.community.disable")) {
                            Events event = plugin.getEvents();
                            if (event.getListComunityQuest().contains(args[2])) {
                                event.disableComunityQuest(args[2]);
                                sender.sendMessage(stringM("message.community.disable", false));
                            } else {
                                sender.sendMessage(Objects.requireNonNull(stringM("message.no-mission", false)));
                            }
                        } else {
                            sender.sendMessage(Objects.requireNonNull(stringM("message.no-permission", false)));
                        }
                        return true;

                    } else if (args[1].equalsIgnoreCase("reset")) {
                        if (sender.hasPermission("smartquests.community.reset")) {
                            Events event = plugin.getEvents();
                            if (event.getListComunityQuest().contains(args[2])) {
                                event.resetComunityQuest(args[2]);
                                sender.sendMessage(stringM("message.community.reset", false));
                            } else {
                                sender.sendMessage(Objects.requireNonNull(stringM("message.no-mission", false)));
                            }
                        } else {
                            sender.sendMessage(Objects.requireNonNull(stringM("message.no-permission", false)));
                        }
                        return true;

                    } else if (args[1].equalsIgnoreCase("complete")) {
                        if (sender.hasPermission("smartquests.community.complete")) {
                            Events event = plugin.getEvents();
                            if (event.getListComunityQuest().contains(args[2])) {
                                event.completeComunityQuest(args[2]);
                                sender.sendMessage(stringM("message.community.complete", false));
                            } else {
                                sender.sendMessage(Objects.requireNonNull(stringM("message.no-mission", false)));
                            }
                        } else {
                            sender.sendMessage(Objects.requireNonNull(stringM("message.no-permission", false)));
                        }
                        return true;
                    }
                }

                // edit, delete and open take a GUI name and each checks its own permission. open
                // here needs only the general smartquests.customgui.open, while the console path
                // checks the per-GUI permission on its target. Every gui form returns here and
                // never reaches the player lookup.
                if (args[0].equalsIgnoreCase("GUI")) {
                    CustomGui customGui = plugin.getCustomGui();
                    if (args[1].equalsIgnoreCase("EDIT")) {
                        if (sender.hasPermission("smartquests.customgui.edit")) {
                            customGui.openCustomGui(sender.getUniqueId(), args[2], true);
                        }
                    } else if (args[1].equalsIgnoreCase("DELETE")) {
                        if (sender.hasPermission("smartquests.customgui.delete")) {
                            customGui.deleteCustomGui(sender.getUniqueId(), args[2]);
                        }
                    } else if (args[1].equalsIgnoreCase("OPEN")) {
                        if (sender.hasPermission("smartquests.customgui.open")) {
                            customGui.openCustomGui(sender.getUniqueId(), args[2], false);
                        }
                    }
                    return true;
                }

                // The five NPC actions each return after calling the extension when the sender
                // holds their permission. Without that permission, control continues to the player
                // lookup below with the action word in args[1] as the name. Any other action, such
                // as rename or list with three words, returns without a reply.
                if (plugin.isPluginEnabled("SmartQuests_Extension") && args[0].equalsIgnoreCase("NPC")) {
                    SmartQuests_Extension ExtensionPlugin = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
                    if (ExtensionPlugin != null) {
                        if (args[1].equalsIgnoreCase("DELETE")) {
                            if (sender.hasPermission("smartquests.npcs.delete")) {
                                String idname = args[2];
                                NpcsStoryManager manager = new NpcsStoryManager(ExtensionPlugin);
                                manager.removeNpc(idname);
                                return true;
                            }

                        } else if (args[1].equalsIgnoreCase("MOVEHERE")) {
                            if (sender.hasPermission("smartquests.npcs.movehere")) {
                                String idname = args[2];
                                NpcsStoryManager manager = new NpcsStoryManager(ExtensionPlugin);
                                manager.moveNpcToPlayer(idname, sender);
                                return true;
                            }

                        } else if (args[1].equalsIgnoreCase("TP")) {
                            if (sender.hasPermission("smartquests.npcs.tp")) {
                                String idname = args[2];
                                NpcsStoryManager manager = new NpcsStoryManager(ExtensionPlugin);
                                manager.teleportPlayerToNpc(idname, sender);
                                return true;
                            }

                        } else if (args[1].equalsIgnoreCase("EDIT")) {
                            if (sender.hasPermission("smartquests.npcs.edit")) {
                                String idname = args[2];
                                NpcGui manager = new NpcGui(ExtensionPlugin);
                                manager.editNpcs(idname, sender);
                                return true;
                            }

                        } else if (args[1].equalsIgnoreCase("CUSTOMIZE")) {
                            if (sender.hasPermission("smartquests.npcs.customize")) {
                                String idname = args[2];
                                NpcGui manager = new NpcGui(ExtensionPlugin);
                                manager.customizeNpc(sender, idname, null);
                                return true;
                            }
                        } else {
                            return true;
                        }
                    }
                }

                // The remaining three-word commands are quest actions on an exact online player
                // name. Senders holding any quest permission get no-player when the name is not
                // found; others get no-action.
                Player player = Bukkit.getPlayerExact(args[1]);
                if (player == null) {
                    if(sender.hasPermission("smartquests.complete") ||
                            sender.hasPermission("smartquests.active") ||
                            sender.hasPermission("smartquests.reset")
                    ) sender.sendMessage(Objects.requireNonNull(stringM("message.no-player", false)));
                    else
                        sender.sendMessage(Objects.requireNonNull(stringM("message.no-action", false)));
                    return true;
                }

                plugin.getEvents().joinLeft(player.getUniqueId(), false);

                // The quest id must be a key under quests, and requireNonNull throws when that
                // section is missing. The reply again depends on whether the sender holds a quest
                // permission.
                List<String> MissionsList = new ArrayList<>(Objects.requireNonNull(dataQ.getConfigurationSection("quests")).getKeys(false));
                if (!MissionsList.contains(args[2])) {
                    if(sender.hasPermission("smartquests.complete") ||
                            sender.hasPermission("smartquests.active") ||
                            sender.hasPermission("smartquests.reset")
                    ) sender.sendMessage(Objects.requireNonNull(stringM("message.no-mission", false)));
                    else
                        sender.sendMessage(Objects.requireNonNull(stringM("message.no-action", false)));
                    return true;
                }

                // The player form of active matches the console form but checks
                // smartquests.active. It sends two messages: the target gets mis-active-player
                // naming the sender, and the sender gets mis-active naming the target.
                if (args[0].equalsIgnoreCase("active")) {
                    if (sender.hasPermission("smartquests.active")) {
                        Map<String, DataList> dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
                        if (dataplayerext == null) {
                            plugin.getEvents().joinLeft(player.getUniqueId(), true);
                            dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
                        }

                        for (Map.Entry<String, DataList> entry : dataplayerext.entrySet()) {
                            DataList valuesActive = entry.getValue();

                            if (entry.getKey().equals(args[2])) {
                                for (int i = 0; i < missionSlots; i++) valuesActive.setVar(i, valuesActive.getVar(i));
                                valuesActive.setComplete(valuesActive.isComplete());
                                valuesActive.setActive(true);

                                player.sendMessage(ColorUtil.colorize(Objects.requireNonNull(stringM("message.mis-active-player", false))
                                        .replace("%player%", sender.getName())
                                        .replace("%mission%", Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", false)).replaceAll("&", "§"))));

                                sender.sendMessage(ColorUtil.colorize(Objects.requireNonNull(stringM("message.mis-active", false))
                                        .replace("%player%", player.getName())
                                        .replace("%mission%", Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", false)).replaceAll("&", "§"))));

                            } else {
                                for (int i = 0; i < missionSlots; i++) valuesActive.setVar(i, valuesActive.getVar(i));
                                valuesActive.setComplete(valuesActive.isComplete());
                                valuesActive.setActive(valuesActive.isActive());
                            }
                            dataplayerext.put(entry.getKey(), valuesActive);
                        }
                        log.writelog("Command: Active -> Player: " + sender.getName() + " -> quest: " + args[2]);
                    } else {
                        sender.sendMessage(Objects.requireNonNull(stringM("message.no-permission", false)));
                    }
                    return true;

                } else if (args[0].equalsIgnoreCase("reset")) {
                    if (sender.hasPermission("smartquests.reset")) {
                        // The player form of reset checks smartquests.reset. Besides zeroing the
                        // progress and clearing both flags, it also sets the quest's timestamp to
                        // 0.
                        Map<String, DataList> dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
                        if (dataplayerext == null) {
                            plugin.getEvents().joinLeft(player.getUniqueId(), true);
                            dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
                        }

                        for (Map.Entry<String, DataList> entry : dataplayerext.entrySet()) {
                            DataList valuesReset = entry.getValue();

                            if (entry.getKey().equals(args[2])) {
                                for (int i = 0; i < missionSlots; i++) valuesReset.setVar(i, 0);
                                valuesReset.setComplete(false);
                                valuesReset.setActive(false);
                                valuesReset.setTimestamp(0);

                                player.sendMessage(ColorUtil.colorize(Objects.requireNonNull(stringM("message.mis-reset-player", false))
                                        .replace("%player%", sender.getName())
                                        .replace("%mission%", Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", false)).replaceAll("&", "§"))));

                                sender.sendMessage(ColorUtil.colorize(Objects.requireNonNull(stringM("message.mis-reset", false))
                                        .replace("%player%", player.getName())
                                        .replace("%mission%", Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", false)).replaceAll("&", "§"))));

                            } else {
                                for (int i = 0; i < missionSlots; i++) valuesReset.setVar(i, valuesReset.getVar(i));
                                valuesReset.setComplete(valuesReset.isComplete());
                                valuesReset.setActive(valuesReset.isActive());
                            }
                            dataplayerext.put(entry.getKey(), valuesReset);
                        }
                        log.writelog("Command: Reset -> Player: " + sender.getName() + " -> quest: " + args[2]);
                    } else {
                        sender.sendMessage(Objects.requireNonNull(stringM("message.no-permission", false)));
                    }
                    return true;

                } else if (args[0].equalsIgnoreCase("complete")) {
                    if (sender.hasPermission("smartquests.complete")) {
                        Map<String, DataList> dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
                        if (dataplayerext == null) {
                            plugin.getEvents().joinLeft(player.getUniqueId(), true);
                            dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
                        }

                        for (Map.Entry<String, DataList> entry : dataplayerext.entrySet()) {
                            DataList valuesCompleted = entry.getValue();

                            if (entry.getKey().equals(args[2])) {
                                // Each numbered mission fills the slot one below its key with its
                                // amount. Example: mission "2" with amount 5 sets slot 1 to 5. A
                                // non-numeric key makes Integer.parseInt throw.
                                String missionqd = "quests." + entry.getKey() + ".mission";

                                if (dataQ.isConfigurationSection(missionqd)) {
                                    Set<String> missionQuest = Objects.requireNonNull(dataQ.getConfigurationSection(missionqd)).getKeys(false);
                                    for (String key : missionQuest) {
                                        String missionQuestPath = missionqd + "." + key;
                                        int amount = dataQ.getInt(missionQuestPath + ".amount");
                                        valuesCompleted.setVar(Integer.parseInt(key) - 1, amount);
                                    }
                                }

                                valuesCompleted.setComplete(true);
                                valuesCompleted.setActive(true);

                                // Reward commands run as the console with %player% replaced by the
                                // target's name, just as in the console form of complete.
                                List<String> commands = dataQ.getStringList("quests." + entry.getKey() + ".rewards.commands");
                                for (String command : commands) {
                                    String cmdGive = command.replace("%player%", player.getName());
                                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), cmdGive);
                                }

                                String message = stringM("message.complete", false);
                                message = message.replace("%mission%", Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", true)));

                                List<String> loreList = dataQ.getStringList("quests." + entry.getKey() + ".rewards.message");
                                StringBuilder fullMessage = new StringBuilder();
                                fullMessage.append(message).append("\n");
                                for (String lore : loreList) fullMessage.append(lore).append("\n");

                                player.sendMessage(fullMessage.toString().replaceAll("&", "§"));
                                player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);

                                // The target is told who completed the quest through
                                // mis-complete-player. The sender gets mis-complete naming the
                                // target, after the reward message and sound.
                                player.sendMessage(ColorUtil.colorize(Objects.requireNonNull(stringM("message.mis-complete-player", false))
                                        .replace("%player%", sender.getName())
                                        .replace("%mission%", Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", false)).replaceAll("&", "§"))));

                                sender.sendMessage(ColorUtil.colorize(Objects.requireNonNull(stringM("message.mis-complete", false))
                                        .replace("%player%", player.getName())
                                        .replace("%mission%", Objects.requireNonNull(stringQ("quests." + entry.getKey() + ".display.title", false)).replaceAll("&", "§"))));

                            } else {
                                for (int i = 0; i < missionSlots; i++) valuesCompleted.setVar(i, valuesCompleted.getVar(i));
                                valuesCompleted.setComplete(valuesCompleted.isComplete());
                                valuesCompleted.setActive(valuesCompleted.isActive());
                            }
                            dataplayerext.put(entry.getKey(), valuesCompleted);
                        }
                        log.writelog("Command: Complete -> Player: " + sender.getName() + " -> quest: " + args[2]);
                    } else {
                        sender.sendMessage(Objects.requireNonNull(stringM("message.no-permission", false)));
                    }
                    return true;

                } else {
                    // A valid player and quest with an unknown action word get no-action and
                    // correct-use, without the permission check used in other no-action replies.
                    sender.sendMessage(Objects.requireNonNull(stringM("message.no-action", false)));
                    sender.sendMessage(Objects.requireNonNull(stringM("message.correct-use", false)));
                    return true;
                }

            } else if (args.length == 4) {
                if (args[0].equalsIgnoreCase("GUI")) {
                    // gui create name size takes either chest or a row count. Creation is always
                    // followed by opening the new GUI in edit mode for the sender.
                    if (args[1].equalsIgnoreCase("CREATE")) {
                        if (sender.hasPermission("smartquests.customgui.create")) {
                            if (args[3].equalsIgnoreCase("chest")) {
                                // getTargetBlockExact(6) gives the block the player looks at
                                // within 6 blocks, or null when none is in range.
                                Block chest = sender.getTargetBlockExact(6);
                                if (chest == null) {
                                    sender.sendMessage(Objects.requireNonNull(stringM("customgui.chest-not-found", false)));
                                    return true;
                                }
                                // Only a chest or trapped chest whose state is a Container is
                                // copied. Its inventory is passed with size 0, so the chest
                                // decides the layout, and any other block gets no reply.
                                if ((chest.getType() == Material.CHEST || chest.getType() == Material.TRAPPED_CHEST)
                                        && chest.getState() instanceof Container container) {
                                    Inventory inv = container.getInventory();
                                    CustomGui customGui = plugin.getCustomGui();
                                    customGui.createCustomGui(sender.getUniqueId(), args[2], 0, inv);
                                    customGui.openCustomGui(sender.getUniqueId(), args[2], true);
                                }
                            } else {
                                // A numeric size must be between 1 and 6, which is the row count
                                // offered by tab completion. Other values, numbers or not, are
                                // ignored without a message.
                                int size = isNumber(args[3]) ? Integer.parseInt(args[3]) : 0;
                                if (size > 0 && size < 7) {
                                    CustomGui customGui = plugin.getCustomGui();
                                    customGui.createCustomGui(sender.getUniqueId(), args[2], size, null);
                                    customGui.openCustomGui(sender.getUniqueId(), args[2], true);
                                }
                            }
                        }
                    } else if (args[1].equalsIgnoreCase("RENAME")) {
                        if (sender.hasPermission("smartquests.customgui.rename")) {
                            // The title is only the fourth word, because arguments split on
                            // spaces; "gui rename shop &aStore" stores &aStore as typed. The file
                            // is reread, changed and saved, and a GUI missing from the file is
                            // ignored without a reply.
                            String gui = args[2];
                            String title = args[3];
                            dataGui = YamlConfiguration.loadConfiguration(fileGui);
                            if (dataGui.contains("guis." + gui)) {
                                dataGui.set("guis." + gui + ".title", title);
                                try {
                                    dataGui.save(fileGui);
                                    sender.sendMessage(Objects.requireNonNull(stringM("customgui.rename-title", true)));
                                } catch (IOException e) {
                                    // A failed save is rethrown unchecked, so the sender gets no
                                    // rename confirmation.
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                    }
                }

                // With the extension, four-word npc commands handle rename, create and
                // resetplayer. Other first words except gui, which was handled above, get
                // no-action. Without the extension, four-word commands other than gui end without
                // a reply.
                if (plugin.isPluginEnabled("SmartQuests_Extension")) {
                    if (args[0].equalsIgnoreCase("NPC")) {
                        SmartQuests_Extension ExtensionPlugin = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
                        if (ExtensionPlugin != null) {
                            if (args[1].equalsIgnoreCase("RENAME") && sender.hasPermission("smartquests.npcs.rename")) {
                                String idname = args[2];
                                String name = args[3];
                                NpcsStoryManager manager = new NpcsStoryManager(ExtensionPlugin);
                                manager.renameNpc(idname, name);
                            }

                            if (args[1].equalsIgnoreCase("CREATE") && sender.hasPermission("smartquests.npcs.create")) {
                                String idname = args[2];
                                // The type is uppercased for EntityType.valueOf, so zombie becomes
                                // ZOMBIE. Unlike tab completion, any constant is accepted here,
                                // living or not, and an unknown name gets npcs.type-not-exists.
                                String typeStr = args[3].toUpperCase();
                                EntityType type;

                                try {
                                    type = EntityType.valueOf(typeStr);
                                } catch (IllegalArgumentException e) {
                                    sender.sendMessage(Objects.requireNonNull(stringM("npcs.type-not-exists", false)));
                                    return true;
                                }

                                Location playerLoc = sender.getLocation();
                                // A copy of the sender's location is used both to save the NPC and
                                // to spawn it.
                                Location loc = playerLoc.clone();
                                NpcsStoryManager manager = new NpcsStoryManager(ExtensionPlugin);

                                // Only an id that findNpcById does not know is created, in the
                                // order save, reload the manager's config, spawn. An existing id
                                // gets npcs.idname-exists and nothing is spawned.
                                if (manager.findNpcById(idname) == null) {
                                    manager.saveNpc(idname, loc, type);
                                    manager.reloadConfig();
                                    manager.spawnNpc(loc, type, idname);
                                } else {
                                    sender.sendMessage(Objects.requireNonNull(stringM("npcs.idname-exists", false)));
                                }
                            }

                            if (args[1].equalsIgnoreCase("RESETPLAYER") && sender.hasPermission("smartquests.npcs.resetplayer")) {
                                String idname = args[2];
                                String player = args[3];
                                // Bukkit.getPlayer returns null when no online player matches. The
                                // result is passed to resetquestPlayer unchanged, together with
                                // the default count of 1.
                                Player target = Bukkit.getPlayer(player);
                                NpcsStoryManager manager = new NpcsStoryManager(ExtensionPlugin);
                                manager.resetquestPlayer(idname, target, 1);
                                return true;
                            }
                        }
                    } else if (!args[0].equalsIgnoreCase("GUI")) {
                        sender.sendMessage(Objects.requireNonNull(stringM("message.no-action", false)));
                        if(sender.hasPermission("smartquests.complete") || sender.hasPermission("smartquests.active") || sender.hasPermission("smartquests.reset")
                        ) sender.sendMessage(Objects.requireNonNull(stringM("message.correct-use", false)));
                    }
                    return true;
                }

            } else if (args.length == 5) {
                // Five words are only used for npc resetplayer with an explicit count. Any other
                // first word gets no-action, and without the extension nothing is replied.
                if (plugin.isPluginEnabled("SmartQuests_Extension")) {
                    if (args[0].equalsIgnoreCase("NPC")) {
                        SmartQuests_Extension ExtensionPlugin = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
                        if (ExtensionPlugin != null) {
                            if (args[1].equalsIgnoreCase("RESETPLAYER") && sender.hasPermission("smartquests.npcs.resetplayer")) {
                                String idname = args[2];
                                String player = args[3];
                                Player target = Bukkit.getPlayer(player);
                                // A number that is not one counts as 1, as in the four-argument form.
                                int number = isNumber(args[4]) ? Integer.parseInt(args[4]) : 1;
                                NpcsStoryManager manager = new NpcsStoryManager(ExtensionPlugin);
                                manager.resetquestPlayer(idname, target, number);
                                return true;
                            }
                        }
                    } else {
                        sender.sendMessage(Objects.requireNonNull(stringM("message.no-action", false)));
                        if(sender.hasPermission("smartquests.complete") || sender.hasPermission("smartquests.active") || sender.hasPermission("smartquests.reset")
                        ) sender.sendMessage(Objects.requireNonNull(stringM("message.correct-use", false)));
                    }
                    return true;
                }
            }
        }
        // Reached by player commands that match no branch and by console forms that fall through.
        // Both end here without a reply.
        return true;
    }

    /**
     * True only for text Integer.parseInt accepts. "42", "-5" and "+5" pass, while "12a", "" and
     * "99999999999", which overflows int, do not.
     */
    public boolean isNumber(String text) {
        if (text == null || text.isEmpty()) return false;
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The topic is matched case-sensitively, so "World" falls to the default branch and prints the
     * command list.
     */
    public void getInfo(Player player, String arg) {
        switch (arg) {
            case "world" -> player.sendMessage("§eCurrent world: §6" + player.getWorld().getName());
            case "item" -> {
                ItemStack item = player.getInventory().getItemInMainHand();
                // An empty main hand reads as AIR, which gets the no-item reply instead of an item
                // type.
                if (item.getType() != Material.AIR) {
                    player.sendMessage("§eItem in hand: §6" + item.getType());
                } else {
                    player.sendMessage("§cNo item in hand!");
                }
            }
            case "region" -> {
                // Region lookup is attempted only while WorldGuard is enabled, through a new
                // WorldGuardEvent. An empty region name is reported as no region.
                if (plugin.isPluginEnabled("WorldGuard")) {
                    WorldGuardEvent wg = new WorldGuardEvent(plugin);
                    String region = wg.getPlayerRegion(player);
                    if (!region.equalsIgnoreCase("")) {
                        player.sendMessage("§eCurrent region: §6" + region);
                    } else {
                        player.sendMessage("§cThere is no region present!");
                    }
                } else {
                    player.sendMessage("§cWorldGuard not found!");
                }
            }
            case "enchant" -> {
                ItemStack item = player.getInventory().getItemInMainHand();
                // An item with no enchantments prints nothing at all; only an empty hand gets a
                // reply.
                if (item.getType() != Material.AIR) {
                    if (item.hasItemMeta() && item.getItemMeta().hasEnchants()) {
                        Map<Enchantment, Integer> enchants = item.getItemMeta().getEnchants();
                        player.sendMessage("§eApplied Enchants:");
                        for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
                            // The name printed is the key part of the enchantment's namespaced
                            // key, such as sharpness for minecraft:sharpness.
                            String nome = entry.getKey().getKey().getKey();
                            int livello = entry.getValue();
                            player.sendMessage("§7- §e" + nome + " §fx§b" + livello);
                        }
                    }
                } else {
                    player.sendMessage("§cNo item in hand!");
                }
            }
            case "effect" -> {
                Collection<PotionEffect> effects = player.getActivePotionEffects();
                if (!effects.isEmpty()) {
                    player.sendMessage("§eActive effects:");
                    for (PotionEffect effect : effects) {
                        String nome = effect.getType().getName();
                        // The amplifier counts from 0 and the duration is in ticks, so amplifier 0
                        // shows x1, and 600 ticks show 30s. The division truncates, so 619 ticks
                        // also show 30s.
                        int livello = effect.getAmplifier() + 1;
                        int durata = effect.getDuration() / 20;
                        player.sendMessage("§7- §b" + nome + " §fx" + livello + " §8(" + durata + "s)");
                    }
                } else {
                    player.sendMessage("§cYou have no effect applied!");
                }
            }
            case "biome" -> {
                // The biome is taken from the block at the player's position, printed as its
                // constant name.
                Biome bioma = player.getLocation().getBlock().getBiome();
                player.sendMessage("§eCurrent biome: §6" + bioma.name());
            }
            default -> {
                player.sendMessage("");
                player.sendMessage("§e§m            §r§e Commands list §e§m              ");
                player.sendMessage("§7/quests get world");
                player.sendMessage("§7/quests get item");
                player.sendMessage("§7/quests get region");
                player.sendMessage("§7/quests get enchant");
                player.sendMessage("§7/quests get effect");
                player.sendMessage("§7/quests get biome");
                player.sendMessage("§e§m                                             ");
                player.sendMessage("");
            }
        }
    }

    /**
     * Sets the quest with id questId to active for the player, like the active command but with no
     * messages or log line. The same two-step data lookup applies, and an unknown quest id leaves
     * the map unchanged.
     */
    public void activemission(Player player, String questId) {
        int missionSlots = plugin.isPluginEnabled("SmartQuests_Extension") ? 20 : 10;

        Map<String, DataList> dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
        if (dataplayerext == null) {
            plugin.getEvents().joinLeft(player.getUniqueId(), true);
            dataplayerext = Events.dataPlayer.get(player.getUniqueId().toString());
        }

        for (Map.Entry<String, DataList> entry : dataplayerext.entrySet()) {
            DataList valuesActive = entry.getValue();

            if (entry.getKey().equals(questId)) {
                for (int i = 0; i < missionSlots; i++) valuesActive.setVar(i, valuesActive.getVar(i));
                valuesActive.setComplete(valuesActive.isComplete());
                valuesActive.setActive(true);
            } else {
                for (int i = 0; i < missionSlots; i++) valuesActive.setVar(i, valuesActive.getVar(i));
                valuesActive.setComplete(valuesActive.isComplete());
                valuesActive.setActive(valuesActive.isActive());
            }
            dataplayerext.put(entry.getKey(), valuesActive);
        }
    }

    /**
     * Returns the quests.yml string at the path. A missing path is logged and gives an empty
     * string, so callers' requireNonNull does not throw for it. With color, only
     * ColorUtil.colorize is applied, whereas stringM also swaps & for § first.
     */
    public static String stringQ(String value, boolean color) {
        if (dataQ.contains(value)) {
            if (color) return ColorUtil.colorize(dataQ.getString(value));
            else return dataQ.getString(value);
        }
        plugin.getLogger().info("Error: The key '" + value + "' was not found in the quests.yml file.");
        return "";
    }

    /**
     * Returns the message.yml string at the path with & swapped for §, and also passes it through
     * ColorUtil.colorize when color is true. A missing path is logged and gives an empty string,
     * which callers send as an empty message.
     */
    public static String stringM(String value, boolean color) {
        if (dataM.contains(value)) {
            if (color) {
                return ColorUtil.colorize(Objects.requireNonNull(dataM.getString(value)).replaceAll("&", "§"));
            } else {
                return Objects.requireNonNull(dataM.getString(value)).replaceAll("&", "§");
            }
        }
        plugin.getLogger().info("Error: The key '" + value + "' was not found in the message.yml file.");
        return "";
    }
}
