// Stand-in server: a damage source to build an EntityDeathEvent with (the plug-in reads none of it).
package standin;

import org.bukkit.damage.DamageSource;

public class StandinDamageSource implements DamageSource {
}
