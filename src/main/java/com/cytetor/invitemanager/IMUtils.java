/*
 * Moves player records between memory and JSON files under the players folder, one file per player
 * named by UUID. Writing serializes name, uuid, whoInvited and the invited list, and reading
 * parses a file back into an IMPlayerManager with the same four fields. getPlayerFromJson creates
 * and saves a fresh record the first time a player has no file, and populateAllPlayers loads every
 * file at startup into the plugin's name-keyed map.
 */
package com.cytetor.invitemanager;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.entity.Player;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class IMUtils {
    public static void writeToJson(InviteManagerPlugin plugin, IMPlayerManager player) throws Exception {
        JSONObject pObj = new JSONObject();
        pObj.put("name", player.getPlayerName());
        pObj.put("uuid", player.getPlayerUUID());
        pObj.put("whoInvited", player.getWhoInvited());
        pObj.put("invited", player.getPlayersInvited());
        // Each write replaces the whole file with the record's current fields.
        Files.write(Paths.get(plugin.getDataFolder().getPath()+File.separator+"players"+File.separator+player.getPlayerUUID()+".json"), pObj.toJSONString().getBytes());
    }

    /**
     * Returns null when reading or parsing fails. The reader is closed either way.
     */
    public static Object readFromJson(String filepath) {
        try (FileReader reader = new FileReader(filepath)) {
            JSONParser parser = new JSONParser();

            return parser.parse(reader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static IMPlayerManager getPlayerFromJson(InviteManagerPlugin plugin, Player player) throws Exception {
        File pFile = new File(plugin.getDataFolder(), "players/"+player.getUniqueId().toString()+".json");
        // A first-time player gets an empty invite list and no inviter, written to disk at once so
        // the file exists next time.
        if(!pFile.exists()) {
            List<String> newInvites = new ArrayList<>();
            IMPlayerManager newPlayer = new IMPlayerManager(player.getName(), player.getUniqueId().toString(), newInvites, null);
            writeToJson(plugin, newPlayer);
            return newPlayer;
        }
        else {
            // If the file can't be parsed, readFromJson returns null and the get call below
            // throws.
            JSONObject jsonObject = (JSONObject) readFromJson(pFile.getPath());
            return new IMPlayerManager((String) jsonObject.get("name"),
                    (String) jsonObject.get("uuid"),
                    (List<String>) jsonObject.get("invited"),
                    (String) jsonObject.get("whoInvited"));
        }

    }

    public static void populateAllPlayers(InviteManagerPlugin plugin) {
        File playerFolder = new File(plugin.getDataFolder(), "players/");
        if(playerFolder.listFiles() != null) {
            for(File pFile : Objects.requireNonNull(playerFolder.listFiles())) {
                JSONObject jsonObject = (JSONObject) readFromJson(pFile.getPath());
                // A file that can't be read or parsed is skipped, so the rest still load.
                if(jsonObject == null) {
                    continue;
                }
                IMPlayerManager p = new IMPlayerManager((String) jsonObject.get("name"),
                        (String) jsonObject.get("uuid"),
                        (List<String>) jsonObject.get("invited"),
                        (String) jsonObject.get("whoInvited"));
                // Entries are keyed by the stored name, so when two files share a name only the
                // one read later stays in the map.
                plugin.addToAllPlayersMap(p.getPlayerName(), p);
            }
        }

    }
}
