/*
 * Runs quest countdowns that survive restarts: each timer is stored in the database as an absolute
 * expiry time in milliseconds and also scheduled in memory as a Bukkit task, kept per player UUID
 * and then per quest id. Starting a timer saves the row first and then schedules it, and a running
 * timer for the same quest is replaced without touching the database. When a task fires, it drops
 * the in-memory entry, deletes the row and runs the quest's "timeout" console commands from
 * quests.yml. Twenty ticks after construction, saved rows are reloaded: rows already past expiry
 * fire at once, and the rest are rescheduled for their remaining whole seconds.
 */
package it.moro.smartquests;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scheduler.BukkitTask;

public class TimedQuests {
    private final SmartQuests plugin;
    private final DataBaseManager dbManager;
    private final Map<UUID, Map<String, TimerData>> timers = new HashMap<>();
    /**
     * Player names mapped to UUIDs, keyed by the lowercased name, so "Steve" and "steve" share one
     * entry; nothing in this class ever evicts an entry.
     */
    private final Map<String, UUID> uuidCache = new HashMap<>();

    /**
     * Static and loaded only in the constructor, so later edits to quests.yml are seen only when a
     * new instance is built.
     */
    private static YamlConfiguration dataQ;

    public TimedQuests(SmartQuests plugin, DataBaseManager dbManager) {
        this.plugin = plugin;
        this.dbManager = dbManager;
        File fileQuests = new File(plugin.getDataFolder(), "quests.yml");
        dataQ = YamlConfiguration.loadConfiguration(fileQuests);

        // Carichiamo i timer dal database dopo un breve ritardo
        Bukkit.getScheduler().runTaskLater(plugin, this::loadTimersFromDatabase, 20L);
    }

    private UUID getUUID(String playerName) {
        // Looks up the UUID only the first time a name is used and serves later calls from the
        // cache.
        return uuidCache.computeIfAbsent(playerName.toLowerCase(), name ->
                Bukkit.getOfflinePlayer(name).getUniqueId()
        );
    }

    public void startTimerQuest(String playerName, String questId, int seconds) {
        UUID uuid = getUUID(playerName);
        // The 1000L multiplier keeps the arithmetic in long so large second counts don't overflow
        // int, e.g. 90 s gives now + 90000 ms.
        long expiryTime = System.currentTimeMillis() + seconds * 1000L;

        // 1. Salva nel database
        dbManager.saveTimer(uuid, questId, expiryTime);

        // 2. Avvia lo schedule in memoria
        startSchedule(uuid, questId, seconds, expiryTime);

        plugin.getLogger().info("[TimedQuests] TIMER STARTED: " + questId + " for player " + playerName + ", Duration: " + seconds + "s");
    }

    // Metodo interno condiviso per avviare/ripristinare il timer task
    private void startSchedule(UUID uuid, String questId, long seconds, long expiryTime) {
        // Ferma un eventuale timer già attivo per la stessa quest, senza toccare il DB
        stopTimerQuest(uuid, questId, false);

        // Created after the stop call, because that call removes the player's map once it is
        // empty.
        Map<String, TimerData> playerTimers = timers.computeIfAbsent(uuid, k -> new HashMap<>());
        TimerData data = new TimerData();
        data.expiryTime = expiryTime;

        // The delay is in ticks at 20 per second, so 30 s becomes 600 ticks.
        data.task = Bukkit.getScheduler().runTaskLater(plugin, () -> {
            plugin.getLogger().info("TIMER EXPIRED: " + questId + " for player " + Bukkit.getOfflinePlayer(uuid).getName());

            // Pulizia interna
            Map<String, TimerData> timersMap = timers.get(uuid);
            // The map is read again when the task fires instead of being captured, because the
            // player's map may have been removed and recreated in the meantime.
            if (timersMap != null) {
                timersMap.remove(questId);
                if (timersMap.isEmpty()) {
                    timers.remove(uuid);
                }
            }

            // Cancella dal database permanente
            dbManager.deleteTimer(uuid, questId);

            executeCommand(uuid, questId);
        }, seconds * 20L);

        // Stored after scheduling; the task runs at least one tick later, so the entry is in place
        // before it can fire.
        playerTimers.put(questId, data);
    }

