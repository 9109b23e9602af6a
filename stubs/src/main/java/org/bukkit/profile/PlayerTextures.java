// Stand-in for the Bukkit API: org.bukkit.profile.PlayerTextures (only the members the plug-in calls).
package org.bukkit.profile;

import java.net.URL;
import org.jetbrains.annotations.Nullable;

public interface PlayerTextures {
    @Nullable URL getSkin();

    void setSkin(@Nullable URL skinUrl);
}
