/*
 * Writes plugin messages to the server console, each prefixed with the plugin tag and colored
 * green, yellow or red for info, warning and error.
 */
package com.cytetor.invitemanager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

public class IMLogger {
    ConsoleCommandSender console;
    public IMLogger() {
        console = Bukkit.getConsoleSender();
    }

    public void info(String... msg) {
        String full = "";
        // The parts are joined with no separator, so info("a", "b") prints "ab".
        for(String m : msg) {
            full += m;
        }
        this.console.sendMessage("[InviteManager] " + ChatColor.DARK_GREEN + full);
    }

    public void warning(String... msg) {
        String full = "";
        for(String m : msg) {
            full += m;
        }
        this.console.sendMessage("[InviteManager] " + ChatColor.YELLOW + full);
    }

    public void error(String... msg) {
        String full = "";
        for(String m : msg) {
            full += m;
        }
        this.console.sendMessage("[InviteManager] " + ChatColor.DARK_RED + full);
    }
}
