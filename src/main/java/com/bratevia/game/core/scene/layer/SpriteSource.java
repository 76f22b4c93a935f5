package com.bratevia.game.core.scene.layer;

import com.bratevia.game.engine.entity.SpriteEntity;

import java.util.ArrayList;

/**
 * A layer the engine draws: it hands over the sprites to draw for the camera's view, given in the
 * layer's world coordinates.
 */
public abstract class SpriteSource {
    public abstract ArrayList<SpriteEntity> getVisibleSprites(float left, float bottom, float right, float top);
}
