package it.moro.smartquests;

import static it.moro.smartquests.ProgressTest.assertCompleted;
import static it.moro.smartquests.ProgressTest.completed;
import static it.moro.smartquests.ProgressTest.fire;
import static it.moro.smartquests.ProgressTest.quest;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import standin.StandinBlock;
import standin.StandinPlayer;

/** Completion: what a player sees and gets, unlock chains, repeatable quests, disabled worlds and ops (job 19). */
class RewardsTest extends ServerTest {
    final Map<String, Object> quests = new LinkedHashMap<>();

    void breakStone(StandinPlayer player) {
        StandinBlock block = server.getMainWorld().getBlockAt(3, 64, 3);
        block.setType(Material.STONE);
        fire(new BlockBreakEvent(block, player));
    }

    ItemStack find(StandinPlayer player, Material type) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == type) return item;
        }
        return null;
    }

    @Test
    void completionShowsAndPaysEveryReward() throws Exception {
        quest(quests, "reward", "break", "STONE", 1);
        quests.put("quests.reward.rewards.message", List.of("&aWell done"));
        quests.put("quests.reward.rewards.exp", 3);
        quests.put("quests.reward.rewards.item", "IRON_INGOT 2");
        quests.put("quests.reward.rewards.items.sword.item", "DIAMOND_SWORD");
        quests.put("quests.reward.rewards.items.sword.name", "&bBlade");
        quests.put("quests.reward.rewards.items.sword.lore", List.of("&7Sharp"));
        quests.put("quests.reward.rewards.items.sword.enchantments", List.of("SHARPNESS:2"));
        quests.put("quests.reward.rewards.items.sword.flags", List.of("HIDE_ENCHANTS"));
        quests.put("quests.reward.rewards.items.sword.custom-model-data", 1001);
        quests.put("quests.reward.rewards.commands", List.of("quests %player%"));
        quest(quests, "hoard", "inventory", "DIAMOND", 3);
        quests.put("quests.hoard.mission.1.remove-item", true);
        StandinPlayer anna = ProgressTest.play(this, quests, Map.of());
        anna.addPermission("smartquests.player");
        breakStone(anna);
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
        seconds(2);
        assertCompleted(anna, "hoard");
        assertEquals(2, find(anna, Material.DIAMOND).getAmount());
    }

    @Test
    void unlockChainsAndRepeatableQuestsComeBack() throws Exception {
        quest(quests, "first", "break", "STONE", 1);
        quests.put("quests.first.repeatable", 60);
        quest(quests, "second", "break", "STONE", 1);
        quests.put("quests.second.unlockmission", List.of("first"));
        StandinPlayer anna = ProgressTest.play(this, quests, Map.of());
        breakStone(anna);
        assertTrue(completed(anna, "first"));
        assertFalse(completed(anna, "second"), "locked until first is complete");
        breakStone(anna);
        assertCompleted(anna, "second");
        assertFalse(anna.messages.stream().anyMatch(m -> m.contains("is available again")), "not before its 60 seconds");

        server.quit(anna);
        ProgressTest.exec(this, "UPDATE dataquests SET timestamp = 1 WHERE mission = 'first'");
        anna = join("Anna");
        breakStone(anna);
        assertTrue(anna.messages.contains("§aThe mission > first §a< is available again"), anna.messages.toString());
        breakStone(anna);
        assertCompleted(anna, "first");
    }

    @Test
    void nothingMovesInADisabledWorldNorForAnOp() throws Exception {
        quest(quests, "here", "break", "STONE", 1);
        quests.put("quests.here.disable-worlds", List.of("world"));
        quest(quests, "elsewhere", "break", "STONE", 1);
        quests.put("quests.elsewhere.disable-worlds", List.of("world_nether"));
        StandinPlayer anna = ProgressTest.play(this, quests, Map.of("disable-op-progress", true));
        StandinPlayer oscar = server.join("Oscar", true);
        breakStone(anna);
        breakStone(oscar);
        assertCompleted(anna, "elsewhere");
        assertFalse(completed(anna, "here"));
        assertFalse(completed(oscar, "elsewhere"));
    }
}
