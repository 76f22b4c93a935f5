package com.bratevia.game.engine.entity;

/**
 * Menu sprite named the menu's way: id, textureName and posX/posY stand for the entity's name,
 * texture and centre, and are copied over whenever the layer draws or hit-tests it.
 */
public class Sprite extends SpriteEntity {
    public String id;
    public String textureName;
    public float posX;
    public float posY;

    public Sprite() {
        worldSpace = false;
    }

    public void sync() {
        name = id;
        texture = textureName;
        x = posX;
        y = posY;
    }
}
