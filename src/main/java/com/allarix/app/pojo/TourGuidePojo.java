/*
 * Holds one tour-guide place as eight strings set once by the constructor, in the same order as
 * the fields. There are no setters, so the getters return what was passed.
 */
package com.allarix.app.pojo;

public class TourGuidePojo {
    private String id;
    private String image;
    private String title;
    private String nearestmetro;
    /**
     * distance is plain text, so any unit or number format stays exactly as it appears in the
     * source string.
     */
    private String distance;
    private String type;
    private String address;
    private String description;

    /**
     * All eight parameters are Strings and are matched by position, so swapping two of them (for
     * example address and description) still compiles but fills the wrong fields.
     */
    public TourGuidePojo(String id, String image, String title, String nearestmetro, String distance, String type, String address, String description) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.nearestmetro = nearestmetro;
        this.distance = distance;
        this.type = type;
        this.address = address;
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getNearestmetro() {
        return nearestmetro;
    }

    public String getDistance() {
        return distance;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }
}
