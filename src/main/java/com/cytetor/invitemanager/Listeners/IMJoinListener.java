/*
 * Keeps the plugin's in-memory player records in step with joins: it loads the joining player's
 * record through IMUtils, saves it under the current name if that name has changed, then registers
 * it in two maps, one keyed by UUID and one keyed by name.
 */
package com.cytetor.invitemanager.Listeners;

import com.cytetor.invitemanager.IMPlayerManager;
import com.cytetor.invitemanager.IMUtils;
import com.cytetor.invitemanager.InviteManagerPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class IMJoinListener implements Listener {

    InviteManagerPlugin plugin;
    public IMJoinListener(InviteManagerPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerJoin(PlayerJoinEvent e) {
        // Any exception is only printed, so a failed load leaves this player out of both maps
        // until a later join succeeds.
        try {
            IMPlayerManager playerManager = IMUtils.getPlayerFromJson(plugin, e.getPlayer());
            // A player who changed their name is saved under the new name, and the old name's
            // entry is dropped.
            if(!e.getPlayer().getName().equals(playerManager.getPlayerName())) {
                String oldName = playerManager.getPlayerName();
                playerManager.setPlayerName(e.getPlayer().getName());
                IMUtils.writeToJson(plugin, playerManager);
                plugin.getAllPlayersMap().remove(oldName);
            }
            // The UUID entry is replaced on every join, so it points at the freshly loaded record.
            plugin.getPlayerMap().remove(e.getPlayer().getUniqueId());
            plugin.getPlayerMap().put(e.getPlayer().getUniqueId(), playerManager);
            // Runs after the rename step, so the name map ends up keyed by the current name.
            plugin.getAllPlayersMap().remove(e.getPlayer().getName());
            plugin.getAllPlayersMap().put(e.getPlayer().getName(), playerManager);

        } catch (Exception exc) {
            exc.printStackTrace();
        }

    }
}
