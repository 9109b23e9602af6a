package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.jupiter.api.Test;

import standin.StandinDamageSource;
import standin.StandinEntity;
import standin.StandinLivingEntity;
import standin.StandinPlayer;

class IntegrationsTest extends ServerTest {
    private final Map<String, Object> quests = new LinkedHashMap<>();

    /** Adds a quest of one mission to the quests.yml written by begin(); extra keys under the quest. */
    void quest(String key, String type, String object, int amount, Object... extra) {
        String q = "quests." + key + ".";
        quests.put(q + "enable", true);
        quests.put(q + "category", "type");
        quests.put(q + "unlockmission", "none");
        quests.put(q + "repeatable", 0);
        quests.put(q + "gui-view-default", true);
        quests.put(q + "community-quest", false);
        quests.put(q + "disable-worlds", List.of());
        quests.put(q + "display.item", "STONE");
        quests.put(q + "display.title", "&e" + key);
        quests.put(q + "display.lore", List.of("&7Done: %p1%"));
        quests.put(q + "mission.1.type", type);
        quests.put(q + "mission.1.object", object);
        quests.put(q + "mission.1.amount", amount);
        for (int i = 0; i < extra.length; i += 2) {
            quests.put(q + extra[i], extra[i + 1]);
        }
    }

    /** Writes the quests and an English config (quests active from the start), then starts with the stand-ins. */
    void begin(boolean allActive, String... standins) throws IOException {
        write("quests.yml", quests);
        write("config.yml", Map.of("language", "EN", "default-all-active", allActive));
        start(standins);
    }

    boolean logged(String text) {
        return server.log.stream().anyMatch(line -> line.contains(text));
    }

    /** The quest's lore line in the /quests list, e.g. "§7Done: 2/5". */
    String progress(StandinPlayer player, String quest) {
        player.addPermission("smartquests.player");
        player.performCommand("quests");
        List<String> lines = menu(player);
        player.closeInventory();
        return lines.stream().filter(l -> l.contains("§e" + quest)).findFirst().orElse("no " + quest + " in " + lines);
    }

    @Test
    void vaultMoneyMissionFollowsTheBalanceAndPaysTheReward() throws IOException {
        quest("rich", "money", "", 50, "rewards.money", 25);
        begin(true, "Vault");
        assertTrue(logged("Vault integrated!"));
        assertTrue(logged("GriefPrevention not found, 'claim' type missions disabled."));
        StandinPlayer anna = join("Anna");
        var economy = ((net.milkbowl.vault.Vault) server.getPluginManager().getPlugin("Vault")).getEconomy();
        economy.setBalance(anna, 20.7);
        seconds(1);
        assertTrue(progress(anna, "rich").contains("Done: 20/50"), progress(anna, "rich"));
        economy.setBalance(anna, 60);
        seconds(1);
        assertTrue(anna.messages.contains("§aYou earned: 25.0"), anna.messages.toString());
        assertEquals(85, economy.getBalance(anna));
    }
    @Test
    void griefPreventionClaimMissionSumsTheClaimedArea() throws IOException {
        quest("settler", "claim", "", 150);
        begin(true, "GriefPrevention");
        assertTrue(logged("GriefPrevention integrated!"));
        StandinPlayer anna = join("Anna");
        var store = ((me.ryanhamshire.GriefPrevention.GriefPrevention) server.getPluginManager().getPlugin("GriefPrevention")).dataStore;
        var world = server.getMainWorld();
        store.createClaim(world, 0, 9, 0, 255, 0, 9, anna.getUniqueId(), null, null, anna);
        seconds(1);
        assertTrue(progress(anna, "settler").contains("Done: 100/150"), progress(anna, "settler"));
        store.createClaim(world, 20, 29, 0, 255, 0, 4, anna.getUniqueId(), null, null, anna);
        seconds(1);
        assertTrue(anna.messages.contains("§eYou completed the mission §esettler"), anna.messages.toString());
    }

