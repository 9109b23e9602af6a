// Stand-in server: player profiles (Paper's and Spigot's at once); the skin lives in the "textures" property.
package standin;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.bukkit.profile.PlayerTextures;
import org.jetbrains.annotations.Nullable;

public class StandinPlayerProfile implements PlayerProfile {
    private static final Pattern URL_IN_JSON = Pattern.compile("\"url\"\\s*:\\s*\"([^\"]+)\"");

    private final @Nullable UUID id;
    private final @Nullable String name;
    private LinkedHashMap<String, ProfileProperty> properties = new LinkedHashMap<>();
    private final Textures textures = new Textures();

    /** As Bukkit.createProfile / createPlayerProfile: the id or a non-blank name is required. */
    public StandinPlayerProfile(@Nullable UUID id, @Nullable String name) {
        if (id == null && (name == null || name.isBlank())) throw new IllegalArgumentException("Name and ID cannot both be blank");
        if (name != null && name.length() > 16) throw new IllegalArgumentException("The name of the profile is longer than 16 characters");
        this.id = id;
        this.name = name;
    }

    /** A copy of any profile (stand-in or not). */
    public static StandinPlayerProfile copyOf(org.bukkit.profile.PlayerProfile p) {
        if (p instanceof StandinPlayerProfile s) return s.clone();
        StandinPlayerProfile copy = new StandinPlayerProfile(p.getUniqueId(), p.getName());
        copy.setTextures(p.getTextures());
        return copy;
    }

    public @Nullable UUID getId() { return id; }

    @Override public @Nullable UUID getUniqueId() { return id; }

    @Override public @Nullable String getName() { return name; }

    @Override public void setProperty(ProfileProperty property) { properties.put(property.getName(), property); }

    /** Live: changes to the returned textures apply to this profile. */
    @Override public PlayerTextures getTextures() { return textures; }

    /**
     * Only the skin URL is copied and the skin model and cape are dropped, unlike Bukkit, which
     * copies the whole textures.
     */
    @Override public void setTextures(@Nullable PlayerTextures t) { textures.setSkin(t == null ? null : t.getSkin()); }

    @Override
    public StandinPlayerProfile clone() {
        StandinPlayerProfile copy = new StandinPlayerProfile(id, name);
        copy.properties = new LinkedHashMap<>(properties);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandinPlayerProfile p && Objects.equals(id, p.id) && Objects.equals(name, p.name) && properties.equals(p.properties);
    }

    @Override
    public int hashCode() { return Objects.hash(id, name, properties); }

    @Override
    public String toString() { return "PlayerProfile{id=" + id + ", name=" + name + ", skin=" + textures.getSkin() + "}"; }

    /** The skin URL kept as Minecraft does: base64 JSON in the "textures" property. */
    private class Textures implements PlayerTextures {
        public void clear() { properties.remove("textures"); }

        @Override public @Nullable URL getSkin() {
            ProfileProperty p = properties.get("textures");
            if (p == null) return null;
            try {
                // The first "url" anywhere in the decoded JSON is taken, whichever texture it
                // belongs to, unlike Bukkit, which reads the entry under SKIN.
                Matcher m = URL_IN_JSON.matcher(new String(Base64.getDecoder().decode(p.getValue()), StandardCharsets.UTF_8));
                return m.find() ? new URI(m.group(1)).toURL() : null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override public void setSkin(@Nullable URL skinUrl) {
            if (skinUrl == null) {
                clear();
                return;
            }
            String json = "{\"textures\":{\"SKIN\":{\"url\":\"" + skinUrl + "\"}}}";
            setProperty(new ProfileProperty("textures", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))));
        }
    }
}
