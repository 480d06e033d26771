// Bukkit API stand-in: a command from plugin.yml.
package org.bukkit.command;

import java.util.List;

public class Command {
    private final String name;
    private TabExecutor executor;
    private TabExecutor tabCompleter;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(TabExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabExecutor tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public void execute(CommandSender sender, String[] args) {
        // This ignores the result of onCommand, while Bukkit sends the plugin.yml usage text when
        // it returns false.
        executor.onCommand(sender, this, name, args);
    }

    public List<String> tabComplete(CommandSender sender, String[] args) {
        return tabCompleter == null ? List.of() : tabCompleter.onTabComplete(sender, this, name, args);
    }
}
