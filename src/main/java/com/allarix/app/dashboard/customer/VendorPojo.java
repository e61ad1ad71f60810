package com.allarix.app.dashboard.customer;

/** One view of the vendor's listing or banner: who viewed it (name, phone), what, and when. */
public class VendorPojo {
    String id, name, phone, subCategoryName, createdOn;

    public VendorPojo(String id, String name, String phone, String subCategoryName, String createdOn) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.subCategoryName = subCategoryName;
        this.createdOn = createdOn;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getCreatedOn() {
        return createdOn;
    }
}
