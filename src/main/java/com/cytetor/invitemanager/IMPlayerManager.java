/*
 * Holds one player's invite record: their name and UUID string, the UUID strings of the players
 * they invited, and the UUID string of their inviter, which is null until one is registered.
 */
package com.cytetor.invitemanager;

import java.util.List;
import java.util.UUID;

public class IMPlayerManager {
    String playerName;
    String playerUUID;
    List<String> playersInvited;
    String whoInvited;
    public IMPlayerManager(String playerName, String playerUUID, List<String> playersInvited, String whoInvited) {
        this.playerName = playerName;
        this.playerUUID = playerUUID;
        this.playersInvited = playersInvited;
        this.whoInvited = whoInvited;
    }

    public String getPlayerName() {
        return this.playerName;
    }

    public String getPlayerUUID() {
        return this.playerUUID;
    }
    /**
     * Returns the stored list itself, so adding to it changes this record.
     */
    public List<String> getPlayersInvited() {
        return this.playersInvited;
    }
    public boolean playerHasBeenInvited() {
        if(whoInvited == null) {
            return false;
        }
        return true;
    }

    /**
     * Gives the raw invite count, not the threshold level that the stats command computes from the
     * config.
     */
    public int getLevel() {
        return this.playersInvited.size();
    }
    public String getWhoInvited() { return this.whoInvited;}
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
    public void setPlayerUUID(String playerUUID) {
        this.playerUUID = playerUUID;
    }

    public void invitePlayer(String playerUUID) { playersInvited.add(playerUUID); }
    public void setWhoInvited(String playerUUID) {this.whoInvited = playerUUID;}

    /**
     * Throws when no inviter is set, because UUID.fromString rejects null.
     */
    public UUID getWhoInvitedUUID() {
        return UUID.fromString(this.whoInvited);
    }
}
