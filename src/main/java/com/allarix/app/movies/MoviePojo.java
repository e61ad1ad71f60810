/*
 * Holds one movie's details as plain strings, filled all at once by the constructor and afterwards
 * read or replaced field by field through getters and setters. No value is parsed or checked, so
 * the rating, photo and trailer are kept exactly as given, including null.
 */
package com.allarix.app.movies;

public class MoviePojo {
    /**
     * Package-private, so code in this package can read or write these fields directly, bypassing
     * the setters.
     */
    String id, movie_title, movie_photo, movie_language_title, movie_description,movie_rating,movie_trailer;

    /**
     * All seven parameters are strings, so arguments passed in the wrong order still compile and
     * are stored under the wrong fields.
     */
    public MoviePojo(String id, String movie_title, String movie_photo, String movie_language_title, String movie_description, String movie_rating, String movie_trailer ) {
        this.id = id;
        this.movie_title = movie_title;
        this.movie_photo = movie_photo;
        this.movie_language_title = movie_language_title;
        this.movie_description = movie_description;
        this.movie_rating = movie_rating;
        this.movie_trailer = movie_trailer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMovie_title() {
        return movie_title;
    }

    public void setMovie_title(String movie_title) {
        this.movie_title = movie_title;
    }

    public String getMovie_photo() {
        return movie_photo;
    }

    public void setMovie_photo(String movie_photo) {
        this.movie_photo = movie_photo;
    }

    public String getMovie_language_title() {
        return movie_language_title;
    }

    public void setMovie_language_title(String movie_language_title) {
        this.movie_language_title = movie_language_title;
    }

    public String getMovie_description() {
        return movie_description;
    }

    public void setMovie_description(String movie_description) {
        this.movie_description = movie_description;
    }

    public String getMovie_rating() {
        return movie_rating;
    }

    public void setMovie_rating(String movie_rating) {
        this.movie_rating = movie_rating;
    }

    public String getMovie_trailer() {
        return movie_trailer;
    }

    public void setMovie_trailer(String movie_trailer) {
        this.movie_trailer = movie_trailer;
    }
}
