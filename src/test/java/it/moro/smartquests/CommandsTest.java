/*
 * Drives the /quests command on the simulated server of ServerTest. Players join with only the
 * permissions given, send commands, and the tests check the chat lines each player or the console
 * received, the menu a player has open, database rows and the YAML files. Messages are compared as
 * exact strings with § colour codes, so changing a default message text breaks these tests.
 * Several tests edit config.yml, quests.yml or message.yml and then run reload, to prove the
 * plugin rereads them without a restart.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** The /quests subcommands from a player and from the console, and their tab completion. */
class CommandsTest extends ServerTest {

    @Test
    void helpTimeAndReloadAnswerInTheConfiguredLanguage() throws Exception {
        start();
        StandinPlayer anna = join("Anna", "smartquests.time", "smartquests.reload");
        anna.performCommand("quests help");
        assertTrue(anna.messages.contains("§e/quests §7- Opens the mission GUI"), anna.messages.toString());
        assertTrue(anna.messages.contains("§e/quests time §7- See how much time you've played"));
        // help lists only the subcommands the player may use, and Anna lacks smartquests.active.
        assertFalse(anna.messages.stream().anyMatch(m -> m.startsWith("§e/quests active")));
        anna.performCommand("quests time");
        // A player who has just joined has no recorded play time yet.
        assertEquals("§b⏱ Game time: §70h 0m 0s", last(anna.messages));
        // Only config.yml changes here, so the German answer proves that reload rereads the
        // language setting.
        write("config.yml", Map.of("language", "DE"));
        anna.performCommand("quests reload");
        assertEquals("§a[SmartQuests] Plugin neu geladen!", last(anna.messages));
    }

    @Test
    void reloadReadsEditedQuestsMessagesAndConfig() throws Exception {
        start();
        StandinPlayer anna = join("Anna", "smartquests.player", "smartquests.reload", "smartquests.active", "smartquests.status");
        // Adds a new quest, fisher, with one fishing mission of amount 2. Its lore line is the
        // %p1% placeholder.
        write("quests.yml", Map.of("quests.fisher.enable", true,
                "quests.fisher.display", Map.of("item", "FISHING_ROD", "title", "&bFisher", "lore", List.of("%p1%")),
                "quests.fisher.mission.1", Map.of("type", "fishing", "object", "all", "amount", 2)));
        write("message.yml", Map.of("message.mis-active", "&aOn: %mission%", "status.gui-name", "&1Active"));
        write("config.yml", Map.of("gui-status.enable", true, "gui-status.size-rows", 3));
        anna.performCommand("quests reload");
        anna.performCommand("quests active Anna fisher");
        // The %mission% placeholder becomes the quest title, with & codes turned into § codes.
        assertEquals("§aOn: §bFisher", last(anna.messages));
        anna.performCommand("quests status");
        assertTrue(menuText(anna).startsWith("§1Active"), menuText(anna));
        assertTrue(line(anna, "0:").contains("§bFisher"), menuText(anna));
        // With size-rows 3 the status menu has 27 slots, and the exit button is expected at index
        // 18, the first slot of the last row.
        assertTrue(line(anna, "18:").contains("§c§lExit"), menuText(anna));
    }

