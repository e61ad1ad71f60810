/*
 * Holds one sub-menu entry fixed at construction: an int image, a display name and a String id,
 * each returned unchanged by its getter.
 */
package com.allarix.app.pojo;

public class SubMenuItemDetails {
    private int image;
    private String name;
    private String id;

    public SubMenuItemDetails(int image, String name, String id) {
        this.image = image;
        this.name = name;
        this.id = id;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
