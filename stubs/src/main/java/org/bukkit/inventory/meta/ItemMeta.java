// Stand-in for the Bukkit API: org.bukkit.inventory.meta.ItemMeta (only the members the plug-in calls).
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.Nullable;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(@Nullable String name);

    boolean hasLore();

    @Nullable List<String> getLore();

    void setLore(@Nullable List<String> lore);

    int getCustomModelData();

    void setCustomModelData(@Nullable Integer data);

    boolean hasEnchants();

    int getEnchantLevel(Enchantment ench);

    Map<Enchantment, Integer> getEnchants();

    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

    void addItemFlags(ItemFlag... itemFlags);

    boolean hasItemFlag(ItemFlag flag);

    ItemMeta clone();
}
