/*
 * Starts the plugin: loads the configuration, fills the name-keyed map with every saved player
 * record, then registers the join and leave listeners and the /invitemanager command executor. Two
 * maps are kept, one keyed by UUID and one keyed by player name, and the command reads from both.
 */
package com.cytetor.invitemanager;

import com.cytetor.invitemanager.Listeners.IMJoinListener;
import com.cytetor.invitemanager.Listeners.IMLeaveListener;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.plugin.java.JavaPlugin;

public class InviteManagerPlugin extends JavaPlugin {
    HashMap<UUID, IMPlayerManager> playerMap;
    HashMap<String, IMPlayerManager> allPlayersMap;
    IMConfigurationManager configManager;
    IMLogger logger;
    @Override
    public void onEnable() {
        // The configuration manager runs first because it creates the players folder that
        // populateAllPlayers then lists.
        this.configManager = new IMConfigurationManager(this);
        this.logger = new IMLogger();
        logger.info("Looking for a reliable, cheap, and powerful host with 24/7 Support?");
        logger.info("Use Code: \"PROMOCODE\" at checkout for 10% off with Zealous Host!");
        logger.info("Check them out today: https://zealous.host and get started in under 5 minutes.");
        this.playerMap = new HashMap<>();
        // Both maps must exist before populateAllPlayers runs, since it adds entries through
        // addToAllPlayersMap.
        this.allPlayersMap = new HashMap<>();
        IMUtils.populateAllPlayers(this);
        getServer().getPluginManager().registerEvents(new IMJoinListener(this), this);
        getServer().getPluginManager().registerEvents(new IMLeaveListener(this), this);
        getCommand("invitemanager").setExecutor(new IMCommand(this));
    }
    public void addToAllPlayersMap(String playerName, IMPlayerManager playerManager) {
        this.allPlayersMap.put(playerName, playerManager);
    }
    public HashMap<UUID, IMPlayerManager> getPlayerMap() {
        return this.playerMap;
    }

    public HashMap<String, IMPlayerManager> getAllPlayersMap() {
        return this.allPlayersMap;
    }
}
