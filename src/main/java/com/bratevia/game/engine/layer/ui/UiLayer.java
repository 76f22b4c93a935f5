package com.bratevia.game.engine.layer.ui;

import com.bratevia.game.core.scene.layer.SpriteSource;
import com.bratevia.game.engine.entity.SpriteEntity;
import com.bratevia.game.engine.entity.SpriteHit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Screen-fixed images and buttons by id, in design coordinates. Buttons draw above the images; a
 * button without a texture is an invisible hit area. Hit tests look at both.
 */
public class UiLayer extends SpriteSource {
    private final Map<String, SpriteEntity> images = new LinkedHashMap<>();
    private final Map<String, SpriteEntity> buttons = new LinkedHashMap<>();
    private final ArrayList<SpriteEntity> sprites = new ArrayList<>();

    /** Keeps the sprite itself, so later changes to it show. */
    public void add(SpriteEntity sprite) {
        images.put(sprite.name, sprite);
    }

    public void setImage(String id, String texture, float width, float height, float x, float y) {
        place(images, id, texture, width, height, x, y);
    }

    public void setButton(String id, String texture, float width, float height, float x, float y) {
        place(buttons, id, texture, width, height, x, y);
    }

    private static void place(Map<String, SpriteEntity> map, String id, String texture, float width, float height, float x, float y) {
        SpriteEntity sprite = map.get(id);
        if (sprite == null) {
            sprite = new SpriteEntity();
            sprite.name = id;
            sprite.worldSpace = false;
            map.put(id, sprite);
        }
        sprite.texture = texture;
        sprite.width = width;
        sprite.height = height;
        sprite.x = x;
        sprite.y = y;
    }

    /** Every sprite whose rectangle holds the point, images first. */
    public ArrayList hitTest(float x, float y) {
        ArrayList<SpriteHit> hits = new ArrayList<>();
        for (SpriteEntity sprite : getVisibleSprites(0f, 0f, 0f, 0f)) {
            if (Math.abs(x - sprite.x) <= sprite.width / 2f && Math.abs(y - sprite.y) <= sprite.height / 2f) {
                hits.add(new SpriteHit(sprite.name));
            }
        }
        return hits;
    }

    public void clear() {
        images.clear();
        buttons.clear();
    }

    @Override
    public ArrayList<SpriteEntity> getVisibleSprites(float left, float bottom, float right, float top) {
        sprites.clear();
        sprites.addAll(images.values());
        sprites.addAll(buttons.values());
        return sprites;
    }
}
