package com.bratevia.game.engine.data.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.bratevia.game.engine.data.model.def.BodyModel;
import com.bratevia.game.engine.data.model.def.LevelModel;
import com.bratevia.game.engine.data.model.def.SpriteModel;
import com.bratevia.game.exception.GameException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The level models, read as JSON from the assets: the level index scripts/models/levels.json,
 * and for the loaded level its body and sprite models from scripts/models/<level>.json.
 */
public final class ModelManager {
    private static final String FOLDER = "scripts/models/";

    /** The level index file. */
    public static class Levels {
        public ArrayList<LevelModel> levels = new ArrayList<>();
    }

    /** A level's models file. */
    public static class Models {
        public ArrayList<BodyModel> bodies = new ArrayList<>();
        public ArrayList<SpriteModel> sprites = new ArrayList<>();
    }

    private static ModelManager instance;
    private final Map<String, LevelModel> levels = new HashMap<>();
    private final Map<String, BodyModel> bodies = new HashMap<>();
    private final Map<String, SpriteModel> sprites = new HashMap<>();

    /** Reads the level index on the first call. */
    public static ModelManager getInstance() throws GameException {
        if (instance == null) {
            ModelManager manager = new ModelManager();
            for (LevelModel level : read("levels", Levels.class).levels) {
                manager.levels.put(level.name, level);
            }
            instance = manager;
        }
        return instance;
    }

    private static <T> T read(String name, Class<T> type) throws GameException {
        try {
            return new Json().fromJson(type, Gdx.files.internal(FOLDER + name + ".json"));
        } catch (RuntimeException e) {
            throw new GameException("ModelManager", "cannot read " + FOLDER + name + ".json: " + e);
        }
    }

    /** Level name to LevelModel. */
    public Map<String, LevelModel> getLevels() {
        return levels;
    }

    /** Replaces the body and sprite models with those of the named level. */
    public void loadLevel(String name) throws GameException {
        Models models = read(name, Models.class);
        bodies.clear();
        sprites.clear();
        for (BodyModel body : models.bodies) {
            bodies.put(body.name, body);
        }
        for (SpriteModel sprite : models.sprites) {
            sprites.put(sprite.name, sprite);
        }
    }

    /** Body name to BodyModel of the loaded level. */
    public Map<String, BodyModel> getBodies() {
        return bodies;
    }

    /** Sprite name to SpriteModel of the loaded level. */
    public Map<String, SpriteModel> getSprites() {
        return sprites;
    }
}
