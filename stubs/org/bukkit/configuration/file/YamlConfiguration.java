// Bukkit API stand-in: a YAML file's top-level keys, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private Map<String, Object> values = new HashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.values = new Yaml().load(Files.readString(file.toPath()));
        } catch (IOException e) {
            // A missing file throws here, where Bukkit returns an empty configuration.
            throw new UncheckedIOException(e);
        }
        return config;
    }

    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public List<String> getStringList(String path) {
        // A missing key throws here, where Bukkit returns an empty list.
        return ((List<?>) values.get(path)).stream().map(String::valueOf).toList();
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dump(values));
    }
}
