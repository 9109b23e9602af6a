/*
 * Runs each test twice through a boolean parameter: false starts the server on the Paper path and
 * true on the Spigot path. Every test calls startWithQuests first. It adds a shear quest and a
 * trade quest, writes them with the default config so both start active, starts the server and
 * keeps the joined player in the anna field. Each test then acts through the menu, events or
 * clicks and reads the outcome from the menu items or the quest list.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.StandinEntity;
import standin.StandinMerchant;
import standin.StandinMerchantInventory;
import standin.StandinPlayer;
import standin.StandinSheep;

/** Heads, sheep and trades through PaperUtils (spigot = false) and SpigotUtils (spigot = true). */
class PlatformTest extends ServerTest {

    /**
     * Set only by startWithQuests and null before it runs.
     */
    private StandinPlayer anna;

    private void startWithQuests(boolean spigot) throws Exception {
        quest("shepherd", "shear", "SHEEP", 5);
        quest("trader", "trade", "BREAD", 50);
        // The empty map keeps writeQuests' defaults, including default-all-active.
        writeQuests(Map.of());
        start(spigot);
        anna = join("Anna", "smartquests.player");
    }

    @ParameterizedTest(name = "spigot={0}")
    @ValueSource(booleans = {false, true})
    void menuHeadsCarryTheTextureOrThePlayer(boolean spigot) throws Exception {
        startWithQuests(spigot);
        anna.performCommand("quests");
        var top = anna.getOpenInventory().getTopInventory();
        // the exit button: the first slot of the last row, a head with the exit texture
        SkullMeta exit = (SkullMeta) top.getItem(top.getSize() - 9).getItemMeta();
        assertEquals("http://textures.minecraft.net/texture/beb588b21a6f98ad1ff4e085c552dcb050efc9cab427f46048f18fc803475f7",
                String.valueOf(exit.getOwnerProfile().getTextures().getSkin()));
        // the player head in the bar below the quests: owned by Anna
        SkullMeta own = (SkullMeta) top.getItem(top.getSize() - 5).getItemMeta();
        assertEquals("Anna", own.getOwningPlayer().getName());
    }

    @ParameterizedTest(name = "spigot={0}")
    @ValueSource(booleans = {false, true})
    void onlyAnAdultUnshornSheepCounts(boolean spigot) throws Exception {
        startWithQuests(spigot);
        var world = server.getMainWorld();
        StandinSheep adult = (StandinSheep) StandinEntity.create(EntityType.SHEEP, world.getSpawnLocation());
        StandinSheep lamb = (StandinSheep) StandinEntity.create(EntityType.SHEEP, world.getSpawnLocation());
        lamb.setBaby();
        StandinSheep shorn = (StandinSheep) StandinEntity.create(EntityType.SHEEP, world.getSpawnLocation());
        shorn.setSheared(true);
        // The adult is clicked twice and the lamb and shorn sheep once each, so only 2 of the 4
        // clicks count, which gives 2/5.
        for (StandinSheep sheep : new StandinSheep[]{adult, lamb, shorn, adult}) {
            fire(new PlayerInteractEntityEvent(anna, sheep));
        }
        assertQuestListShows(anna, "'shepherd' [§7Done: 2/5");
    }

    @ParameterizedTest(name = "spigot={0}")
    @ValueSource(booleans = {false, true})
    void tradesCountTheResultsTaken(boolean spigot) throws Exception {
        startWithQuests(spigot);
        // One trade costs 3 emeralds and gives 2 bread, with at most 10 uses.
        MerchantRecipe bread = new MerchantRecipe(new ItemStack(Material.BREAD, 2), 10);
        bread.addIngredient(new ItemStack(Material.EMERALD, 3));
        StandinMerchantInventory window = new StandinMerchantInventory(new StandinMerchant(java.util.List.of(bread)));
        anna.openInventory(window);
        // Ten emeralds pay for three trades (9), leaving 1.
        window.setItem(0, new ItemStack(Material.EMERALD, 10));
        anna.click(2, false);   // one trade: 2 bread on the cursor
        server.tick();
        anna.click(2, true);    // 7 emeralds left: 2 more trades, 4 bread into the inventory
        server.tick();
        // The count is bread taken rather than trades: 2 from the first click plus 4 from the
        // shift-click makes 6.
        assertQuestListShows(anna, "'trader' [§7Done: 6/50");
    }
}
