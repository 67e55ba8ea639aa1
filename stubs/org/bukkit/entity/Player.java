// Stand-in for the Bukkit API, not the real one: an online player whose UUID follows from its
// name, as on an offline-mode server, and who prints what it is sent after its name in brackets.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    final String name;
    final UUID uuid;

    public Player(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return this.name;
    }

    public UUID getUniqueId() {
        return this.uuid;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(this.uuid) == this;
    }

    @Override
    public void sendMessage(String message) {
        for (String line : ChatColor.stripColor(message).split("\n")) {
            System.out.println("[" + this.name + "] " + line);
        }
    }
}
