/*
 * Covers each mission type, either by firing the Bukkit event the plug-in handles or by changing
 * player state and running seconds() so the periodic check notices it. Most tests declare quests
 * with quest() and call play(), which writes them with every quest active, starts the server and
 * joins the player. Completion is read only from the player's chat lines through assertCompleted
 * and completed, or from the quest list. The last two tests also use query on the SQLite file, to
 * seed a stored playtime before join and to read saved progress after a quit.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.CrafterCraftEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.Test;

import standin.StandinBiome;
import standin.StandinBlock;
import standin.StandinDamageSource;
import standin.StandinEntity;
import standin.StandinFishHook;
import standin.StandinItem;
import standin.StandinLivingEntity;
import standin.StandinOfflinePlayer;
import standin.StandinPlayer;
import standin.StandinWorld;

/** Each mission type advances from its event or from the per-second check (job 18), and progress is kept (job 21). */
class ProgressTest extends ServerTest {

    @Test
    void blocksBrokenPlacedFarmedAndClicked() throws Exception {
        quest("stone", "break", "STONE", 1);
        // "_LOG" has to match both OAK_LOG and BIRCH_LOG, because amount 2 needs the two log
        // breaks.
        quest("logs", "break", "_LOG", 2);
        // "all" accepts any block type, and amount 3 is already met by the stone and the two logs.
        quest("anything", "break", "all", 3);
        quest("place", "place", "DIRT", 1);
        quest("wheat", "farm", "WHEAT", 1);
        quest("cane", "farm", "SUGAR_CANE", 3);
        quest("melon", "farm", "MELON", 1);
        quest("click", "click", "CRAFTING_TABLE", 1);
        quest("interact", "interact", "CRAFTING_TABLE", 1);
        // The carrot block is broken at its default age, and the test asserts that this never
        // completes the quest.
        quest("unripe", "farm", "CARROTS", 1);
        StandinPlayer anna = play(Map.of());
        fire(new BlockBreakEvent(block(1, Material.STONE), anna));
        fire(new BlockBreakEvent(block(2, Material.OAK_LOG), anna));
        fire(new BlockBreakEvent(block(3, Material.BIRCH_LOG), anna));
        StandinBlock dirt = block(4, Material.DIRT);
        fire(new BlockPlaceEvent(dirt, dirt.getState(), block(5, Material.STONE), new ItemStack(Material.DIRT), anna, true));
        StandinBlock wheat = block(6, Material.WHEAT);
        // Age 7 makes the wheat ripe, unlike the carrots left at their default age.
        wheat.setAge(7);
        fire(new BlockBreakEvent(wheat, anna));
        fire(new BlockBreakEvent(block(7, Material.CARROTS), anna));
        StandinBlock cane = block(8, Material.SUGAR_CANE);
        // Two more cane blocks stacked above the broken one bring the height to three, which meets
        // amount 3 in a single break event.
        cane.getRelative(0, 1, 0).setType(Material.SUGAR_CANE);
        cane.getRelative(0, 2, 0).setType(Material.SUGAR_CANE);
        fire(new BlockBreakEvent(cane, anna));
        // A ripe stem at x 10 stands beside the melon at x 11 in the same row, and the test
        // expects that melon break to count as a harvest.
        block(10, Material.MELON_STEM).setAge(7);
        fire(new BlockBreakEvent(block(11, Material.MELON), anna));
        server.tick();
        // One right-click on the crafting table has to satisfy both the click quest and the
        // interact quest.
        fire(new PlayerInteractEvent(anna, Action.RIGHT_CLICK_BLOCK, null, block(12, Material.CRAFTING_TABLE), BlockFace.UP));
        assertCompleted(anna, "stone", "logs", "anything", "place", "wheat", "cane", "melon", "click", "interact");
        assertFalse(completed(anna, "unripe"), "an unripe crop is no harvest");
    }

