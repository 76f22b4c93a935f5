/*
 * Keeps screen-fixed texts by id in insertion order, which is the order GameEngine draws them in.
 * setText creates an entry the first time an id is used and then overwrites every field.
 */
package com.bratevia.game.engine.layer.text;

import com.badlogic.gdx.graphics.Color;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Screen-fixed texts by id, drawn with the config's fonts; a text without a colour takes its
 * font's.
 */
public class TextLayer {
    public static final class Text {
        public String font;
        public String text;
        public Color color;
        public float x;
        public float y;
    }

    private final Map<String, Text> texts = new LinkedHashMap<>();

    public void setText(String id, String font, String text, Color color, float x, float y) {
        // Because computeIfAbsent reuses the existing entry, a changed text keeps its place in the
        // draw order. A null color falls back to the font's own colour.
        Text entry = texts.computeIfAbsent(id, key -> new Text());
        entry.font = font;
        entry.text = text;
        entry.color = color;
        entry.x = x;
        entry.y = y;
    }

    public void remove(String id) {
        texts.remove(id);
    }

    public void clear() {
        texts.clear();
    }

    public Collection<Text> getTexts() {
        return texts.values();
    }
}
