/*
 * Carries one ad's fields as strings, each with a getter and a setter, filled one by one after the
 * implicit no-argument constructor. No serialVersionUID is declared, so the JVM computes one from
 * the class's shape. Adding, removing or renaming fields therefore makes lists written before the
 * change fail to read back.
 */
package com.allarix.app.pojo;

import java.io.Serializable;

/**
 * One buy/sell ad as the list endpoints send it. Serializable, because BuySellActivity keeps the
 * last good list in its private file "buysell".
 */
public class AdsPojo implements Serializable {
    private String id;
    private String name;
    private String title;
    private String mobile;
    private String location;
    private String photo1;
    private String category;
    private String sub_category;
    /**
     * The price is kept as text, so no number parsing or formatting happens here.
     */
    private String product_price;
    private String product_description;
    private String c_name;
    private String s_name;
    private String location_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }
}
