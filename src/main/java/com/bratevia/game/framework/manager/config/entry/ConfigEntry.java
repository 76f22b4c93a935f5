package com.bratevia.game.framework.manager.config.entry;

import java.util.ArrayList;

/**
 * One config entry file: what to load, by kind.
 */
public class ConfigEntry {
    /**
     * One thing to load. Textures, sounds and music use name and file; regions texture, name and
     * the top-left rectangle; animations frames (region names) and duration (seconds a frame);
     * particle effects file and images (folder); fonts file and color (RRGGBBAA).
     */
    public static class Item {
        public String name;
        public String file;
        public String texture;
        public int x;
        public int y;
        public int width;
        public int height;
        public String[] frames;
        public float duration;
        public String images;
        public String color;
    }

    public ArrayList<Item> textures = new ArrayList<>();
    public ArrayList<Item> regions = new ArrayList<>();
    public ArrayList<Item> animations = new ArrayList<>();
    public ArrayList<Item> sounds = new ArrayList<>();
    public ArrayList<Item> music = new ArrayList<>();
    public ArrayList<Item> particles = new ArrayList<>();
    public ArrayList<Item> fonts = new ArrayList<>();
}
