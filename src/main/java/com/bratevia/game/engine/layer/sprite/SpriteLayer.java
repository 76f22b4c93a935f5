/*
 * Gives the menu its own calls on top of UiLayer. Menu Sprites keep their values in their own
 * fields, and sync copies them into the SpriteEntity fields when added. Because hitTest reads
 * through getVisibleSprites, which is overridden here, they are synced again on every draw and
 * every hit test.
 */
package com.bratevia.game.engine.layer.sprite;

import com.bratevia.game.engine.entity.Sprite;
import com.bratevia.game.engine.entity.SpriteEntity;
import com.bratevia.game.engine.layer.ui.UiLayer;

import java.util.ArrayList;

/**
 * The menu's UiLayer, under the menu's names, holding menu Sprites.
 */
public class SpriteLayer extends UiLayer {
    public void addSprite(Sprite sprite) {
        // sync must come before add, because UiLayer keys images by name, and name is only filled
        // from id by sync.
        sprite.sync();
        add(sprite);
    }

    public void addImage(String id, String texture, float width, float height, float x, float y) {
        setImage(id, texture, width, height, x, y);
    }

    /**
     * Behaves the same as addImage: setImage updates the entry of an id that already exists, or
     * creates it if it does not.
     */
    public void replaceImage(String id, String texture, float width, float height, float x, float y) {
        setImage(id, texture, width, height, x, y);
    }

    public ArrayList getSpritesAt(float x, float y) {
        return hitTest(x, y);
    }

    public void dispose() {
        clear();
    }

    /** Menu sprites are read afresh, since the menu changes them in place. */
    @Override
    public ArrayList<SpriteEntity> getVisibleSprites(float left, float bottom, float right, float top) {
        ArrayList<SpriteEntity> sprites = super.getVisibleSprites(left, bottom, right, top);
        for (SpriteEntity sprite : sprites) {
            if (sprite instanceof Sprite) {
                ((Sprite) sprite).sync();
            }
        }
        return sprites;
    }
}
