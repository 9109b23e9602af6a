package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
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

    private static final String QUESTS = """
            quests:
              shepherd:
                enable: true
                display: {item: WHITE_WOOL, title: '&fShepherd', lore: ['Shorn: %p1%']}
                mission: {'1': {type: shear, object: SHEEP, amount: 5}}
              trader:
                enable: true
                display: {item: EMERALD, title: '&aTrader', lore: ['Bread: %p1%']}
                mission: {'1': {type: trade, object: BREAD, amount: 50}}
            """;

    private StandinPlayer anna;

    private void startWithQuests(boolean spigot) throws Exception {
        Files.createDirectories(data("").toPath());
        Files.writeString(data("quests.yml").toPath(), QUESTS);
        write("config.yml", Map.of("default-all-active", true, "updates.check-update", false));
        start(spigot);
        anna = join("Anna");
        anna.addPermission("smartquests.player");
    }

    /** The quest list as Anna sees it (the menu is closed again). */
    private String quests() {
        anna.performCommand("quests");
        String text = menuText(anna);
        anna.closeInventory();
        return text;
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
        for (StandinSheep sheep : new StandinSheep[]{adult, lamb, shorn, adult}) {
            Bukkit.getPluginManager().callEvent(new PlayerInteractEntityEvent(anna, sheep));
        }
        assertTrue(quests().contains("Shorn: 2/5"), quests());
    }

    @ParameterizedTest(name = "spigot={0}")
    @ValueSource(booleans = {false, true})
    void tradesCountTheResultsTaken(boolean spigot) throws Exception {
        startWithQuests(spigot);
        MerchantRecipe bread = new MerchantRecipe(new ItemStack(Material.BREAD, 2), 10);
        bread.addIngredient(new ItemStack(Material.EMERALD, 3));
        StandinMerchantInventory window = new StandinMerchantInventory(new StandinMerchant(java.util.List.of(bread)));
        anna.openInventory(window);
        window.setItem(0, new ItemStack(Material.EMERALD, 10));
        anna.click(2, false);   // one trade: 2 bread on the cursor
        server.tick();
        assertEquals(2, anna.getItemOnCursor().getAmount());
        anna.click(2, true);    // 7 emeralds left: 2 more trades, 4 bread into the inventory
        server.tick();
        assertEquals(1, window.getItem(0).getAmount());
        assertTrue(quests().contains("Bread: 6/50"), quests());
    }
}
