/*
 * Carries either a chat post or one comment on a post, depending on which constructor built it;
 * the fields the other constructor fills stay null. A post's like count, like flag and favourite
 * flag can be changed afterwards so a redrawn row keeps the user's action, and the class
 * implements Serializable so instances can be written with Java serialization.
 */
package com.allarix.app.pojo;

import java.io.Serializable;

public class ChatPojo implements Serializable {
    private String id;
    private String title;
    private String content;
    private String like;
    private String dislike;
    private String image;
    private String author;
    private String islike;
    private String isdislike;
    private String comment_count;
    private String is_favourite;
    private String comment_time;
    private String username;
    private String comment;
    /**
     * comment_time1 is the comment's own time, kept apart from comment_time, which only the post
     * constructor sets.
     */
    private String comment_time1;

    /**
     * Post constructor: username, comment and comment_time1 are left null, so those getters return
     * null for a post.
     */
    public ChatPojo(String id, String title, String content, String like, String dislike, String image, String author, String islike, String isdislike, String comment_count, String is_favourite, String comment_time) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.like = like;
        this.dislike = dislike;
        this.image = image;
        this.author = author;
        this.islike = islike;
        this.isdislike = isdislike;
        this.comment_count = comment_count;
        this.is_favourite = is_favourite;
        this.comment_time = comment_time;
    }

    /**
     * Comment constructor: every post field, including id, stays null, so code that reads getId or
     * getLike on a comment gets null.
     */
    public ChatPojo(String username, String comment, String comment_time1) {
        this.username = username;
        this.comment = comment;
        this.comment_time1 = comment_time1;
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

    public String getImage() {
        return image;
    }

    public String getAuthor() {
        return author;
    }

    public String getIslike() {
        return islike;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getIs_favourite() {
        return is_favourite;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getUsername() {
        return username;
    }

    public String getComment() {
        return comment;
    }

    public String getComment_time1() {
        return comment_time1;
    }

    /** Keeps a like made on the post's row, so the row shows it when bound again. */
    public void setLikes(String like, String islike) {
        // Count and flag are replaced together, with no arithmetic here; the caller passes the
        // already-updated count as text.
        this.like = like;
        this.islike = islike;
    }

    /** Keeps a favourite set on the post's row, so the row shows it when bound again. */
    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }
}