    @Test
    void worldGuardRegionMissionCountsSecondsInTheRegion() throws IOException {
        quest("guard", "region", "arena", 3);
        begin(true, "WorldGuard");
        assertTrue(logged("WorldGuard integrated!"));
        StandinPlayer anna = join("Anna");
        anna.addPermission("smartquests.get");
        com.sk89q.worldguard.WorldGuard.getInstance().getPlatform().getRegionContainer()
                .get(com.sk89q.worldedit.bukkit.BukkitAdapter.adapt(server.getMainWorld()))
                .addRegion(new com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion("Arena",
                        com.sk89q.worldedit.math.BlockVector3.at(100, 0, 100), com.sk89q.worldedit.math.BlockVector3.at(110, 255, 110)));
        anna.performCommand("quests get region");
        assertEquals("§cThere is no region present!", last(anna.messages));
        seconds(2);
        assertTrue(progress(anna, "guard").contains("Done: 0/3"), progress(anna, "guard"));
        anna.teleport(new org.bukkit.Location(server.getMainWorld(), 105, 64, 105));
        anna.performCommand("quests get region");
        assertEquals("§eCurrent region: §6arena", last(anna.messages));
        seconds(3);
        assertTrue(anna.messages.contains("§eYou completed the mission §eguard"), anna.messages.toString());
    }

