// Stand-in server: GriefPrevention's data store, kept in memory.
package standin;

import me.ryanhamshire.GriefPrevention.DataStore;

public class StandinDataStore extends DataStore {
}
