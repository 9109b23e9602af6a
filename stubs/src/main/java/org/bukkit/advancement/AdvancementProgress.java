// Stand-in for the Bukkit API: org.bukkit.advancement.AdvancementProgress (only the members the plug-in and tests call).
package org.bukkit.advancement;

public interface AdvancementProgress {
    boolean isDone();

    boolean awardCriteria(String criteria);
}
