// Stand-in for the Paper API: com.destroystokyo.paper.profile.PlayerProfile (only the members the plug-in calls).
package com.destroystokyo.paper.profile;

public interface PlayerProfile extends org.bukkit.profile.PlayerProfile {
    void setProperty(ProfileProperty property);
}
