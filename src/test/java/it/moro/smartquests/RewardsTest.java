/*
 * Checks what completing a quest does: chat messages, titles, experience, plain and custom items,
 * commands, sound and particles, removal of inventory items, unlock chains, repeat timing,
 * disabled worlds and operators. Extra key and value pairs passed to quest() add each reward or
 * rule under the quest. Results are read from the player's chat lines, inventory, level and
 * sounds, from world particles and from the menu that the reward command opens.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** Completion: what a player sees and gets, unlock chains, repeatable quests, disabled worlds and ops (job 19). */
class RewardsTest extends ServerTest {

    @Test
    void completionShowsAndPaysEveryReward() throws Exception {
        quest("reward", "break", "STONE", 1, "rewards.message", List.of("&aWell done"), "rewards.exp", 3,
                "rewards.item", "IRON_INGOT 2", "rewards.items.sword.item", "DIAMOND_SWORD", "rewards.items.sword.name", "&bBlade",
                "rewards.items.sword.lore", List.of("&7Sharp"), "rewards.items.sword.enchantments", List.of("SHARPNESS:2"),
                "rewards.items.sword.flags", List.of("HIDE_ENCHANTS"), "rewards.items.sword.custom-model-data", 1001,
                "rewards.commands", List.of("quests %player%"));
        // With remove-item, holding 5 diamonds meets amount 3 and takes 3, leaving 2.
        quest("hoard", "inventory", "DIAMOND", 3, "mission.1.remove-item", true);
        StandinPlayer anna = play(Map.of());
        // Without this permission the reward command could not open the list.
        anna.addPermission("smartquests.player");
        breakBlocks(anna, Material.STONE, 1);
        assertTrue(anna.messages.containsAll(List.of("§eYou completed the mission reward", "title: §aMission complete!",
                "subtitle: §ereward", "§aWell done", "§aYou received: 3 exp", "§aYou received: 2 x iron ingot")), anna.messages.toString());
        assertEquals(3, anna.getLevel());
        assertEquals(2, find(anna, Material.IRON_INGOT).getAmount());
        ItemMeta sword = find(anna, Material.DIAMOND_SWORD).getItemMeta();
        assertEquals("§bBlade", sword.getDisplayName());
        assertEquals(List.of("§7Sharp"), sword.getLore());
        assertEquals(2, sword.getEnchantLevel(Enchantment.SHARPNESS));
        assertTrue(sword.hasItemFlag(ItemFlag.HIDE_ENCHANTS));
        assertEquals(1001, sword.getCustomModelData());
        assertTrue(anna.sounds.contains(Sound.ENTITY_PLAYER_LEVELUP));
        assertTrue(server.getMainWorld().particles.stream().anyMatch(p -> p.particle() == Particle.HAPPY_VILLAGER));
        assertTrue(menuText(anna).contains("Quests"), "the reward command opened the list: " + menuText(anna));

        anna.getInventory().addItem(new ItemStack(Material.DIAMOND, 5));
        // Two seconds let the periodic inventory check see the diamonds.
        seconds(2);
        assertCompleted(anna, "hoard");
        assertEquals(2, find(anna, Material.DIAMOND).getAmount());
    }

    @Test
    void unlockChainsAndRepeatableQuestsComeBack() throws Exception {
        // Repeatable after 60 seconds; the two breaks below come far sooner, so no "available
        // again" line may appear yet.
        quest("first", "break", "STONE", 1, "repeatable", 60);
        // The second quest stays locked until first is complete, so the first break completes only
        // first.
        quest("second", "break", "STONE", 1, "unlockmission", List.of("first"));
        StandinPlayer anna = play(Map.of());
        breakBlocks(anna, Material.STONE, 1);
        assertTrue(completed(anna, "first"));
        assertFalse(completed(anna, "second"), "locked until first is complete");
        breakBlocks(anna, Material.STONE, 1);
        assertCompleted(anna, "second");
        assertFalse(anna.messages.stream().anyMatch(m -> m.contains("is available again")), "not before its 60 seconds");

        server.quit(anna);
        // Setting timestamp to 1 puts the stored completion far in the past, so the 60-second wait
        // has passed when the player rejoins.
        query("UPDATE dataquests SET timestamp = 1 WHERE mission = 'first'");
        anna = join("Anna");
        // The first break after rejoining brings the "available again" message, and one more break
        // is then needed to complete first again.
        breakBlocks(anna, Material.STONE, 1);
        assertTrue(anna.messages.contains("§aThe mission > first §a< is available again"), anna.messages.toString());
        breakBlocks(anna, Material.STONE, 1);
        assertCompleted(anna, "first");
    }

    @Test
    void nothingMovesInADisabledWorldNorForAnOp() throws Exception {
        quest("here", "break", "STONE", 1, "disable-worlds", List.of("world"));
        quest("elsewhere", "break", "STONE", 1, "disable-worlds", List.of("world_nether"));
        // disable-op-progress makes operators gain nothing; the second player joins with operator
        // status (true).
        StandinPlayer anna = play(Map.of("disable-op-progress", true));
        StandinPlayer oscar = server.join("Oscar", true);
        // Both players break in the world named "world", where "here" is disabled and "elsewhere"
        // is not.
        breakBlocks(anna, Material.STONE, 1);
        breakBlocks(oscar, Material.STONE, 1);
        assertCompleted(anna, "elsewhere");
        assertFalse(completed(anna, "here"));
        assertFalse(completed(oscar, "elsewhere"));
    }
}