    // Metodo pubblico: ferma il timer e lo cancella dal DB
    public void stopTimerQuest(String playerName, String questId) {
        UUID uuid = getUUID(playerName);
        stopTimerQuest(uuid, questId, true);
    }

    /**
     * startSchedule passes false because startTimerQuest has just saved the new row, and deleting
     * here would erase it. When the player has no in-memory timers, this returns before the
     * database step.
     */
    private void stopTimerQuest(UUID uuid, String questId, boolean deleteFromDb) {
        Map<String, TimerData> playerTimers = timers.get(uuid);
        if (playerTimers == null) return;

        TimerData data = playerTimers.remove(questId);
        if (data != null && data.task != null) {
            data.task.cancel();
        }

        if (playerTimers.isEmpty()) {
            timers.remove(uuid);
        }

        if (deleteFromDb) {
            dbManager.deleteTimer(uuid, questId);
        }
    }

    /**
     * Each row is either fired now or rescheduled with the expiry time it already had, so its
     * database record stays unchanged.
     */
    private void loadTimersFromDatabase() {
        Map<UUID, Map<String, Long>> dbTimers = dbManager.loadAllTimers();
        long now = System.currentTimeMillis();
        int ripristinati = 0;
        int scadutiMentreOffline = 0;

        for (Map.Entry<UUID, Map<String, Long>> playerEntry : dbTimers.entrySet()) {
            UUID uuid = playerEntry.getKey();

            for (Map.Entry<String, Long> questEntry : playerEntry.getValue().entrySet()) {
                String questId = questEntry.getKey();
                long expiryTime = questEntry.getValue();

                // The row is deleted before the commands run, so it is gone even if executeCommand
                // returns early for an unknown player name.
                if (expiryTime <= now) {
                    // Il timer è scaduto mentre il server o il plugin erano spenti! Eseguiamo subito il timeout.
                    scadutiMentreOffline++;
                    dbManager.deleteTimer(uuid, questId);
                    executeCommand(uuid, questId);
                } else {
                    // Il timer è ancora valido, calcoliamo i secondi interi restanti
                    long secondsLeft = (expiryTime - now) / 1000L;
                    // Integer division truncates: 2500 ms left gives 2 s, and 400 ms left gives 0,
                    // which is raised to 1 so the task still gets a positive delay.
                    if (secondsLeft <= 0) secondsLeft = 1; // Rete di sicurezza per millisecondi residui

                    // No save is needed here, because the row is already in the database.
                    startSchedule(uuid, questId, secondsLeft, expiryTime);
                    ripristinati++;
                }
            }
        }

        if (ripristinati > 0 || scadutiMentreOffline > 0) {
            plugin.getLogger().info("[TimedQuests] Database Sync: Restored " + ripristinati + " active timers. " + scadutiMentreOffline + " executed instantly due to expiring offline.");
        }
    }

    private void executeCommand(UUID uuid, String questId) {
        String playerName = Bukkit.getOfflinePlayer(uuid).getName();
        // getName can be null for a UUID the server has never seen, and in that case no commands
        // run.
        if (playerName == null) {
            plugin.getLogger().info("Player name not found for UUID: " + uuid);
            return;
        }

        // getStringList returns an empty list when the path is missing, so an unknown quest id
        // ends up on the log-and-return branch.
        List<String> commands = dataQ.getStringList("quests." + questId + ".timeout");
        if (commands.isEmpty()) {
            plugin.getLogger().info("No timeout commands found for quest: " + questId);
            return;
        }

        for (String command : commands) {
            command = command.replace("%player%", playerName);
            try {
                // Each command is dispatched on its own, so a failing one is logged and the loop
                // goes on to the next.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            } catch (Exception e) {
                plugin.getLogger().warning("Error executing command: " + command + " -> " + e);
                e.fillInStackTrace();
            }
        }
    }

    /**
     * Holds one scheduled task so it can be cancelled, together with its absolute expiry
     * timestamp.
     */
    private static class TimerData {
        BukkitTask task;
        long expiryTime; // Timestamp di scadenza in millisecondi
    }
}