    @Test
    void entitiesKilledTamedAndBred() throws Exception {
        quest("kill", "kill", "ZOMBIE", 1);
        quest("tame", "tame", "WOLF", 1);
        quest("breed", "breed", "COW", 1);
        StandinPlayer anna = play(Map.of());
        Location here = anna.getLocation();
        StandinLivingEntity zombie = (StandinLivingEntity) StandinEntity.create(EntityType.ZOMBIE, here);
        // Without a killer, the death event would name no player to credit.
        zombie.setKiller(anna);
        fire(new EntityDeathEvent(zombie, new StandinDamageSource(), new ArrayList<>()));
        fire(new EntityTameEvent((StandinLivingEntity) StandinEntity.create(EntityType.WOLF, here), anna));
        StandinLivingEntity cow = (StandinLivingEntity) StandinEntity.create(EntityType.COW, here);
        // The cow is passed as child, mother and father, with the player as breeder.
        fire(new EntityBreedEvent(cow, cow, cow, anna, new ItemStack(Material.WHEAT), 1));
        assertCompleted(anna, "kill", "tame", "breed");
    }

    @Test
    void itemsCraftedEnchantedFishedAndEaten() throws Exception {
        quest("craft", "craft", "OAK_PLANKS", 12);
        quest("enchant", "enchant", "DIAMOND_SWORD", 1);
        quest("fish", "fishing", "COD", 1);
        quest("eat", "consume", "APPLE", 1);
        StandinPlayer anna = play(Map.of());
        CraftingInventory grid = (CraftingInventory) anna.getOpenInventory().getTopInventory();
        // Three logs with a result of 4 planks, shift-clicked, give 3 × 4 = 12 planks, exactly the
        // amount the craft quest needs.
        grid.setMatrix(new ItemStack[]{new ItemStack(Material.OAK_LOG, 3)});
        grid.setResult(new ItemStack(Material.OAK_PLANKS, 4));
        anna.click(0, true);
        StandinBlock table = block(1, Material.ENCHANTING_TABLE);
        fire(new EnchantItemEvent(anna, anna.getOpenInventory(), table, new ItemStack(Material.DIAMOND_SWORD), 30,
                Map.of(Enchantment.SHARPNESS, 1), Enchantment.SHARPNESS, 1, 0));
        fire(new PlayerFishEvent(anna, new StandinItem(anna.getLocation(), new ItemStack(Material.COD)),
                new StandinFishHook(anna.getLocation()), PlayerFishEvent.State.CAUGHT_FISH));
        fire(new PlayerItemConsumeEvent(anna, new ItemStack(Material.APPLE)));
        assertCompleted(anna, "craft", "enchant", "fish", "eat");
    }

    @Test
    void blocksOpenedByAPlayerCreditSmeltingCraftingAndBrewing() throws Exception {
        quest("smelt", "smelt", "IRON_INGOT", 1);
        quest("crafter", "crafter", "STICK", 4);
        quest("brew", "brew", "SWIFTNESS", 3);
        StandinPlayer anna = play(Map.of());
        StandinBlock furnace = block(1, Material.FURNACE);
        StandinBlock crafter = block(2, Material.CRAFTER);
        StandinBlock stand = block(3, Material.BREWING_STAND);
        // Furnace, crafter and brewing events carry no player, so the test opens and closes each
        // block's inventory first and expects the later events to be credited to that player.
        for (StandinBlock b : List.of(furnace, crafter, stand)) {
            anna.openInventory(b.getContainerInventory());
            anna.closeInventory();
        }
        fire(new FurnaceSmeltEvent(furnace, new ItemStack(Material.IRON_ORE), new ItemStack(Material.IRON_INGOT)));
        ItemStack sticks = new ItemStack(Material.STICK, 4);
        // One crafter event makes 4 sticks, the whole amount.
        fire(new CrafterCraftEvent(crafter, new ShapelessRecipe(NamespacedKey.minecraft("stick"), sticks), sticks));
        List<ItemStack> potions = new ArrayList<>();
        // Three potions from one brew meet amount 3, and each potion's type is set through its
        // PotionMeta base type.
        for (int i = 0; i < 3; i++) {
            ItemStack potion = new ItemStack(Material.POTION);
            PotionMeta meta = (PotionMeta) potion.getItemMeta();
            meta.setBasePotionType(PotionType.SWIFTNESS);
            potion.setItemMeta(meta);
            potions.add(potion);
        }
        fire(new BrewEvent(stand, (BrewerInventory) stand.getContainerInventory(), potions, 10));
        assertCompleted(anna, "smelt", "crafter", "brew");
    }

