/*
 * Holds one contact listing as thirty-six text fields, built with the empty constructor and then
 * filled one setter at a time. No field is parsed, trimmed or validated, and any field whose
 * setter was never called reads back as null. The fields fall into a base set (name, owner,
 * address, service, desc) plus two parallel copies of it prefixed m_ and h_, alongside numbers,
 * images, coordinates and flags, all stored as strings.
 */
package com.allarix.app.pojo;

public class ContactsOfflinePojo {
    private String id;
    /**
     * Flags such as is_pro and is_common are strings, not booleans, so callers decide what text
     * counts as set and must allow for null.
     */
    private String is_pro;
    private String sub_cat;
    private String pay_type;
    private String name;
    private String owner;
    private String address;
    /**
     * Both numbers are kept as raw text, so whatever characters were stored, leading zeros
     * included, come back unchanged.
     */
    private String num1;
    private String num2;
    private String service;
    private String desc;
    private String email;
    /**
     * Four fixed image slots rather than a list; an entry with fewer images leaves the later slots
     * null unless a caller sets them.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String web;
    /**
     * Coordinates are stored as text; a caller that needs numbers must parse them and handle a
     * null or malformed value itself.
     */
    private String street_view_lat;
    private String street_view_log;
    private String c1;
    private String c2;
    private String hours;
    private String is_common;
    private String city;
    private String loc;
    /**
     * m_name through m_desc repeat the name, owner, address, service and desc fields as a separate
     * set; nothing here copies values between the sets.
     */
    private String m_name;
    private String m_owner;
    private String m_address;
    private String m_service;
    private String m_desc;
    /**
     * The h_ fields are a third such set, equally independent of the other two.
     */
    private String h_name;
    private String h_owner;
    private String h_address;
    private String h_service;
    private String h_desc;
    /**
     * Kept as raw text; no date format is enforced or checked here.
     */
    private String edited_on;

    /**
     * Every field starts null, so any field whose setter is skipped keeps null rather than an
     * empty string.
     */
    public ContactsOfflinePojo() {
    }

    public String getId() {
        return id;
    }

    /**
     * Setters store the argument as given, null included, and a later call simply overwrites the
     * earlier value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getIs_pro() {
        return is_pro;
    }

    public void setIs_pro(String is_pro) {
        this.is_pro = is_pro;
    }

    public String getSub_cat() {
        return sub_cat;
    }

    public void setSub_cat(String sub_cat) {
        this.sub_cat = sub_cat;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getImg4() {
        return img4;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getStreet_view_lat() {
        return street_view_lat;
    }

    public void setStreet_view_lat(String street_view_lat) {
        this.street_view_lat = street_view_lat;
    }

    public String getStreet_view_log() {
        return street_view_log;
    }

    public void setStreet_view_log(String street_view_log) {
        this.street_view_log = street_view_log;
    }

    public String getC1() {
        return c1;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public String getC2() {
        return c2;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getIs_common() {
        return is_common;
    }

    public void setIs_common(String is_common) {
        this.is_common = is_common;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getM_owner() {
        return m_owner;
    }

    public void setM_owner(String m_owner) {
        this.m_owner = m_owner;
    }

    public String getM_address() {
        return m_address;
    }

    public void setM_address(String m_address) {
        this.m_address = m_address;
    }

    public String getM_service() {
        return m_service;
    }

    public void setM_service(String m_service) {
        this.m_service = m_service;
    }

    public String getM_desc() {
        return m_desc;
    }

    public void setM_desc(String m_desc) {
        this.m_desc = m_desc;
    }

    public String getH_name() {
        return h_name;
    }

    public void setH_name(String h_name) {
        this.h_name = h_name;
    }

    public String getH_owner() {
        return h_owner;
    }

    public void setH_owner(String h_owner) {
        this.h_owner = h_owner;
    }

    public String getH_address() {
        return h_address;
    }

    public void setH_address(String h_address) {
        this.h_address = h_address;
    }

    public String getH_service() {
        return h_service;
    }

    public void setH_service(String h_service) {
        this.h_service = h_service;
    }

    public String getH_desc() {
        return h_desc;
    }

    public void setH_desc(String h_desc) {
        this.h_desc = h_desc;
    }

    public String getEdited_on() {
        return edited_on;
    }

    /**
     * As with every setter here, nothing ties edited_on to the other fields; updating another
     * field does not change it.
     */
    public void setEdited_on(String edited_on) {
        this.edited_on = edited_on;
    }
}

