// Stand-in server: advancements (a key and its criteria) and the server's default list.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.bukkit.NamespacedKey;
import org.bukkit.advancement.Advancement;

public class StandinAdvancement implements Advancement {
    private final NamespacedKey key;
    private final List<String> criteria;

    public StandinAdvancement(NamespacedKey key, String... criteria) {
        this.key = key;
        this.criteria = List.of(criteria);
    }

    /** The vanilla "story" tab (one criterion each, named after the advancement), what Server.advancementIterator() walks. */
    public static List<Advancement> defaults() {
        List<Advancement> list = new ArrayList<>();
        // A real server also has the nether, end, adventure, husbandry and recipe advancements;
        // this list holds only these 16 story ones.
        for (String path : new String[]{"root", "mine_stone", "upgrade_tools", "smelt_iron", "obtain_armor", "lava_bucket",
                "iron_tools", "deflect_arrow", "form_obsidian", "mine_diamond", "enter_the_nether", "shiny_gear",
                "enchant_item", "cure_zombie_villager", "follow_ender_eye", "enter_the_end"}) {
            list.add(new StandinAdvancement(NamespacedKey.minecraft("story/" + path), path));
        }
        return list;
    }

    @Override public NamespacedKey getKey() { return key; }

    @Override public Collection<String> getCriteria() { return criteria; }

    @Override public boolean equals(Object o) { return o instanceof Advancement a && key.equals(a.getKey()); }

    @Override public int hashCode() { return key.hashCode(); }

    @Override public String toString() { return "Advancement{" + key + "}"; }
}
