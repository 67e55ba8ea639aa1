// Stand-in for the Bukkit API, not the real one: YAML values read by dotted paths, keys of any
// type (such as the integer keys under levels) read as strings, in file order.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    final Map<?, ?> values;

    public ConfigurationSection(Map<?, ?> values) {
        this.values = values;
    }

    Object get(String path) {
        Object value = this.values;
        for (String key : path.split("\\.")) {
            Object next = null;
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    if (String.valueOf(entry.getKey()).equals(key)) {
                        next = entry.getValue();
                    }
                }
            }
            value = next;
        }
        return value;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
    }

    /** The keys directly below this section; deep listing is not needed here. */
    public Set<String> getKeys(boolean deep) {
        // With deep true, Bukkit also lists nested dotted paths; this stub ignores the flag.
        Set<String> keys = new LinkedHashSet<>();
        for (Object key : this.values.keySet()) {
            keys.add(String.valueOf(key));
        }
        return keys;
    }
}
