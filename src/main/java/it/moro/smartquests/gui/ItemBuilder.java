/*
 * Builds a menu item in fluent style. Every setter goes through meta(), which reads the stack's
 * ItemMeta, applies the change, writes it back and returns the same builder. asGuiItem then wraps
 * the stack with a click action. from(ItemStack) clones its argument, so the caller's stack is
 * never changed, while from(Material) starts from a new stack of one item.
 */
package it.moro.smartquests.gui;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Costruisce l'ItemStack di una GUI: nome, lore, effetto glow.
 */
public class ItemBuilder {
    private final ItemStack item;

    private ItemBuilder(ItemStack item) {
        this.item = item;
    }

    public static ItemBuilder from(Material material) {
        return new ItemBuilder(new ItemStack(material));
    }

    public static ItemBuilder from(ItemStack item) {
        return new ItemBuilder(item.clone());
    }

    public ItemBuilder name(String name) {
        return meta(meta -> meta.setDisplayName(name));
    }

    public ItemBuilder lore(String... lore) {
        return lore(Arrays.asList(lore));
    }

    /**
     * The list is handed to setLore as given. The varargs overload above wraps its array with
     * Arrays.asList.
     */
    public ItemBuilder lore(List<String> lore) {
        return meta(meta -> meta.setLore(lore));
    }

    // Il glow è un incantesimo nascosto
    public ItemBuilder glow(boolean glow) {
        if (!glow) return this;
        return meta(meta -> {
            // Unbreaking at level 1, with true to allow any level, is added only so the item
            // shines. HIDE_ENCHANTS keeps the enchant out of the tooltip.
            meta.addEnchant(Enchantment.UNBREAKING, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        });
    }

    public GuiItem asGuiItem(Consumer<InventoryClickEvent> action) {
        // The builder's own stack is passed, not a copy, so builder calls made after this also
        // change the GuiItem's item.
        return new GuiItem(item, action);
    }

    private ItemBuilder meta(Consumer<ItemMeta> change) {
        ItemMeta meta = item.getItemMeta();
        // AIR non ha meta
        if (meta != null) {
            change.accept(meta);
            item.setItemMeta(meta);
        }
        return this;
    }
}
