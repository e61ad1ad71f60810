/*
 * Holds one offer's fields as strings, set once through the constructor and read through getters.
 */
package com.allarix.app.offer;

/**
 * One offer row of the offers list, as the server sends it.
 */
public class OfferPojo {

    /**
     * These are package-private, so classes in this package can read them directly; id has no
     * getter, so only this package can reach it.
     */
    String id, title, short_description, price, new_price, menu, details, validity, location, redeem,
            cancellation, source, photo, terms;

    /**
     * All fourteen arguments are Strings stored in declared order, so callers must pass them in
     * exactly this order; a swapped pair still compiles. Prices stay as text and are never parsed
     * here.
     */
    public OfferPojo(String id, String title, String short_description, String price, String new_price, String menu, String details, String validity, String location, String redeem, String cancellation, String source, String photo, String terms) {
        this.id = id;
        this.title = title;
        this.short_description = short_description;
        this.price = price;
        this.new_price = new_price;
        this.menu = menu;
        this.details = details;
        this.validity = validity;
        this.location = location;
        this.redeem = redeem;
        this.cancellation = cancellation;
        this.source = source;
        this.photo = photo;
        this.terms = terms;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getPrice() {
        return price;
    }

    public String getNew_price() {
        return new_price;
    }

    public String getMenu() {
        return menu;
    }

    public String getDetails() {
        return details;
    }

    public String getValidity() {
        return validity;
    }

    public String getLocation() {
        return location;
    }

    public String getRedeem() {
        return redeem;
    }

    public String getCancellation() {
        return cancellation;
    }

    public String getSource() {
        return source;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTerms() {
        return terms;
    }
}
