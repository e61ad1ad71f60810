/*
 * Stores and reads app settings and user details as key/value pairs in one private Android
 * SharedPreferences file, shared by every instance of this class. Each getter reads a single fixed
 * key and falls back to a default when the key is absent: an empty string for most text, false for
 * most flags, 0 for numbers, true for the two launch flags and "Marathi" for the horoscope
 * language. Each setter opens an editor, puts one value and commits it before returning, so a
 * getter called right after sees the new value. No method depends on another having been called
 * first.
 */
package com.allarix.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every key string is fixed in the code. Renaming a key, or changing which type a key is written
 * with, makes existing installs read the default (or fail, for a type change) instead of the value
 * saved earlier.
 */
public class PreferenceManager {

    /**
     * Kept from the constructor, but all storage access goes through sharedpreferences rather than
     * through this context.
     */
    private Context mContext;

    /**
     * Package-private, so other classes in this package can read or edit the same file directly,
     * bypassing these accessors, as long as they use the same key strings and types.
     */
    SharedPreferences sharedpreferences;
    /**
     * Name of the backing preferences file. Any instance built with any Context of the app opens
     * the same file by this name. Changing the string points to a new, empty file, and every
     * getter then returns its default.
     */
    private String MyPREFERENCES="CTZAPP Shahapur";

    /**
     * Key for the login flag read by isLoginProperty. It is distinct from the "isCustomerLoggedIn"
     * key used near the end of the class.
     */
    private static final String IS_Login="Login";

    /**
     * Keys for the two launch flags. Their getters default to true, not false, so a fresh install
     * counts as a first launch.
     */
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_FIRST_UPDATE_LAUNCH = "IsFirstUpdateLaunch";

