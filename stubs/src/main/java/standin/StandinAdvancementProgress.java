// Stand-in server: one player's progress on one advancement (criteria awarded by a test).
package standin;

import java.util.LinkedHashSet;
import java.util.Set;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;

public class StandinAdvancementProgress implements AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> awarded = new LinkedHashSet<>();

    public StandinAdvancementProgress(Advancement advancement) {
        this.advancement = advancement;
    }

    @Override public boolean isDone() {
        return !advancement.getCriteria().isEmpty() && awarded.containsAll(advancement.getCriteria());
    }

    /**
     * Unlike a server, awarding the last criterion fires no event and grants no reward.
     */
    @Override public boolean awardCriteria(String criteria) {
        return advancement.getCriteria().contains(criteria) && awarded.add(criteria);
    }
}
