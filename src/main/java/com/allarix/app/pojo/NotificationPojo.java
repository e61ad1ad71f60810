/*
 * Holds one notification row as eight strings passed once to the constructor. There are no
 * setters, so each getter returns exactly the value that was passed in.
 */
package com.allarix.app.pojo;

/** One of the user's own notifications: who it is from, its category and item, text and image. */
public class NotificationPojo {
    String id, userprofile, name, category, item_id, message, date, images;

    /**
     * All eight parameters are Strings and are matched by position, so swapping two of them (for
     * example name and message) still compiles but fills the wrong fields. A null argument is kept
     * and comes back as null.
     */
    public NotificationPojo(String id, String userprofile, String name, String category, String item_id, String message, String date, String images) {
        this.id = id;
        this.userprofile = userprofile;
        this.name = name;
        this.category = category;
        this.item_id = item_id;
        this.message = message;
        this.date = date;
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public String getUserprofile() {
        return userprofile;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getImages() {
        return images;
    }
}