    /**
     * Opens the file once per instance in MODE_PRIVATE, so only this app can read it. Building
     * several instances is cheap and gives the same data, because Android hands back the same
     * SharedPreferences object for the same name within a process.
     */
    public PreferenceManager(Context context) {
        this.mContext = context;
        this.sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * Returns "" when no name was ever saved, so an empty result cannot tell "unset" apart from
     * "saved as empty".
     */
    public String getName() {
        String name = sharedpreferences.getString("name", "");
        return name;
    }
    /**
     * Every setter follows this shape: edit, put one key, commit. commit() writes to disk before
     * returning, so calling it on the main thread blocks there for the write. Passing null to
     * putString removes the key. For example, setName(null) followed by getName() returns "".
     */
    public void setName(String name){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("name", name);
        edit.commit();
    }

    public String getEmail() {
        String email = sharedpreferences.getString("email", "");
        return email;
    }
    public void setEmail(String email){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("email", email);
        edit.commit();
    }

    public String getNumber() {
        String number = sharedpreferences.getString("number", "");
        return number;
    }
    public void setNumber(String number){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("number", number);
        edit.commit();
    }

    /**
     * Stored under the short key "reff", not under the method name.
     */
    public String getReff() {
        String referral = sharedpreferences.getString("reff", "");
        return referral;
    }
    public void setReff(String referral){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("reff", referral);
        edit.commit();
    }

    public String getdob() {
        String dob = sharedpreferences.getString("dob", "");
        return dob;
    }
    public void setdob(String dob){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("dob", dob);
        edit.commit();
    }

    public String getBg() {
        String bg = sharedpreferences.getString("bg", "");
        return bg;
    }
    public void setBg(String bg){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("bg", bg);
        edit.commit();
    }

    /**
     * The "id" key is separate from "Custid" below, so setting one never changes the other.
     */
    public String getID() {
        String id = sharedpreferences.getString("id", "");
        return id;
    }
    public void setID(String id){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("id", id);
        edit.commit();
    }

    /**
     * Keys are case-sensitive. This one is "Custid", while the number below is "CustNo". Reading
     * with a different spelling returns the default.
     */
    public String getCustID() {
        String custId = sharedpreferences.getString("Custid", "");
        return custId;
    }
    public void setCustID(String Custid){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("Custid", Custid);
        edit.commit();
    }

    public String getCustNo() {
        String custNo = sharedpreferences.getString("CustNo", "");
        return custNo;
    }
    public void setCustNo(String CustNo){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("CustNo", CustNo);
        edit.commit();
    }

    /**
     * Despite the name, this holds a boolean flag, not text. It defaults to false until
     * setIMEI(true) is called.
     */
    public boolean getIMEI() {
        boolean imei = sharedpreferences.getBoolean("IMEI", false);
        return imei;
    }
    public void setIMEI(boolean  IMEI){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putBoolean("IMEI", IMEI);
        edit.commit();
    }

    /**
     * Stored under "reg". Defaults to false on a fresh install.
     */
    public boolean getRegistered() {
        boolean registered = sharedpreferences.getBoolean("reg", false);
        return registered;
    }
    public void setRegistered(boolean registered){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putBoolean("reg", registered);
        edit.commit();
    }

    /**
     * Kept as a String rather than a boolean, so callers must compare text. It returns "" until a
     * value has been set.
     */
    public String getPreventAnimation() {
        String preventanimation = sharedpreferences.getString("preventanimation", "");
        return preventanimation;
    }
    public void setPreventAnimation(String PreventAnimation){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("preventanimation", PreventAnimation);
        edit.commit();
    }

    /**
     * Stored under "dp". Defaults to false.
     */
    public boolean getDataPushedLocally() {
        boolean dataPushed = sharedpreferences.getBoolean("dp", false);
        return dataPushed;
    }
    public void setDataPushedLocally(boolean datapush){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putBoolean("dp", datapush);
        edit.commit();
    }

    public boolean getCommentPolicy() {
        boolean CommentPolicy = sharedpreferences.getBoolean("CommentPolicy", false);
        return CommentPolicy;
    }
    public void setCommentPolicy(boolean  CommentPolicy){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putBoolean("CommentPolicy", CommentPolicy);
        edit.commit();
    }


    /**
     * Writes through the IS_Login constant ("Login"), unlike most setters, which use inline key
     * strings.
     */
    public void setLoginProperty(boolean prop){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putBoolean(IS_Login, prop);
        edit.commit();
    }

    /**
     * Independent of isCustomerLoggedIn(). Setting one flag never updates the other, so both can
     * disagree.
     */
    public boolean isLoginProperty(){
        boolean prop = sharedpreferences.getBoolean(IS_Login, false);
        return prop;
    }
    public boolean getUserVerified() {
        boolean verified = sharedpreferences.getBoolean("userverification", false);
        return verified;
    }
    public void setUserVerified(boolean  verified){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putBoolean("userverification", verified);
        edit.commit();
    }

    /**
     * Key "OTP_Popup". Defaults to false.
     */
    public boolean getShouldPopupOTP() {
        boolean shouldPopup = sharedpreferences.getBoolean("OTP_Popup", false);
        return shouldPopup;
    }
    public void setShouldPopupOTP(boolean  shouldPopup){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putBoolean("OTP_Popup", shouldPopup);
        edit.commit();
    }

    /**
     * The code stored under "otpotp" is kept as plain text. It reads back as "" when unset.
     */
    public String getOTP() {
        String otp = sharedpreferences.getString("otpotp", "");
        return otp;
    }
    public void setOTP(String otpotp){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("otpotp", otpotp);
        edit.commit();
    }

    public String getTiker() {
        String tiker = sharedpreferences.getString("tiker", "");
        return tiker;
    }
    public void setTiker(String tiker){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("tiker", tiker);
        edit.commit();
    }

    public String getHoroscope() {
        String horoscope = sharedpreferences.getString("horoscope", "");
        return horoscope;
    }
    public void setHoroscope(String horoscope){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("horoscope", horoscope);
        edit.commit();
    }

    /**
     * Uses key "locationidc", so the contacts city id is kept apart from the "locationid" read by
     * getCityId. Changing one leaves the other as it was.
     */
    public String getCityIdForContacts() {
        String locationid = sharedpreferences.getString("locationidc", "");
        return locationid;
    }
    public void setCityIdForContacts(String locationid){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("locationidc", locationid);
        edit.commit();
    }

    public String getCityId() {
        String locationid = sharedpreferences.getString("locationid", "");
        return locationid;
    }
    public void setCityId(String locationid){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("locationid", locationid);
        edit.commit();
    }

    /**
     * The city name ("location") and its id ("locationid") are separate keys. Setting one does not
     * update the other.
     */
    public String getCity() {
        String location = sharedpreferences.getString("location", "");
        return location;
    }
    public void setCity(String location){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("location", location);
        edit.commit();
    }

    /**
     * Key "homecity". It is distinct from the "location" key above.
     */
    public String getHomeCity() {
        String homecity = sharedpreferences.getString("homecity", "");
        return homecity;
    }

    public void setHomeCity(String homecity){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("homecity", homecity);
        edit.commit();
    }

    /**
     * Reads "sublocationid", not "locationid". The method name and the key differ, so both must be
     * kept in step with setLocationId.
     */
    public String getLocationId() {
        String locationid = sharedpreferences.getString("sublocationid", "");
        return locationid;
    }
    public void setLocationId(String locationid){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("sublocationid", locationid);
        edit.commit();
    }

    /**
     * Reads "sublocation". It pairs with getLocationId in the same way that getCity pairs with
     * getCityId.
     */
    public String getLocation() {
        String location = sharedpreferences.getString("sublocation", "");
        return location;
    }
    public void setLocation(String sublocation){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("sublocation", sublocation);
        edit.commit();
    }

    /**
     * A single string under "likedvid". Any list of values must be packed into and unpacked from
     * this one string by the caller.
     */
    public String getLikedVid() {
        String likedVid = sharedpreferences.getString("likedvid", "");
        return likedVid;
    }
    public void setLikedVid(String likedVid){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("likedvid", likedVid);
        edit.commit();
    }

    /**
     * Front and end banner values use two separate keys, "frontbanner" and "endbanner".
     */
    public String getFrontBanner() {
        String frontbanner = sharedpreferences.getString("frontbanner", "");
        return frontbanner;
    }
    public void setFrontBanner(String frontbanner){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("frontbanner", frontbanner);
        edit.commit();
    }

    public String getEndBanner() {
        String endbanner = sharedpreferences.getString("endbanner", "");
        return endbanner;
    }
    public void setEndBanner(String endbanner){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("endbanner", endbanner);
        edit.commit();
    }

    public String getFNumber() {
        String FNumber = sharedpreferences.getString("FNumber", "");
        return FNumber;
    }
    public void setFNumber(String  FNumber){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("FNumber", FNumber);
        edit.commit();
    }

    public String getENumber() {
        String ENumber = sharedpreferences.getString("ENumber", "");
        return ENumber;
    }
    public void setENumber(String  ENumber){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("ENumber", ENumber);
        edit.commit();
    }

    /**
     * Defaults to "", unlike the horoscope language below, so callers must handle an empty
     * language.
     */
    public String getLang() {
        String lang = sharedpreferences.getString("lang", "");
        return lang;
    }
    public void setLang(String lang){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("lang", lang);
        edit.commit();
    }

    /**
     * The only string getter with a non-empty default. Until sethorolang is called, it returns
     * "Marathi".
     */
    public String gethorolang() {
        String horo_lang = sharedpreferences.getString("horo_lang", "Marathi");
        return horo_lang;
    }
    public void sethorolang(String horo_lang){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("horo_lang", horo_lang);
        edit.commit();
    }

    /**
     * Overwrites the first-launch flag. Passing false makes later isFirstTimeLaunch() calls return
     * false.
     */
    public void setFirstTimeLaunch(boolean isFirstTime) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    /**
     * Defaults to true. On a fresh install this returns true; after setFirstTimeLaunch(false) it
     * returns false from then on, until the app data is cleared.
     */
    public boolean isFirstTimeLaunch() {
        return sharedpreferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
    /**
     * Same pattern as the first-launch flag, but under its own key, so each of the two flags can
     * be reset alone.
     */
    public void setFirstUpdateLaunch(boolean isFirstTime) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(IS_FIRST_UPDATE_LAUNCH, isFirstTime);
        editor.commit();
    }

    /**
     * Also defaults to true when the key has never been written.
     */
    public boolean isFirstUpdateLaunch() {
        return sharedpreferences.getBoolean(IS_FIRST_UPDATE_LAUNCH, true);
    }

    /**
     * The key is "MTWApos", spelled differently from the method name. The default is 0, so a
     * stored 0 reads the same as "never set". Each key must keep one type: a getInt on a key saved
     * with putString throws ClassCastException.
     */
    public int getWTMAPos() {
        int pos = sharedpreferences.getInt("MTWApos", 0);
        return pos;
    }

    public void setWTMAPos(int pos) {
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putInt("MTWApos", pos);
        edit.commit();
    }

    /**
     * Key "token". Reads "" until setToken has been called.
     */
    public String getToken() {
        String token = sharedpreferences.getString("token", "");
        return token;
    }
    public void setToken(String token){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("token", token);
        edit.commit();
    }

    /**
     * Stored under "launchbanner1". Defaults to 0 when unset.
     */
    public int getBannerLaunchType() {
        int launchType = sharedpreferences.getInt("launchbanner1", 0);
        return launchType;
    }
    public void setBannerLaunchType(int launchbanner){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putInt("launchbanner1", launchbanner);
        edit.commit();
    }

    /**
     * The six base values live under six separate keys, "base1" to "base6", each with its own
     * getter and setter. Adding a seventh needs another pair of methods.
     */
    public String getBase1() {
        String base1 = sharedpreferences.getString("base1", "");
        return base1;
    }
    public void setBase1(String base1){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("base1", base1);
        edit.commit();
    }

    public String getBase2() {
        String base2 = sharedpreferences.getString("base2", "");
        return base2;
    }
    public void setBase2(String base2){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("base2", base2);
        edit.commit();
    }

    public String getBase3() {
        String base3 = sharedpreferences.getString("base3", "");
        return base3;
    }
    public void setBase3(String base3){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("base3", base3);
        edit.commit();
    }

    public String getBase4() {
        String base4 = sharedpreferences.getString("base4", "");
        return base4;
    }
    public void setBase4(String base4){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("base4", base4);
        edit.commit();
    }

    public String getBase5() {
        String base5 = sharedpreferences.getString("base5", "");
        return base5;
    }
    public void setBase5(String base5){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("base5", base5);
        edit.commit();
    }

    public String getBase6() {
        String base6 = sharedpreferences.getString("base6", "");
        return base6;
    }
    public void setBase6(String base6){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("base6", base6);
        edit.commit();
    }

    /**
     * Key "ProfilePic". Defaults to "".
     */
    public String getProfilePic() {
        String ProfilePic = sharedpreferences.getString("ProfilePic", "");
        return ProfilePic;
    }
    public void setProfilePic(String ProfilePic){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("ProfilePic", ProfilePic);
        edit.commit();
    }

    /**
     * Integer under "not". Defaults to 0.
     */
    public int getNot() {
        int not = sharedpreferences.getInt("not", 0);
        return not;
    }

    public void setNot(int not) {
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putInt("not", not);
        edit.commit();
    }

    /**
     * The contact-us values are four separate string keys, each defaulting to "".
     */
    public String getContactusReg() {
        String contactusreg = sharedpreferences.getString("contactusreg", "");
        return contactusreg;
    }

    public void setContactusReg(String contactusreg){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("contactusreg", contactusreg);
        edit.commit();
    }

    public String getContactusEng() {
        String contactuseng = sharedpreferences.getString("contactuseng", "");
        return contactuseng;
    }

    public void setContactusEng(String contactuseng){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("contactuseng", contactuseng);
        edit.commit();
    }

    public String getContactusHindi() {
        String contactushindi = sharedpreferences.getString("contactushindi", "");
        return contactushindi;
    }

    public void setContactusHindi(String contactushindi){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("contactushindi", contactushindi);
        edit.commit();
    }

    /**
     * Key "contactusnumber", written by setContactusNo.
     */
    public String getContactusNo() {
        String contactusnumber = sharedpreferences.getString("contactusnumber", "");
        return contactusnumber;
    }

    public void setContactusNo(String contactusnumber){
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("contactusnumber", contactusnumber);
        edit.commit();
    }

    /**
     * A second login flag under "isCustomerLoggedIn". It defaults to false and is unrelated to the
     * IS_Login key.
     */
    public boolean isCustomerLoggedIn() {
        boolean loggedIn = sharedpreferences.getBoolean("isCustomerLoggedIn", false);
        return loggedIn;
    }
    /**
     * Writes only "isCustomerLoggedIn". It leaves the "Login" flag untouched.
     */
    public void setisCustomerLoggedIn(boolean isCustomerLoggedIn) {
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putBoolean("isCustomerLoggedIn", isCustomerLoggedIn);
        edit.commit();
    }

}
