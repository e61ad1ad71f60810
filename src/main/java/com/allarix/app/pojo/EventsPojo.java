/*
 * Holds one event as sixteen strings, created by the implicit no-argument constructor and filled
 * through setters, so any field not set stays null. Start and end are each split into separate
 * date and time text, with nothing here parsing them or checking that the end comes after the
 * start. Category, contact, email, website and detail can be set but have no getter, so they
 * cannot be read back through this class; the type implements Serializable.
 */
package com.allarix.app.pojo;

import java.io.Serializable;

public class EventsPojo implements Serializable {
    private String event_id;
    private String event_name;
    private String event_category;
    /**
     * event_category and event_category_name are stored independently; setting one does not fill
     * the other, and only the name has a getter.
     */
    private String event_category_name;
    private String event_contact;
    private String event_email;
    private String event_website;
    /**
     * The _new date and time fields are free text; combining a date with its time is left to the
     * reader.
     */
    private String event_date_new;
    private String event_time_new;
    private String event_end_date_new;
    private String event_end_time_new;
    private String event_detail;
    private String eventimage;
    /**
     * event_loc and event_address are two separate strings, both with getters, so a location and a
     * written address can differ.
     */
    private String event_loc;
    private String event_address;
    private String event_type;

    /**
     * Each setter stores its argument unchecked, null included.
     */
    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_category(String event_category) {
        this.event_category = event_category;
    }

    public void setEvent_category_name(String event_category_name) {
        this.event_category_name = event_category_name;
    }

    public String getEvent_category_name() {
        return event_category_name;
    }

    public void setEvent_contact(String event_contact) {
        this.event_contact = event_contact;
    }

    public void setEvent_email(String event_email) {
        this.event_email = event_email;
    }

    public void setEvent_website(String event_website) {
        this.event_website = event_website;
    }

    public void setEvent_date_new(String event_date_new) {
        this.event_date_new = event_date_new;
    }

    public String getEvent_date_new() {
        return event_date_new;
    }

    public void setEvent_time_new(String event_time_new) {
        this.event_time_new = event_time_new;
    }

    public String getEvent_time_new() {
        return event_time_new;
    }

    public void setEvent_end_date_new(String event_end_date_new) {
        this.event_end_date_new = event_end_date_new;
    }

    public String getEvent_end_date_new() {
        return event_end_date_new;
    }

    public void setEvent_end_time_new(String event_end_time_new) {
        this.event_end_time_new = event_end_time_new;
    }

    public String getEvent_end_time_new() {
        return event_end_time_new;
    }

    public void setEvent_detail(String event_detail) {
        this.event_detail = event_detail;
    }

    public void setEventimage(String eventimage) {
        this.eventimage = eventimage;
    }

    public String getEventimage() {
        return eventimage;
    }

    public void setEvent_loc(String event_loc) {
        this.event_loc = event_loc;
    }

    public String getEvent_loc() {
        return event_loc;
    }

    public void setEvent_address(String event_address) {
        this.event_address = event_address;
    }

    public String getEvent_address() {
        return event_address;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getEvent_type() {
        return event_type;
    }
}
