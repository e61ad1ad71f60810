/*
 * Holds one news source or item as strings, built by whichever of three constructors fits and left
 * null in every field that constructor does not take. Only id, name, image, key, author and
 * content can be changed later; url, terms_and_conditions and type are set solely by the
 * six-argument constructor.
 */
package com.allarix.app.pojo;

import java.io.Serializable;

public class EnglishNewsPojo implements Serializable {
    private String id;
    private String name;
    private String image;
    private String key;
    private String url;
    private String terms_and_conditions;
    private String type;
    private String author;
    private String content;

    public EnglishNewsPojo() {
    }

    /**
     * id, url, terms_and_conditions, type, author and content stay null here.
     */
    public EnglishNewsPojo(String name, String image, String key) {
        this.name = name;
        this.image = image;
        this.key = key;
    }

    /**
     * Parameter order puts name and image before id, unlike the field order; key, author and
     * content stay null.
     */
    public EnglishNewsPojo(String name, String image, String id, String url, String terms_and_conditions, String type) {
        this.name = name;
        this.image = image;
        this.id = id;
        this.url = url;
        this.terms_and_conditions = terms_and_conditions;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public String getTerms_and_conditions() {
        return terms_and_conditions;
    }

    public String getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