    @Test
    void stateCheckedEverySecondAndPlayerEvents() throws Exception {
        // An empty object with amount 5 is met by setting the level to 5.
        quest("exp", "exp", "", 5);
        quest("overworld", "world", "NORMAL", 2);
        quest("nether", "world", "NETHER", 1);
        quest("advancement", "achievement", "MINE_STONE", 1);
        quest("speed", "effect", "SPEED", 1);
        // "_BOOST" has to match JUMP_BOOST.
        quest("boost", "effect", "_BOOST", 1);
        quest("sleep", "sleep", "", 1);
        StandinPlayer anna = play(Map.of());
        anna.setLevel(5);
        server.advancements.stream().filter(a -> a.getKey().getKey().equals("story/mine_stone"))
                .forEach(a -> anna.getAdvancementProgress(a).awardCriteria("mine_stone"));
        anna.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1));
        anna.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, 200, 1));
        server.getMainWorld().setTime(20);
        fire(new PlayerBedLeaveEvent(anna, block(1, Material.RED_BED), true));
        // Three seconds of ticks let the periodic check see the level, advancement, effects and
        // time in the normal world, which meets the overworld amount of 2.
        seconds(3);
        StandinWorld nether = new StandinWorld("world_nether", World.Environment.NETHER);
        server.addWorld(nether);
        // No seconds run after this teleport, so the nether quest must count from the world change
        // itself.
        anna.teleport(nether.getSpawnLocation());
        assertCompleted(anna, "exp", "overworld", "nether", "advancement", "speed", "boost", "sleep");
    }

    @Test
    void movementByWayAndBiomeChanges() throws Exception {
        quest("walk", "move", "WALK", 5);
        quest("fly", "move", "FLY", 3);
        quest("boat", "move", "BOAT", 2);
        quest("desert", "biome", "DESERT", 1);
        StandinPlayer anna = play(Map.of());
        // Two seconds between moves give the periodic check a new position each time.
        seconds(2);
        server.getMainWorld().getBlockAt(5, 64, 0).setBiome(StandinBiome.byName("DESERT"));
        anna.teleport(new Location(server.getMainWorld(), 5, 64, 0));
        seconds(2);
        anna.setFlying(true);
        // Flying from z 0 to z 3 covers 3 blocks, exactly the fly amount.
        anna.teleport(new Location(server.getMainWorld(), 5, 64, 3));
        seconds(2);
        anna.setFlying(false);
        anna.setVehicle(StandinEntity.create(EntityType.OAK_BOAT, anna.getLocation()));
        // The boat ride from x 5 to x 7 covers 2 blocks, the boat amount.
        anna.teleport(new Location(server.getMainWorld(), 7, 64, 3));
        seconds(2);
        assertCompleted(anna, "walk", "fly", "boat", "desert");
    }

    @Test
    void playtimeCountsFromTheStoredTime() throws Exception {
        quest("two-minutes", "playtime", "M", 2);
        writeQuests(Map.of());
        start();
        // The row must use the uuid the join will give, or the plug-in would not find the seeded
        // time.
        String uuid = StandinOfflinePlayer.offlineUUID("Anna").toString();
        // Seeding 125 seconds before the join means one second of play already exceeds two
        // minutes.
        query("INSERT INTO playerstats (uuid, playtime) VALUES (?, ?)", uuid, 125);
        StandinPlayer anna = join("Anna");
        seconds(1);
        assertCompleted(anna, "two-minutes");
        server.quit(anna);
        // The quit writes the total back, which can be no less than the seeded 125.
        assertTrue(Integer.parseInt(query("SELECT playtime FROM playerstats WHERE uuid = ?", uuid).get(0).get(0)) >= 125);
    }

    @Test
    void progressSurvivesQuitAndRestartAndShowsInTheList() throws Exception {
        quest("stone", "break", "STONE", 10);
        StandinPlayer anna = play(Map.of());
        breakBlocks(anna, Material.STONE, 3);
        server.quit(anna);
        // The quit saved the three breaks; after the restart one more break gives 3 + 1 = 4.
        assertEquals(List.of(List.of("3")), query("SELECT p1 FROM dataquests WHERE mission = 'stone'"));
        restart();
        anna = join("Anna");
        breakBlocks(anna, Material.STONE, 1);
        assertQuestListShows(anna, "'stone' [§7Done: 4/10");
    }
}
