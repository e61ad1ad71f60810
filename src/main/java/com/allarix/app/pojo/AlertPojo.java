/*
 * Holds one alert as twelve plain strings, filled either all at once by the twelve-argument
 * constructor or piece by piece through the no-argument constructor and setters. Nothing is
 * parsed, checked or derived; each getter returns exactly what was stored, or null if that field
 * was never set.
 */
package com.allarix.app.pojo;

/**
 * One city alert. images..images4 are full image URLs; onlyimages is the bare "images" value,
 * which for a video alert is the YouTube id.
 */
public class AlertPojo {
    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * without going through the accessors.
     */
    String id, title, message, images, images2, images3, images4, onlyimages, date, category, content_type, hyper_link;

    public AlertPojo() {
    }

    /**
     * Every parameter is a String, so two arguments passed in swapped positions still compile and
     * simply land in the wrong fields; the call's order must match this parameter list.
     */
    public AlertPojo(String id, String title, String message, String images, String images2, String images3, String images4, String onlyimages, String date, String category, String content_type, String hyper_link) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.images = images;
        this.images2 = images2;
        this.images3 = images3;
        this.images4 = images4;
        this.onlyimages = onlyimages;
        this.date = date;
        this.category = category;
        this.content_type = content_type;
        this.hyper_link = hyper_link;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * images2, images3, images4 and onlyimages have getters but no setters, so from outside this
     * package they can only be given values through the twelve-argument constructor.
     */
    public String getImages2() {
        return images2;
    }

    public String getImages3() {
        return images3;
    }

    public String getImages4() {
        return images4;
    }

    public String getOnlyimages() {
        return onlyimages;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getHyper_link() {
        return hyper_link;
    }

    public void setHyper_link(String hyper_link) {
        this.hyper_link = hyper_link;
    }
}
