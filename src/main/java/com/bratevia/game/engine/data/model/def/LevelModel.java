package com.bratevia.game.engine.data.model.def;

import com.bratevia.game.engine.data.model.def.element.SceneItem;

import java.util.ArrayList;

/**
 * A level: its name and the bodies placed in it.
 */
public class LevelModel {
    public String name;
    public ArrayList<SceneItem> items = new ArrayList<>();
}
