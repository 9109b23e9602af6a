package it.moro.smartquests;

import java.util.List;

import net.slipcor.treeassist.discovery.TreeStructure;
import net.slipcor.treeassist.events.TATreeBrokenEvent;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class TreeAssistListener implements Listener {
    private static SmartQuests plugin;

    public TreeAssistListener(SmartQuests plugin) {
        TreeAssistListener.plugin = plugin;
    }

    @EventHandler
    public void onTreeBroken(TATreeBrokenEvent event) {
        TreeStructure tree = event.getTree();
        Player player = event.getPlayer();

        // Otteniamo la lista dei blocchi
        List<Block> blocks = tree.getBlocks();
        // blockCount is the whole tree's size and is reported as one break event with that amount.
        int blockCount = blocks.size();

        // Usiamo il primo blocco dell'albero come riferimento per il tipo.
        String treeType = "";
        if (!blocks.isEmpty()) {
            // Tipo del primo blocco (es. OAK_LOG)
            treeType = blocks.get(0).getType().name();
        }

        if (player != null && !treeType.isEmpty()) {
            // Passiamo i dati al tuo task per processare l'obiettivo
            plugin.getEvents().processData(player.getUniqueId(), "break", treeType, blockCount);
        }
    }
}
