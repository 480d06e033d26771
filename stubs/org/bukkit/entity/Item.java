// Bukkit API stand-in: an item on the ground.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public record Item(ItemStack getItemStack) {
}
