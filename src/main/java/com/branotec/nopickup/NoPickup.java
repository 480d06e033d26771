/*
 * Lets each player keep a personal set of item materials they refuse to pick up. The pickup
 * handler cancels any pickup whose material is in the player's set, and three commands add to,
 * list and remove from that set, with name completion for adding and removing. The set of every
 * player lives in one in-memory map that is filled from nopickupitems.yml on enable and written
 * back on disable, so edits persist only once the plugin is disabled.
 */
package com.branotec.nopickup;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NoPickup extends JavaPlugin implements Listener, TabExecutor {
    /**
     * Player UUID to blocked materials; a player with no entry blocks nothing, and removals can
     * leave an empty set behind.
     */
    private Map<UUID, Set<Material>> noPickupItems;

    @Override
    public void onEnable() {
        // The map must exist before loadNoPickupItems runs, since loading puts entries straight
        // into it.
        noPickupItems = new HashMap<>();
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("setnopickup").setExecutor(this);
        getCommand("listnopickup").setExecutor(this);
        getCommand("removenopickup").setExecutor(this);
        getCommand("setnopickup").setTabCompleter(this);
        getCommand("removenopickup").setTabCompleter(this);
        loadNoPickupItems();
    }

    @Override
    public void onDisable() {
        saveNoPickupItems();
    }

    @EventHandler
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {
        Player player = event.getPlayer();
        Set<Material> items = noPickupItems.get(player.getUniqueId());

        // The check uses only the item's material, so every stack of a listed material is refused
        // whatever its amount or other data.
        if (items != null && items.contains(event.getItem().getItemStack().getType())) {
            event.setCancelled(true);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every command reads or edits the sender's own UUID entry, so senders that are not
        // players, such as the console, are turned away.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        UUID playerId = player.getUniqueId();

        if (command.getName().equalsIgnoreCase("setnopickup")) {
            if (args.length != 1) {
                player.sendMessage("Usage: /setnopickup <item>");
                // Returning false makes Bukkit also send the usage text defined for the command.
                return false;
            }

            // Upper-casing lets input like "diamond" resolve; an unknown name yields null and the
            // player is told it is invalid.
            Material material = Material.matchMaterial(args[0].toUpperCase());
            if (material == null) {
                player.sendMessage("Invalid item.");
                return true;
            }

            // The entry is created on first use; adding a material already present changes nothing
            // because it is a set.
            noPickupItems.computeIfAbsent(playerId, k -> new HashSet<>()).add(material);
            player.sendMessage("Item " + material.name() + " added to no-pickup list.");
            return true;
        } else if (command.getName().equalsIgnoreCase("listnopickup")) {
            Set<Material> items = noPickupItems.get(playerId);
            if (items == null || items.isEmpty()) {
                player.sendMessage("No items in your no-pickup list.");
            } else {
                player.sendMessage("No-pickup items: " + items.stream().map(Enum::name).collect(Collectors.joining(", ")));
            }
            return true;
        } else if (command.getName().equalsIgnoreCase("removenopickup")) {
            if (args.length != 1) {
                player.sendMessage("Usage: /removenopickup <item>");
                return false;
            }

            Material material = Material.matchMaterial(args[0].toUpperCase());
            if (material == null) {
                player.sendMessage("Invalid item.");
                return true;
            }

            Set<Material> items = noPickupItems.get(playerId);
            // remove returns true only if the material was present, which decides which message is
            // sent.
            if (items != null && items.remove(material)) {
                player.sendMessage("Item " + material.name() + " removed from no-pickup list.");
            } else {
                player.sendMessage("Item " + material.name() + " is not in your no-pickup list.");
            }
            return true;
        }

        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the single item argument is completed, by upper-cased prefix: typing "dia" offers
        // every material name starting with "DIA", such as DIAMOND.
        if (args.length == 1) {
            String search = args[0].toUpperCase();
            return Arrays.stream(Material.values())
                    .map(Enum::name)
                    .filter(name -> name.startsWith(search))
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    // Each top-level key is a player UUID mapped to a list of material names
    private void loadNoPickupItems() {
        File file = new File(getDataFolder(), "nopickupitems.yml");
        if (!file.exists()) {
            return;
        }

        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            // A key that is not a valid UUID makes fromString throw, which ends loading at that
            // key.
            UUID playerId = UUID.fromString(key);
            List<String> items = config.getStringList(key);
            // Names that no longer match a material are dropped silently rather than failing the
            // load.
            Set<Material> materials = items.stream().map(Material::matchMaterial).filter(Objects::nonNull).collect(Collectors.toSet());
            noPickupItems.put(playerId, materials);
        }
    }

    private void saveNoPickupItems() {
        File file = new File(getDataFolder(), "nopickupitems.yml");
        YamlConfiguration config = new YamlConfiguration();

        // Players with an empty set are still written, as an empty list.
        for (Map.Entry<UUID, Set<Material>> entry : noPickupItems.entrySet()) {
            List<String> items = entry.getValue().stream().map(Enum::name).collect(Collectors.toList());
            config.set(entry.getKey().toString(), items);
        }

        try {
            config.save(file);
        } catch (IOException e) {
            // On a write failure the stack trace is printed and this session's changes are not
            // stored.
            e.printStackTrace();
        }
    }
}
