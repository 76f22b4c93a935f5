package com.bratevia.game.engine.manager.config;

import com.badlogic.gdx.utils.Json;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.framework.manager.config.entry.ConfigEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's config: design size, physics world size and the entries to load, read as JSON from
 * the assets folder.
 */
public final class GameConfigHolder {
    /** The config file itself; entries name the entry files beside it. */
    public static class Config {
        public int designWidth;
        public int designHeight;
        public int width;
        public int height;
        public int density;
        public String[] entries = new String[0];
    }

    private static GameConfigHolder instance;
    private final GameApplication application;
    private final String folder;
    private final Config config;
    private final Map<String, ConfigEntry> entries = new LinkedHashMap<>();

    private GameConfigHolder(GameApplication application, String folder, Config config) {
        this.application = application;
        this.folder = folder;
        this.config = config;
    }

    /** Reads folder/name.json; the entries are loaded later by load(). */
    public static void load(GameApplication application, String folder, String name) throws GameException {
        try {
            instance = new GameConfigHolder(application, folder, read(application, folder, name, Config.class));
        } catch (IOException | RuntimeException e) {
            throw new GameException("GameConfigHolder", "cannot read " + folder + "/" + name + ": " + e);
        }
    }

    public static GameConfigHolder getInstance() throws GameException {
        if (instance == null) {
            throw new GameException("GameConfigHolder", "no config loaded");
        }
        return instance;
    }

    private static <T> T read(GameApplication application, String folder, String name, Class<T> type) throws IOException {
        try (InputStream in = application.getAssets().open(folder + "/" + name + ".json")) {
            return new Json().fromJson(type, in);
        }
    }

    public Config getConfig() {
        return config;
    }

    /** Reads every entry file the config names, in the config's order. */
    public void load() throws IOException {
        entries.clear();
        for (String name : config.entries) {
            entries.put(name, read(application, folder, name, ConfigEntry.class));
        }
    }

    public Map<String, ConfigEntry> getEntries() {
        return entries;
    }

    public void release() {
        entries.clear();
        instance = null;
    }
}
