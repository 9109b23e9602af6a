// Stand-in for the Bukkit API: org.bukkit.entity.Player (only the members the plug-in calls).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;

public interface Player extends HumanEntity, OfflinePlayer {
    @Override
    String getName();

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void playSound(Location location, Sound sound, float volume, float pitch);

    boolean isFlying();

    int getLevel();

    void giveExpLevels(int amount);

    AdvancementProgress getAdvancementProgress(Advancement advancement);
}
