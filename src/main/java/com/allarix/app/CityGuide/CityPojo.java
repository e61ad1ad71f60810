package com.allarix.app.CityGuide;

/**
 * One city-guide row: a ferry entry (id, title, description) or a city-profile content row
 * (a person of a politics sub-category: names and posts in three languages, photo, contact, link).
 */
public class CityPojo {
    private String id, name, nameh, namem, image, contact, post, posth, postm, link, desc;

    public CityPojo(String id, String title, String desc) {
        this.id = id;
        this.name = title;
        this.desc = desc;
    }

    public CityPojo(String id, String name, String nameh, String namem, String image, String contact, String post, String posth, String postm, String link) {
        this.id = id;
        this.name = name;
        this.nameh = nameh;
        this.namem = namem;
        this.image = image;
        this.contact = contact;
        this.post = post;
        this.posth = posth;
        this.postm = postm;
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameh() {
        return nameh;
    }

    public String getNamem() {
        return namem;
    }

    public String getImage() {
        return image;
    }

    public String getContact() {
        return contact;
    }

    public String getPost() {
        return post;
    }

    public String getPosth() {
        return posth;
    }

    public String getPostm() {
        return postm;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }
}
