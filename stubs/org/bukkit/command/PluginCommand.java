// Stand-in for the Bukkit API, not the real one: a command declared in plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {
    CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return this.executor.onCommand(sender, this, label, args);
    }
}
