// Stand-in for Minecraft's Component: literal text, or a key translated through the mods' en_us language files.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public final class Component {
    private static final Map<String, Map<?, ?>> LANGUAGES = new HashMap<>();

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    /** A key such as screen.evtenia.skills is looked up in assets/evtenia/lang/en_us.json; an unknown key shows as itself. */
    public String getString() {
        if (!translatable) return text;
        String[] parts = text.split("\\.");
        Map<?, ?> language = LANGUAGES.computeIfAbsent(parts.length > 1 ? parts[1] : "minecraft", Component::load);
        return language.containsKey(text) ? (String) language.get(text) : text;
    }

    private static Map<?, ?> load(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) return Map.of();
        return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
    }
}
