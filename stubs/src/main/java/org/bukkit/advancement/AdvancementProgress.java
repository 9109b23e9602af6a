// Stand-in for the Bukkit API: org.bukkit.advancement.AdvancementProgress (only the members the plug-in and tests call).
package org.bukkit.advancement;

import java.util.Collection;

public interface AdvancementProgress {
    Advancement getAdvancement();

    boolean isDone();

    boolean awardCriteria(String criteria);

    boolean revokeCriteria(String criteria);

    Collection<String> getRemainingCriteria();

    Collection<String> getAwardedCriteria();
}