    @Test
    void getTellsWorldItemEnchantEffectAndBiome() {
        start();
        StandinPlayer anna = join("Anna", "smartquests.get");
        anna.performCommand("quests get item");
        // The empty hand is checked before any item is set, so this is the error answer.
        assertEquals("§cNo item in hand!", last(anna.messages));
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = sword.getItemMeta();
        meta.addEnchant(Enchantment.SHARPNESS, 2, true);
        sword.setItemMeta(meta);
        anna.getInventory().setItemInMainHand(sword);
        // SPEED with amplifier 1 for 200 ticks is expected to print as x2 (amplifier plus one) and
        // 10s (200 ticks at 20 per second).
        anna.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1));
        // Clearing the list leaves only the answers of the five get commands below.
        anna.messages.clear();
        for (String what : List.of("world", "item", "enchant", "effect", "biome")) {
            anna.performCommand("quests get " + what);
        }
        assertEquals(List.of("§eCurrent world: §6world", "§eItem in hand: §6DIAMOND_SWORD", "§eApplied Enchants:",
                "§7- §esharpness §fx§b2", "§eActive effects:", "§7- §bSPEED §fx2 §8(10s)", "§eCurrent biome: §6PLAINS"),
                anna.messages);
    }

    @Test
    void activeResetAndCompleteFromAPlayer() throws Exception {
        start();
        StandinPlayer admin = join("Admin", "smartquests.active", "smartquests.reset", "smartquests.complete");
        StandinPlayer bob = join("Bob", "smartquests.player");
        admin.performCommand("quests active Bob miner");
        assertEquals("§aThe mission: §eMiner§a was activated by Admin", last(bob.messages));
        // The target and the sender get different messages, and each names the other player.
        assertEquals("§aMission §eMiner§a active for Bob", last(admin.messages));

        admin.performCommand("quests complete Bob miner");
        // Bob starts with no bread, so all three loaves come from the quest's reward command.
        assertEquals(3, find(bob, Material.BREAD).getAmount(), "the console ran the reward command give");
        assertTrue(bob.messages.contains("§eYou completed the mission §eMiner\n§aYou are a miner now!\n"), bob.messages.toString());
        assertEquals("§aMission §eMiner§a complete for Bob", last(admin.messages));
        bob.performCommand("quests");
        // Right after Miner is completed, Hunter shows its kill progress. After the reset below,
        // Hunter shows a STRUCTURE_VOID item instead.
        assertTrue(line(bob, "Miner").contains("Completed"), menuText(bob));
        assertTrue(line(bob, "Hunter").contains("Kill zombies: 0/5"), menuText(bob));

        admin.performCommand("quests reset Bob miner");
        assertEquals("§aMission: §eMiner§a has been reset by Admin", last(bob.messages));
        bob.performCommand("quests");
        assertTrue(line(bob, "Hunter").contains("STRUCTURE_VOID"), menuText(bob));

        admin.performCommand("quests complete Nobody miner");
        assertEquals("§cPlayer not found!", last(admin.messages));
        admin.performCommand("quests complete Bob nothing");
        assertEquals("§cMission not found!", last(admin.messages));
        bob.performCommand("quests complete Bob miner");
        // The target name does not matter. Bob lacks smartquests.complete, so he is refused.
        assertEquals("§cYou do not have permission to use this command!", last(bob.messages));
    }

    @Test
    void completeFillsEachMissionToItsAmount() throws Exception {
        start();
        StandinPlayer admin = join("Admin", "smartquests.complete");
        StandinPlayer bob = join("Bob");
        // Completing works the same from the console and from an admin player.
        console("quests complete Bob miner");
        admin.performCommand("quests complete Bob lumberjack");
        server.quit(bob);
        // The expected rows have each mission's progress columns equal to that mission's amount:
        // lumberjack 16, miner 10 and 3. complete reads as 1.
        assertEquals(List.of(List.of("lumberjack", "1", "16", "0"), List.of("miner", "1", "10", "3")), query(
                "SELECT mission, complete, p1, p2 FROM dataquests WHERE uuid = ? AND complete ORDER BY mission", bob.getUniqueId().toString()));
    }

    @Test
    void adminCommandsKeepTheTargetsPlaytime() throws Exception {
        start();
        StandinPlayer admin = join("Admin", "smartquests.active", "smartquests.reset", "smartquests.complete");
        StandinPlayer bob = join("Bob", "smartquests.time");
        // Bob's session began an hour ago (the plug-in counts it by the clock)
        @SuppressWarnings("unchecked")
        var sessions = (Map<UUID, Instant>) field(call(plugin, "getEvents"), "accessiSessione");
        // Backdating Bob's session start by 3600 seconds should make /quests time read 1h. The
        // admin commands below must leave that start untouched.
        sessions.put(bob.getUniqueId(), Instant.now().minusSeconds(3600));
        admin.performCommand("quests complete Bob miner");
        admin.performCommand("quests reset Bob miner");
        admin.performCommand("quests active Bob miner");
        bob.performCommand("quests time");
        assertTrue(last(bob.messages).startsWith("§b⏱ Game time: §71h 0m"), last(bob.messages));
    }

    @Test
    void adminCommandsFromTheConsole() throws Exception {
        start();
        StandinPlayer bob = join("Bob");
        var console = server.getConsoleSender().messages;
        console("quests complete Bob miner");
        assertEquals(3, find(bob, Material.BREAD).getAmount(), "the console ran the reward command give");
        assertEquals("§a[SmartQuests] Quest completed for Bob: §eMiner", last(console));
        // The target is told the console was the sender, with "Console" in place of a player name.
        assertEquals("§aMission: §eMiner§a has been completed by Console", last(bob.messages));
        console("quests reset Bob miner");
        assertEquals("§a[SmartQuests] Quest reset for Bob: §eMiner", last(console));
        console("quests active Bob lumberjack");
        assertEquals("§aThe mission: §6Lumberjack§a was activated by Console", last(bob.messages));
        console("quests active Nobody miner");
        assertEquals("§c[SmartQuests] Player not found: Nobody", last(console));
        console("quests active Bob nothing");
        // Console errors name the missing player or quest, unlike the shorter player messages.
        assertEquals("§c[SmartQuests] Quest not found: nothing", last(console));
    }

    @Test
    void communityCommandsChangeTheSharedState() throws Exception {
        start();
        StandinPlayer admin = join("Admin", "smartquests.player", "smartquests.community.active", "smartquests.community.disable");
        admin.performCommand("quests community active village-harvest");
        assertEquals("§aMission activated for all players!", last(admin.messages));
        admin.performCommand("quests");
        assertTrue(line(admin, "Village harvest").contains("Active]"), menuText(admin));
        admin.performCommand("quests community disable village-harvest");
        assertEquals("§aMission disabled for all players!", last(admin.messages));
        admin.performCommand("quests");
        assertFalse(line(admin, "Village harvest").contains("Active]"), menuText(admin));
        admin.performCommand("quests community reset village-harvest");
        // Admin holds community active and disable but not the reset permission.
        assertEquals("§cYou do not have permission to use this command!", last(admin.messages));
        admin.performCommand("quests community active miner");
        // miner exists but is not a community quest, so community commands do not find it.
        assertEquals("§cMission not found!", last(admin.messages));

        // The console needs no permission for community complete.
        console("quests community complete village-harvest");
        assertEquals("§aMission completed for all players!", last(server.getConsoleSender().messages));
        admin.performCommand("quests");
        assertTrue(line(admin, "Village harvest").contains("Completed"), menuText(admin));
    }

    @Test
    void consoleHelpReloadAndOpeningAPlayersList() throws Exception {
        start();
        StandinPlayer anna = join("Anna", "smartquests.player");
        StandinPlayer bob = join("Bob");
        var console = server.getConsoleSender().messages;
        console("quests");
        // The console list is empty before this call, so index 0 is the first line of the console
        // help.
        assertEquals("§a[SmartQuests] Available console commands:", console.get(0));
        write("message.yml", Map.of("help.end", "&1End"));
        write("quests.yml", Map.of("quests.fisher.enable", true, "quests.fisher.display.title", "&bFisher",
                "quests.fisher.mission.1", Map.of("type", "fishing", "object", "all", "amount", 2)));
        console("quests reload");
        assertEquals("§a[SmartQuests] Plugin reloaded!", last(console));
        console("quests help");
        // help.end is edited above, and after reload it is expected as the last help line.
        assertEquals("§1End", last(console));
        console("quests active Anna fisher");
        assertEquals("§a[SmartQuests] Quest activated for Anna: §bFisher", last(console));
        console("quests Anna");
        // "quests <name>" from the console opens the quest menu for that player.
        assertTrue(menuText(anna).startsWith("  §2§l          Quests"), menuText(anna));
        console("quests Bob");
        // Bob lacks smartquests.player, so the console cannot open the menu for him.
        assertEquals("§c[SmartQuests] Player not found or no permission: Bob", last(console));
    }

    @Test
    void tabCompletionFollowsPermissionsAndTheAlias() throws Exception {
        // The alias is written before start, so "missions" is expected to work for completion
        // below.
        write("config.yml", Map.of("alias", "missions"));
        start();
        StandinPlayer anna = join("Anna", "smartquests.player");
        StandinPlayer admin = server.join("Admin", true);
        // With only smartquests.player, help is Anna's only suggestion.
        assertEquals(List.of("help"), server.tabComplete(anna, "quests "));
        assertEquals(List.of("active", "reset", "complete", "edit", "reload", "time", "gui", "get", "community", "help"),
                server.tabComplete(admin, "quests "));
        // Player names are filtered by the typed prefix "A" and listed in join order.
        assertEquals(List.of("Anna", "Admin"), server.tabComplete(admin, "quests active A"));
        // The alias completes like quests, and quest ids are filtered by the prefix "mi".
        assertEquals(List.of("miner"), server.tabComplete(admin, "missions complete Anna mi"));
        assertEquals(List.of("active", "complete", "disable", "reset"), server.tabComplete(admin, "quests community "));
        // Only community quests are offered after community active.
        assertEquals(List.of("village-harvest"), server.tabComplete(admin, "quests community active "));
        assertEquals(List.of("world", "item", "region", "enchant", "effect", "biome"), server.tabComplete(admin, "quests get "));
    }
}
