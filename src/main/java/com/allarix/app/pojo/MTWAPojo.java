/*
 * Holds one wall post or contest entry as strings, built by one of three constructors that all
 * start from the same ten base fields. The two longer constructors first delegate to the
 * ten-argument one and then set their extras, so posttype is set only by the fourteen-argument
 * form and contest_type_title and contest_type only by the fifteen-argument form; fields a
 * constructor does not take stay null. After construction only the four vote fields can change,
 * through setVotes.
 */
package com.allarix.app.pojo;

public class MTWAPojo {
    private String id;
    private String title;
    private String content;
    private String like;
    private String dislikes;
    private String image;
    private String author;
    private String islike;
    private String isdislike;
    private String content_type;
    private String img_url;
    private String comment_count;
    private String city_name;
    private String posttype;
    private String contest_type_title;
    private String contest_type;

    /** An MTWA wall post; photoUrl is the full image address. */
    public MTWAPojo(String id, String title, String content, String like, String dislikes, String photoUrl, String author, String islike, String isdislike, String comment_count) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.like = like;
        this.dislikes = dislikes;
        // The photo address is stored in image, so getImage returns it; img_url is a separate
        // field that this constructor leaves null.
        this.image = photoUrl;
        this.author = author;
        this.islike = islike;
        this.isdislike = isdislike;
        this.comment_count = comment_count;
    }

    /** A contest entry of one contest type (posttype = the type's content type). */
    public MTWAPojo(String id, String title, String content, String like, String dislikes, String image, String author, String islike, String isdislike, String content_type, String img_url, String comment_count, String city_name, String posttype) {
        // The overloads are told apart by argument count alone: fourteen strings pick this form
        // and fifteen pick the next, so one extra argument by mistake silently selects the other
        // form.
        this(id, title, content, like, dislikes, image, author, islike, isdislike, comment_count);
        this.content_type = content_type;
        this.img_url = img_url;
        this.city_name = city_name;
        this.posttype = posttype;
    }

    /** One of the user's own contest entries, with its contest type. */
    public MTWAPojo(String id, String title, String content, String like, String dislikes, String image, String author, String islike, String isdislike, String content_type, String img_url, String comment_count, String city_name, String contest_type_title, String contest_type) {
        // Delegation assigns the base fields first; posttype is left null here, so getPosttype
        // returns null for these entries.
        this(id, title, content, like, dislikes, image, author, islike, isdislike, comment_count);
        this.content_type = content_type;
        this.img_url = img_url;
        this.city_name = city_name;
        this.contest_type_title = contest_type_title;
        this.contest_type = contest_type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLike() {
        return like;
    }

    public String getDislikes() {
        return dislikes;
    }

    public String getImage() {
        return image;
    }

    public String getAuthor() {
        return author;
    }

    public String getIslike() {
        return islike;
    }

    public String getIsdislike() {
        return isdislike;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getPosttype() {
        return posttype;
    }

    public String getContest_type_title() {
        return contest_type_title;
    }

    public String getContest_type() {
        return contest_type;
    }

    /** Keeps a vote made on the post's row, so the row shows it when bound again. */
    public void setVotes(String like, String dislikes, String islike, String isdislike) {
        // All four values come from the caller; nothing here adjusts a count from a flag, so
        // passing like "6" after "5" simply stores "6".
        this.like = like;
        this.dislikes = dislikes;
        this.islike = islike;
        this.isdislike = isdislike;
    }
}
