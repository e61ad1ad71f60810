package com.allarix.app.pojo;

/** One ticker line of the city: its text and, where it has one, its image URL. */
public class TickerPojo {
    String id, title, photo;

    public TickerPojo(String id, String title, String photo) {
        this.id = id;
        this.title = title;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }
}
