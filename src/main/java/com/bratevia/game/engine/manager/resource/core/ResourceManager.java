/*
 * Caches graphics by name in a singleton made by init. Config items register texture files and
 * load them. Regions are cut from loaded textures and stored under texture_region keys. Particle
 * effects and fonts are looked up in GameConfigHolder's loaded entries on first use, so the config
 * and its entries must be loaded before that. GameEngine reads the static pause flag to freeze
 * effects. clear disposes every loaded texture, effect and font.
 */
package com.bratevia.game.engine.manager.resource.core;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bratevia.game.engine.manager.config.GameConfigHolder;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.framework.manager.config.entry.ConfigEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Textures, their regions (named "<texture>_<region>", rectangles from the top-left), frame
 * animations, particle effects and fonts. Effects and fonts load on first use, from the config.
 */
public final class ResourceManager {
    private static ResourceManager instance;
    private static boolean paused;
    /**
     * When either scale is not 1, new textures get linear filtering; otherwise they keep libGDX's
     * default filter.
     */
    private final boolean scaled;
    /**
     * Maps a texture name to its internal file path. Neither unloadTexture nor clear removes
     * these, so a texture can be loaded again later.
     */
    private final Map<String, String> textureFiles = new HashMap<>();
    private final Map<String, Texture> textures = new HashMap<>();
    private final Map<String, TextureRegion> regions = new HashMap<>();
    private final Map<String, Animation<String>> animations = new HashMap<>();
    private final Map<String, ParticleEffect> effects = new HashMap<>();
    private final Map<String, BitmapFont> fonts = new HashMap<>();

    private ResourceManager(float scaleX, float scaleY) {
        this.scaled = scaleX != 1f || scaleY != 1f;
    }

    /** A scale other than 1 draws textures with linear filtering. Files come through libGDX, not the context. */
    public static void init(Context context, float scaleX, float scaleY) {
        paused = false;
        instance = new ResourceManager(scaleX, scaleY);
    }

    public static ResourceManager getInstance() throws GameException {
        if (instance == null) {
            throw new GameException("ResourceManager", "not initialised");
        }
        return instance;
    }

    /** Particle effects stand still between pause and resume. */
    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    public static boolean isPaused() {
        return paused;
    }

    public void loadTextures(List<ConfigEntry.Item> items) {
        for (ConfigEntry.Item item : items) {
            textureFiles.put(item.name, item.file);
            // Textures are loaded as soon as they are registered.
            loadTexture(item.name);
        }
    }

    private Texture loadTexture(String name) {
        Texture texture = textures.get(name);
        // An unregistered name returns null; a texture already loaded is returned as it is,
        // without being read again.
        if (texture == null && textureFiles.containsKey(name)) {
            texture = new Texture(Gdx.files.internal(textureFiles.get(name)));
            if (scaled) {
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
            textures.put(name, texture);
        }
        return texture;
    }

    public void loadRegions(List<ConfigEntry.Item> items) throws GameException {
        for (ConfigEntry.Item item : items) {
            defineRegion(item.texture, item.name, item.x, item.y, item.width, item.height);
        }
    }

    public void loadAnimations(List<ConfigEntry.Item> items) {
        for (ConfigEntry.Item item : items) {
            // Frames are kept as strings, each shown for the item's duration.
            animations.put(item.name, new Animation<>(item.duration, item.frames));
        }
    }

    /** Defines texture_name; a texture that unloadTexture dropped is loaded again. */
    public void defineRegion(String texture, String name, int x, int y, int width, int height) throws GameException {
        Texture loaded = loadTexture(texture);
        if (loaded == null) {
            throw new GameException("ResourceManager", "unknown texture " + texture);
        }
        // Texture "menu" with region "play" is stored as "menu_play", cut x, y pixels from the
        // texture's top-left. Defining the same key again replaces the old region.
        regions.put(texture + "_" + name, new TextureRegion(loaded, x, y, width, height));
    }

    public void addRegion(String texture, String name, int x, int y, int width, int height) throws GameException {
        defineRegion(texture, name, x, y, width, height);
    }

    public void putRegion(String name, TextureRegion region) {
        regions.put(name, region);
    }

    public void removeRegion(String name) throws GameException {
        // An unknown name throws here, whereas unloadTexture ignores names it does not know.
        if (regions.remove(name) == null) {
            throw new GameException("ResourceManager", "unknown region " + name);
        }
    }

    public TextureRegion getRegion(String name) {
        // A null name gives null, so a sprite without a texture simply draws no region.
        return name == null ? null : regions.get(name);
    }

    /** Frees the texture and forgets its regions; its file stays known for a later addRegion. */
    public void unloadTexture(String name) {
        Texture texture = textures.remove(name);
        if (texture != null) {
            texture.dispose();
        }
        // Drops every region whose key starts with name_, including regions added through
        // putRegion under such a key.
        regions.keySet().removeIf(region -> region.startsWith(name + "_"));
    }

    /** Width and height of a region, or null for an unknown one. */
    public int[] getTextureSize(String name) {
        TextureRegion region = regions.get(name);
        return region == null ? null : new int[]{region.getRegionWidth(), region.getRegionHeight()};
    }

    public Animation<String> getAnimation(String name) {
        return animations.get(name);
    }

    /** The effect of that name, loaded on first use; null when the config has none. */
    public ParticleEffect getParticleEffect(String name) throws GameException {
        ParticleEffect effect = effects.get(name);
        // The config is searched only on a cache miss. A name the config lacks returns null and is
        // searched for again on the next call.
        ConfigEntry.Item item = effect == null ? find(name, true) : null;
        if (item != null) {
            effect = new ParticleEffect();
            // The images argument is the folder libGDX loads the effect's images from.
            effect.load(Gdx.files.internal(item.file), Gdx.files.internal(item.images));
            effects.put(name, effect);
        }
        return effect;
    }

    /** The font of that name in its configured colour, loaded on first use; null when unknown. */
    public BitmapFont getFont(String name) throws GameException {
        BitmapFont font = fonts.get(name);
        ConfigEntry.Item item = font == null ? find(name, false) : null;
        if (item != null) {
            font = new BitmapFont(Gdx.files.internal(item.file));
            // item.color is parsed as a hex colour string by libGDX's Color.valueOf.
            font.setColor(Color.valueOf(item.color));
            fonts.put(name, font);
        }
        return font;
    }

    private ConfigEntry.Item find(String name, boolean particle) throws GameException {
        for (ConfigEntry entry : GameConfigHolder.getInstance().getEntries().values()) {
            // Entries are searched in config order, since the holder keeps them in a
            // LinkedHashMap, and the first item with a matching name wins.
            for (ConfigEntry.Item item : particle ? entry.particles : entry.fonts) {
                if (item.name.equals(name)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Frees everything loaded. */
    public void clear() {
        for (Texture texture : textures.values()) {
            texture.dispose();
        }
        for (ParticleEffect effect : effects.values()) {
            effect.dispose();
        }
        for (BitmapFont font : fonts.values()) {
            font.dispose();
        }
        // textureFiles is kept, so a later defineRegion reloads the texture from its registered
        // file.
        textures.clear();
        regions.clear();
        animations.clear();
        effects.clear();
        fonts.clear();
    }

    public void release() {
        // Nothing is disposed here; call clear first to free the loaded resources.
        instance = null;
    }
}
