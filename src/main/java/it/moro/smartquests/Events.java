package it.moro.smartquests;

import io.lumine.mythic.bukkit.MythicBukkit;
import io.lumine.mythic.core.mobs.ActiveMob;

import it.moro.smartQuests_Extension.GuiMenuExtension;
import it.moro.smartQuests_Extension.NpcsStoryManager;
import it.moro.smartQuests_Extension.SmartQuests_Extension;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Registry;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Crafter;
import org.bukkit.block.Furnace;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Camel;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Item;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Strider;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.CrafterCraftEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * One instance serves as both the event listener and the quest data service. Much of its state is
 * static, so the plugin reference from the constructor and the YAML configurations loaded by
 * onReload are shared with static helpers such as boolQ, intQ and getStrings.
 */
public class Events implements Listener {

    /**
     * Set by the constructor and kept static so that boolQ, intQ, getBooldatalist and getStrings
     * can log and can reach the plugin's Events instance.
     */
    private static SmartQuests plugin;
    /**
     * Live per-player progress. The outer key is the player's UUID as a string and the inner key
     * is the quest name as listed under quests in quests.yml. joinLeft fills an entry on join and
     * removes it on quit; processData reloads a missing entry on demand.
     */
    public static Map<String, Map<String, DataList>> dataPlayer = new HashMap<>();
    /**
     * Community progress. The outer key is the quest name, and the inner map holds that same quest
     * name mapped to the shared DataListComunity, so every lookup has the form
     * dataComunity.get(q).get(q).
     */
    public static Map<String, Map<String, DataListComunity>> dataComunity = new HashMap<>();
    /**
     * Names of quests whose community-quest flag is true, rebuilt by loadDataComunity; Lombok
     * generates getListComunityQuest.
     */
    @Getter
    public List<String> listComunityQuest = new ArrayList<>();
    /**
     * Scratch field that isComunityActive, isComunityComplete, updateComunityQuest, handleProgress
     * and handleRepeatable overwrite. joinLeft reads it right after isComunityActive or
     * isComunityComplete, relying on those calls having just set it for the same quest.
     */
    public Map<String, DataListComunity> missionCom;
    /**
     * Objective types the editor accepts in the type case of chatRequest; the typed word is
     * lower-cased before the check.
     */
    static List<String> typology = Arrays.asList("kill", "break", "place", "enchant", "fishing", "claim", "consume", "world", "tame", "breed", "shear", "craft", "click", "interact", "money", "exp", "region", "farm", "effect", "trade", "sleep", "mythicmob", "playtime", "move", "inventory", "achievement", "biome", "smelt", "crafter", "brew");
    /**
     * Log and stem block names that onBlockBreak stops counting when the plugin it looks up by
     * name is installed.
     */
    static List<String> treeList = Arrays.asList("OAK_LOG", "BIRCH_LOG", "SPRUCE_LOG", "JUNGLE_LOG", "ACACIA_LOG", "DARK_OAK_LOG", "MANGROVE_LOG", "CHERRY_LOG", "CRIMSON_STEM", "WARPED_STEM");
    /**
     * Types that never advance a community quest: for objectives of these types, handleProgress
     * keeps the stored community counter unchanged.
     */
    static List<String> disableComunity = Arrays.asList("claim", "world", "money", "exp", "region", "effect", "playtime", "move", "inventory", "achievement", "biome");

    private final File fileQuests;
    private final File fileConfig;
    private final File fileCustomGui;
    /**
     * Upper-cased language code from config.yml, EN when the file or key is absent; it only
     * selects the text of the update notice in onPlayerJoin.
     */
    private String language;
    /**
     * dataM, dataQ, dataC and dataCG hold message.yml, quests.yml, config.yml and customGui.yml.
     * They are static and stay null until onReload runs; several editor paths reload dataQ or
     * dataCG from disk before using them.
     */
    private static YamlConfiguration dataM;
    private static YamlConfiguration dataQ;
    private static YamlConfiguration dataC;
    private static YamlConfiguration dataCG;
    /**
     * Static pointer to the map of the player being processed. Both processData and getStrings
     * assign it, and within one processData call it always points at that same player's map.
     */
    static Map<String, DataList> dataEvent;
    /**
     * Session start for each online player, set on join and removed on quit. The non-repeatable
     * playtime branch of checkMission and getTempoGiocatoreOnline both need an entry here.
     */
    public final Map<UUID, Instant> accessiSessione = new HashMap<>();
    /**
     * Seconds of playtime read from the database at join; the session's seconds are added to this
     * value when the total is written back.
     */
    public final Map<UUID, Integer> tempoTotaleDatabase = new HashMap<>();
    /**
     * Movement anchor for each player, used by checkMovement. It is keyed by the Player object and
     * dropped on quit.
     */
    private final Map<Player, PlayerMovementData> playerData = new HashMap<>();
    /**
     * Flips on every timer run, so the heavier inventory, movement and advancement checks run on
     * every second cycle, roughly every 40 ticks.
     */
    private boolean invCheck = false;
    /**
     * Handle of the repeating check task; when it is null or cancelled, startTaskCheck may start a
     * new one.
     */
    private BukkitTask taskCheck;

    /**
     * Holds the last counted position and the fractional blocks not yet credited. Lombok adds
     * getters for the class and setters through the field annotations.
     */
    @Getter
    private static class PlayerMovementData {
        @Setter
        private Location lastLocation;
        @Setter
        private double accumulatedDistance;

        public PlayerMovementData(Location location, double distance) {
            this.lastLocation = location;
            this.accumulatedDistance = distance;
        }
    }

    private final File fileMessage;

    /**
     * Only builds file handles inside the plugin data folder; nothing is read until onReload runs.
     */
    public Events(SmartQuests plugin) {
        Events.plugin = plugin;
        fileMessage = new File(plugin.getDataFolder(), "message.yml");
        fileQuests = new File(plugin.getDataFolder(), "quests.yml");
        fileCustomGui = new File(plugin.getDataFolder(), "customGui.yml");
        fileConfig = new File(plugin.getDataFolder(), "config.yml");
    }

    /**
     * Reloads all YAML files, then runs the quit path of joinLeft for every online player, which
     * saves and drops their in-memory progress. processData reloads that progress lazily, through
     * the join path of joinLeft, on the player's next event or timer run. The check flag goes to
     * loadDataComunity: true reloads community data from the database, false writes the in-memory
     * community data to it.
     */
    public void onReload(boolean check) {
        plugin.getFileGenerator().verifyFile();
        if (fileConfig.exists()) {
            dataC = YamlConfiguration.loadConfiguration(fileConfig);
            if (dataC.contains("language")) {
                // The value is upper-cased, so "it" and "IT" select the same branch of the update
                // notice; an unknown code falls to the English default branch.
                language = Objects.requireNonNull(dataC.getString("language")).toUpperCase();
            } else {
                language = "EN";
            }
        } else {
            language = "EN";
        }

        dataM = YamlConfiguration.loadConfiguration(fileMessage);
        dataQ = YamlConfiguration.loadConfiguration(fileQuests);
        dataCG = YamlConfiguration.loadConfiguration(fileCustomGui);

        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID playerUUID = player.getUniqueId();
            joinLeft(playerUUID, false);
        }

