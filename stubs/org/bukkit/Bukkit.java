// Stand-in for the Bukkit API, not the real one: only what the plugin calls, over the stand-in Server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Player getPlayer(UUID uuid) {
        return server.getPlayer(uuid);
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }
}
