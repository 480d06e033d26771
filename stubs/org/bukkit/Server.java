// Bukkit server stand-in: loads the plug-in in plugin.yml; standard input acts as players.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    // Reads "<player> /<command> [args]" (a final tab completes), "<player> pickup <item>" and "stop".
    public static void main(String[] args) throws Exception {
        // No check is made for the version key, which Bukkit requires in plugin.yml.
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Map<String, Command> commands = new HashMap<>();
        ((Map<String, Object>) yml.get("commands")).keySet().forEach(name -> commands.put(name, new Command(name)));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(new Server(), new File("plugins", (String) yml.get("name")), commands);
        plugin.onEnable();

        Scanner input = new Scanner(System.in);
        for (String line; input.hasNextLine() && !(line = input.nextLine()).equals("stop");) {
            boolean tab = line.endsWith("\t");
            String[] words = line.replace("\t", "").split(" ", tab ? -1 : 0);
            CommandSender sender = words[0].equals("console") ? (CommandSender) System.out::println : new Player(words[0]);
            String[] rest = Arrays.copyOfRange(words, 2, words.length);
            Command command = commands.get(words[1].substring(1));
            if (words[1].equals("pickup")) {
                PlayerPickupItemEvent event = new PlayerPickupItemEvent((Player) sender,
                        new Item(new ItemStack(Material.valueOf(rest[0].toUpperCase()))));
                plugin.getServer().pluginManager.callEvent(event);
                System.out.println(words[0] + (event.isCancelled() ? " leaves " : " picks up ") + rest[0]);
            } else if (tab) {
                // Completions are printed to standard output rather than sent to the player's
                // client as in Bukkit.
                System.out.println(command.tabComplete(sender, rest));
            } else {
                command.execute(sender, rest);
            }
        }
        plugin.onDisable();
    }
}
