// Stand-in of Minecraft's Language, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** The en_us translations of every assets/NAMESPACE/lang/en_us.json on the class path, as the client loads them. */
public class Language {
    private static Language instance;

    private final Map<String, String> translations = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                var dir = java.nio.file.Path.of(url.toURI());
                try (var namespaces = java.nio.file.Files.list(dir)) {
                    for (var file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(java.nio.file.Files::exists).toList()) {
                        try (Reader reader = new InputStreamReader(java.nio.file.Files.newInputStream(file), StandardCharsets.UTF_8)) {
                            translations.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not load the language files", e);
        }
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
