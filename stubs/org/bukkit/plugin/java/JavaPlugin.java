// Stand-in for the Bukkit API, not the real one: a plugin with its data folder, its config.yml
// and the commands of its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    Server server;
    File dataFolder;
    FileConfiguration config;

    public void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public Server getServer() {
        return this.server;
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return this.server.getPluginCommand(name);
    }

    public void saveDefaultConfig() {
        File file = new File(this.dataFolder, "config.yml");
        if (!file.exists()) {
            this.dataFolder.mkdirs();
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            // A missing config.yml throws here, unlike Bukkit, which falls back to an empty
            // configuration with the jar's config.yml as defaults, so saveDefaultConfig has to run
            // first.
            try (Reader reader = new FileReader(new File(this.dataFolder, "config.yml"))) {
                this.config = new FileConfiguration(new Yaml().load(reader));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return this.config;
    }
}
