package com.allarix.app.pojo;

/** A dashboard category found by the search: its category id, name and icon. */
public class SearchItemPojo {
    int id;
    String name;
    int image;

    public SearchItemPojo(int id, String name, int image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
