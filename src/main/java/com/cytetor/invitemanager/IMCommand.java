/*
 * Handles the /im command for players: with no arguments or an unrecognised argument count it
 * sends a help menu, "stats" reports the caller's invite count and reward level, "top" lists up to
 * five players by invite count, and "i <name>" records who invited the caller. Lookups use two
 * plugin maps, one keyed by UUID for the caller and one keyed by player name for anyone with a
 * stored record. Registering an inviter changes both players' records, saves each to its JSON
 * file, and then runs configured reward commands for the inviter. Senders that are not players get
 * no reply.
 */
package com.cytetor.invitemanager;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class IMCommand implements CommandExecutor {
    InviteManagerPlugin plugin;
    public IMCommand(InviteManagerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            // The help text is built on every call but is only sent from the default branch of the
            // switch below.
            String help = ""+ ChatColor.BOLD
                    + ChatColor.DARK_PURPLE + ">>"
                    + ChatColor.RESET +
                    ChatColor.DARK_PURPLE+
                    "InviteManager Help"+
                    ChatColor.BOLD+"<<"+
                    ChatColor.RESET +"\n"+
                    ChatColor.DARK_PURPLE + "==================================\n"
                    +ChatColor.GREEN+"/im - "+ChatColor.RESET+"Display this menu\n"
                    + ChatColor.GREEN+"/im i [Player] - "+ChatColor.RESET+"Register who invited you (Must be online)\n"
                    + ChatColor.GREEN+"/im stats - "+ChatColor.RESET+"See your invite statistics\n"
                    + ChatColor.GREEN+"/im top - "+ChatColor.RESET+"See who has the most invites!\n"
                    + ChatColor.DARK_PURPLE + "==================================";
            if (args != null) {
                // One argument selects stats or top, two arguments select inviter registration,
                // and any other count reaches the help menu.
                switch (args.length) {
                    case 1:
                        if(args[0].equalsIgnoreCase("stats")) {
                            // The caller's record comes from the UUID-keyed map, so this branch
                            // relies on that map holding an entry for the player.
                            IMPlayerManager playerManager = plugin.getPlayerMap().get(player.getUniqueId());
                            int inviteCount = playerManager.getPlayersInvited().size();
                            String whoInvited = playerManager.getWhoInvited();
                            if(whoInvited == null) {
                                whoInvited = "Nobody";
                            }
                            List<Integer> levels = plugin.configManager.levels;
                            int level = 0;
                            // Level is the number of thresholds the count has reached. With
                            // thresholds 1, 5 and 10, four invites give level 1, five give level 2,
                            // and eleven give level 3.
                            for(Integer l: levels) {
                                if(inviteCount >= l) {
                                    level += 1;
                                }
                            }

                            // The level is shown as reached/total, where total is the number of
                            // configured thresholds; with three thresholds and five invites it
                            // reads 2/3.
                            String statMsg = ""+ ChatColor.DARK_GREEN + player.getName() + "'s Stats:\n" +
                                    ChatColor.BOLD + ChatColor.BLUE + "Invite Count:\n" + ChatColor.RESET
                                    +inviteCount+"\n" +
                                    ChatColor.BOLD + ChatColor.DARK_AQUA + "Reward Level:\n" + ChatColor.RESET
                                    +level
                                    +"/" + ChatColor.GOLD + levels.size();

                            player.sendMessage(statMsg);
                            return true;
                        }
                        else if(args[0].equalsIgnoreCase("top")) {
                            // The ranking needs more than four entries in the name-keyed map,
                            // whatever their invite counts are.
                            if(plugin.getAllPlayersMap().size() > 4) {
                                HashMap<String, Integer> topPlayers = new HashMap<>();
                                HashMap<String, Integer> topThree = new HashMap<>();
                                for(Map.Entry<String,IMPlayerManager> p : plugin.getAllPlayersMap().entrySet()) {
                                    topPlayers.put(p.getKey(), p.getValue().getPlayersInvited().size());
                                }
                                // Entries are sorted by invite count from highest to lowest;
                                // because the sort is stable, players with equal counts keep the
                                // hash map's arbitrary order.
                                Object[] entries = topPlayers.entrySet().toArray();
                                Arrays.sort(entries, new Comparator() {
                                    public int compare(Object o1, Object o2) {
                                        return ((Map.Entry<String, Integer>) o2).getValue()
                                                .compareTo(((Map.Entry<String, Integer>) o1).getValue());
                                    }
                                });
                                int count = 0;
                                String topMsg = ""
                                        + ChatColor.LIGHT_PURPLE
                                        + ">> InvManager Top: <<" + "\n";
                                // At most five lines are added, so with counts 7, 3, 3, 1, 0, 0
                                // the last zero is dropped.
                                for(Object e : entries) {
                                    if(count == 5) {
                                        break;
                                    }
                                    topMsg += ChatColor.GOLD+""
                                            + ((Map.Entry<String,Integer>) e).getKey()
                                            + ": "
                                            + ((Map.Entry<String,Integer>) e).getValue().toString()
                                            + "\n";
                                    count += 1;
                                }
                                player.sendMessage(topMsg);
                                return true;
                            }
                            else {
                                player.sendMessage(""+ChatColor.DARK_RED+"[InviteManager] Not Enough Players Have Invited!");
                                return true;
                            }

                        }
                        else {
                            player.sendMessage(""+ ChatColor.DARK_RED + "[InviteManager] Missing Arguments or Unknown Command!");
                            return true;
                        }
                    case 2:
                        if(args[0].equalsIgnoreCase("i")) {
                            // The inviter must have a record in the name-keyed map; this name
                            // match is case-sensitive, while the self check below ignores case.
                            if (plugin.getAllPlayersMap().containsKey(args[1])) {
                                IMPlayerManager playerManager = plugin.getPlayerMap().get(player.getUniqueId());
                                IMPlayerManager inviterManager = plugin.getAllPlayersMap().get(args[1]);
                                if (player.getName().equalsIgnoreCase(args[1])) {
                                    player.sendMessage("" + ChatColor.DARK_RED + "[InviteManager] You cannot register yourself!");
                                    return true;
                                } else if (playerManager.getWhoInvited() != null) {
                                    player.sendMessage("" + ChatColor.DARK_RED + "[InviteManager] You already registered a player as your inviter!");
                                    return true;
                                } else if (playerManager.getPlayersInvited().contains(inviterManager.getPlayerUUID())) {
                                    player.sendMessage("" + ChatColor.DARK_RED + "[InviteManager] You invited this person!");
                                    return true;
                                }

                                // Both managers are changed in memory and written only when the
                                // inviter is online.
                                try {
                                    if (Bukkit.getPlayer(UUID.fromString(inviterManager.getPlayerUUID())) != null
                                            && Bukkit.getPlayer(UUID.fromString(inviterManager.getPlayerUUID())).isOnline()) {
                                        // The caller's UUID is appended to the inviter's list and
                                        // the inviter's UUID becomes the caller's whoInvited,
                                        // linking the records in both directions before either
                                        // file is written.
                                        inviterManager.invitePlayer(playerManager.getPlayerUUID());
                                        playerManager.setWhoInvited(inviterManager.getPlayerUUID());
                                        // If either write throws, the catch below prints the
                                        // trace, but the in-memory changes above have already been
                                        // made.
                                        IMUtils.writeToJson(plugin, playerManager);
                                        IMUtils.writeToJson(plugin, inviterManager);
                                        // Puts the same objects back under their names and the
                                        // caller under their UUID, so later lookups through either
                                        // map see the new link.
                                        plugin.getAllPlayersMap().put(args[1], inviterManager);
                                        plugin.getAllPlayersMap().put(player.getName(), playerManager);
                                        plugin.getPlayerMap().put(player.getUniqueId(), playerManager);

                                        player.sendMessage("" + ChatColor.DARK_GREEN + "[InviteManager] You have registered as one of " + inviterManager.getPlayerName() + "'s invitees!");
                                        Player tPlay = Bukkit.getPlayer(UUID.fromString(inviterManager.getPlayerUUID()));
                                        tPlay.sendMessage("" + ChatColor.GOLD + "[InviteManager] " + player.getName() + " has registered you as their inviter!");
                                        // Rewards are keyed by the inviter's new invite count, so
                                        // they run only when that count equals a configured level
                                        // key; with keys 1 and 5, the fifth invite runs the
                                        // commands under 5 and the sixth runs none.
                                        List<String> rewards = plugin.configManager.levelRewards(inviterManager.getPlayersInvited().size());
                                        if (rewards.size() > 0) {
                                            for (String reward : rewards) {
                                                // Each reward runs as a console command, with every
                                                // {player} replaced by the inviter's name.
                                                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), reward.replace("{player}", inviterManager.getPlayerName()));
                                            }
                                        }
                                    } else {
                                        player.sendMessage("" + ChatColor.DARK_RED + "[InviteManager] Can't register with " + inviterManager.getPlayerName() + ".. Are they online?");
                                    }
                                    return true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else {
                            player.sendMessage("" + ChatColor.DARK_RED + "[InviteManager] Unknown Command! Please Run /im for help!");
                            return true;
                        }
                    default:
                        player.sendMessage(help);
                        break;
                }

            }
        }
        return true;
    }
}
