/*
 * Pairs an int image reference with a display name, both fixed at construction because there are
 * no setters.
 */
package com.allarix.app.pojo;

public class DashboardItemObject {
    private int image;
    private String name;

    public DashboardItemObject(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
