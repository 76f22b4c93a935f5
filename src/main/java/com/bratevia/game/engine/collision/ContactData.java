package com.bratevia.game.engine.collision;

/**
 * One side of a contact: the body's name and type, and the type of the body it touched.
 */
public class ContactData {
    public String name;
    public String type;
    public String otherType;

    public ContactData(String name, String type, String otherType) {
        this.name = name;
        this.type = type;
        this.otherType = otherType;
    }
}