        loadDataComunity(check);
    }

    public YamlConfiguration getMessageConfiguration() {
        return dataM;
    }

    public YamlConfiguration getQuestConfiguration() {
        return dataQ;
    }

    public YamlConfiguration getConfigConfiguration() {
        return dataC;
    }

    public YamlConfiguration getCustomGuiConfiguration() {
        return dataCG;
    }

    /**
     * Writes the given configuration over config.yml, then runs onReload(false). That saves online
     * players' progress and the in-memory community data to the database and reads every file
     * again. The reload runs whether or not the save succeeded.
     */
    public void saveDataC(YamlConfiguration conf) {
        try {
            conf.save(fileConfig);
        } catch (IOException e) {
            e.fillInStackTrace();
        }
        onReload(false);
    }

    /**
     * Same as saveDataC but for quests.yml; the reload lets later getMissionKeys calls see the new
     * quest list.
     */
    public void saveDataQ(YamlConfiguration conf) {
        try {
            conf.save(fileQuests);
        } catch (IOException e) {
            e.fillInStackTrace();
        }
        onReload(false);
    }



    /**
     * Starts a task that runs at once and then every 20 ticks, feeding the timer-based objective
     * types into processData for each online player. Calling it again while the task is running
     * does nothing.
     */
    public void startTaskCheck() {
        if (taskCheck == null || taskCheck.isCancelled()) {
            taskCheck = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                // Inventory, movement and advancement checks run on every other cycle
                boolean heavyCheck = invCheck;
                invCheck = !invCheck;
                for (Player player : Bukkit.getOnlinePlayers()) {
                    UUID uuid = player.getUniqueId();
                    // The balance is sent as an absolute value, which checkMission caps at the
                    // target instead of adding to it; a balance of 0 is not sent.
                    if (plugin.isPluginEnabled("Vault") && plugin.money(player) > 0) {
                        processData(uuid, "money", "", plugin.money(player));
                    }
                    // Uses the experience level, not total experience points, as the amount; for
                    // example, level 12 against a target of 10 gives progress 10. Level 0 is not
                    // sent.
                    int totalExp = player.getLevel();
                    if (totalExp > 0) {
                        processData(uuid, "exp", "", totalExp);
                    }
                    // Sends one playtime unit per run. Repeatable playtime objectives add up these
                    // units; non-repeatable ones ignore the quantity and recompute from stored and
                    // session seconds.
                    processData(uuid, "playtime", "", 1);
                    // A region only counts when its name is non-empty, and it advances by one step
                    // per run.
                    if (plugin.isPluginEnabled("WorldGuard")) {
                        String currentRegion = plugin.getWorldGuardEvent().getPlayerRegion(player);
                        if (currentRegion != null && !currentRegion.isEmpty()) {
                            processData(uuid, "region", currentRegion, 1);
                        }
                    }
                    if (plugin.isPluginEnabled("GriefPrevention")) {
                        int blocksClaimed = plugin.getClaim(player);
                        // A claim total of 0 is still sent, so a player with no claimed blocks
                        // shows 0 progress; only negative results are skipped.
                        if (blocksClaimed >= 0) {
                            processData(player.getUniqueId(), "claim", "", blocksClaimed);
                        }
                    }
                    // The environment name, such as NORMAL, NETHER or THE_END, is sent on every
                    // run, so a world objective gains one step per run while the player stays in
                    // that environment.
                    String worldEnv = player.getWorld().getEnvironment().toString();
                    processData(uuid, "world", worldEnv, 1);
                    if (heavyCheck) {
                        // Inventory objectives ignore the quantity and object sent here;
                        // checkMission counts the matching items in the player's inventory itself.
                        processData(player.getUniqueId(), "inventory", "", 0);
                        checkMovement(player);
                        checkAdvancementsPlayer(player);
                    }
                }
            }, 0L, 20L);
        }
    }

    /**
     * Cancels the task and clears the handle so startTaskCheck can later start a fresh one.
     */
    public void stopTaskCheck() {
        if (taskCheck != null && !taskCheck.isCancelled()) {
            taskCheck.cancel();
            taskCheck = null;
        }
    }

    /**
     * Keeps community quests in step between quests.yml, the dataComunity map and the database.
     * With reload true, every community quest is loaded from the database, or created empty when
     * it has no row. With reload false, database rows of quests that are no longer flagged are
     * deleted, and quests already in memory are written back, inserted when no row exists.
     */
    public void loadDataComunity(boolean reload) {
        DataBaseManager dbManager = plugin.getDbManager();
        Set<String> listQuest = getMissionKeys();
        Map<String, DataListComunity> MissionNew = new HashMap<>();

        listComunityQuest.clear();
        for (String mis : listQuest) {
            // A quest counts as a community quest only when its community-quest key is true; a
            // missing key logs an info line through boolQ and counts as false.
            if (boolQ("quests." + mis + ".community-quest")) {
                listComunityQuest.add(mis);
            }
        }

        // Stale rows are only deleted on a non-reload pass, so a call with reload true never
        // deletes rows.
        if (!reload) {
            List<String> dbMissions = dbManager.selectAllMissionComunity();
            for (String dbmis : dbMissions) {
                if (!listComunityQuest.contains(dbmis)) {
                    Map<String, DataListComunity> missionComunity = dbManager.selectDataComunity(dbmis);
                    DataListComunity missiondb = missionComunity.get(dbmis);
                    // The delete call receives the row as loaded from the database for that quest
                    // name.
                    dbManager.Table("deletecomunity", null, null, 0, "", 0, missiondb);
                }
            }
        }

        for (String mis : listComunityQuest) {
            Map<String, DataListComunity> missionComunity = dbManager.selectDataComunity(mis);
            missionCom = dataComunity.get(mis);
            // A quest missing from memory is loaded even on a non-reload pass, so a newly flagged
            // quest has data before any write-back.
            if (reload || missionCom == null) {
                if (!missionComunity.isEmpty()) {
                    dataComunity.put(mis, missionComunity);
                } else {
                    // A quest with no database row starts from DataListComunity.emptyMission; it
                    // only reaches the database on a later non-reload pass.
                    DataListComunity newComunity = DataListComunity.emptyMission(mis);
                    MissionNew.put(mis, newComunity);
                    dataComunity.put(mis, MissionNew);
                }
                missionCom = dataComunity.get(mis);
            } else {
                // Write-back: for the entry whose name matches the key, the row is updated when
                // the database already holds one for this quest, and inserted otherwise.
                if (missionCom != null && !missionCom.isEmpty()) {
                    for (DataListComunity mission : missionCom.values()) {
                        if (mission.getName().equalsIgnoreCase(mis)) {
                            DataListComunity datadb = missionComunity.get(mis);
                            if (datadb != null) {
                                dbManager.Table("updatecomunity", null, null, 0, "", 0, mission);
                            } else {
                                dbManager.Table("insertcomunity", null, null, 0, "", 0, mission);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Marks the community quest active and not complete, leaving its counters as they are.
     */
    public void activeComunityQuest(String quest) {
        updateComunityQuest(quest, true, false, false);
    }

    /**
     * Clears both the active and the complete flag, and zeroes all 20 counters and the timestamp.
     */
    public void resetComunityQuest(String quest) {
        updateComunityQuest(quest, false, false, true);
    }

    /**
     * Marks the quest active and complete; unlike completeMission, this gives no rewards and sends
     * no messages.
     */
    public void completeComunityQuest(String quest) {
        updateComunityQuest(quest, true, true, false);
    }

    /**
     * Clears both the active and the complete flag without touching the counters.
     */
    public void disableComunityQuest(String quest) {
        updateComunityQuest(quest, false, false, false);
    }

    /**
     * Sets the active and complete flags on the shared community entry and copies them to every
     * online player whose database rows include the quest. The quest must already be in
     * dataComunity, because the nested get is not null-checked. Offline players are not touched
     * here; joinLeft aligns their copy with the community state on their next join.
     */
    public void updateComunityQuest(String quest, boolean active, boolean complete, boolean reset) {
        missionCom = dataComunity.get(quest);
        DataListComunity mission = missionCom.get(quest);

        mission.setActive(active);
        mission.setComplete(complete);

        // A reset zeroes all 20 counter slots, whether 10 or 20 are in use, and also the timestamp
        // that handleRepeatable measures from.
        if (reset) {
            mission.setTimestamp(0L);
            for (int i = 0; i < 20; i++) {
                mission.setVar(i, 0);
            }
        }

        missionCom.put(quest, mission);
        dataComunity.put(quest, missionCom);

        DataBaseManager database = plugin.getDbManager();
        // The database query picks the players. A player who is online but has no in-memory data,
        // or no in-memory entry for the quest, is skipped.
        List<String> players = database.selectPlayersWithMission(quest);
        for (String playerString : players) {
            Player player = Bukkit.getPlayer(UUID.fromString(playerString));
            if (player != null) {
                Map<String, DataList> playerComplete = dataPlayer.get(player.getUniqueId().toString());
                if (playerComplete == null) continue;

                DataList miss = playerComplete.get(quest);
                if (miss == null) continue;

                miss.setActive(active);
                miss.setComplete(complete);
                playerComplete.put(quest, miss);
                dataPlayer.put(player.getUniqueId().toString(), playerComplete);
            }
        }
    }

    /**
     * Returns false when the quest has no community entry. The lookup also leaves missionCom
     * pointing at that entry for the caller.
     */
    public boolean isComunityActive(String quest) {
        missionCom = dataComunity.get(quest);
        if (missionCom == null) return false;

        DataListComunity mission = missionCom.get(quest);
        return mission.isActive();
    }

    /**
     * Same lookup as isComunityActive, and the same side effect on missionCom, but for the
     * complete flag.
     */
    public boolean isComunityComplete(String quest) {
        missionCom = dataComunity.get(quest);
        if (missionCom == null) return false;

        DataListComunity mission = missionCom.get(quest);
        return mission.isComplete();
    }


    /**
     * Checks membership in the list built by loadDataComunity; dataComunity is not consulted.
     */
    public boolean isComunityQuest(String quest) {
        return listComunityQuest.contains(quest);
    }


    /**
     * Returns the shared counter of objective slot val, which must lie between 0 and 19 or the
     * array access throws; returns 0 when the quest has no community entry. For example, val 0
     * reads the counter of objective key 1.
     */
    public int getProgressComunityQuest(String quest, int val) {
        missionCom = dataComunity.get(quest);
        if (missionCom == null) return 0;

        DataListComunity mission = missionCom.get(quest);
        int[] questcomunity = new int[20];
        for (int i = 0; i < 20; i++) {
            questcomunity[i] = mission.getVar(i);
        }
        return questcomunity[val];
    }



    /**
     * Loads the player's data through joinLeft. Then, for operators only and when both update
     * options in config.yml are true, it sends an update notice if the updater reports a newer
     * version.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player namePlayer = event.getPlayer();
        UUID playerUUID = namePlayer.getUniqueId();
        joinLeft(playerUUID, true);
        if (namePlayer.isOp()) {
            boolean upCheck = boolC("updates.check-update");
            if (upCheck) {
                boolean mexCheck = boolC("updates.notify-chat-op");
                if (mexCheck) {
                    boolean updateAvailable = AutoUpdater.updatesAvailable();
                    if (updateAvailable) {
                        String lastVer = AutoUpdater.getLastVersion();
                        String CurVer = AutoUpdater.getCurrentVersion();
                        // The notice is sent 20 ticks later from a scheduled task, and its two
                        // text lines are chosen by the language code read in onReload.
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                namePlayer.sendMessage("");
                                namePlayer.sendMessage("§f==================== §2[SmartQuests] §f====================");
                                switch (language) {
                                    case "IT" ->
                                            {
                                                namePlayer.sendMessage(" §cIl plugin non è aggiornato all'ultima versione!");
                                                namePlayer.sendMessage(" §cVersione attuale: " + CurVer + " §f-§a Nuova versione: " + lastVer);
                                            }
                                    case "DE" ->
                                            {
                                                namePlayer.sendMessage(" §cDas Plugin wird nicht auf die neueste Version aktualisiert!");
                                                namePlayer.sendMessage(" §cAktualisierte Version: " + CurVer + " §f-§a Neue Version: " + lastVer);
                                            }
                                    case "FR" ->
                                            {
                                                namePlayer.sendMessage(" §cLe plugin n'est pas mis à jour vers la dernière version!");
                                                namePlayer.sendMessage(" §cVersion mise à jour: " + CurVer + " §f-§a Nouvelle version: " + lastVer);
                                            }
                                    case "ES" ->
                                            {
                                                namePlayer.sendMessage(" §cEl complemento no está actualizado en la última versión!");
                                                namePlayer.sendMessage(" §cVersión actual: " + CurVer + " §f-§a Nueva versión: " + lastVer);
                                            }
                                    case "PT" ->
                                            {
                                                namePlayer.sendMessage(" §cO plugin não está atualizado para a versão mais recente!");
                                                namePlayer.sendMessage(" §cVersão atual: " + CurVer + " §f-§a Nova versão: " + lastVer);
                                            }
                                    default ->
                                            {
                                                namePlayer.sendMessage(" §cThe plugin is not updated to the latest version!");
                                                namePlayer.sendMessage(" §cCurrent version: " + CurVer + " §f-§a New version: " + lastVer);
                                            }
                                }
                                namePlayer.sendMessage("§f=====================================================");
                                namePlayer.sendMessage("");
                            }
                        }.runTaskLater(plugin, 20L);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Drops the movement anchor before saving, so a rejoining player starts distance counting
        // afresh.
        playerData.remove(event.getPlayer());
        Player namePlayer = event.getPlayer();
        UUID playerUUID = namePlayer.getUniqueId();
        joinLeft(playerUUID, false);
    }

    /**
     * Join (flag true) and quit (flag false) path for one player's data. On join it stores the
     * saved playtime and the session start, adds NPC rows and builds the in-memory quest map. On
     * quit it writes the playtime total and then the quest data: rows are updated when the
     * database already has any for the player and inserted otherwise, and the player is removed
     * from dataPlayer. The flag is a Boolean that gets unboxed, so null throws.
     */
    public void joinLeft(UUID playerUUID, Boolean joinLeft) {
        DataBaseManager dbManager = plugin.getDbManager();
        String playerKey = playerUUID.toString();

        Map<String, DataList> missionData = dataPlayer.get(playerKey);
        // Read on both paths. On quit it decides between update and insert; on join it is the
        // source of truth, and any in-memory map is replaced by it.
        Map<String, DataList> missionLoad = dbManager.selectData(playerUUID);

        if (joinLeft) {
            int tempoSalvato = dbManager.selectTime(playerUUID);
            tempoTotaleDatabase.put(playerUUID, tempoSalvato);
            accessiSessione.put(playerUUID, Instant.now());
            InsertNpc(dbManager, playerUUID);
        } else {
            Instant inizio = accessiSessione.remove(playerUUID);
            if (inizio != null) {
                // Whole seconds of this session are added to the total read at join; for example,
                // 7200 saved seconds plus a 30-minute session writes 9000.
                int giocato = (int) Duration.between(inizio, Instant.now()).getSeconds();
                int totale = tempoTotaleDatabase.getOrDefault(playerUUID, 0) + giocato;
                dbManager.Table("inserttime", playerUUID, null, totale, "", 0, null);
                tempoTotaleDatabase.remove(playerUUID);
            }
        }

        if (!missionLoad.isEmpty()) {
            if (!joinLeft) {
                // When no in-memory map exists, the rows just read are written back unchanged.
                UpInsMissions(dbManager, playerUUID, missionData != null ? missionData : missionLoad, true);
                dataPlayer.remove(playerKey);
            } else {
                // The rows are rekeyed by DataList name and cloned, so later changes to the
                // in-memory objects do not alter the loaded ones.
                Map<String, DataList> missionPlayer = missionLoad.values().stream().collect(Collectors.toMap(DataList::getName, DataList::cloneData));
                // Order matters here: missions added to quests.yml get fresh rows first, then rows
                // of missions removed from it are deleted, so the map ends up matching the file
                // exactly.
                addMissingMissions(dbManager, playerUUID, missionPlayer);
                removeExtraMissions(dbManager, playerUUID, missionPlayer);
                dataPlayer.put(playerKey, missionPlayer);
            }
        } else {
            if (!joinLeft) {
                if (missionData != null) {
                    UpInsMissions(dbManager, playerUUID, missionData, false);
                }
                dataPlayer.remove(playerKey);
            } else {
                // A player with no rows gets fresh empty missions in memory only. They reach the
                // database on quit through the insert branch, because missionLoad is still empty
                // at that point.
                Map<String, DataList> missionPlayer = createNewMissions();
                dataPlayer.put(playerKey, missionPlayer);
            }
        }

        // After loading, each community quest is aligned with the shared state. When
        // default-community-all-active is true and the community quest is active, the player's
        // copy is activated; when the community quest is complete, the player's copy is completed.
        if (joinLeft && listComunityQuest != null) {
            for (String quest : listComunityQuest) {
                Map<String, DataList> comunitymissionplayer = dataPlayer.get(playerKey);
                // isComunityActive sets missionCom to this quest's entry, which the next line
                // reads.
                if (boolC("default-community-all-active") && isComunityActive(quest)) {
                    DataListComunity comunity = missionCom.get(quest);
                    DataList questactive = comunitymissionplayer.get(quest);
                    if (!questactive.isActive() && comunity.isActive()) {
                        questactive.setActive(true);
                    }
                }
                if (isComunityComplete(quest)) {
                    DataList questcomplete = comunitymissionplayer.get(quest);
                    DataListComunity comunity = missionCom.get(quest);
                    if (!questcomplete.isComplete() && comunity.isComplete()) {
                        // With default-community-join-norewards false, a player who joins after
                        // the community quest was completed still gets the full reward flow
                        // through completeMission. With it true, the quest is only marked
                        // complete.
                        if (!dataC.getBoolean("default-community-join-norewards")) {
                            completeMission(playerUUID, quest, questcomplete, comunity);
                        } else {
                            questcomplete.setComplete(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports stored plus current-session seconds as hours, minutes and seconds; for example, 3725
     * seconds shows as 1, 2 and 5. Offline or unknown players get a fixed English line instead of
     * text from message.yml.
     */
    public void getTempoGiocatoreOnline(Player player) {
        if (player == null || !player.isOnline()) {
            if (player != null) {
                player.sendMessage("The player is not online.");
            }
            return;
        }

        UUID uuid = player.getUniqueId();
        if (!accessiSessione.containsKey(uuid)) {
            player.sendMessage("No data found in session for player.");
            return;
        }

        Instant inizio = accessiSessione.get(uuid);
        int salvato = tempoTotaleDatabase.getOrDefault(uuid, 0);
        long sessione = Duration.between(inizio, Instant.now()).getSeconds();
        long totale = salvato + sessione;

        long ore = totale / 3600;
        long minuti = (totale % 3600) / 60;
        long secondi = totale % 60;

        sendMsg(player, ColorUtil.colorize(stringM("message.playtime", false)
                .replace("%hours%", String.valueOf(ore))
                .replace("%minutes%", String.valueOf(minuti))
                .replace("%seconds%", String.valueOf(secondi))));
    }


    /**
     * Writes the current total for every open session without ending it. The session start and the
     * stored total stay in the maps, so repeated calls write the growing total rather than adding
     * totals together.
     */
    public void salvaTuttiITempi() {
        DataBaseManager dbManager = plugin.getDbManager();
        for (UUID uuid : accessiSessione.keySet()) {
            Instant inizio = accessiSessione.get(uuid);
            int sessione = (int) Duration.between(inizio, Instant.now()).getSeconds();
            int totale = tempoTotaleDatabase.getOrDefault(uuid, 0) + sessione;
            dbManager.Table("inserttime", uuid, null, totale, "", 0, null);
        }
    }


    /**
     * When the extension plugin is installed, inserts an NPC row for each name listed by its
     * NpcsStoryManager that differs from the first ';'-separated field of the database's NPC
     * result for this player.
     */
    public void InsertNpc(DataBaseManager dbManager, UUID playerUUID) {
        if (plugin.isPluginEnabled("SmartQuests_Extension")) {
            String[] parts = dbManager.selectNpc(playerUUID, "").toString().split(";");
            SmartQuests_Extension ExtensionPlugin = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
            if (ExtensionPlugin != null) {
                NpcsStoryManager manager = new NpcsStoryManager(ExtensionPlugin);
                ArrayList<String> listNpc = manager.GetListNpcs();
                for (String npc : listNpc) {
                    if (!parts[0].equalsIgnoreCase(npc)) {
                        dbManager.Table("insertnpc", playerUUID, null, 1, npc, 0, null);
                    }
                }
            }
        }
    }

    /**
     * Writes every mission as an update when upins is true and as an insert otherwise, then logs
     * one line. The player must still be found by Bukkit.getPlayer, because requireNonNull throws
     * otherwise.
     */
    private void UpInsMissions(DataBaseManager dbManager, UUID playerUUID, Map<String, DataList> missions, boolean upins) {
        Logger log = new Logger(plugin);
        for (DataList mission : missions.values()) {
            if (upins) {
                dbManager.Table("update", playerUUID, mission, 0, "", 0, null);
            } else {
                dbManager.Table("insert", playerUUID, mission, 0, "", 0, null);
            }
        }
        if (upins) {
            log.writelog("Db: update -> Player: " + Objects.requireNonNull(Bukkit.getPlayer(playerUUID)).getName());
        } else {
            log.writelog("Db: insert -> Player: " + Objects.requireNonNull(Bukkit.getPlayer(playerUUID)).getName());
        }
    }

    /**
     * For every quest in quests.yml that the player lacks, adds an empty mission both to the map
     * and as an inserted row; nothing happens when quests.yml has no quests section.
     */
    private void addMissingMissions(DataBaseManager dbManager, UUID playerUUID, Map<String, DataList> missionPlayer) {
        Set<String> missionKeys = getMissionKeys();
        if (missionKeys != null) {
            for (String key : missionKeys) {
                if (!missionPlayer.containsKey(key)) {
                    DataList newMission = DataList.emptyMission(key);
                    missionPlayer.put(key, newMission);
                    dbManager.Table("insert", playerUUID, newMission, 0, "", 0, null);
                }
            }
        }
    }

    /**
     * Deletes, both in the database and in the map, each mission whose key is no longer under
     * quests. The keys are collected first and removed after the loop, because removing entries
     * while iterating the entry set would throw ConcurrentModificationException.
     */
    private void removeExtraMissions(DataBaseManager dbManager, UUID playerUUID, Map<String, DataList> missionPlayer) {
        Set<String> missionKeys = getMissionKeys();
        if (missionKeys != null) {
            List<String> listYml = new ArrayList<>(missionKeys);
            List<String> keysToRemove = new ArrayList<>();
            for (Map.Entry<String, DataList> entry : missionPlayer.entrySet()) {
                String key = entry.getKey();
                if (!listYml.contains(key)) {
                    dbManager.Table("delete", playerUUID, entry.getValue(), 0, "", 0, null);
                    keysToRemove.add(key);
                }
            }
            for (String key : keysToRemove) {
                missionPlayer.remove(key);
            }
        }
    }

    /**
     * Builds a fresh map with one DataList.emptyMission per quest in quests.yml, or an empty map
     * when there is no quests section.
     */
    private Map<String, DataList> createNewMissions() {
        Map<String, DataList> missionPlayer = new HashMap<>();
        Set<String> missionKeys = getMissionKeys();
        if (missionKeys != null) {
            for (String key : missionKeys) {
                missionPlayer.put(key, DataList.emptyMission(key));
            }
        }
        return missionPlayer;
    }

    /**
     * Returns the top-level quest names under quests, or null with an info log when the section is
     * missing, so callers must handle null.
     */
    public Set<String> getMissionKeys() {
        ConfigurationSection missionSection = dataQ.getConfigurationSection("quests");
        if (missionSection != null) {
            return missionSection.getKeys(false);
        } else {
            plugin.getLogger().info("The 'mission' section does not exist in the configuration file.");
            return null;
        }
    }

    /**
     * Central entry point for every progress source. Given a player, an objective type, an object
     * name and a quantity, it walks all of the player's quests and advances each matching
     * objective; operators are skipped when disable-op-progress is true. A quest is skipped when
     * disabled, when the player's world is in its disable-worlds list, when it has no mission
     * section, or when its unlockmission list is not fully completed. Community quests progress on
     * the shared counters only while active and not complete; personal quests only while the
     * player's copy is active.
     */
    public void processData(UUID playerUUID, String typeMission, String object, int quantity) {
        Player player = Bukkit.getPlayer(playerUUID);
        if (player == null) return;
        if (player.isOp()) {
            if (boolC("disable-op-progress")) {
                return;
            }
        }
        String playerKey = playerUUID.toString();
        dataEvent = dataPlayer.get(playerKey);
        // Lazy load: a player with no in-memory data, for example after onReload saved and dropped
        // everyone, is loaded through the join path of joinLeft.
        if (dataEvent == null) {
            plugin.getEvents().joinLeft(playerUUID, true);
            dataEvent = dataPlayer.get(playerKey);
        }
        // getStrings assigns dataEvent again, to this same player's map, so the loop below still
        // walks this player's quests.
        List<String> completedMissions = getStrings(playerUUID);
        quests:
        for (Map.Entry<String, DataList> entry : dataEvent.entrySet()) {
            String missionKey = entry.getKey();
            if (!boolQ("quests." + missionKey + ".enable")) continue;
            List<String> worlds = stringQList("quests." + missionKey + ".disable-worlds");
            // World names are compared ignoring case against the player's world name, not against
            // its environment.
            for (String world : worlds) {
                if (world.equalsIgnoreCase(player.getWorld().getName())) {
                    continue quests;
                }
            }
            ConfigurationSection missionSection = dataQ.getConfigurationSection("quests." + missionKey + ".mission");
            if (missionSection == null) continue;
            Set<String> keys = missionSection.getKeys(false);
            int[] amountTot = new int[20];
            String[] typeList = new String[20];
            String[] objectList = new String[20];
            String[] keyList = new String[20];
            // The first ten objectives are read from quests.yml, twenty with SmartQuests_Extension
            for (String key : keys) {
                // Objective keys are 1-based numbers, so key "1" lands in slot 0; a key that is
                // not a number makes parseInt throw.
                int index = Integer.parseInt(key) - 1;
                // Keys beyond the slot limit are ignored: with a limit of 10, key "11" is skipped
                // and its slot stays null.
                if (index >= 0 && index < (plugin.isPluginEnabled("SmartQuests_Extension") ? 20 : 10)) {
                    amountTot[index] = intQ("quests." + missionKey + ".mission." + key + ".amount");
                    // Types are lower-cased and "interact" is rewritten to "click", so an
                    // objective written as interact matches the click events sent by
                    // ClaimClickInteractShear.
                    typeList[index] = stringQ("quests." + missionKey + ".mission." + key + ".type").toLowerCase().replace("interact", "click");
                    // Objects are upper-cased to match the upper-case material, entity and
                    // environment names that the handlers send.
                    objectList[index] = stringQ("quests." + missionKey + ".mission." + key + ".object").toUpperCase();
                    keyList[index] = key;
                }
            }
            DataList mission = entry.getValue();
            if (!canUnlockMission(missionKey, completedMissions)) continue;
            // For a community quest the player's own active and complete flags are not consulted;
            // the shared state decides.
            if (listComunityQuest != null && listComunityQuest.contains(missionKey)) {
                if (isComunityActive(missionKey)) {
                    if (!isComunityComplete(missionKey)) {
                        handleProgress(playerUUID, missionKey, mission, keyList, amountTot, typeList, objectList, typeMission, object, quantity);
                    } else {
                        // A completed quest is not advanced; handleRepeatable resets it once its
                        // repeat interval has passed.
                        handleRepeatable(playerUUID, missionKey, mission);
                    }
                }
            } else {
                if (mission.isActive()) {
                    if (!mission.isComplete()) {
                        handleProgress(playerUUID, missionKey, mission, keyList, amountTot, typeList, objectList, typeMission, object, quantity);
                    } else {
                        handleRepeatable(playerUUID, missionKey, mission);
                    }
                    // Community quests are not put back here, because handleProgress and
                    // handleRepeatable store their shared entry themselves.
                    dataEvent.put(missionKey, mission);
                }
            }
        }
    }

    /**
     * A quest is unlocked when its list is empty or contains NONE in capitals; otherwise every
     * listed quest must be among the player's completed ones. A scalar such as the "none" written
     * by createMission is not a list, so getStringList returns an empty list and the quest counts
     * as unlocked.
     */
    private boolean canUnlockMission(String missionKey, List<String> completedMissions) {
        List<String> required = dataQ.getStringList("quests." + missionKey + ".unlockmission");
        if (required.isEmpty() || required.contains("NONE")) return true;
        return new HashSet<>(completedMissions).containsAll(required);
    }


    /**
     * Adds the event to every matching objective slot, sums all slots, and completes the quest
     * once the sum reaches the summed targets. The community branch works on the shared
     * DataListComunity counters and skips types in disableComunity. The personal branch works on
     * the player's DataList and uses a scaled threshold for repeatable playtime.
     */
    private void handleProgress(UUID playerUUID, String missionKey, DataList mission, String[] keyList, int[] amountTot, String[] typeList, String[] objectList, String typeMission, String object, int quantity) {
        if (listComunityQuest != null && listComunityQuest.contains(missionKey)) {
            // The total target is the sum of all objective amounts that were read; for example,
            // objectives of 10 and 5 need a combined 15.
            int totalNeeded = Arrays.stream(keyList).filter(Objects::nonNull).mapToInt(k -> amountTot[Integer.parseInt(k) - 1]).sum();
            int totalProgress = 0;
            boolean completed = false;
            int missionSlots = 10;
            if (plugin.isPluginEnabled("SmartQuests_Extension")) missionSlots = 20;
            missionCom = dataComunity.get(missionKey);
            DataListComunity list = missionCom.get(missionKey);
            if (list == null) return;
            // Completion is tested after each slot against the running sum, and the completed flag
            // limits completeMission to a single call per event.
            for (int i = 0; i < missionSlots; i++) {
                if (keyList[i] == null || keyList[i].isEmpty()) continue;
                boolean ripetibile = intQ("quests." + missionKey + ".repeatable") > 0;
                int current = list.getVar(i);
                // Counters of types in disableComunity keep their stored value but still count
                // toward the running total.
                if (typeList[i].equals(typeMission) && !disableComunity.contains(typeMission)) {
                    current = checkMission(current, amountTot[i], typeMission, quantity, object, objectList[i], playerUUID, ripetibile);
                }
                list.setVar(i, current);
                totalProgress += current;
                if (totalProgress >= totalNeeded && !completed) {
                    completeMission(playerUUID, missionKey, mission, list);
                    completed = true;
                }
            }
            // While the sum is short of the target, the entry is kept active and incomplete with a
            // zero timestamp.
            if (!completed) {
                list.setComplete(false);
                list.setActive(true);
                list.setTimestamp(0L);
            }
            missionCom.put(missionKey, list);
            dataComunity.put(missionKey, missionCom);
        } else {
            int totalNeeded = Arrays.stream(keyList).filter(Objects::nonNull).mapToInt(k -> amountTot[Integer.parseInt(k) - 1]).sum();
            int totalProgress = 0;
            boolean completed = false;
            int missionSlots = 10;
            if (plugin.isPluginEnabled("SmartQuests_Extension")) missionSlots = 20;
            for (int i = 0; i < missionSlots; i++) {
                if (keyList[i] == null || keyList[i].isEmpty()) continue;
                boolean ripetibile = intQ("quests." + missionKey + ".repeatable") > 0;
                int current = mission.getVar(i);
                if (typeList[i].equals(typeMission)) {
                    current = checkMission(current, amountTot[i], typeMission, quantity, object, objectList[i], playerUUID, ripetibile);
                }
                mission.setVar(i, current);
                totalProgress += current;
                // For repeatable playtime, the counters hold seconds, so the target is scaled:
                // object M multiplies it by 60 and H by 3600. For example, a single objective of
                // 30 with object M completes at 1800 counted seconds.
                boolean playtime = typeMission.equalsIgnoreCase("playtime");
                if (ripetibile && playtime) {
                    int moltiplicatore = 1;
                    if (objectList[i].equalsIgnoreCase("M")) moltiplicatore = 60;
                    if (objectList[i].equalsIgnoreCase("H")) moltiplicatore = 3600;
                    moltiplicatore *= totalNeeded;
                    if (totalProgress >= moltiplicatore && !completed) {
                        completeMission(playerUUID, missionKey, mission, null);
                        completed = true;
                    }
                } else {
                    if (totalProgress >= totalNeeded && !completed) {
                        completeMission(playerUUID, missionKey, mission, null);
                        completed = true;
                    }
                }
            }
            if (!completed) {
                mission.setComplete(false);
                mission.setActive(true);
                mission.setTimestamp(0L);
            }
        }
    }

    /**
     * Removes up to amount items of the material, scanning the inventory slots in order. A stack
     * larger than the remainder is shrunk and ends the scan; smaller or equal stacks are removed
     * whole. For example, removing 10 from stacks of 4 and 64 removes the first stack and leaves
     * 58 in the second.
     */
    public void removeItems(Player player, Material material, int amount) {
        PlayerInventory inv = player.getInventory();
        int toRemove = amount;

        for (ItemStack item : inv.getContents()) {
            if (item != null && item.getType() == material) {
                int itemAmount = item.getAmount();
                if (itemAmount > toRemove) {
                    item.setAmount(itemAmount - toRemove);
                    return;
                } else {
                    inv.removeItem(item);
                    toRemove -= itemAmount;
                    if (toRemove <= 0) return;
                }
            }
        }
    }

    /**
     * Marks a quest complete and starts the reward flow; nothing happens when mission is null.
     * With a community entry, the shared entry and every online player's copy are marked complete,
     * and showCompleteMission runs for each player whose copy was not yet complete. Without one,
     * only this player's copy is marked and rewarded.
     */
    private void completeMission(UUID playerUUID, String missionKey, DataList mission, DataListComunity comunity) {
        if (mission == null) return;

        // A repeatable value above 0 stamps the completion time, which handleRepeatable later
        // measures its interval from; non-repeatable quests keep timestamp 0.
        boolean repeatable = longQ("quests." + missionKey + ".repeatable") > 0;

        if (comunity != null) {
            comunity.setComplete(true);
            comunity.setActive(true);
            if (repeatable) {
                comunity.setTimestamp(System.currentTimeMillis());
            }
            // Each online player's map is expected to hold this quest, since both lookups are used
            // without null checks.
            for (Player player : Bukkit.getOnlinePlayers()) {
                Map<String, DataList> playerComplete = dataPlayer.get(player.getUniqueId().toString());
                DataList miss = playerComplete.get(missionKey);
                if (!miss.isComplete()) {
                    showCompleteMission(player, missionKey);
                    miss.setComplete(true);
                    miss.setActive(true);
                }
                playerComplete.put(missionKey, miss);
                dataPlayer.put(player.getUniqueId().toString(), playerComplete);
            }
        } else {
            mission.setComplete(true);
            mission.setActive(true);
            if (repeatable) {
                mission.setTimestamp(System.currentTimeMillis());
            }
            Player player = Bukkit.getPlayer(playerUUID);
            showCompleteMission(player, missionKey);
        }
    }


    /**
     * Runs the reward sequence for one player: chat message, optional particle burst and title,
     * reward message lines, money, experience levels, the single and the configured items, console
     * commands and sound. Last, it removes the items required by inventory objectives marked
     * remove-item. A null player gets nothing.
     */
    void showCompleteMission(Player player, String missionKey) {
        if (player != null) {
            String title = stringQ("quests." + missionKey + ".display.title");
            String msg = ColorUtil.colorize(stringM("message.complete", false).replace("%mission%", title));

            Logger log = new Logger(plugin);
            log.writelog("Mission complete -> Player:  " + player.getName() + " -> quest: " + missionKey);

            sendMsg(player, msg);

            // Particles are only spawned when the server's version string starts with 1_21 or
            // 1.21; an unknown particle name falls back to HAPPY_VILLAGER.
            if (Bukkit.getBukkitVersion().startsWith("1_21") || Bukkit.getBukkitVersion().startsWith("1.21")) {
                if (!stringC("mission-complete-effect-type").equalsIgnoreCase("none")) {
                    String effetto = stringC("mission-complete-effect-type");
                    Particle particle;
                    try {
                        particle = Particle.valueOf(effetto.toUpperCase());
                    } catch (IllegalArgumentException | NullPointerException e) {
                        particle = Particle.HAPPY_VILLAGER;
                    }
                    player.getWorld().spawnParticle(particle, player.getLocation(), 100, 1.5, 1.0, 1.5, 0.1);
                }
            }

            // Fade-in, duration and fade-out are read from config.yml as they are and passed to
            // sendTitle, which takes ticks; a disabled title or subtitle is sent as an empty
            // string.
            if (boolC("mission-complete-title.title") || boolC("mission-complete-title.subtitle")) {
                int fadeIn = dataC.getInt("mission-complete-title.fade-in");
                int durata = dataC.getInt("mission-complete-title.duration");
                int fadeOut = dataC.getInt("mission-complete-title.fade-out");

                String titolo = "";
                String sottoTitolo = "";

                if (boolC("mission-complete-title.title")) {
                    titolo = ColorUtil.colorize(stringM("message.complete-title", false).replace("%mission%", title));
                }
                if (boolC("mission-complete-title.subtitle")) {
                    sottoTitolo = ColorUtil.colorize(stringM("message.complete-subtitle", false).replace("%mission%", title));
                }

                player.sendTitle(titolo, sottoTitolo, fadeIn, durata, fadeOut);
            }

            ListRewards(player, missionKey);

            // Money is paid only when the key exists, its value is not 0, and the plugin checked
            // by name is enabled; a failed payment is logged and the player gets no message.
            if (dataQ.contains("quests." + missionKey + ".rewards.money") && dataQ.getDouble("quests." + missionKey + ".rewards.money") != 0 && plugin.isPluginEnabled("Vault")) {
                double money = dataQ.getDouble("quests." + missionKey + ".rewards.money");
                if (plugin.moneyAdd(player, money)) {
                    sendMsg(player, ColorUtil.colorize(stringM("message.complete-money", false).replace("%money%", String.valueOf(money))));
                } else {
                    plugin.getLogger().info("It was not possible to add " + money + " to " + player.getName());
                }
            }

            // The exp reward is given as levels, not as experience points.
            if (dataQ.contains("quests." + missionKey + ".rewards.exp") && intQ("quests." + missionKey + ".rewards.exp") != 0) {
                int exp = intQ("quests." + missionKey + ".rewards.exp");
                player.giveExpLevels(exp);
                sendMsg(player, ColorUtil.colorize(stringM("message.complete-exp", false).replace("%exp%", String.valueOf(exp))));
            }

            if (dataQ.contains("quests." + missionKey + ".rewards.item")) {
                String item = stringQ("quests." + missionKey + ".rewards.item");
                String[] parts = item.trim().split("\\s+");
                // The single item is written as "MATERIAL COUNT", for example "APPLE 1", and any
                // other number of words is logged as invalid. A count that is not a number throws
                // inside the try and is swallowed, so the remaining rewards still run.
                if (parts.length == 2) {
                    try {
                        Material mat = Material.matchMaterial(parts[0].toUpperCase());
                        // An unknown item is only logged: the other rewards are still given.
                        if (mat == null) {
                            plugin.getLogger().warning("Invalid item: '" + item + "' in the mission " + missionKey);
                        } else {
                            int amount = Integer.parseInt(parts[1]);
                            player.getInventory().addItem(new ItemStack(mat, amount));
                            sendMsg(player, ColorUtil.colorize(stringM("message.complete-item", false).replace("%item%", amount + " x " + mat.name().toLowerCase().replace("_", " "))));
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                } else {
                    plugin.getLogger().warning("Invalid item: '" + item + "' in the mission " + missionKey);
                }
            }

            if (dataQ.contains("quests." + missionKey + ".rewards.items")) {
                giveRewards(player, missionKey);
            }

            if (dataQ.contains("quests." + missionKey + ".rewards.commands")) {
                List<String> commands = stringQList("quests." + missionKey + ".rewards.commands");
                if (!commands.isEmpty()) {
                    for (String cmd : commands) {
                        // Each command runs as the console, with %player% replaced by the player's
                        // name.
                        Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), cmd.replace("%player%", player.getName()));
                    }
                }
            }

            // Dots become underscores, so a name such as ENTITY.PLAYER.LEVELUP maps to the enum
            // constant; otherwise the name is used as written, so it must be in capitals. The
            // values null and none turn the sound off, and an unknown name is logged and replaced
            // by the level-up sound.
            String soundStr = stringC("mission-complete-sound").replaceAll("\\.", "_");
            if (!soundStr.equalsIgnoreCase("null") && !soundStr.equalsIgnoreCase("none")) {
                try {
                    Sound sound = Sound.valueOf(soundStr);
                    player.playSound(player.getLocation(), sound, 1f, 1f);
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Invalid sound type '" + soundStr + "'. Check 'mission-complete-sound' in config.yml");
                    player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f);
                }
            }

            // Items are taken only after the rewards. For each inventory objective with
            // remove-item true and a valid material, its amount is removed; objectives with
            // unknown materials are left out of the list through the caught exception.
            ConfigurationSection missionSection = dataQ.getConfigurationSection("quests." + missionKey + ".mission");
            if (missionSection != null) {
                List<String> remove = new ArrayList<>();
                for (String key : missionSection.getKeys(false)) {
                    String type = missionSection.getString(key + ".type");
                    if (type != null && type.equalsIgnoreCase("inventory") && boolQ("quests." + missionKey + ".mission." + key + ".remove-item")) {
                        String material = missionSection.getString(key + ".object");
                        if (material != null) {
                            try {
                                Material.valueOf(material.toUpperCase());
                                int qty = missionSection.getInt(key + ".amount");
                                remove.add(material.toUpperCase() + ":" + qty);
                            } catch (IllegalArgumentException ignored) {

                            }
                        }
                    }
                }

                if (!remove.isEmpty()) {
                    for (String item : remove) {
                        String[] element = item.split(":");
                        Material mat = Material.valueOf(element[0]);
                        int qty = Integer.parseInt(element[1]);
                        removeItems(Objects.requireNonNull(player), mat, qty);
                    }
                }
            }
        }
    }

    /**
     * Builds one ItemStack for each child of rewards.items and adds it to the inventory. Without
     * an item key the material is DIAMOND, an unknown name becomes BARRIER, and the amount
     * defaults to 1. In name and lore, & is turned into section signs; enchantments are NAME:LEVEL
     * entries, and malformed entries or unknown flags are skipped.
     */
    void giveRewards(Player player, String missionKey){
        ConfigurationSection itemsSection =  dataQ.getConfigurationSection("quests." + missionKey + ".rewards.items");
        if (itemsSection != null) {
            for (String key : itemsSection.getKeys(false)) {
                ConfigurationSection itemData = itemsSection.getConfigurationSection(key);
                if (itemData != null) {
                    Material mat = Material.DIAMOND;
                    if(itemData.contains("item")){
                        try {
                            mat = Material.valueOf(Objects.requireNonNull(itemData.getString("item")).toUpperCase());
                        } catch (IllegalArgumentException | NullPointerException ignored) {
                            mat = Material.BARRIER;
                        }
                    }
                    int amount = 1;
                    if(itemData.contains("amount")){
                        amount = itemData.getInt("amount");
                    }
                    ItemStack item = new ItemStack(mat, amount);
                    ItemMeta meta = item.getItemMeta();
                    if(itemData.contains("name")){
                        meta.setDisplayName(Objects.requireNonNull(itemData.getString("name")).replaceAll("&", "§"));
                    }
                    if(itemData.contains("lore")){
                        List<String> lore = itemData.getStringList("lore");
                        List<String> coloredLore = lore.stream()
                                .map(line -> line.replaceAll("&", "§"))
                                .toList();
                        meta.setLore(coloredLore);
                    }
                    if (itemData.contains("enchantments")) {
                        List<String> enchants = itemData.getStringList("enchantments");
                        if (!enchants.isEmpty()) {
                            for (String enchant : enchants) {
                                String[] parts = enchant.split(":");
                                if (parts.length != 2) continue;

                                String enchantName = parts[0].toUpperCase();
                                int level;
                                try {
                                    level = Integer.parseInt(parts[1]);
                                } catch (NumberFormatException e) {
                                    continue;
                                }

                                // getByName takes the legacy Bukkit enchantment names; an unknown
                                // name returns null and the entry is skipped.
                                Enchantment enchantment = Enchantment.getByName(enchantName);
                                if (enchantment != null) {
                                    // The true argument lets the level go beyond the enchantment's
                                    // normal maximum.
                                    meta.addEnchant(enchantment, level, true);
                                }
                            }
                        }
                    }
                    if(itemData.contains("flags")){
                        List<String> flags = itemData.getStringList("flags");
                        for (String flagName : flags) {
                            try {
                                ItemFlag flag = ItemFlag.valueOf(flagName.toUpperCase());
                                meta.addItemFlags(flag);
                            } catch (IllegalArgumentException ignored) {
                            }
                        }
                    }
                    if(itemData.contains("custom-model-data")){
                        meta.setCustomModelData(itemData.getInt("custom-model-data"));
                    }
                    if (meta != null) {
                        item.setItemMeta(meta);
                    }
                    player.getInventory().addItem(item);
                }
            }
        }
    }

    /**
     * Resets a completed quest once its repeatable value, in seconds, has passed since the
     * completion timestamp; for example, 3600 waits 3,600,000 ms, and 0 or a missing key means
     * never. A community reset zeroes the shared counters and every online player's copy and
     * messages each of those players; a personal reset only touches this player.
     */
    private void handleRepeatable(UUID playerUUID, String missionKey, DataList mission) {
        long repeatInterval = longQ("quests." + missionKey + ".repeatable") * 1000L;
        if (listComunityQuest.contains(missionKey)) {
            missionCom = dataComunity.get(missionKey);
            DataListComunity list = missionCom.get(missionKey);
            if (list == null) return;

            long elapsed = System.currentTimeMillis() - list.getTimestamp();
            if (repeatInterval > 0 && elapsed >= repeatInterval) {
                int missionSlots = 10;
                if (plugin.isPluginEnabled("SmartQuests_Extension")) missionSlots = 20;
                for (int i = 0; i < missionSlots; i++) list.setVar(i, 0);
                list.setComplete(false);
                // After a reset, the active flag follows default-community-all-active; with false,
                // the quest is left inactive.
                list.setActive(getBooldatalist("default-community-all-active"));
                list.setTimestamp(0L);
                missionCom.put(missionKey, list);
                dataComunity.put(missionKey, missionCom);
                // Each online player's map must contain the quest, as in the community branch of
                // completeMission.
                for (Player player : Bukkit.getOnlinePlayers()) {
                    Map<String, DataList> playerComplete = dataPlayer.get(player.getUniqueId().toString());
                    DataList miss = playerComplete.get(missionKey);
                    miss.setComplete(false);
                    miss.setActive(getBooldatalist("default-community-all-active"));
                    playerComplete.put(missionKey, miss);
                    dataPlayer.put(player.getUniqueId().toString(), playerComplete);
                    sendMsg(player, ColorUtil.colorize(stringM("message.repeatable", false).replace("%mission%", stringQ("quests." + missionKey + ".display.title"))));
                }
            }
        } else {
            long elapsed = System.currentTimeMillis() - mission.getTimestamp();
            if (repeatInterval > 0 && elapsed >= repeatInterval) {
                mission.setComplete(false);
                // Personal quests come back active only when default-all-active is true.
                mission.setActive(getBooldatalist("default-all-active"));
                mission.setTimestamp(0L);
                int missionSlots = 10;
                if (plugin.isPluginEnabled("SmartQuests_Extension")) missionSlots = 20;
                for (int i = 0; i < missionSlots; i++) mission.setVar(i, 0);
                sendMsg(Bukkit.getPlayer(playerUUID), ColorUtil.colorize(stringM("message.repeatable", false).replace("%mission%", stringQ("quests." + missionKey + ".display.title"))));
            }
        }
    }


    /**
     * Returns the names of the player's completed quests, taken from the DataList names, and first
     * loads the player through joinLeft when no in-memory data exists. As a side effect, the
     * static dataEvent points at this player's map afterwards.
     */
    public static List<String> getStrings(UUID playerUUID) {
        List<String> completedMissions = new ArrayList<>();
        String playerKey = playerUUID.toString();
        dataEvent = dataPlayer.get(playerKey);
        if (dataEvent == null) {
            plugin.getEvents().joinLeft(playerUUID, true);
            dataEvent = dataPlayer.get(playerKey);
        }
        for (Map.Entry<String, DataList> entry : dataEvent.entrySet()) {
            DataList value = entry.getValue();
            boolean complete = value.isComplete();
            String mission = value.getName();
            if(complete){
                completedMissions.add(mission);
            }
        }
        return completedMissions;
    }

    /**
     * Returns the new counter of one objective slot from the stored counter (amount), the
     * objective's target (amountQuest), the event type, quantity and object, and the objective's
     * object from quests.yml (objectFile). Unknown types return the counter unchanged.
     */
    public int checkMission(int amount, int amountQuest, String typeMission, int quantity, String object, String objectFile, UUID uuid, boolean repeatable) {
        switch (typeMission) {
            // Absolute values: progress is the current value capped at the target, so it can fall
            // again; a balance of 250 against a target of 100 gives 100, and a later balance of 40
            // gives 40.
            case "money", "exp", "claim" -> amount = Math.min(quantity, amountQuest);
            case "playtime" -> {
                // Repeatable playtime counts timer units upward until the target times the unit
                // multiplier, the same threshold handleProgress uses; for example, M and 30 stop
                // at 1800.
                if (repeatable) {
                    int moltiplicatore = 1;
                    if(objectFile.equalsIgnoreCase("M")) { moltiplicatore = 60; };
                    if(objectFile.equalsIgnoreCase("H")) { moltiplicatore = 3600; };
                    if(amount < amountQuest * moltiplicatore) { amount += quantity; };
                }else{
                    // Non-repeatable playtime recomputes from stored plus session seconds and
                    // needs the session start recorded by joinLeft. M converts to whole minutes, H
                    // to whole hours, and any other object leaves 0; for example, 5400 stored and
                    // 600 session seconds give 100 for M and 1 for H.
                    Instant inizio = accessiSessione.get(uuid);
                    int salvato = tempoTotaleDatabase.getOrDefault(uuid, 0);
                    long sessione = Duration.between(inizio, Instant.now()).getSeconds();
                    long totale = salvato + sessione;

                    long time = 0;
                    if(objectFile.equalsIgnoreCase("M")) { time = totale / 60; };
                    if(objectFile.equalsIgnoreCase("H")) { time = totale / 3600; };
                    // Once the counter has reached the target, it is pinned to the target.
                    if(amount < amountQuest) { amount = Math.toIntExact(time);
                    } else {
                        amount = amountQuest;
                    }
                }
            }
            // One step per matching event, whatever the quantity. An objectFile that starts or
            // ends with an underscore matches as a case-insensitive substring, so _END matches
            // THE_END; otherwise the names must be equal ignoring case. An empty objectFile, which
            // the editor stores for sleep, equals the empty object sent by onPlayerWakeUp.
            case "world", "region", "effect", "sleep", "achievement", "biome" -> {
                if (objectFile.startsWith("_") || objectFile.endsWith("_")) {
                    if (object.toUpperCase().contains(objectFile.toUpperCase()) && (amount < amountQuest)) {
                        amount++;
                    }
                } else {
                    if (object.equalsIgnoreCase(objectFile) && (amount < amountQuest)) {
                        amount++;
                    }
                }
            }
            // Adds the quantity and clamps to the target; for example, 8 plus 5 against a target
            // of 10 gives 10. ALL matches any object. The underscore substring match here is
            // case-sensitive, and both sides are upper-case because processData upper-cases
            // objectFile and the handlers send upper-case names.
            case "break", "craft", "farm", "trade", "move", "smelt", "crafter", "brew" -> {
                if (objectFile.equalsIgnoreCase("all")) {
                    if (amount + quantity < amountQuest) {
                        amount += quantity;
                    } else {
                        amount = amountQuest;
                    }
                } else if (objectFile.startsWith("_") || objectFile.endsWith("_")) {
                    if (object.contains(objectFile)) {
                        if (amount + quantity < amountQuest) {
                            amount += quantity;
                        } else {
                            amount = amountQuest;
                        }
                    }
                } else {
                    if (object.equalsIgnoreCase(objectFile)) {
                        if (amount + quantity < amountQuest) {
                            amount += quantity;
                        } else {
                            amount = amountQuest;
                        }
                    }
                }
            }
            // Ignores the stored counter and counts the player's current items of that material,
            // capped at the target, so dropping items lowers progress; the player must be online.
            case "inventory" -> {
                Inventory inventory = Objects.requireNonNull(Bukkit.getPlayer(uuid)).getInventory();
                int totalAmount = 0;
                for (ItemStack item : inventory.getContents()) {
                    if (item != null && item.getType().toString().equalsIgnoreCase(objectFile)) {
                        totalAmount += item.getAmount();
                    }
                }
                amount = Math.min(totalAmount, amountQuest);
            }
            // One step per event, whatever the quantity, with the same ALL, underscore-substring
            // and exact-match rules; for example, _LOG matches OAK_LOG.
            case "place", "kill", "fishing", "consume", "breed", "click", "interact", "shear", "tame", "enchant", "mythicmob" -> {
                if (objectFile.equalsIgnoreCase("all")) {
                    if (amount < amountQuest) {
                        amount++;
                    }
                } else if (objectFile.startsWith("_") || objectFile.endsWith("_")) {
                    if (object.contains(objectFile) && (amount < amountQuest)) {
                        amount++;
                    }
                } else {
                    if (object.equalsIgnoreCase(objectFile) && (amount < amountQuest)) {
                        amount++;
                    }
                }
            }
        }
        return amount;
    }

    /**
     * Sends each line of rewards.message as it is, with & already turned into section signs by
     * stringQList; sends nothing when the key or the list is empty.
     */
    public void ListRewards(Player player, String key) {
        if(dataQ.contains("quests." + key + ".rewards.message")) {
            List<String> loreTemplate = stringQList("quests." + key + ".rewards.message");
            if (loreTemplate.isEmpty()) return;

            for (String content : loreTemplate) {
                sendMsg(player, content);
            }
        }
    }


    /**
     * Called on every second timer run. The first call only stores an anchor, and a world change
     * resets it. Moves under one block return before the anchor moves, so small steps add up
     * against the old anchor until they reach one block; biome changes are therefore also only
     * noticed on moves of at least one block.
     */
    public void checkMovement(Player player) {
        Location currentLocation = player.getLocation();
        PlayerMovementData data = playerData.get(player);
        if (data == null) {
            playerData.put(player, new PlayerMovementData(currentLocation.clone(), 0));
            return;
        }
        // A change of world restarts counting without crediting the jump between worlds.
        if (!currentLocation.getWorld().equals(data.getLastLocation().getWorld())) {
            data.setLastLocation(currentLocation.clone());
            data.setAccumulatedDistance(0);
            return;
        }
        double currentDistance = currentLocation.distance(data.getLastLocation());
        Biome currentBiome = currentLocation.getBlock().getBiome();
        Biome lastBiome = data.getLastLocation().getBlock().getBiome();
        boolean biomeChanged = !currentBiome.equals(lastBiome);
        if (currentDistance < 1.0) {
            return;
        }
        // Whole blocks are credited, the fractional rest is carried over
        double totalDistance = data.getAccumulatedDistance() + currentDistance;
        // For example, a carried 0.4 plus a measured 2.9 gives 3.3: 3 blocks are credited and 0.3
        // is kept.
        int integerPart = (int) totalDistance;
        double remainingDecimal = totalDistance - integerPart;
        data.setLastLocation(currentLocation.clone());
        data.setAccumulatedDistance(remainingDecimal);
        if (biomeChanged) {
            // The biome name is sent with quantity 1, so biome objectives advance one step for
            // each move into a matching biome.
            processData(player.getUniqueId(), "biome", currentBiome.toString(), 1);
        }
        if (integerPart > 0) {
            // All the blocks of one check are credited to the mode in use at that moment, so a
            // stretch travelled in mixed modes counts entirely under the current one.
            String movementType = determineMovementType(player);
            if (movementType != null) {
                processData(player.getUniqueId(), "move", movementType, integerPart);
            }
        }
    }

    /**
     * Riding takes priority over flying, and flying over gliding. Vehicles other than the six
     * listed return null, and the move is then not credited.
     */
    private String determineMovementType(Player player) {
        if (player.isInsideVehicle()) {
            Entity vehicle = player.getVehicle();
            return switch (vehicle) {
                case null -> null;
                case Boat ignored -> "boat";
                case Minecart ignored -> "minecart";
                case Horse ignored -> "horse";
                case Pig ignored -> "pig";
                case Strider ignored -> "strider";
                case Camel ignored -> "camel";
                default -> null;
            };
        }

        if (player.isFlying()) {
            return "fly";
        }

        if (player.isGliding()) {
            return "elytra";
        }

        return "walk";
    }

    /**
     * Credits brewed potions to the player that onOpen stored on the stand, one for each result
     * potion that has a base type. Nothing is counted when no player was stored, when the stored
     * value is not a UUID, or when that player is offline.
     */
    @EventHandler
    public void onBrew(BrewEvent e) {
        Block block = e.getBlock();
        BlockState state = block.getState();
        if (!(state instanceof BrewingStand stand)) return;
        PersistentDataContainer pdc = stand.getPersistentDataContainer();
        NamespacedKey key = new NamespacedKey("smartquests", "userbrewing");
        Player player = null;
        if (pdc.has(key, PersistentDataType.STRING)) {
            String value = pdc.get(key, PersistentDataType.STRING);
            if (value != null) {
                UUID uuid;
                try {
                    uuid = UUID.fromString(value);
                } catch (IllegalArgumentException ex) {
                    return;
                }
                player = Bukkit.getPlayer(uuid);
            }
        } else {
            return;
        }
        // Results are counted by their base potion type name; empty slots and items without potion
        // meta are skipped.
        for (ItemStack item : e.getResults()) {
            if (item == null || !(item.getItemMeta() instanceof PotionMeta meta)) continue;
            PotionType type = meta.getBasePotionType();
            if (type != null && player != null) {
                processData(player.getUniqueId(), "brew", type.toString(), 1);
            }
        }
    }


    /**
     * Stores the opening player's UUID as a string in the block's persistent data, under a
     * separate smartquests key for furnaces, crafters and brewing stands, and calls update so the
     * block state keeps it. The last player to open a block is credited for all its later output
     * until someone else opens it.
     */
    @EventHandler
    public void onOpen(InventoryOpenEvent e) {
        if (!(e.getPlayer() instanceof Player player)) return;

        // Remember who last opened the block so its later output can be credited to them
        Inventory inv = e.getInventory();
        if (inv.getHolder() instanceof Furnace furnace) {
            Material type = furnace.getBlock().getType();
            // Only the three furnace kinds are tagged.
            if (type != Material.FURNACE && type != Material.BLAST_FURNACE && type != Material.SMOKER) return;
            PersistentDataContainer pdc = furnace.getPersistentDataContainer();
            NamespacedKey key = new NamespacedKey("smartquests", "usersmelt");
            pdc.set(key, PersistentDataType.STRING, player.getUniqueId().toString());
            furnace.update();
        }else if (inv.getHolder() instanceof Crafter crafter) {
            PersistentDataContainer pdc = crafter.getPersistentDataContainer();
            NamespacedKey key = new NamespacedKey("smartquests", "usercrafter");
            pdc.set(key, PersistentDataType.STRING, player.getUniqueId().toString());
            crafter.update();
        }else if (inv.getHolder() instanceof BrewingStand stand) {
            PersistentDataContainer pdc = stand.getPersistentDataContainer();
            NamespacedKey key = new NamespacedKey("smartquests", "userbrewing");
            pdc.set(key, PersistentDataType.STRING, player.getUniqueId().toString());
            stand.update();
        }
    }

    /**
     * Credits the result stack's amount, as a smelt of the result material, to the player last
     * tagged by onOpen, provided that player is online.
     */
    @EventHandler
    public void onSmelt(FurnaceSmeltEvent e) {
        Block block = e.getBlock();
        BlockState state = block.getState();

        if (!(state instanceof Furnace furnace)) return;
        PersistentDataContainer pdc = furnace.getPersistentDataContainer();
        NamespacedKey key = new NamespacedKey("smartquests", "usersmelt");
        Player player = null;
        if (pdc.has(key, PersistentDataType.STRING)) {
            String value = pdc.get(key, PersistentDataType.STRING);
            if (value != null) {
                UUID uuid;
                try {
                    uuid = UUID.fromString(value);
                } catch (IllegalArgumentException ex) {
                    return;
                }
                player = Bukkit.getPlayer(uuid);
            }
        } else {
            return;
        }
        if (player == null) return;
        if (!player.isOnline()) return;
        ItemStack result = e.getResult();
        int amount = result.getAmount();
        processData(player.getUniqueId(), "smelt", result.getType().toString(), amount);
    }

    /**
     * Credits a crafter block's result type and amount to the player stored under the usercrafter
     * key, with the same checks as onSmelt.
     */
    @EventHandler
    public void onCrafterCraft(CrafterCraftEvent event) {
        ItemStack result = event.getResult();
        int amount = result.getAmount();
        Block block = event.getBlock();
        BlockState state = block.getState();

        if (!(state instanceof Crafter crafter)) return;
        PersistentDataContainer pdc = crafter.getPersistentDataContainer();
        NamespacedKey key = new NamespacedKey("smartquests", "usercrafter");
        Player player = null;
        if (pdc.has(key, PersistentDataType.STRING)) {
            String value = pdc.get(key, PersistentDataType.STRING);
            if (value != null) {
                UUID uuid;
                try {
                    uuid = UUID.fromString(value);
                } catch (IllegalArgumentException ex) {
                    return;
                }
                player = Bukkit.getPlayer(uuid);
            }
        } else {
            return;
        }
        if (player == null) return;
        if (!player.isOnline()) return;
        processData(player.getUniqueId(), "crafter", result.getType().toString(), amount);
    }

    /**
     * Counts a sleep only in the overworld (NORMAL environment) and only when the player leaves
     * the bed while world time is between 0 and 99 ticks, the span right after sleeping moves the
     * clock to morning. Leaving the bed at any other time counts nothing.
     */
    @EventHandler
    public void onPlayerWakeUp(PlayerBedLeaveEvent  event){
        Player player = event.getPlayer();
        World world = player.getWorld();
        if (world.getEnvironment() != World.Environment.NORMAL) return;
        if (world.getTime() < 0L || world.getTime() >= 100L) return;
        processData(player.getUniqueId(), "sleep", "", 1);
    }

    @EventHandler
    public void onMerchantClick(InventoryClickEvent event) {
        // Only a click on raw slot 2 that is also slot 2 is passed on; everything else is left to
        // handleTrade of the head handler.
        if (event.getRawSlot() == 2 && event.getSlot() == 2 && event.getWhoClicked() instanceof Player player) {
            plugin.getHeadHandler().handleTrade(event, player);
        }
    }

    @EventHandler
    public void onPotionEffectChange(EntityPotionEffectEvent event) {
        if (event.getEntity() instanceof Player player) {
            PotionEffect newEffect = event.getNewEffect();
            if (newEffect != null) {
                // The effect key, for example minecraft:speed, is stripped of its namespace and
                // sent as speed; the editor stores effect objects in capitals, and the match
                // ignores case. Removals have no new effect and are ignored.
                String effectName = newEffect.getType().getKey().toString();
                if (!effectName.isEmpty()) {
                    effectName = effectName.replace("minecraft:", "");
                    processData(player.getUniqueId(), "effect", effectName, 1);
                }
            }
        }
    }

    /**
     * The owner is cast to Player, and the entity type name, for example WOLF, is the object.
     */
    @EventHandler
    public void onEntityTame(EntityTameEvent event) {
        Player tamePlayer = (Player) event.getOwner();
        String typeEntity = event.getEntity().getType().toString();
        if (typeEntity != null) {
            processData(tamePlayer.getUniqueId(), "tame", typeEntity, 1);
        }
    }

    /**
     * Only breeding done by a player counts; the object is the bred entity's type name, such as
     * COW.
     */
    @EventHandler
    public void onBreed(EntityBreedEvent event) {
        if (event.getBreeder() instanceof Player breedPlayer) {
            if (event.getEntityType().toString() != null) {
                processData(breedPlayer.getUniqueId(), "breed", event.getEntityType().toString(), 1);
            }
        }
    }

    /**
     * With MythicMobs enabled, a mob its manager recognises is credited as mythicmob with its mob
     * type name, and every other entity as kill with its type name; without it, every death counts
     * as kill. Deaths without a player killer count nothing.
     */
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        if (SmartQuests.getInstance().isPluginEnabled("MythicMobs")) {
            Entity bukkitEntity = event.getEntity();
            boolean isMythicMob = MythicBukkit.inst().getMobManager().isMythicMob(bukkitEntity);

            if (isMythicMob) {
                ActiveMob activeMob = MythicBukkit.inst().getMobManager().getMythicMobInstance(bukkitEntity);
                if (activeMob != null && event.getEntity().getKiller() != null) {
                    Player killer = event.getEntity().getKiller();
                    // The object is the mob type converted to a string, so quests have to use that
                    // exact text.
                    String mythicName = String.valueOf(activeMob.getMobType());
                    processData(killer.getUniqueId(), "mythicmob", mythicName, 1);
                }
            } else {
                if (event.getEntity().getKiller() != null) {
                    Player deathPlayer = event.getEntity().getKiller();
                    String entity = event.getEntity().getType().name();
                    if (deathPlayer != null) {
                        processData(deathPlayer.getUniqueId(), "kill", entity, 1);
                    }
                }
            }
        } else {
            if (event.getEntity().getKiller() != null) {
                Player deathPlayer = event.getEntity().getKiller();
                String entity = event.getEntity().getType().name();
                if (deathPlayer != null) {
                    processData(deathPlayer.getUniqueId(), "kill", entity, 1);
                }
            }
        }
    }

    /**
     * Sends each broken block as break, then checks for farming: mature crops by age, bamboo,
     * sugar cane and cactus by column height, and melons or pumpkins next to a fully grown stem.
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player breakPlayer = event.getPlayer();
        String blockOne = event.getBlock().getType().toString();
        // When the plugin looked up by name is installed, logs and stems return here, before both
        // break and farm counting.
        if (plugin.getServer().getPluginManager().getPlugin("TreeAssist") != null) {
            if (treeList.contains(blockOne)) return;
        }
        if (blockOne != null) {
            processData(breakPlayer.getUniqueId(), "break", blockOne, 1);
        }
        Player player = event.getPlayer();
        Block block = event.getBlock();
        Material blockType = block.getType();
        if (isPlantTable(blockType)) {
            BlockData blockData = block.getBlockData();
            if (blockData instanceof Ageable ageable) {
                if (ageable.getAge() == ageable.getMaximumAge()) {
                    // Cocoa counts as 3 farm units; other mature crops count as 1.
                    if(blockType == Material.COCOA){
                        processData(player.getUniqueId(), "farm", blockType.name(), 3);
                    }else{
                        processData(player.getUniqueId(), "farm", blockType.name(), 1);
                    }
                }
            }
        }else if (blockType == Material.BAMBOO || blockType == Material.SUGAR_CANE || blockType == Material.CACTUS ) {
            // Count the column of the same plant starting at the broken block
            int count = 0;
            // Counts up to 16 blocks of the same type from the broken block upward, stopping at
            // the first different block. The broken block still has its type during the event, so
            // breaking the bottom of a three-high sugar cane gives 3 and breaking its middle gives
            // 2.
            for (int y = 0; y < 16; y++) {
                if (block.getRelative(0, y, 0).getType() == blockType) {
                    count++;
                } else {
                    break;
                }
            }
            processData(player.getUniqueId(), "farm", blockType.name(), count);
        } else if (blockType == Material.MELON) {
            // The stem check is scheduled one tick after the event, and one of the 26 neighbouring
            // blocks must be a fully grown stem of the right kind.
            Bukkit.getScheduler().runTaskLater(SmartQuests.getInstance(), () -> {
                if (isAdjacentToStem(block, Material.MELON_STEM)) {
                    processData(player.getUniqueId(), "farm", "MELON", 1);
                }
            }, 1L);
        } else if (blockType == Material.PUMPKIN) {
            Bukkit.getScheduler().runTaskLater(SmartQuests.getInstance(), () -> {
                if (isAdjacentToStem(block, Material.PUMPKIN_STEM)) {
                    processData(player.getUniqueId(), "farm", "PUMPKIN", 1);
                }
            }, 1L);
        }
    }

    /**
     * Each placed block counts as place, with its block type name as the object.
     */
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player placePlayer = event.getPlayer();
        String block = event.getBlock().getType().toString();
        if (block != null) {
            processData(placePlayer.getUniqueId(), "place", block, 1);
        }
    }

    /**
     * Right-clicking a sheep counts as shear with object SHEEP when isShearable of the head
     * handler says so.
     */
    @EventHandler
    public void onPlayerInteractWithEntity(PlayerInteractEntityEvent event) {
        if (event.getRightClicked() instanceof Sheep) {
            Sheep sheep = (Sheep) event.getRightClicked();
            if (plugin.getHeadHandler().isShearable(sheep)) {
                processData(event.getPlayer().getUniqueId(), "shear", "SHEEP", 1);
            }
        }
    }

    @EventHandler
    public void ClaimClickInteractShear(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack itemInHand = player.getInventory().getItemInMainHand();
        Action action = event.getAction();
        Block clickedBlock = event.getClickedBlock();
        // Right clicks count as click on the clicked block's type, with iron doors and trapdoors
        // excluded; right clicks in the air have no clicked block and count nothing.
        if ((action == Action.RIGHT_CLICK_BLOCK || action == Action.RIGHT_CLICK_AIR)
                && clickedBlock != null) {
            if (clickedBlock.getType() != Material.IRON_DOOR && clickedBlock.getType() != Material.IRON_TRAPDOOR) {
                processData(player.getUniqueId(), "click", clickedBlock.getType().name(), 1);
            }
        }
        // Left clicks on a block while holding shears in the main hand count as shear, with the
        // block's type name as the object.
        if ((action == Action.LEFT_CLICK_BLOCK || action == Action.LEFT_CLICK_AIR)
                && (itemInHand.getType() == Material.SHEARS) && clickedBlock != null) {
            processData(player.getUniqueId(), "shear", clickedBlock.getType().name(), 1);
        }
    }

    /**
     * Counts one world step when a player changes world; the timer also sends the environment on
     * every run.
     */
    @EventHandler
    public void onPlayerChangeWorld(PlayerChangedWorldEvent event) {
        Player playerWorld = event.getPlayer();
        String mondo = event.getPlayer().getWorld().getEnvironment().toString();
        if (mondo != null) {
            processData(playerWorld.getUniqueId(), "world", mondo, 1);
        }
    }

    /**
     * Counts crafted output: a normal click counts the result stack, and a shift click counts the
     * result amount times the smallest ingredient stack. For example, a result of 4 with
     * ingredient stacks of 5, 7 and 2 counts 8 on a shift click.
     */
    @EventHandler
    public void onCraftItem(CraftItemEvent event) {
        ItemStack itemCrafted = event.getCurrentItem();
        Player player = (Player) event.getWhoClicked();
        if (itemCrafted != null) {
            int resultAmount = itemCrafted.getAmount();
            CraftingInventory craftingInventory = event.getInventory();
            int maxPossibleCrafts = getMaxCraftTableAmount(craftingInventory);
            String itemType = itemCrafted.getType().toString();
            int totalAmountCrafted;
            if (event.isShiftClick()) {
                totalAmountCrafted = maxPossibleCrafts * resultAmount;
            } else {
                totalAmountCrafted = resultAmount;
            }
            if (itemType != null && totalAmountCrafted >= 0) {
                processData(player.getUniqueId(), "craft", itemType, totalAmountCrafted);
            }
        }
    }


    private int getMaxCraftTableAmount(CraftingInventory craftingInventory) {
        // Starts at Integer.MAX_VALUE and keeps the smallest non-empty stack, so an all-empty
        // matrix returns Integer.MAX_VALUE.
        int maxPossibleCrafts = Integer.MAX_VALUE;
        for (ItemStack item : craftingInventory.getMatrix()) {
            if (item != null && item.getAmount() > 0) {
                maxPossibleCrafts = Math.min(maxPossibleCrafts, item.getAmount());
            }
        }
        return maxPossibleCrafts;
    }

    /**
     * Counts one enchant per use of the enchanting table, keyed by the enchanted item's material.
     */
    @EventHandler
    public void onEnchantItem(EnchantItemEvent event) {
        Player playerEnchant = event.getEnchanter();
        String itemEnchant = event.getItem().getType().toString();
        if (itemEnchant != null) {
            processData(playerEnchant.getUniqueId(), "enchant", itemEnchant, 1);
        }
    }

    /**
     * Only caught item entities count, as fishing with the item's material name; other caught
     * entities are ignored.
     */
    @EventHandler
    public void onPlayerFish(PlayerFishEvent event) {
        if (event.getState() == PlayerFishEvent.State.CAUGHT_FISH || event.getState() == PlayerFishEvent.State.CAUGHT_ENTITY) {
            Player player = event.getPlayer();
            if (event.getCaught() instanceof Item) {
                Item caughtItemEntity = (Item) event.getCaught();
                ItemStack caughtItem = caughtItemEntity.getItemStack();
                if (caughtItem.getType().toString() != null) {
                    processData(player.getUniqueId(), "fishing", caughtItem.getType().toString(), 1);
                }
            }
        }
    }

    /**
     * Each eaten or drunk item counts once as consume, with its material name as the object.
     */
    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent event) {
        Player player = event.getPlayer();
        String food = event.getItem().getType().toString();
        if (food != null) {
            processData(player.getUniqueId(), "consume", food, 1);
        }
    }

    /**
     * Looks at all 26 blocks around the given one and returns true at the first block of the stem
     * type whose age is at its maximum.
     */
    private boolean isAdjacentToStem(Block block, Material stemType) {
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (x == 0 && y == 0 && z == 0) continue;
                    Block adjacentBlock = block.getRelative(x, y, z);
                    if (adjacentBlock.getType() == stemType) {
                        BlockData blockData = adjacentBlock.getBlockData();
                        if (blockData instanceof Ageable ageable) {
                            if (ageable.getAge() == ageable.getMaximumAge()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps item names to their planted block form, for example CARROT to CARROTS, then tests
     * membership in the crop list; block types coming from break events are already in block form.
     */
    private boolean isPlantTable(Material material) {
        switch (material) {
            case CARROT:
                material = Material.CARROTS;
                break;
            case POTATO:
                material = Material.POTATOES;
                break;
            case BEETROOT:
                material = Material.BEETROOTS;
                break;
            case COCOA_BEANS:
                material = Material.COCOA;
                break;
            case PITCHER_POD:
                material = Material.PITCHER_CROP;
                break;
        }
        return material == Material.WHEAT ||
                material == Material.CARROTS ||
                material == Material.POTATOES ||
                material == Material.BEETROOTS ||
                material == Material.COCOA ||
                material == Material.NETHER_WART ||
                material == Material.PITCHER_CROP;
    }

    /**
     * Walks every advancement on the server and sends the key, without its story/ prefix, of each
     * completed one whose key starts with story. Completed advancements are sent on every call, so
     * an achievement objective advances one step per heavy timer run until it reaches its target.
     */
    void checkAdvancementsPlayer(Player player) {
        Iterator<Advancement> advancements = Bukkit.getServer().advancementIterator();
        while (advancements.hasNext()) {
            Advancement advancement = advancements.next();
            if (advancement.getKey().getKey().startsWith("story")) {
                AdvancementProgress progress = player.getAdvancementProgress(advancement);
                if (progress.isDone()) {
                    String cleanAdvancementName = advancement.getKey().getKey().replace("story/", "");
                    processData(player.getUniqueId(), "achievement", cleanAdvancementName, 1);
                }
            }
        }
    }
    /**
     * When the player is waiting to give editor input in GuiMenu.inputChat, the chat message is
     * cancelled so it is not broadcast. It is then handled by chatRequest on the main server
     * thread, because this event can fire off it, and quests.yml is reloaded from disk first.
     */
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (GuiMenu.inputChat.containsKey(player)) {
            String key;
            String type;
            String mission;
            String message;
            int gui;
            SmartQuests.Datachat data = GuiMenu.inputChat.get(player);
            key = data.keychat();
            type = data.typechat();
            mission = data.missionchat();
            message = event.getMessage();
            gui = data.gui();
            Bukkit.getScheduler().runTask(plugin, () -> {
                dataQ = YamlConfiguration.loadConfiguration(fileQuests);
                chatRequest(key, type, mission, message, gui, player);
            });
            event.setCancelled(true);
        }
    }

    /**
     * Applies one typed editor answer. The type string is split on '-' into an action and an
     * optional list index, for example lore-2. EXIT cancels and returns to the GUI numbered gui,
     * except in the custom-GUI editor (gui 4), where exit is one of the guiedit words. Invalid
     * answers send an error and keep the player in chat mode, because only returnGui removes the
     * inputChat entry.
     */
    public void chatRequest(String key, String type, String mission, String message, int gui, Player player) {
        if (message.equalsIgnoreCase("EXIT") && gui != 4) {
            sendMsg(player, stringM("editgui.new-mission.cancel", true));
            returnGui(gui, key, player);
        } else {
            String[] types = type.split("-");
            switch (types[0]) {
                case "create" -> {
                    // A name containing a space is rejected before createMission runs.
                    if (message.contains(" ")) {
                        sendMsg(player, stringM("editgui.new-mission.error", true));
                        returnGui(gui, "", player);
                    } else {
                        createMission(message);
                        sendMsg(player, ColorUtil.colorize(stringM("editgui.new-mission.create", false).replace("%mission%", message)));
                        // onReload saves and drops online players' data, so addMissingMissions
                        // gives them the new quest when they are next loaded; then the quest
                        // editor opens on the new quest.
                        onReload(false);
                        returnGui(2, message, player);
                    }
                }
                case "delete" -> {
                    if (message.equalsIgnoreCase("CONFIRM")) {
                        // Only CONFIRM deletes; any other answer does nothing and keeps chat mode.
                        // Setting the path to null removes the quest, and joinLeft with the join
                        // flag then deletes this player's rows for it through removeExtraMissions.
                        writeQuest("quests." + key, null);
                        joinLeft(player.getUniqueId(), true);
                        sendMsg(player, ColorUtil.colorize(stringM("editgui.delete.message", false).replace("%mission%", key)));
                        returnGui(1, "", player);
                    }
                }
                case "item" -> {
                    Material mat = null;
                    try {
                        mat = Material.valueOf(message.toUpperCase());
                    } catch (IllegalArgumentException ignored) {
                    }
                    if (mat != null) {
                        // Stores the material upper-cased under display.item.
                        writeQuest("quests." + key + ".display." + types[0], message.toUpperCase());
                        returnGui(gui, key, player);
                    } else {
                        sendMsg(player, stringM("editgui.item.error", true));
                    }
                }
                case "title" -> {
                    writeQuest("quests." + key + ".display." + types[0], message);
                    sendMsg(player, stringM("editgui.name.text", true));
                    returnGui(gui, key, player);
                }
                case "lore" -> {
                    // With an index, the list element at that position is replaced; without one,
                    // the answer is appended to the list or replaces it, as described at
                    // writeQuestList.
                    String typeIndex = types.length > 1 ? types[1] : "";
                    writeQuestList("quests." + key + ".display." + types[0], message, key, types[0], typeIndex);
                    returnGui(gui, key, player);
                }
                case "worlds" -> {
                    String typeIndex = types.length > 1 ? types[1] : "";
                    writeQuestList("quests." + key + ".disable-worlds", message, key, types[0], typeIndex);
                    returnGui(gui, key, player);
                }
                case "unlock" -> {
                    String typeIndex = types.length > 1 ? types[1] : "";
                    writeQuestList("quests." + key + ".unlockmission", message, key, types[0], typeIndex);
                    returnGui(gui, key, player);
                }
                case "message", "commands" -> {
                    String typeIndex = types.length > 1 ? types[1] : "";
                    writeQuestList("quests." + key + ".rewards." + types[0], message, key, types[0], typeIndex);
                    returnGui(gui, key, player);
                }
                // Checks the object against the objective's current type: material names for block
                // and item types, entity names for kill, tame and breed, either kind for shear, a
                // registered effect key for effect, and H or M for playtime. ALL is accepted where
                // the type supports it, and other types store the answer unchecked.
                case "object" -> {
                    String tipo = stringQ("quests." + key + ".mission." + mission + ".type");
                    switch (tipo) {
                        case "break", "place", "enchant", "fishing", "consume", "craft", "click", "interact", "farm", "trade" -> {
                            if (message.equalsIgnoreCase("ALL")) {
                                writeQuest("quests." + key + ".mission." + mission + "." + types[0], message);
                                returnGui(gui, key, player);
                            } else {
                                Material mat = null;
                                try {
                                    mat = Material.valueOf(message.toUpperCase());
                                } catch (IllegalArgumentException ignored) {
                                }
                                if (mat != null) {
                                    writeQuest("quests." + key + ".mission." + mission + "." + types[0], message);
                                    returnGui(gui, key, player);
                                } else {
                                    sendMsg(player, stringM("editgui.object.errorItem", true));
                                }
                            }
                        }
                        case "kill", "tame", "breed" -> {
                            if (message.equalsIgnoreCase("ALL")) {
                                writeQuest("quests." + key + ".mission." + mission + "." + types[0], message);
                                returnGui(gui, key, player);
                            } else {
                                EntityType ent = null;
                                try {
                                    ent = EntityType.valueOf(message.toUpperCase());
                                } catch (IllegalArgumentException ignored) {
                                }
                                if (ent != null) {
                                    writeQuest("quests." + key + ".mission." + mission + "." + types[0], message);
                                    returnGui(gui, key, player);
                                } else {
                                    sendMsg(player, stringM("editgui.object.errorEntity", true));
                                }
                            }
                        }
                        case "shear" -> {
                            if (message.equalsIgnoreCase("ALL")) {
                                writeQuest("quests." + key + ".mission." + mission + "." + types[0], message);
                                returnGui(gui, key, player);
                            } else {
                                Material mat = null;
                                EntityType ent = null;
                                try {
                                    mat = Material.valueOf(message.toUpperCase());
                                } catch (IllegalArgumentException ignored) {
                                }
                                try {
                                    ent = EntityType.valueOf(message.toUpperCase());
                                } catch (IllegalArgumentException ignored) {
                                }
                                if (mat != null || ent != null) {
                                    writeQuest("quests." + key + ".mission." + mission + "." + types[0], message);
                                    returnGui(gui, key, player);
                                } else {
                                    sendMsg(player, stringM("editgui.object.error", false));
                                }
                            }
                        }
                        case "effect" -> {
                            // The effect is looked up in lower case under the minecraft namespace
                            // and stored in capitals.
                            NamespacedKey registro = NamespacedKey.minecraft(message.toLowerCase());
                            if (Registry.EFFECT.get(registro) != null) {
                                writeQuest("quests." + key + ".mission." + mission + "." + types[0], message.toUpperCase());
                                returnGui(gui, key, player);
                            } else {
                                sendMsg(player, stringM("editgui.object.errorEffect", false));
                            }
                        }
                        case "playtime" -> {
                            if (message.equalsIgnoreCase("H") || message.equalsIgnoreCase("M")) {
                                writeQuest("quests." + key + ".mission." + mission + "." + types[0], message);
                                returnGui(gui, key, player);
                            } else {
                                sendMsg(player, stringM("editgui.object.errorPlaytime", false));
                            }
                        }
                        // These types do not use an object, so an empty string is stored whatever
                        // was typed; for sleep, this empty object matches the empty one sent on
                        // waking.
                        case "claim", "exp", "money", "sleep" -> {
                            writeQuest("quests." + key + ".mission." + mission + "." + types[0], "");
                            returnGui(gui, key, player);
                        }
                        default -> {
                            writeQuest("quests." + key + ".mission." + mission + "." + types[0], message);
                            returnGui(gui, key, player);
                        }
                    }
                }
                case "type" -> {
                    // The answer is checked in lower case against typology but stored as typed;
                    // processData lower-cases it when reading.
                    if (typology.contains(message.toLowerCase())) {
                        writeQuest("quests." + key + ".mission." + mission + "." + types[0], message);
                        returnGui(gui, key, player);
                    } else {
                        sendMsg(player, stringM("editgui.type.error", false));
                    }
                }
                case "amount" -> {
                    // Only digits are accepted, so negative and decimal values are rejected, and
                    // the amount is stored as a number rather than a string.
                    if (isNumeric(message)) {
                        String quest = "quests." + key + ".mission." + mission + "." + types[0];
                        int amount = Integer.parseInt(message);
                        dataQ.set(quest, amount);
                        try {
                            dataQ.save(fileQuests);
                        } catch (IOException e) {
                            e.fillInStackTrace();
                        }
                        returnGui(gui, key, player);
                    } else {
                        sendMsg(player, stringM("editgui.amount.error", false));
                    }
                }
                case "maxmission" -> {
                    if (isNumeric(message)) {
                        String config = "gui.max-mission-active";
                        int amount = Integer.parseInt(message);
                        // Zero is rejected, and the limit is written to config.yml directly
                        // without a reload.
                        if (amount > 0) {
                            dataC.set(config, amount);
                            try {
                                dataC.save(fileConfig);
                            } catch (IOException e) {
                                e.fillInStackTrace();
                            }
                            returnGui(gui, key, player);
                        } else sendMsg(player, stringM("editgui.amount.error", false));
                    } else {
                        sendMsg(player, stringM("editgui.amount.error", false));
                    }
                }
                case "repeatable" -> {
                    if (isNumeric(message)) {
                        // Stored in seconds; 0 makes the quest non-repeatable.
                        String quest = "quests." + key + ".repeatable";
                        int amount = Integer.parseInt(message);
                        dataQ.set(quest, amount);
                        try {
                            dataQ.save(fileQuests);
                        } catch (IOException e) {
                            e.fillInStackTrace();
                        }
                        returnGui(gui, key, player);
                    } else {
                        sendMsg(player, stringM("editgui.amount.error", false));
                    }
                }
                // Only used from the custom-GUI editor. The answer is a word plus an optional
                // name, and mission carries the number of the slot being edited. The words quest,
                // item and button write a slot entry of the form "slot, word, name" into
                // guis.<key>.slots, replacing any entry with the same slot number; for example,
                // "item DIAMOND" on slot 13 stores "13, item, DIAMOND".
                case "guiedit" -> {
                    if (gui == 4) {
                        dataCG = YamlConfiguration.loadConfiguration(fileCustomGui);
                        String[] guimessage = message.split(" ");
                        // A word alone ("quest", "item", "button") is read with an empty name.
                        if (guimessage.length == 1) guimessage = new String[] {guimessage[0], ""};

                        switch (guimessage[0].toLowerCase()) {
                            case "quest": {
                                // The quest must exist in quests.yml; an empty name is reported as
                                // not found.
                                if (!guimessage[1].isEmpty() && dataQ.contains("quests." + guimessage[1])) {
                                    int slot = Integer.parseInt(mission);
                                    List<String> slots = dataCG.getStringList("guis." + key + ".slots");
                                    boolean slotExists = false;
                                    for (int i = 0; i < slots.size(); i++) {
                                        String existingSlot = slots.get(i);
                                        // An entry's slot is its first comma-separated field;
                                        // entries whose first field is not a number are skipped.
                                        String[] parts = existingSlot.split(",");
                                        if (parts.length > 0) {
                                            try {
                                                int existingSlotNumber = Integer.parseInt(parts[0].trim());
                                                if (existingSlotNumber == slot) {
                                                    String updatedSlot = slot + ", " + guimessage[0] + ", " + guimessage[1];
                                                    slots.set(i, updatedSlot);
                                                    slotExists = true;
                                                    sendMsg(player, ColorUtil.colorize(stringM("customgui.slot-updated", false).replace("%slot%", String.valueOf(slot))));
                                                    break;
                                                }
                                            } catch (NumberFormatException e) {
                                                e.fillInStackTrace();
                                            }
                                        }
                                    }
                                    if (!slotExists) {
                                        String newSlot = slot + ", " + guimessage[0] + ", " + guimessage[1];
                                        slots.add(newSlot);
                                        sendMsg(player, ColorUtil.colorize(stringM("customgui.slot-add", false).replace("%slot%", String.valueOf(slot))));
                                    }
                                    dataCG.set("guis." + key + ".slots", slots);
                                    try {
                                        dataCG.save(fileCustomGui);
                                    } catch (IOException e) {
                                        e.fillInStackTrace();
                                    }
                                    returnGui(gui, key, player);
                                } else {
                                    sendMsg(player, ColorUtil.colorize(stringM("customgui.quest-not-found", false).replace("%quest%", guimessage[1])));
                                }
                                break;
                            }
                            case "item": {
                                Material mat = null;
                                try {
                                    mat = Material.valueOf(guimessage[1].toUpperCase());
                                } catch (IllegalArgumentException ignored) {
                                }
                                if (mat != null) {
                                    int slot = Integer.parseInt(mission);
                                    List<String> slots = dataCG.getStringList("guis." + key + ".slots");
                                    boolean slotExists = false;
                                    for (int i = 0; i < slots.size(); i++) {
                                        String existingSlot = slots.get(i);
                                        String[] parts = existingSlot.split(",");
                                        if (parts.length > 0) {
                                            try {
                                                int existingSlotNumber = Integer.parseInt(parts[0].trim());
                                                if (existingSlotNumber == slot) {
                                                    String updatedSlot = slot + ", " + guimessage[0] + ", " + guimessage[1];
                                                    slots.set(i, updatedSlot);
                                                    slotExists = true;
                                                    sendMsg(player, ColorUtil.colorize(stringM("customgui.slot-updated", false).replace("%slot%", String.valueOf(slot))));
                                                    break;
                                                }
                                            } catch (NumberFormatException e) {
                                                e.fillInStackTrace();
                                            }
                                        }
                                    }
                                    if (!slotExists) {
                                        String newSlot = slot + ", " + guimessage[0] + ", " + guimessage[1];
                                        slots.add(newSlot);
                                        sendMsg(player, ColorUtil.colorize(stringM("customgui.slot-add", false).replace("%slot%", String.valueOf(slot))));
                                    }
                                    dataCG.set("guis." + key + ".slots", slots);
                                    try {
                                        dataCG.save(fileCustomGui);
                                    } catch (IOException e) {
                                        e.fillInStackTrace();
                                    }
                                    returnGui(gui, key, player);
                                } else sendMsg(player, stringM("editgui.item.error", false));
                                break;
                            }
                            case "button": {
                                // Only the exit button is accepted; any other button name does
                                // nothing and leaves chat mode on.
                                if (guimessage[1].equalsIgnoreCase("exit")) {
                                    int slot = Integer.parseInt(mission);
                                    List<String> slots = dataCG.getStringList("guis." + key + ".slots");
                                    boolean slotExists = false;
                                    for (int i = 0; i < slots.size(); i++) {
                                        String existingSlot = slots.get(i);
                                        String[] parts = existingSlot.split(",");
                                        if (parts.length > 0) {
                                            try {
                                                int existingSlotNumber = Integer.parseInt(parts[0].trim());
                                                if (existingSlotNumber == slot) {
                                                    String updatedSlot = slot + ", " + guimessage[0] + ", " + guimessage[1];
                                                    slots.set(i, updatedSlot);
                                                    slotExists = true;
                                                    sendMsg(player, ColorUtil.colorize(stringM("customgui.slot-updated", false).replace("%slot%", String.valueOf(slot))));
                                                    break;
                                                }
                                            } catch (NumberFormatException e) {
                                                e.fillInStackTrace();
                                            }
                                        }
                                    }
                                    if (!slotExists) {
                                        String newSlot = slot + ", " + guimessage[0] + ", " + guimessage[1];
                                        slots.add(newSlot);
                                        sendMsg(player, ColorUtil.colorize(stringM("customgui.slot-add", false).replace("%slot%", String.valueOf(slot))));
                                    }
                                    dataCG.set("guis." + key + ".slots", slots);
                                    try {
                                        dataCG.save(fileCustomGui);
                                    } catch (IOException e) {
                                        e.fillInStackTrace();
                                    }
                                    returnGui(gui, key, player);
                                }
                                break;
                            }
                            // Removes the first entry with this slot number, reports when none
                            // matched, and saves the list either way.
                            case "empty": {
                                int targetSlot = Integer.parseInt(mission);
                                List<String> slots = dataCG.getStringList("guis." + key + ".slots");
                                boolean removed = false;
                                for (int i = 0; i < slots.size(); i++) {
                                    String[] parts = slots.get(i).split(",");
                                    if (parts.length > 0) {
                                        try {
                                            int existingSlot = Integer.parseInt(parts[0].trim());
                                            if (existingSlot == targetSlot) {
                                                slots.remove(i);
                                                removed = true;
                                                sendMsg(player, ColorUtil.colorize(stringM("customgui.slot-empty", false).replace("%slot%", String.valueOf(targetSlot))));
                                                break;
                                            }
                                        } catch (NumberFormatException ignored) {
                                        }
                                    }
                                }
                                if (!removed) {
                                    sendMsg(player, ColorUtil.colorize(stringM("customgui.slot-error", false).replace("%slot%", String.valueOf(targetSlot))));
                                }
                                dataCG.set("guis." + key + ".slots", slots);
                                try {
                                    dataCG.save(fileCustomGui);
                                } catch (IOException e) {
                                    e.fillInStackTrace();
                                }
                                returnGui(gui, key, player);
                                break;
                            }
                            // exit leaves the editor without any change.
                            case "exit": {
                                returnGui(gui, key, player);
                                break;
                            }
                            // Any other first word sends the chat-empty message and keeps chat
                            // mode on.
                            default:
                                sendMsg(player, stringM("customgui.chat-empty", false));
                        }
                    }
                }
                default -> {
                }
            }
        }
    }

    /**
     * Reloads quests.yml, clears the player's chat-input entry and opens a GUI by number: 1 the
     * main editor, 2 a quest, 3 its mission list, 4 the custom GUI, and 5 to 9 the extension GUIs.
     * For 5 to 9 the entry is cleared and the GUI opened only when the extension plugin is found;
     * other numbers clear nothing and open nothing.
     */
    public void returnGui(int number, String key, Player player) {
        // Reloading here makes the GUI show what was just saved, including changes made to the
        // file outside the plugin.
        dataQ = YamlConfiguration.loadConfiguration(fileQuests);
        GuiMenu guiMenu = plugin.getGuiMenu();
        if (number == 1) {
            GuiMenu.inputChat.remove(player);
            guiMenu.openEditGui(player.getUniqueId());
        } else if (number == 2) {
            GuiMenu.inputChat.remove(player);
            guiMenu.openEditQuest(player.getUniqueId(), key);
        } else if (number == 3) {
            GuiMenu.inputChat.remove(player);
            guiMenu.QuestMissionList(player.getUniqueId(), key);
        } else if (number == 4) {
            GuiMenu.inputChat.remove(player);
            plugin.getCustomGui().openCustomGui(player.getUniqueId(), key, true);
        } else if (number == 5) {
            SmartQuests_Extension ExtensionPlugin = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
            if (ExtensionPlugin != null) {
                GuiMenu.inputChat.remove(player);
                GuiMenuExtension guiMenuExtension = new GuiMenuExtension(ExtensionPlugin);
                guiMenuExtension.QuestMissionListAddon(player.getUniqueId(), key);
            }
        } else if (number == 6) {
            SmartQuests_Extension ExtensionPlugin = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
            if (ExtensionPlugin != null) {
                GuiMenu.inputChat.remove(player);
                GuiMenuExtension guiMenuExtension = new GuiMenuExtension(ExtensionPlugin);
                guiMenuExtension.QuestMissionListAddonmax(player.getUniqueId(), key);
            }
        } else if (number == 7) {
            SmartQuests_Extension ExtensionPlugin = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
            if (ExtensionPlugin != null) {
                GuiMenu.inputChat.remove(player);
                GuiMenuExtension guiMenuExtension = new GuiMenuExtension(ExtensionPlugin);
                guiMenuExtension.loreGui(player.getUniqueId(), key);
            }
        } else if (number == 8) {
            SmartQuests_Extension ExtensionPlugin = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
            if (ExtensionPlugin != null) {
                GuiMenu.inputChat.remove(player);
                GuiMenuExtension guiMenuExtension = new GuiMenuExtension(ExtensionPlugin);
                guiMenuExtension.rewardsGui(player.getUniqueId(), key);
            }
        } else if (number == 9) {
            SmartQuests_Extension ExtensionPlugin = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
            if (ExtensionPlugin != null) {
                GuiMenu.inputChat.remove(player);
                GuiMenuExtension guiMenuExtension = new GuiMenuExtension(ExtensionPlugin);
                guiMenuExtension.commandsGui(player.getUniqueId(), key);
            }
        }
    }

    /**
     * Sets one path in quests.yml and saves it; a null message removes the path.
     */
    public void writeQuest(String path, String message) {
        dataQ.set(path, message);
        try {
            dataQ.save(fileQuests);
        } catch (IOException e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Writes a list answer, where ";" or "none" stores the scalar none. Without the extension, the
     * answer is split on ';', trimmed, and replaces the list; for example, "a; b" gives [a, b].
     * With the extension, the current list is read first: with an index, the element there is
     * replaced by the whole unsplit answer; otherwise the split parts are appended.
     */
    public void writeQuestList(String path, String message, String keyQuest, String type, String index) {
        if (!message.equals(";") && !message.equals("none")) {
            if (plugin.isPluginEnabled("SmartQuests_Extension")) {
                String[] messageArray = message.split(";");
                List<String> questLore = new ArrayList<>();
                // Only worlds, lore, message and commands read the current list; other types, such
                // as unlock, start from an empty list.
                switch (type) {
                    case "worlds":
                        questLore = dataQ.getStringList("quests." + keyQuest + ".disable-worlds");
                        if (!index.equalsIgnoreCase("")) {
                            questLore.set(Integer.parseInt(index), message);
                        }
                        break;
                    case "lore":
                        questLore = dataQ.getStringList("quests." + keyQuest + ".display.lore");
                        if (!index.equalsIgnoreCase("")) {
                            questLore.set(Integer.parseInt(index), message);
                        }
                        break;
                    case "message":
                        questLore = dataQ.getStringList("quests." + keyQuest + ".rewards.message");
                        if (!index.equalsIgnoreCase("")) {
                            questLore.set(Integer.parseInt(index), message);
                        }
                        break;
                    case "commands":
                        questLore = dataQ.getStringList("quests." + keyQuest + ".rewards.commands");
                        if (!index.equalsIgnoreCase("")) {
                            questLore.set(Integer.parseInt(index), message);
                        }
                        break;
                }
                List<String> messageList = new ArrayList<>(questLore);
                if (index.equalsIgnoreCase("")) {
                    for (String messageRewards : messageArray) {
                        messageList.add(messageRewards.trim());
                    }
                }
                dataQ.set(path, messageList);
                try {
                    dataQ.save(fileQuests);
                } catch (IOException e) {
                    e.fillInStackTrace();
                }
            } else {
                String[] messageArray = message.split(";");
                List<String> messageList = new ArrayList<>();
                for (String messageRewards : messageArray) {
                    messageList.add(messageRewards.trim());
                }
                dataQ.set(path, messageList);
                try {
                    dataQ.save(fileQuests);
                } catch (IOException e) {
                    e.fillInStackTrace();
                }
            }
        } else {
            dataQ.set(path, "none");
            try {
                dataQ.save(fileQuests);
            } catch (IOException e) {
                e.fillInStackTrace();
            }
        }
    }

    /**
     * Writes a disabled quest skeleton under quests.<name>, with one break-STONE objective and
     * sample display, rewards and disable-worlds entries, then saves, reloads quests.yml and
     * creates a Placeholder for the plugin. Because enable is false, processData skips the quest
     * until it is switched on.
     */
    public void createMission(String missionName) {
        if (missionName != null) {
            String missionPath = "quests." + missionName;

            Map<String, Object> missionData = new HashMap<>();
            missionData.put("enable", false);
            missionData.put("category", "type");
            // Stored as a scalar, which canUnlockMission reads as an empty list, so the quest has
            // no prerequisite.
            missionData.put("unlockmission", "none");
            missionData.put("repeatable", 0);
            missionData.put("gui-view-default", true);

            List<String> disableWorlds = new ArrayList<>();
            disableWorlds.add("world1");
            disableWorlds.add("world2");
            missionData.put("disable-worlds", disableWorlds);

            Map<String, Object> guiData = new HashMap<>();
            guiData.put("item", "STONE");
            guiData.put("title", "Title");
            List<String> loreList = new ArrayList<>();
            loreList.add("First lore");
            loreList.add("Second lore");
            guiData.put("lore", loreList);
            missionData.put("display", guiData);

            Map<String, Object> rewardsData = new HashMap<>();
            List<String> messageList = new ArrayList<>();
            messageList.add("First line");
            messageList.add("Second line");
            rewardsData.put("message", messageList);

            List<String> commandsList = new ArrayList<>();
            commandsList.add("give %player% apple 1");
            rewardsData.put("commands", commandsList);

            rewardsData.put("money", 100);
            rewardsData.put("exp", 5);
            rewardsData.put("item", "APPLE 1");
            missionData.put("rewards", rewardsData);

            Map<String, Object> questsData = new HashMap<>();
            Map<String, Object> questsnumberData = new HashMap<>();
            questsnumberData.put("type", "break");
            questsnumberData.put("object", "STONE");
            questsnumberData.put("amount", 1);
            questsData.put("1", questsnumberData);
            missionData.put("mission", questsData);
            dataQ.set(missionPath, missionData);

            try {
                dataQ.save(fileQuests);
            } catch (IOException e) {
                e.fillInStackTrace();
            }
            // Reloads from disk so later reads see the file exactly as it was saved.
            dataQ = YamlConfiguration.loadConfiguration(fileQuests);
            new Placeholder(plugin);
        }
    }

    /**
     * True only for a non-empty run of digits 0 to 9; null, signs, spaces and decimal points all
     * give false.
     */
    public boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    /**
     * Empty messages, such as those returned for missing keys, and null players are ignored; the
     * text is colourised again before sending.
     */
    public void sendMsg(Player player, String msg) {
        if (!msg.equalsIgnoreCase("") && player != null) {
            player.sendMessage(ColorUtil.colorize(msg));
        }
    }

    /**
     * Reads a quests.yml string with & turned into section signs. A missing key logs an info line
     * and returns an empty string, so callers can still call string methods on the result.
     */
    public String stringQ(String value) {
        if (dataQ.contains(value)) {
            return Objects.requireNonNull(dataQ.getString(value)).replace("&", "§");
        } else {
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the quests.yml file.");
        }
        return "";
    }

    /**
     * Static so that static code can read quest flags; a missing key logs and reads as false, so a
     * quest without an enable key is skipped.
     */
    public static boolean boolQ(String value) {
        if (dataQ.contains(value)) {
            return dataQ.getBoolean(value);
        } else {
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the quests.yml file.");
        }
        return false;
    }

    /**
     * A missing key logs and reads as 0; for example, a quest without repeatable is not
     * repeatable.
     */
    public static int intQ(String value) {
        if (dataQ.contains(value)) {
            return dataQ.getInt(value);
        } else {
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the quests.yml file.");
        }
        return 0;
    }

    /**
     * Returns a new list with & replaced in each entry, or an empty list plus a log line when the
     * key is missing.
     */
    public List<String> stringQList(String value) {
        if (dataQ.contains(value)) {
            List<String> rawList = dataQ.getStringList(value);
            List<String> formattedList = new ArrayList<>();
            for (String str : rawList) {
                formattedList.add(str.replace("&", "§"));
            }
            return formattedList;
        } else {
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the quests.yml file.");
            return new ArrayList<>();
        }
    }

    /**
     * A missing key logs and reads as 0, which handleRepeatable and completeMission treat as not
     * repeatable.
     */
    public long longQ(String value) {
        if (dataQ.contains(value)) {
            return dataQ.getLong(value);
        } else {
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the quests.yml file.");
        }
        return 0L;
    }

    /**
     * config.yml counterpart of stringQ, with the same & replacement and empty result for missing
     * keys.
     */
    public String stringC(String value) {
        if (dataC.contains(value)) {
            return Objects.requireNonNull(dataC.getString(value)).replace("&", "§");
        } else {
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the config.yml file.");
        }
        return "";
    }
    /**
     * Static twin of boolC, which handleRepeatable uses to read the default-active flags.
     */
    public static boolean getBooldatalist(String value) {
        if (dataC.contains(value)) {
            return dataC.getBoolean(value);
        } else {
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the config.yml file.");
        }
        return false;
    }

    public boolean boolC(String value) {
        if (dataC.contains(value)) {
            return dataC.getBoolean(value);
        } else {
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the config.yml file.");
        }
        return false;
    }

    /**
     * With color true, the text also goes through ColorUtil.colorize; a missing key returns an
     * empty string, which sendMsg then skips.
     */
    public String stringM(String value, boolean color) {
        if (dataM.contains(value)) {
            if (color) {
                return ColorUtil.colorize(Objects.requireNonNull(dataM.getString(value)).replace("&", "§"));
            } else {
                return Objects.requireNonNull(dataM.getString(value)).replace("&", "§");
            }
        } else {
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the message.yml file.");
        }
        return "";
    }

    /**
     * Logs only while SmartQuests.DEBUG is true.
     */
    public void debugPrint(String msg) {
        if (SmartQuests.DEBUG) {
            plugin.getLogger().info(msg);
        }
    }

}
