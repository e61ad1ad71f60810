/*
 * Holds one business listing as thirty-three strings fixed at construction, since there are no
 * setters and every field is private. Two constructors exist: the thirty-two-argument one forwards
 * to the thirty-three-argument one with null inserted for mmainname, so callers without that value
 * still get a complete object. Besides the base name, owner, address, service and desc, the
 * listing carries two parallel sets prefixed m and h, plus contacts, four image slots, coordinates
 * and street-view coordinates, all as text.
 */
package com.allarix.app.pojo;

public class Listing_Pojo {
    private String id;
    private String isPro;
    private String name;
    private String ownername;
    private String address;
    private String contact1;
    private String contact2;
    private String service;
    private String desc;
    private String email;
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String web;
    private String paytype;
    /**
     * coord1 and coord2 are kept as text with no parsing; a caller needing numbers converts them
     * and must handle null.
     */
    private String coord1;
    private String coord2;
    private String mname;
    private String mowner;
    private String maddress;
    private String mservices;
    private String mdesc;
    /**
     * msubname and mmainname sit next to each other in both constructors; mhours follows them.
     */
    private String msubname;
    private String mmainname;
    private String mhours;
    /**
     * The h fields are a separate set alongside the m fields; neither is filled from the base
     * fields.
     */
    private String hname;
    private String howner;
    private String haddress;
    private String hservices;
    private String hdesc;
    /**
     * Street-view coordinates are stored separately from coord1 and coord2 and are not derived
     * from them.
     */
    private String street_view_lat;
    private String street_view_log;

    public Listing_Pojo(String id, String isPro, String name, String ownername, String address, String contact1, String contact2, String service, String desc, String email, String img1, String img2, String img3, String img4, String web, String paytype, String coord1, String coord2, String mname, String mowner, String maddress, String mservices, String mdesc, String msubname, String mhours, String hname, String howner, String haddress, String hservices, String hdesc, String street_view_lat, String street_view_log) {
        // null goes in the mmainname slot, between msubname and mhours. For example, calling this
        // with msubname "A" and mhours "B" gives getMsubname() "A", getMmainname() null and
        // getMhours() "B".
        this(id, isPro, name, ownername, address, contact1, contact2, service, desc, email, img1, img2, img3, img4, web, paytype, coord1, coord2, mname, mowner, maddress, mservices, mdesc, msubname, null, mhours, hname, howner, haddress, hservices, hdesc, street_view_lat, street_view_log);
    }

    /**
     * All thirty-three parameters are Strings, so two swapped arguments still compile and end up
     * in the wrong fields; the order must track the field list exactly.
     */
    public Listing_Pojo(String id, String isPro, String name, String ownername, String address, String contact1, String contact2, String service, String desc, String email, String img1, String img2, String img3, String img4, String web, String paytype, String coord1, String coord2, String mname, String mowner, String maddress, String mservices, String mdesc, String msubname, String mmainname, String mhours, String hname, String howner, String haddress, String hservices, String hdesc, String street_view_lat, String street_view_log) {
        this.id = id;
        this.isPro = isPro;
        this.name = name;
        this.ownername = ownername;
        this.address = address;
        this.contact1 = contact1;
        this.contact2 = contact2;
        this.service = service;
        this.desc = desc;
        this.email = email;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.web = web;
        this.paytype = paytype;
        this.coord1 = coord1;
        this.coord2 = coord2;
        this.mname = mname;
        this.mowner = mowner;
        this.maddress = maddress;
        this.mservices = mservices;
        this.mdesc = mdesc;
        this.msubname = msubname;
        this.mmainname = mmainname;
        this.mhours = mhours;
        this.hname = hname;
        this.howner = howner;
        this.haddress = haddress;
        this.hservices = hservices;
        this.hdesc = hdesc;
        this.street_view_lat = street_view_lat;
        this.street_view_log = street_view_log;
    }

    public String getId() {
        return id;
    }

    public String getIsPro() {
        return isPro;
    }

    public String getName() {
        return name;
    }

    public String getOwnername() {
        return ownername;
    }

    public String getAddress() {
        return address;
    }

    public String getContact1() {
        return contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public String getService() {
        return service;
    }

    public String getDesc() {
        return desc;
    }

    public String getEmail() {
        return email;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }

    public String getWeb() {
        return web;
    }

    /**
     * paytype is returned as stored, with no mapping to a fixed set of values.
     */
    public String getPaytype() {
        return paytype;
    }

    public String getCoord1() {
        return coord1;
    }

    public String getCoord2() {
        return coord2;
    }

    public String getMname() {
        return mname;
    }

    public String getMowner() {
        return mowner;
    }

    public String getMaddress() {
        return maddress;
    }

    public String getMservices() {
        return mservices;
    }

    public String getMdesc() {
        return mdesc;
    }

    public String getMsubname() {
        return msubname;
    }

    /**
     * Returns null for any listing built with the shorter constructor.
     */
    public String getMmainname() {
        return mmainname;
    }

    public String getMhours() {
        return mhours;
    }

    public String getHname() {
        return hname;
    }

    public String getHowner() {
        return howner;
    }

    public String getHaddress() {
        return haddress;
    }

    public String getHservices() {
        return hservices;
    }

    public String getHdesc() {
        return hdesc;
    }

    public String getStreet_view_lat() {
        return street_view_lat;
    }

    /**
     * Like every getter here, returns the constructor argument unchanged, null included.
     */
    public String getStreet_view_log() {
        return street_view_log;
    }
}

