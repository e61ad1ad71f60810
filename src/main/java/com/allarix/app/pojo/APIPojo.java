/*
 * Holds one headline's title, description, article link, image link and publish time as strings.
 * All of them are set through the constructor and exposed by getters without setters, so an
 * instance does not change after it is built.
 */
package com.allarix.app.pojo;

/**
 * One headline of the news headlines service, as APINewsActivity lists it.
 */
public class APIPojo {
    private String title;
    private String description;
    private String url;
    private String urlToImage;
    private String publishedAt;

    public APIPojo(String title, String description, String url, String urlToImage, String publishedAt) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.urlToImage = urlToImage;
        this.publishedAt = publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlToImage() {
        return urlToImage;
    }

    public String getPublishedAt() {
        return publishedAt;
    }
}
