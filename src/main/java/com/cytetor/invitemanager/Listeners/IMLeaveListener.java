/*
 * Saves a quitting player's record via IMUtils and then removes it from the UUID-keyed map that
 * the join listener fills.
 */
package com.cytetor.invitemanager.Listeners;

import com.cytetor.invitemanager.IMPlayerManager;
import com.cytetor.invitemanager.IMUtils;
import com.cytetor.invitemanager.InviteManagerPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class IMLeaveListener implements Listener {

    InviteManagerPlugin plugin;
    public IMLeaveListener(InviteManagerPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerLeave(PlayerQuitEvent e) {
        // The record is the one stored at join; it is null if that join's load failed.
        IMPlayerManager playerManager = plugin.getPlayerMap().get(e.getPlayer().getUniqueId());
        try {
            IMUtils.writeToJson(plugin, playerManager);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Outside the try, so the UUID entry is removed even when saving fails; the name-keyed map
        // is left unchanged.
        plugin.getPlayerMap().remove(e.getPlayer().getUniqueId());
    }

}
