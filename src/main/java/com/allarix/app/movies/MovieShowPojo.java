/*
 * Holds one theatre showing as plain strings, filled by the constructor and read or replaced per
 * field through getters and setters; the shows adapter copies each field into a row view. Nothing
 * is parsed, so coordinates and show times stay text.
 */
package com.allarix.app.movies;

public class MovieShowPojo {

    /**
     * The coordinates are kept as text; the shows adapter compares them against literal strings
     * such as "0" or "0.000000" to decide whether directions can be offered, so a value like "0.0"
     * is not treated as missing.
     */
    String id, theater_title, theater_lat, theater_log, theater_address, theater_description,show_times;

    /**
     * Parameter order matches the field order; since every parameter is a String, a swapped
     * argument compiles silently.
     */
    public MovieShowPojo(String id, String theater_title, String theater_lat,
                         String theater_log,String theater_address,String theater_description,String show_times) {
        this.id = id;
        this.theater_title = theater_title;
        this.theater_lat = theater_lat;
        this.theater_log = theater_log;
        this.theater_address = theater_address;
        this.theater_description = theater_description;
        this.show_times = show_times;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTheater_title() {
        return theater_title;
    }

    public void setTheater_title(String theater_title) {
        this.theater_title = theater_title;
    }

    public String getTheater_lat() {
        return theater_lat;
    }

    public void setTheater_lat(String theater_lat) {
        this.theater_lat = theater_lat;
    }

    public String getTheater_log() {
        return theater_log;
    }

    public void setTheater_log(String theater_log) {
        this.theater_log = theater_log;
    }

    public String getTheater_address() {
        return theater_address;
    }

    public void setTheater_address(String theater_address) {
        this.theater_address = theater_address;
    }

    public String getTheater_description() {
        return theater_description;
    }

    public void setTheater_description(String theater_description) {
        this.theater_description = theater_description;
    }

    public String getShow_times() {
        return show_times;
    }

    public void setShow_times(String show_times) {
        this.show_times = show_times;
    }
}
