// Bukkit API stand-in: a plug-in, set up by Server.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;

/**
 * This class is concrete, whereas Bukkit's JavaPlugin is abstract.
 */
public class JavaPlugin {
    private Server server;
    private File dataFolder;
    private Map<String, Command> commands;

    public void init(Server server, File dataFolder, Map<String, Command> commands) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }
}
