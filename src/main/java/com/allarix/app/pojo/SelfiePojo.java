/*
 * Holds one photo entry as three strings set once by the constructor. With no setters, id, title
 * and image URL stay exactly as passed.
 */
package com.allarix.app.pojo;

public class SelfiePojo {
    private String id;
    private String title;
    private String imageUrl;

    public SelfiePojo(String id, String title, String imageUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
