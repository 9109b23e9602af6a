// Stand-in for the Bukkit API: org.bukkit.Sound (1.21.4: an interface with enum-like constants; only the members the plug-in calls).
package org.bukkit;

import org.bukkit.util.OldEnum;
import org.jetbrains.annotations.NotNull;
import standin.StandinSound;

public interface Sound extends OldEnum<Sound>, Keyed {
    Sound AMBIENT_CAVE = StandinSound.of("ambient.cave");
    Sound BLOCK_AMETHYST_BLOCK_CHIME = StandinSound.of("block.amethyst_block.chime");
    Sound BLOCK_ANVIL_LAND = StandinSound.of("block.anvil.land");
    Sound BLOCK_ANVIL_USE = StandinSound.of("block.anvil.use");
    Sound BLOCK_BEACON_ACTIVATE = StandinSound.of("block.beacon.activate");
    Sound BLOCK_CHEST_CLOSE = StandinSound.of("block.chest.close");
    Sound BLOCK_CHEST_OPEN = StandinSound.of("block.chest.open");
    Sound BLOCK_ENCHANTMENT_TABLE_USE = StandinSound.of("block.enchantment_table.use");
    Sound BLOCK_NOTE_BLOCK_BELL = StandinSound.of("block.note_block.bell");
    Sound BLOCK_NOTE_BLOCK_CHIME = StandinSound.of("block.note_block.chime");
    Sound BLOCK_NOTE_BLOCK_HARP = StandinSound.of("block.note_block.harp");
    Sound BLOCK_NOTE_BLOCK_PLING = StandinSound.of("block.note_block.pling");
    Sound ENTITY_ARROW_HIT_PLAYER = StandinSound.of("entity.arrow.hit_player");
    Sound ENTITY_ENDERMAN_TELEPORT = StandinSound.of("entity.enderman.teleport");
    Sound ENTITY_EXPERIENCE_ORB_PICKUP = StandinSound.of("entity.experience_orb.pickup");
    Sound ENTITY_FIREWORK_ROCKET_BLAST = StandinSound.of("entity.firework_rocket.blast");
    Sound ENTITY_FIREWORK_ROCKET_LAUNCH = StandinSound.of("entity.firework_rocket.launch");
    Sound ENTITY_ITEM_PICKUP = StandinSound.of("entity.item.pickup");
    Sound ENTITY_PLAYER_LEVELUP = StandinSound.of("entity.player.levelup");
    Sound ENTITY_VILLAGER_NO = StandinSound.of("entity.villager.no");
    Sound ENTITY_VILLAGER_YES = StandinSound.of("entity.villager.yes");
    Sound ENTITY_WITHER_SPAWN = StandinSound.of("entity.wither.spawn");
    Sound UI_BUTTON_CLICK = StandinSound.of("ui.button.click");
    Sound UI_TOAST_CHALLENGE_COMPLETE = StandinSound.of("ui.toast.challenge_complete");

    /** As Bukkit 1.21.4: the name of a constant (e.g. ENTITY_PLAYER_LEVELUP) or a sound key; IllegalArgumentException otherwise. */
    @Deprecated
    static @NotNull Sound valueOf(@NotNull String name) {
        Sound sound = StandinSound.byName(name);
        if (sound == null) throw new IllegalArgumentException("No sound found with the name " + name);
        return sound;
    }
}
