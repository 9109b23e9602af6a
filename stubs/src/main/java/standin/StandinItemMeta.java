// Stand-in server: item metas (plain, skull and potion), compared by value so ItemStack.isSimilar works.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionType;
import org.jetbrains.annotations.Nullable;

public class StandinItemMeta implements ItemMeta {
    private @Nullable String displayName;
    private @Nullable List<String> lore;
    private @Nullable Integer customModelData;
    private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    /** The default meta of a material: a SkullMeta for heads and skulls, a PotionMeta for potions, else a plain one. */
    public static StandinItemMeta forMaterial(Material material) {
        // Bukkit's item factory gives null for air, and other kinds of meta (books, leather
        // armour, banners and more) for their materials. This stub gives a plain meta for all of
        // these.
        String n = material.name();
        if (n.endsWith("_SKULL") || n.endsWith("_HEAD") && !n.equals("PISTON_HEAD")) return new Skull();
        if (n.equals("POTION") || n.equals("SPLASH_POTION") || n.equals("LINGERING_POTION") || n.equals("TIPPED_ARROW")) return new Potion();
        return new StandinItemMeta();
    }

    public static boolean isAir(Material material) {
        return material.isAir();
    }

    /** As the real item factory: a plain meta fits any item, a special one only its own materials. */
    public static boolean fits(ItemMeta meta, Material material) {
        // Bukkit's plain item meta is not applicable to air. Here it fits every material, air
        // included.
        return meta.getClass() == StandinItemMeta.class || meta.getClass() == forMaterial(material).getClass();
    }

    /** The meta converted to the material's kind, keeping the common fields (display name, lore, enchants...). */
    public static ItemMeta convert(ItemMeta meta, Material material) {
        StandinItemMeta target = forMaterial(material);
        if (target.getClass() == meta.getClass()) return meta.clone();
        if (meta instanceof StandinItemMeta m) target.copyCommon(m);
        return target;
    }

    private void copyCommon(StandinItemMeta m) {
        displayName = m.displayName;
        lore = m.lore == null ? null : new ArrayList<>(m.lore);
        customModelData = m.customModelData;
        enchants = new LinkedHashMap<>(m.enchants);
        flags = EnumSet.copyOf(m.flags);
    }

    @Override public boolean hasDisplayName() { return displayName != null; }

    @Override public String getDisplayName() { return displayName == null ? "" : displayName; }

    @Override public void setDisplayName(@Nullable String name) { displayName = name; }

    @Override public boolean hasLore() { return lore != null; }

    @Override public @Nullable List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    @Override public void setLore(@Nullable List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override public int getCustomModelData() {
        if (customModelData == null) throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        return customModelData;
    }

    @Override public void setCustomModelData(@Nullable Integer data) { customModelData = data; }

    @Override public boolean hasEnchants() { return !enchants.isEmpty(); }

    @Override public int getEnchantLevel(Enchantment ench) { return enchants.getOrDefault(ench, 0); }

    @Override public Map<Enchantment, Integer> getEnchants() { return Collections.unmodifiableMap(new LinkedHashMap<>(enchants)); }

    @Override public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) return false;
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    @Override public void addItemFlags(ItemFlag... itemFlags) { Collections.addAll(flags, itemFlags); }

    @Override public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }

    @Override
    public StandinItemMeta clone() {
        try {
            StandinItemMeta copy = (StandinItemMeta) super.clone();
            copy.copyCommon(this);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && o instanceof StandinItemMeta m
                && Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
                && Objects.equals(customModelData, m.customModelData) && enchants.equals(m.enchants) && flags.equals(m.flags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), displayName, lore, customModelData, enchants, flags);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants
                + ", flags=" + flags + ", customModelData=" + customModelData + "}";
    }

    /** A head's meta: one profile, set from a player, a Spigot profile or a Paper profile. */
    public static class Skull extends StandinItemMeta implements SkullMeta {
        private @Nullable StandinPlayerProfile profile;

        @Override public @Nullable OfflinePlayer getOwningPlayer() {
            if (profile == null) return null;
            if (profile.getId() != null) return Bukkit.getOfflinePlayer(profile.getId());
            return profile.getName() != null ? Bukkit.getOfflinePlayer(profile.getName()) : null;
        }

        @Override public boolean setOwningPlayer(@Nullable OfflinePlayer owner) {
            profile = owner == null ? null : new StandinPlayerProfile(owner.getUniqueId(), owner.getName());
            return true;
        }

        @Override public org.bukkit.profile.@Nullable PlayerProfile getOwnerProfile() {
            return profile == null ? null : profile.clone();
        }

        @Override public void setOwnerProfile(org.bukkit.profile.@Nullable PlayerProfile p) {
            profile = p == null ? null : StandinPlayerProfile.copyOf(p);
        }

        @Override public void setPlayerProfile(com.destroystokyo.paper.profile.@Nullable PlayerProfile p) {
            profile = p == null ? null : StandinPlayerProfile.copyOf(p);
        }

        @Override public Skull clone() {
            Skull copy = (Skull) super.clone();
            copy.profile = profile == null ? null : profile.clone();
            return copy;
        }

        @Override public boolean equals(Object o) {
            return super.equals(o) && Objects.equals(profile, ((Skull) o).profile);
        }

        @Override public int hashCode() { return 31 * super.hashCode() + Objects.hashCode(profile); }

        @Override public String toString() { return super.toString() + "{profile=" + profile + "}"; }
    }

    /** A potion's meta: its base potion type. */
    public static class Potion extends StandinItemMeta implements PotionMeta {
        private @Nullable PotionType basePotionType;

        @Override public @Nullable PotionType getBasePotionType() { return basePotionType; }

        @Override public void setBasePotionType(@Nullable PotionType type) { basePotionType = type; }

        @Override public Potion clone() { return (Potion) super.clone(); }

        @Override public boolean equals(Object o) {
            return super.equals(o) && basePotionType == ((Potion) o).basePotionType;
        }

        @Override public int hashCode() { return 31 * super.hashCode() + Objects.hashCode(basePotionType); }

        @Override public String toString() { return super.toString() + "{base=" + basePotionType + "}"; }
    }
}
