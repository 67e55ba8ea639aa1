/*
 * Stand-in for a Minecraft server running Bukkit, not the real one. main loads the plugin whose
 * plugin.yml is on the classpath into plugins/<name>/ below the current folder, enables it, then
 * reads lines from standard input until "stop" or its end:
 *   join NAME         NAME comes online
 *   quit NAME         NAME goes offline
 *   NAME /im ...      NAME runs a command
 *   /im ...           the console runs a command
 * A command that no plugin declares is the game's own: it is printed, not carried out.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final ConsoleCommandSender console = new ConsoleCommandSender();
    final PluginManager pluginManager = new PluginManager();
    final Map<String, PluginCommand> commands = new HashMap<>();
    final Map<String, Player> players = new HashMap<>();

    public static void main(String[] args) throws Exception {
        start(new File(System.getProperty("user.dir")), new BufferedReader(new InputStreamReader(System.in)));
    }

    public static void start(File folder, BufferedReader in) throws Exception {
        Server server = new Server();
        Bukkit.server = server;
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            PluginCommand command = new PluginCommand();
            server.commands.put(entry.getKey().toLowerCase(), command);
            for (String alias : (List<String>) entry.getValue().getOrDefault("aliases", List.of())) {
                server.commands.put(alias.toLowerCase(), command);
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, new File(folder, "plugins" + File.separator + description.get("name")));
        plugin.onEnable();
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split(" +", 2);
            if (words[0].startsWith("/")) {
                server.dispatchCommand(server.console, line.trim().substring(1));
            } else if (words.length == 2 && words[0].equals("join")) {
                Player player = new Player(words[1]);
                server.players.put(words[1], player);
                server.pluginManager.callEvent(new PlayerJoinEvent(player));
            } else if (words.length == 2 && words[0].equals("quit") && server.players.containsKey(words[1])) {
                server.pluginManager.callEvent(new PlayerQuitEvent(server.players.get(words[1])));
                server.players.remove(words[1]);
            } else if (words.length == 2 && words[1].startsWith("/") && server.players.containsKey(words[0])) {
                server.dispatchCommand(server.players.get(words[0]), words[1].substring(1));
            } else {
                System.out.println("[Server] Not understood (is the player online?): " + line);
            }
        }
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return this.commands.get(name.toLowerCase());
    }

    public Player getPlayer(UUID uuid) {
        for (Player player : this.players.values()) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            // A real Bukkit server would run a game command such as /give; here it is only
            // printed, and the tests look for this exact line to confirm that a reward was handed
            // out.
            System.out.println("[Server] " + sender.getName() + " issued server command: /" + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
