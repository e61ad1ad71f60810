/*
 * Holds one train search result as plain strings: number and name, source and destination stations
 * with their times, one flag per weekday, travel time and classes. The constructor sets every
 * field once, and after that the fields are only read.
 */
package com.allarix.app.CityGuide.train;

/**
 * One train between the two stations searched: number, name, departure and arrival, the running
 * days ("Y" or "N", Monday to Sunday), travel time and the classes joined as text.
 */
public class TrainSearchPojo {
    private String train_no, train_name, src_stn_name, src_stn_time, dest_stn_name, dest_stn_time, mon, tue, wed, thus, fri, sat, sun, travel_time, classes;

    /**
     * The arguments follow the field order exactly, so a caller must pass fifteen strings in that
     * order; swapping two of them, such as the station times, still compiles but yields a wrong
     * row.
     */
    public TrainSearchPojo(String train_no, String train_name, String src_stn_name, String src_stn_time, String dest_stn_name, String dest_stn_time, String mon, String tue, String wed, String thus, String fri, String sat, String sun, String travel_time, String classes) {
        // No value is checked or converted; nulls and empty strings are stored as given.
        this.train_no = train_no;
        this.train_name = train_name;
        this.src_stn_name = src_stn_name;
        this.src_stn_time = src_stn_time;
        this.dest_stn_name = dest_stn_name;
        this.dest_stn_time = dest_stn_time;
        this.mon = mon;
        this.tue = tue;
        this.wed = wed;
        this.thus = thus;
        this.fri = fri;
        this.sat = sat;
        this.sun = sun;
        this.travel_time = travel_time;
        this.classes = classes;
    }

    public String getTrain_no() {
        return train_no;
    }

    public String getTrain_name() {
        return train_name;
    }

    public String getSrc_stn_name() {
        return src_stn_name;
    }

    public String getSrc_stn_time() {
        return src_stn_time;
    }

    public String getDest_stn_name() {
        return dest_stn_name;
    }

    public String getDest_stn_time() {
        return dest_stn_time;
    }

    public String getMon() {
        return mon;
    }

    public String getTue() {
        return tue;
    }

    public String getWed() {
        return wed;
    }

    public String getThus() {
        return thus;
    }

    public String getFri() {
        return fri;
    }

    public String getSat() {
        return sat;
    }

    public String getSun() {
        return sun;
    }

    public String getTravel_time() {
        return travel_time;
    }

    /**
     * classes is one string, returned as given, not a list.
     */
    public String getClasses() {
        return classes;
    }
}
