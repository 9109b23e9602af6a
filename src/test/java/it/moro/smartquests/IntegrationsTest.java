/*
 * Checks the SmartQuests hooks into other plug-ins: Vault balances, GriefPrevention claim areas,
 * WorldGuard regions, MythicMobs kills, TreeAssist felling and PlaceholderAPI values. It also
 * checks what happens when a needed plug-in is absent, and the methods other plug-ins reach by
 * name on the quest menu and command executor. Each test declares quests with quest(...), then
 * play(...) starts the server with the named plug-ins and a player Anna. The tests then drive the
 * other plug-in's own API or fire Bukkit events, and let server time pass with seconds(n) where
 * progress follows a value rather than an event. Progress is read back from the text of Anna's
 * quest list. questsInEveryState builds one shared starting state for two of the tests.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
    @Test
    void vaultMoneyMissionFollowsTheBalanceAndPaysTheReward() throws IOException {
        // A money mission has an empty object and a target of 50; the reward pays 25.
        quest("rich", "money", "", 50, "rewards.money", 25);
        StandinPlayer anna = play(Map.of(), "Vault");
        assertEquals(1, logged("Vault integrated!"));
        var economy = ((net.milkbowl.vault.Vault) server.getPluginManager().getPlugin("Vault")).getEconomy();
        // A balance of 20.7 is shown as 20/50, so the fraction is dropped, not rounded up.
        economy.setBalance(anna, 20.7);
        // The list reflects the balance only after a second of server time has passed.
        seconds(1);
        assertQuestListShows(anna, "'rich' [§7Done: 20/50");
        // At 60 the target of 50 is met and the reward is added to the balance: 60 + 25 = 85, with
        // the message printing 25.0.
        economy.setBalance(anna, 60);
        seconds(1);
        assertTrue(anna.messages.contains("§aYou earned: 25.0"), anna.messages.toString());
        assertEquals(85, economy.getBalance(anna));
    }
    @Test
    void griefPreventionClaimMissionSumsTheClaimedArea() throws IOException {
        quest("settler", "claim", "", 150);
        StandinPlayer anna = play(Map.of(), "GriefPrevention");
        assertEquals(1, logged("GriefPrevention integrated!"));
        var store = ((me.ryanhamshire.GriefPrevention.GriefPrevention) server.getPluginManager().getPlugin("GriefPrevention")).dataStore;
        var world = server.getMainWorld();
        // Corners x 0..9 and z 0..9 give 10 × 10 = 100 blocks; the height range does not count.
        // The second claim, x 20..29 by z 0..4, adds 10 × 5 = 50, reaching 150.
        store.createClaim(world, 0, 9, 0, 255, 0, 9, anna.getUniqueId(), null, null, anna);
        seconds(1);
        assertQuestListShows(anna, "'settler' [§7Done: 100/150");
        store.createClaim(world, 20, 29, 0, 255, 0, 4, anna.getUniqueId(), null, null, anna);
        seconds(1);
        assertCompleted(anna, "settler");
    }

    @Test
    void worldGuardRegionMissionCountsSecondsInTheRegion() throws IOException {
        // The region is added as "Arena" yet reported as "arena", which the mission object names.
        // The target is 3, counted in seconds spent inside.
        quest("guard", "region", "arena", 3);
        StandinPlayer anna = play(Map.of(), "WorldGuard");
        assertEquals(1, logged("WorldGuard integrated!"));
        anna.addPermission("smartquests.get");
        com.sk89q.worldguard.WorldGuard.getInstance().getPlatform().getRegionContainer()
                .get(com.sk89q.worldedit.bukkit.BukkitAdapter.adapt(server.getMainWorld()))
                .addRegion(new com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion("Arena",
                        com.sk89q.worldedit.math.BlockVector3.at(100, 0, 100), com.sk89q.worldedit.math.BlockVector3.at(110, 255, 110)));
        // Before the teleport Anna is outside every region, so the command finds none, and two
        // seconds there leave the mission at 0/3.
        anna.performCommand("quests get region");
        assertEquals("§cThere is no region present!", last(anna.messages));
        seconds(2);
        assertQuestListShows(anna, "'guard' [§7Done: 0/3");
        // The point 105, 64, 105 lies inside the cuboid 100..110 on x and z, and three seconds
        // there complete the mission.
        anna.teleport(new org.bukkit.Location(server.getMainWorld(), 105, 64, 105));
        anna.performCommand("quests get region");
        assertEquals("§eCurrent region: §6arena", last(anna.messages));
        seconds(3);
        assertCompleted(anna, "guard");
    }

    /**
     * Spawns a living entity of the given type at the killer's position and, if a mythic type is
     * given, registers it with MythicMobs as an active mob of that name. It then sets the killer
     * and fires EntityDeathEvent with no drops, so the plug-in's listeners see a player kill. Pass
     * null for a plain vanilla mob.
     */
    StandinLivingEntity kill(StandinPlayer killer, EntityType type, String mythicType) {
        var mob = (StandinLivingEntity) StandinEntity.create(type, killer.getLocation());
        if (mythicType != null) {
            io.lumine.mythic.bukkit.MythicBukkit.inst().getMobManager().registerActiveMob(mob, mythicType);
        }
        mob.setKiller(killer);
        fire(new EntityDeathEvent(mob, new StandinDamageSource(), new ArrayList<>()));
        return mob;
    }

    @Test
    void mythicMobKillAdvancesMythicmobMissionsNotKillMissions() throws IOException {
        quest("king", "mythicmob", "SkeletonKing", 2);
        quest("bones", "kill", "SKELETON", 2);
        StandinPlayer anna = play(Map.of(), "MythicMobs");
        assertEquals(1, logged("MythicMobs integrated!"));
        // A skeleton registered as SkeletonKing counts only for king. One registered as Minion
        // counts for neither quest, so any registered mythic mob stays out of the kill mission.
        // Only the unregistered skeleton advances bones.
        kill(anna, EntityType.SKELETON, "SkeletonKing");
        kill(anna, EntityType.SKELETON, "Minion");
        assertQuestListShows(anna, "'king' [§7Done: 1/2");
        assertQuestListShows(anna, "'bones' [§7Done: 0/2");
        kill(anna, EntityType.SKELETON, null);
        assertQuestListShows(anna, "'bones' [§7Done: 1/2");
    }

    @Test
    void treeAssistCountsTheWholeTreeOnce() throws IOException {
        quest("lumber", "break", "OAK_LOG", 10);
        StandinPlayer anna = play(Map.of(), "TreeAssist");
        var world = server.getMainWorld();
        // Three oak logs at x 5, z 5, from y 64 to 66, with a 3 × 3 leaf layer at y 67: i % 3
        // walks x 4..6 and i / 3 walks z 4..6.
        for (int y = 64; y < 67; y++) {
            world.getBlockAt(5, y, 5).setType(Material.OAK_LOG);
        }
        for (int i = 0; i < 9; i++) {
            world.getBlockAt(4 + i % 3, 67, 4 + i / 3).setType(Material.OAK_LEAVES);
        }
        // Breaking only the bottom log yields 3/10, one per log of the tree; the nine leaves add
        // nothing.
        fire(new BlockBreakEvent(world.getBlockAt(5, 64, 5), anna));
        assertQuestListShows(anna, "'lumber' [§7Done: 3/10");
    }
    /** Quests in every state for Anna: done complete, open active at 2/5, idle inactive, locked behind idle, shared community. */
    StandinPlayer questsInEveryState(String... standins) throws IOException {
        quest("done", "break", "STONE", 1);
        quest("open", "break", "DIRT", 5);
        quest("idle", "break", "SAND", 1);
        quest("locked", "break", "SAND", 1, "unlockmission", List.of("idle"));
        quest("shared", "break", "GRAVEL", 100, "community-quest", true);
        // With default-all-active off every quest starts inactive. The console activates done and
        // open; one stone completes done, and two dirt put open at 2/5. idle stays inactive, and
        // locked stays locked behind it.
        StandinPlayer anna = play(Map.of("default-all-active", false), standins);
        console("quests active Anna done");
        console("quests active Anna open");
        breakBlocks(anna, Material.STONE, 1);
        breakBlocks(anna, Material.DIRT, 2);
        return anna;
    }

    @Test
    void placeholdersGiveThePlayersFigures() throws IOException {
        StandinPlayer anna = questsInEveryState("PlaceholderAPI");
        assertEquals(1, logged("PlaceholderAPI integrated!"));
        assertTrue(me.clip.placeholderapi.PlaceholderAPI.isRegistered("smartquests"));
        // Traced from that setup: complete 1 (done), active 1 (open), noactive 1 (idle), blocked 1
        // (locked), total 4 without the community quest, and total-community 5 with it.
        assertEquals("1 1 1 1 4 5", me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(anna,
                "%smartquests_player.complete% %smartquests_player.active% %smartquests_player.noactive% "
                        + "%smartquests_player.blocked% %smartquests_player.total% %smartquests_player.total-community%"));
        // quests.<name> gives the quest's title, here its name since none is set.
        // progress.<name>.<mission> gives done/target, while progress without a mission number
        // gives the formatting error.
        assertEquals("open 2/5", me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(anna,
                "%smartquests_player.quests.open% %smartquests_player.progress.open.1%"));
        assertEquals("§cInvalid formatting!", me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(anna, "%smartquests_player.progress.open%"));
    }

    @Test
    void questOfAnAbsentPlugInIsSwitchedOffWhenTheListOpens() throws IOException {
        // play names no plug-ins here, so Vault and WorldGuard are absent; only the Vault message
        // is logged at start.
        quest("rich", "money", "", 50);
        quest("guard", "region", "arena", 3);
        quest("miner", "break", "STONE", 3);
        StandinPlayer anna = play(Map.of("default-all-active", false, "gui-status.enable", true));
        assertEquals(1, logged("Vault not found, 'money' type missions disabled."));
        anna.addPermission("smartquests.get");
        anna.performCommand("quests get region");
        assertEquals("§cWorldGuard not found!", last(anna.messages));
        // The money quest is still on in quests.yml until Anna's list opens. Opening it switches
        // off both the money and region quests in the file, while miner stays on.
        assertTrue(yaml("quests.yml").getBoolean("quests.rich.enable"));
        assertQuestListShows(anna, "'miner' [§7Done: 0/3");
        assertFalse(yaml("quests.yml").getBoolean("quests.rich.enable"));
        assertFalse(yaml("quests.yml").getBoolean("quests.guard.enable"));
        assertTrue(yaml("quests.yml").getBoolean("quests.miner.enable"));

        // the status view switches it off too, and gives no editor to a player who is not one
        write("quests.yml", Map.of("quests.rich.enable", true));
        // Switched back on by file and reload, then activated for Anna, the money quest is dropped
        // again when the status view opens. It then finds no active quest and opens no menu;
        // "Crafting" is the title of a player's own inventory view.
        console("quests reload");
        console("quests active Anna rich");
        anna.addPermission("smartquests.status");
        anna.performCommand("quests status");
        assertEquals("§cNo active quests!", last(anna.messages));
        assertEquals("Crafting", menu(anna).get(0));
        assertFalse(yaml("quests.yml").getBoolean("quests.rich.enable"));
    }
    @Test
    void otherPlugInsReadAndActivateThePlayersQuests() throws Exception {
        StandinPlayer anna = questsInEveryState();
        var id = anna.getUniqueId();
        var smartQuests = (org.bukkit.plugin.java.JavaPlugin) server.getPluginManager().getPlugin("SmartQuests");
        // Methods are invoked by name on the object that getGuiMenu returns; getAllQuestNames
        // keeps the order in which the quests were declared.
        Object gui = call(smartQuests, "getGuiMenu");
        assertEquals(List.of("done", "open", "idle", "locked", "shared"), call(gui, "getAllQuestNames"));
        // With true, the display info holds the title and a progress line.
        // getPlayerMissionProgressSimple gives the raw count for one mission, here 2 for mission
        // 1.
        assertEquals(List.of("open", "§7Done: 2/5"), call(gui, "getQuestDisplayInfo", id, "open", true));
        assertEquals(2, call(gui, "getPlayerMissionProgressSimple", id, "open", 1));
        assertEquals(true, call(gui, "isPlayerQuestActive", id, "open"));
        assertEquals(false, call(gui, "isPlayerQuestActive", id, "done"));
        assertEquals(true, call(gui, "isQuestComplete", id, "done"));
        assertEquals(true, ((Map<?, ?>) call(gui, "getQuestStatus", id, "locked")).get("locked"));
        assertEquals(false, call(gui, "isQuestActive", id, "idle"));

        // Activation through the command executor's activemission, with a player and quest name,
        // works without a chat command. One sand then completes idle.
        call(smartQuests.getCommand("quests").getExecutor(), "activemission", anna, "idle");
        assertEquals(true, call(gui, "isQuestActive", id, "idle"));
        breakBlocks(anna, Material.SAND, 1);
        assertCompleted(anna, "idle");

        // a quest added by a reload is known at once
        write("quests.yml", Map.of("quests.fisher.enable", true, "quests.fisher.display.title", "Fisher",
                "quests.fisher.mission.1", Map.of("type", "fishing", "object", "all", "amount", 2)));
        console("quests reload");
        assertTrue(((List<?>) call(gui, "getAllQuestNames")).contains("fisher"));
        assertEquals("Fisher", ((List<?>) call(gui, "getQuestDisplayInfo", id, "fisher", false)).get(0));
        assertEquals(true, ((Map<?, ?>) call(gui, "getQuestStatus", id, "fisher")).get("enabled"));
        // a quest with no missions yet is never shown in a menu
        write("quests.yml", Map.of("quests.plain.enable", true, "quests.plain.mission", ""));
        console("quests reload");
        assertEquals(false, ((Map<?, ?>) call(gui, "getQuestStatus", id, "plain")).get("canShowInGui"));
    }
}
