/*
 * Loads the plugin settings at construction, copying the default config.yml if none exists and
 * making the players folder that holds the per-player JSON files. The keys under the levels
 * section become the invite thresholds, and each key's string list holds the commands for that
 * level.
 */
package com.cytetor.invitemanager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class IMConfigurationManager {
    FileConfiguration config;
    boolean enabled;
    List<Integer> levels;
    boolean botProtection;
    boolean unsafeEnchantments;

    public IMConfigurationManager(InviteManagerPlugin plugin) {
        File configFile = new File(plugin.getDataFolder(), "config.yml");
        if(!configFile.exists()) {
            plugin.saveDefaultConfig();
        }
        File playerFolder = new File(plugin.getDataFolder(), "players/");
        if(!playerFolder.isDirectory()) {
            playerFolder.mkdir();
        }
        config = plugin.getConfig();
        this.enabled = config.getBoolean("enabled");
        this.levels = getLevels(config);
        this.botProtection = config.getBoolean("misc_settings.bot_protection");
    }

    /**
     * Reads the command list stored under the given count as a key; a count that is not a key
     * gives an empty list.
     */
    public List<String> levelRewards(Integer level) {
        return config.getStringList("levels."+level.toString());
    }

    private List<Integer> getLevels(FileConfiguration config) {
        ConfigurationSection configLevels = config.getConfigurationSection("levels");
        List<Integer> levels = new ArrayList<Integer>();
        // Each key must parse as an integer, or parseInt throws and construction fails.
        for(String level: configLevels.getKeys( false)) {
            levels.add(Integer.parseInt(level));
        }
        return levels;
    }
}
