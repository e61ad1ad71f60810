/*
 * Holds one advertised business's details as strings, each with a getter and a setter, filled one
 * by one after the empty constructor. The fields form a main set of name, owner, address,
 * description and services, with a Hindi copy and a Region copy of each. Alongside these are four
 * image paths, two phone numbers, bannercoord1 and bannercoord2, a street view position, hours and
 * isProBanner.
 */
package com.allarix.app.pojo;

public class AdvertisementBannerModel {
    private String id;
    private String bannerName;
    /**
     * The four paths are separate fields with no count kept, and any unset one is null, so a
     * reader showing images must skip the nulls.
     */
    private String bannerPath1;
    private String bannerPath2;
    private String bannerPath3;
    private String bannerPath4;
    /**
     * Phone numbers are text, so leading zeros and a leading + are kept as given.
     */
    private String contact_no;
    private String contact_no2;
    private String bannerEmail;
    private String bannerAddress;
    private String bannerDescription;
    private String bannerServices;
    /**
     * bannercoord1 and bannercoord2 are text; any numeric use must parse them, and a null or empty
     * value fails to parse.
     */
    private String bannercoord1;
    private String bannercoord2;
    private String bannerowner;
    private String bannerweb;
    /**
     * Also kept as text. StreetPanoramaView parses its "lat" and "log" extras with Double.valueOf,
     * so values passed there must be plain decimal numbers; anything else leaves its panorama at
     * the default position.
     */
    private String bannerstreet_view_lat;
    private String bannerstreet_view_log;
    private String bannerhours;
    /**
     * A string, not a boolean; nothing in this class compares it, so callers decide which text
     * marks a pro banner.
     */
    private String isProBanner;
    /**
     * The Hindi set mirrors bannerName, bannerowner, bannerAddress, bannerDescription and
     * bannerServices. Nothing links a Hindi field to its main field, so each must be set on its
     * own.
     */
    private String bannerNameHindi;
    private String ownerNameHindi;
    private String bannerAddressHindi;
    private String bannerDescriptionHindi;
    private String bannerServicesHindi;
    /**
     * The Region set repeats the same five fields. Nothing in this class picks between the main,
     * Hindi and Region text; that choice is left to whoever reads the model.
     */
    private String bannerNameRegion;
    private String ownerNameRegion;
    private String bannerAddressRegion;
    private String bannerDescriptionRegion;
    private String bannerServicesRegion;

    /**
     * Every field starts as null and no setter checks its argument, so readers of any getter must
     * allow for null.
     */
    public AdvertisementBannerModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerPath1() {
        return bannerPath1;
    }

    public void setBannerPath1(String bannerPath1) {
        this.bannerPath1 = bannerPath1;
    }

    public String getBannerPath2() {
        return bannerPath2;
    }

    public void setBannerPath2(String bannerPath2) {
        this.bannerPath2 = bannerPath2;
    }

    public String getBannerPath3() {
        return bannerPath3;
    }

    public void setBannerPath3(String bannerPath3) {
        this.bannerPath3 = bannerPath3;
    }

    public String getBannerPath4() {
        return bannerPath4;
    }

    public void setBannerPath4(String bannerPath4) {
        this.bannerPath4 = bannerPath4;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getContact_no2() {
        return contact_no2;
    }

    public void setContact_no2(String contact_no2) {
        this.contact_no2 = contact_no2;
    }

    public String getBannerEmail() {
        return bannerEmail;
    }

    public void setBannerEmail(String bannerEmail) {
        this.bannerEmail = bannerEmail;
    }

    public String getBannerAddress() {
        return bannerAddress;
    }

    public void setBannerAddress(String bannerAddress) {
        this.bannerAddress = bannerAddress;
    }

    public String getBannerDescription() {
        return bannerDescription;
    }

    public void setBannerDescription(String bannerDescription) {
        this.bannerDescription = bannerDescription;
    }

    public String getBannerServices() {
        return bannerServices;
    }

    public void setBannerServices(String bannerServices) {
        this.bannerServices = bannerServices;
    }

    public String getBannercoord1() {
        return bannercoord1;
    }

    public void setBannercoord1(String bannercoord1) {
        this.bannercoord1 = bannercoord1;
    }

    public String getBannercoord2() {
        return bannercoord2;
    }

    public void setBannercoord2(String bannercoord2) {
        this.bannercoord2 = bannercoord2;
    }

    public String getBannerowner() {
        return bannerowner;
    }

    public void setBannerowner(String bannerowner) {
        this.bannerowner = bannerowner;
    }

    public String getBannerweb() {
        return bannerweb;
    }

    public void setBannerweb(String bannerweb) {
        this.bannerweb = bannerweb;
    }

    public String getBannerstreet_view_lat() {
        return bannerstreet_view_lat;
    }

    public void setBannerstreet_view_lat(String bannerstreet_view_lat) {
        this.bannerstreet_view_lat = bannerstreet_view_lat;
    }

    public String getBannerstreet_view_log() {
        return bannerstreet_view_log;
    }

    public void setBannerstreet_view_log(String bannerstreet_view_log) {
        this.bannerstreet_view_log = bannerstreet_view_log;
    }

    public String getBannerhours() {
        return bannerhours;
    }

    public void setBannerhours(String bannerhours) {
        this.bannerhours = bannerhours;
    }

    public String getIsProBanner() {
        return isProBanner;
    }

    public void setIsProBanner(String isProBanner) {
        this.isProBanner = isProBanner;
    }

    public String getBannerNameHindi() {
        return bannerNameHindi;
    }

    public void setBannerNameHindi(String bannerNameHindi) {
        this.bannerNameHindi = bannerNameHindi;
    }

    public String getOwnerNameHindi() {
        return ownerNameHindi;
    }

    public void setOwnerNameHindi(String ownerNameHindi) {
        this.ownerNameHindi = ownerNameHindi;
    }

    public String getBannerAddressHindi() {
        return bannerAddressHindi;
    }

    public void setBannerAddressHindi(String bannerAddressHindi) {
        this.bannerAddressHindi = bannerAddressHindi;
    }

    public String getBannerDescriptionHindi() {
        return bannerDescriptionHindi;
    }

    public void setBannerDescriptionHindi(String bannerDescriptionHindi) {
        this.bannerDescriptionHindi = bannerDescriptionHindi;
    }

    public String getBannerServicesHindi() {
        return bannerServicesHindi;
    }

    public void setBannerServicesHindi(String bannerServicesHindi) {
        this.bannerServicesHindi = bannerServicesHindi;
    }

    public String getBannerNameRegion() {
        return bannerNameRegion;
    }

    public void setBannerNameRegion(String bannerNameRegion) {
        this.bannerNameRegion = bannerNameRegion;
    }

    public String getOwnerNameRegion() {
        return ownerNameRegion;
    }

    public void setOwnerNameRegion(String ownerNameRegion) {
        this.ownerNameRegion = ownerNameRegion;
    }

    public String getBannerAddressRegion() {
        return bannerAddressRegion;
    }

    public void setBannerAddressRegion(String bannerAddressRegion) {
        this.bannerAddressRegion = bannerAddressRegion;
    }

    public String getBannerDescriptionRegion() {
        return bannerDescriptionRegion;
    }

    public void setBannerDescriptionRegion(String bannerDescriptionRegion) {
        this.bannerDescriptionRegion = bannerDescriptionRegion;
    }

    public String getBannerServicesRegion() {
        return bannerServicesRegion;
    }

    public void setBannerServicesRegion(String bannerServicesRegion) {
        this.bannerServicesRegion = bannerServicesRegion;
    }
}

