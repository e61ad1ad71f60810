/*
 * Holds one city entry as a mutable bean. It starts empty from the no-argument constructor and is
 * filled through the setters, so any field that was never set reads back as null.
 */
package com.allarix.app.pojo;

public class OfflineCityListingPojo {
    private String cityid;
    private String cityname;
    private String isOffline;

    public OfflineCityListingPojo() {
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getIsOffline() {
        return isOffline;
    }

    /**
     * isOffline is kept as text, not a boolean, so the getter returns whatever string was set
     * here.
     */
    public void setIsOffline(String isOffline) {
        this.isOffline = isOffline;
    }
}

