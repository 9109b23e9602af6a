/*
 * Resolves PlaceholderAPI placeholders for quest data: per-player counts of complete, active,
 * inactive, blocked and total quests, a quest's display title, and a mission's progress against
 * its target amount. The constructor loads quests.yml into a static configuration that the static
 * lookup helpers share, and reloadConfig replaces it. onRequest makes sure the player's entries
 * exist in Events.dataPlayer, tallies every enabled quest into one category, then picks the value
 * named by params. The lookup helpers log each missing key and fall back to false, an empty string
 * or zero.
 */
package it.moro.smartquests;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;

public class Placeholder extends PlaceholderExpansion {


    /**
     * Static and overwritten by each construction; the static getBool and getInt log through it,
     * so they rely on a Placeholder having been built first.
     */
    private static SmartQuests plugin;
    /**
     * Shared by all instances and replaced on construction and on reloadConfig; the helpers
     * compare a passed file to it by identity to name quests.yml in their log line.
     */
    private static FileConfiguration dataQ;
    private final File fileQuests;


    public Placeholder(SmartQuests plugin) {
        Placeholder.plugin = plugin;
        this.fileQuests = new File(plugin.getDataFolder(), "quests.yml");
        dataQ = YamlConfiguration.loadConfiguration(fileQuests);
    }

    @Override
    public @NotNull
    String getAuthor() {
        return "SmartQuests";
    }

    @Override
    public @NotNull
    String getIdentifier() {
        return "SmartQuests";
    }

    @Override
    public @NotNull
    String getVersion() {
        // Read from the properties held by AutoUpdater rather than fixed here.
        return AutoUpdater.properties.getProperty("version");
    }

    @Override
    public boolean persist() {
        // True tells PlaceholderAPI to keep this expansion registered when PlaceholderAPI itself
        // reloads.
        return true;
    }

    void reloadConfig() {
        dataQ = YamlConfiguration.loadConfiguration(this.fileQuests);
    }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {

        // Without a player, and until event data is loaded, every placeholder resolves to an
        // empty string.
        if (player == null || Events.dataEvent == null)
            return "";
        UUID playerUUID = player.getUniqueId();
        // Local, so two requests at once never read each other's player.
        Map<String, DataList> dataMap = Events.dataPlayer.get(playerUUID.toString());
        // No entry yet for this player, so Events is asked to load the data and the map is read
        // again.
        if (dataMap == null) {
            plugin.getEvents().joinLeft(playerUUID, true);
            dataMap = Events.dataPlayer.get(playerUUID.toString());
        }

        int totComplete = 0, totBlocked = 0, totActive = 0, totNoActive = 0, totMission = 0;
        int totMissionCom = 0;

        List<String> completedMissions = Events.getStrings(playerUUID);
        // Each enabled quest counts toward total-community, but community quests stop there; with
        // three enabled quests, one of them community, total-community is 3 and total is 2.
        for (Map.Entry<String, DataList> entry : dataMap.entrySet()) {
            if (!getBool("quests." + entry.getKey() + ".enable", dataQ))
                continue;
            totMissionCom++;
            if (getBool("quests." + entry.getKey() + ".community-quest", dataQ)) {
                continue;
            }
            totMission++;


            DataList value = entry.getValue();
            boolean complete = value.isComplete();
            boolean active = value.isActive();

            boolean unlockMission = false;
            // NONE means no prerequisite; otherwise every listed mission must already be complete.
            // An empty or missing list leaves unlockMission false, so that quest counts as
            // blocked.
            if (!getString("quests." + entry.getKey() + ".unlockmission", dataQ).equalsIgnoreCase("NONE")) {
                List<String> missionComplete = dataQ.getStringList("quests." + entry.getKey() + ".unlockmission");
                for (String singMission : missionComplete) {
                    if (completedMissions.contains(singMission)) {
                        unlockMission = true;
                    } else {
                        unlockMission = false;
                        break;
                    }
                }
            } else {
                unlockMission = true;
            }

            if (getBool("quests." + entry.getKey() + ".enable", dataQ)) {
                // Exactly one counter rises per personal quest: blocked when prerequisites are
                // unmet, otherwise inactive, active, or complete, where complete counts only when
                // the quest is also active.
                if (unlockMission) {
                    if (active) {
                        if (complete) {
                            totComplete++;
                        } else totActive++;
                    } else totNoActive++;
                } else totBlocked++;
            }
        }
        // These names match case-insensitively, while the player.quests. and player.progress.
        // prefixes below must match case exactly.
        if (params.equalsIgnoreCase("player.complete"))
            return String.valueOf(totComplete);
        else if (params.equalsIgnoreCase("player.active"))
            return String.valueOf(totActive);
        else if (params.equalsIgnoreCase("player.noactive"))
            return String.valueOf(totNoActive);
        else if (params.equalsIgnoreCase("player.blocked"))
            return String.valueOf(totBlocked);
        else if (params.equalsIgnoreCase("player.total"))
            return String.valueOf(totMission);
        else if (params.equalsIgnoreCase("player.total-community"))
            return String.valueOf(totMissionCom);
        else if (params.startsWith("player.quests.")) {
            // Everything after the prefix is taken as the quest key; the title comes back with &
            // already turned into §.
            String quest = params.substring("player.quests.".length());
            if(quest.equalsIgnoreCase(""))
                return "§cMission not selected!";
            return getString("quests." + quest + ".display.title", dataQ);
        }
        else if (params.startsWith("player.progress.")) {
            String[] valori = params.substring("player.progress.".length()).split("\\.");
            // expected form: <quest>.<mission index>
            if (valori.length != 2)
                return "§cInvalid formatting!";
            // For player.progress.mining.0 this reads quests.mining.mission.0.amount; a missing
            // key is logged and gives 0, so the result may read 3/0.
            int obiettivo = getInt("quests." + valori[0] + ".mission." + valori[1] + ".amount", dataQ);
            // The mission part must be an integer; any other text is a formatting error.
            if (!valori[1].matches("\\d+"))
                return "§cInvalid formatting!";
            int progress = plugin.getGuiMenu().getPlayerMissionProgressSimple(playerUUID, valori[0], Integer.parseInt(valori[1]));
            return progress + "/" + obiettivo;
        }
        // Any unrecognised placeholder resolves to an empty string.
        return "";
    }

    /**
     * A missing key is logged and yields false, so a quest without an enable key is left out of
     * every count.
     */
    public static boolean getBool(String value, @NotNull FileConfiguration file) {
        if (file.contains(value)) {
            return file.getBoolean(value);
        } else {
            String name;
            if (file == dataQ)
                name = "quests.yml";
            else name = "configuration";
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the " + name + " file.");

        }
        return false;
    }

    /**
     * Replaces & with § so colour codes render; a missing key is logged and yields an empty
     * string.
     */
    public String getString(String value, @NotNull FileConfiguration file) {
        if (file.contains(value)) {
            return Objects.requireNonNull(file.getString(value)).replace("&", "§");
        } else {
            String name;
            if (file == dataQ)
                name = "quests.yml";
            else name = "configuration";
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the " + name + " file.");
        }
        return "";
    }

    /**
     * A missing key is logged and yields 0.
     */
    public static int getInt(String value, @NotNull FileConfiguration file) {
        if (file.contains(value)) {
            return file.getInt(value);
        } else {
            String name;
            if (file == dataQ)
                name = "quests.yml";
            else name = "configuration";
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the " + name + " file.");

        }
        return 0;
    }
}
