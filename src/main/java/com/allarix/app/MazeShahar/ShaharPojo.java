/*
 * Holds a tile's title and image as two strings, set and read through plain getters and setters
 * with no checks.
 */
package com.allarix.app.MazeShahar;

/**
 * One tile of the Maze Shahar grid.
 */
public class ShaharPojo {
    private String title, image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
