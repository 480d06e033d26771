// Bukkit API stand-in: item types.
package org.bukkit;

public enum Material {
    DIAMOND, DIAMOND_SWORD, DIRT, STONE;

    /**
     * Only exact upper-case constant names match here, unlike Bukkit, which also accepts lower
     * case.
     */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
