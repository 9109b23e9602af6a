// Stand-in for the Bukkit API: org.bukkit.inventory.ItemStack (type, amount and a meta kept as a copy).
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.Nullable;
import standin.StandinItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private @Nullable ItemMeta meta; // null while the meta is the material's default one

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        // A null type throws NullPointerException here; Bukkit throws IllegalArgumentException.
        this.type = Objects.requireNonNull(type, "Material cannot be null");
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount);
        if (stack.meta != null) this.meta = stack.meta.clone();
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** The material's stack size (64 for most, 16 for eggs and pearls, 1 for tools and potions). */
    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /** A copy of the meta (null for air, as on a real server). */
    public @Nullable ItemMeta getItemMeta() {
        if (StandinItemMeta.isAir(type)) return null;
        return meta != null ? meta.clone() : StandinItemMeta.forMaterial(type);
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** Stores a copy (a plain meta becomes the material's kind); false, nothing stored, when the meta does not fit. */
    public boolean setItemMeta(@Nullable ItemMeta itemMeta) {
        if (itemMeta == null || StandinItemMeta.isAir(type)) {
            meta = null;
            return itemMeta == null;
        }
        if (!StandinItemMeta.fits(itemMeta, type)) return false;
        ItemMeta copy = StandinItemMeta.convert(itemMeta, type);
        meta = copy.equals(StandinItemMeta.forMaterial(type)) ? null : copy;
        return true;
    }

    public boolean isSimilar(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (stack == this) return true;
        return type == stack.type && Objects.equals(meta, stack.meta);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack other && amount == other.amount && isSimilar(other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta != null ? ", " + meta : "") + "}";
    }
}