    StandinLivingEntity kill(StandinPlayer killer, EntityType type, String mythicType) {
        var mob = (StandinLivingEntity) StandinEntity.create(type, killer.getLocation());
        if (mythicType != null) {
            io.lumine.mythic.bukkit.MythicBukkit.inst().getMobManager().registerActiveMob(mob, mythicType);
        }
        mob.setKiller(killer);
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(mob, new StandinDamageSource(), new ArrayList<>()));
        return mob;
    }

    @Test
    void mythicMobKillAdvancesMythicmobMissionsNotKillMissions() throws IOException {
        quest("king", "mythicmob", "SkeletonKing", 2);
        quest("bones", "kill", "SKELETON", 2);
        begin(true, "MythicMobs");
        assertTrue(logged("MythicMobs integrated!"));
        StandinPlayer anna = join("Anna");
        kill(anna, EntityType.SKELETON, "SkeletonKing");
        kill(anna, EntityType.SKELETON, "Minion");
        assertTrue(progress(anna, "king").contains("Done: 1/2"), progress(anna, "king"));
        assertTrue(progress(anna, "bones").contains("Done: 0/2"), progress(anna, "bones"));
        kill(anna, EntityType.SKELETON, null);
        assertTrue(progress(anna, "bones").contains("Done: 1/2"), progress(anna, "bones"));
    }

    @Test
    void treeAssistCountsTheWholeTreeOnce() throws IOException {
        quest("lumber", "break", "OAK_LOG", 10);
        begin(true, "TreeAssist");
        StandinPlayer anna = join("Anna");
        var world = server.getMainWorld();
        for (int y = 64; y < 68; y++) {
            world.getBlockAt(5, y, 5).setType(Material.OAK_LOG);
        }
        world.getBlockAt(9, 64, 9).setType(Material.OAK_LOG);
        Bukkit.getPluginManager().callEvent(new BlockBreakEvent(world.getBlockAt(5, 64, 5), anna));
        assertTrue(progress(anna, "lumber").contains("Done: 4/10"), progress(anna, "lumber"));
        assertEquals(Material.AIR, world.getBlockAt(5, 67, 5).getType());
        Bukkit.getPluginManager().callEvent(new BlockBreakEvent(world.getBlockAt(9, 64, 9), anna));
        assertTrue(progress(anna, "lumber").contains("Done: 5/10"), progress(anna, "lumber"));
    }
    /** Quests in every state for Anna: done complete, open active at 2/5, idle inactive, locked behind idle, shared community. */
    StandinPlayer questsInEveryState(String... standins) throws IOException {
        quest("done", "break", "STONE", 1);
        quest("open", "break", "DIRT", 5);
        quest("idle", "break", "SAND", 1);
        quest("locked", "break", "SAND", 1, "unlockmission", List.of("idle"));
        quest("shared", "break", "GRAVEL", 100, "community-quest", true);
        begin(false, standins);
        StandinPlayer anna = join("Anna");
        console("quests active Anna done");
        console("quests active Anna open");
        var world = server.getMainWorld();
        for (var block : List.of(world.getBlockAt(1, 64, 1), world.getBlockAt(2, 64, 1), world.getBlockAt(3, 64, 1))) {
            block.setType(block.getX() == 1 ? Material.STONE : Material.DIRT);
            Bukkit.getPluginManager().callEvent(new BlockBreakEvent(block, anna));
        }
        return anna;
    }

    @Test
    void placeholdersGiveThePlayersFigures() throws IOException {
        StandinPlayer anna = questsInEveryState("PlaceholderAPI");
        assertTrue(logged("PlaceholderAPI integrated!"));
        assertTrue(me.clip.placeholderapi.PlaceholderAPI.isRegistered("smartquests"));
        assertEquals("1 1 1 1 4 5", me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(anna,
                "%smartquests_player.complete% %smartquests_player.active% %smartquests_player.noactive% "
                        + "%smartquests_player.blocked% %smartquests_player.total% %smartquests_player.total-community%"));
        assertEquals("§eopen 2/5", me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(anna,
                "%smartquests_player.quests.open% %smartquests_player.progress.open.1%"));
        assertEquals("§cInvalid formatting!", me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(anna, "%smartquests_player.progress.open%"));
    }

    @Test
    void questOfAnAbsentPlugInIsSwitchedOffWhenTheListOpens() throws IOException {
        quest("rich", "money", "", 50);
        quest("guard", "region", "arena", 3);
        quest("miner", "break", "STONE", 3);
        begin(true);
        assertTrue(logged("Vault not found, 'money' type missions disabled."));
        StandinPlayer anna = join("Anna");
        anna.addPermission("smartquests.get");
        anna.performCommand("quests get region");
        assertEquals("§cWorldGuard not found!", last(anna.messages));
        assertTrue(yaml("quests.yml").getBoolean("quests.rich.enable"));
        assertTrue(progress(anna, "miner").contains("Done: 0/3"));
        assertFalse(yaml("quests.yml").getBoolean("quests.rich.enable"));
        assertFalse(yaml("quests.yml").getBoolean("quests.guard.enable"));
        assertTrue(yaml("quests.yml").getBoolean("quests.miner.enable"));
    }
    /** Calls a public method as another plug-in would: by name, on the object its own class loader made. */
    static Object call(Object target, String method, Object... args) throws ReflectiveOperationException {
        for (var m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    void otherPlugInsReadAndActivateThePlayersQuests() throws Exception {
        StandinPlayer anna = questsInEveryState();
        var id = anna.getUniqueId();
        var smartQuests = (org.bukkit.plugin.java.JavaPlugin) server.getPluginManager().getPlugin("SmartQuests");
        Object gui = call(smartQuests, "getGuiMenu");
        assertEquals(List.of("done", "open", "idle", "locked", "shared"), call(gui, "getAllQuestNames"));
        assertEquals(List.of("§eopen", "§7Done: 2/5"), call(gui, "getQuestDisplayInfo", id, "open", true));
        assertEquals(2, call(gui, "getPlayerMissionProgressSimple", id, "open", 1));
        assertEquals(true, call(gui, "isPlayerQuestActive", id, "open"));
        assertEquals(false, call(gui, "isPlayerQuestActive", id, "done"));
        assertEquals(true, call(gui, "isQuestComplete", id, "done"));
        assertEquals(true, ((Map<?, ?>) call(gui, "getQuestStatus", id, "locked")).get("locked"));
        assertEquals(false, call(gui, "isQuestActive", id, "idle"));

        call(smartQuests.getCommand("quests").getExecutor(), "activemission", anna, "idle");
        assertEquals(true, call(gui, "isQuestActive", id, "idle"));
        var sand = server.getMainWorld().getBlockAt(4, 64, 1);
        sand.setType(Material.SAND);
        Bukkit.getPluginManager().callEvent(new BlockBreakEvent(sand, anna));
        assertTrue(anna.messages.contains("§eYou completed the mission §eidle"), anna.messages.toString());
    }
}
