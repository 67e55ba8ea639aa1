// Stand-in for the Bukkit API, not the real one: a command as handed to a CommandExecutor.
package org.bukkit.command;

public class Command {
}
