/*
 * Keeps an on-device SQLite cache of advertisement banners, business contacts and a list of
 * cities, and maps rows to and from the model objects in the pojo package. Banners are replaced
 * wholesale on each save and read back with the first three kept in front and the rest shuffled.
 * Contacts are upserted by id and read back filtered by the city id held in PreferenceManager,
 * either by sub-category or by a text search. Cities carry an is_offline flag that the city
 * methods insert, update, read and list. Several methods close the shared database handle when
 * done, and the helper reopens it on the next get call.
 */
package com.allarix.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.AdvertisementBannerModel;
import com.allarix.app.pojo.ContactsOfflinePojo;
import com.allarix.app.pojo.OfflineCityListingPojo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Every column in all three tables is TEXT, and no table has a primary key or unique constraint.
 * Uniqueness of contact ids and city ids therefore rests only on the existence checks run before
 * inserting.
 */
public class MyDBHandler extends SQLiteOpenHelper {


    /**
     * Supplies the current city id that filters contact reads and searches; it is built once in
     * the constructor from the same Context.
     */
    PreferenceManager preferenceManager;
    // Database Version
    private static final int DATABASE_VERSION = 6;

    // Database Name
    private static final String DATABASE_NAME = "allarixDB.db";


    // Table for ad banners
    public static final String TABLE_LOCAL_ADD_BANNER = "add_banner_pro";

    // banner table columns
    public static final String TABLE_LOCAL_ADD_BANNER_ID = "id";
    /**
     * The banner column constants are shared by the create statement, the insert and the read of
     * banners, so renaming one changes all three. The id constant is also reused as the id column
     * name when updating contacts.
     */
    public static final String TABLE_LOCAL_ADD_BANNER_NAME = "banner_name";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_PATH1 = "banner_path1";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_PATH2 = "banner_path2";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_PATH3 = "banner_path3";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_PATH4 = "banner_path4";
    public static final String TABLE_LOCAL_ADD_BANNER_CONTACT_NO = "contact_no";
    public static final String TABLE_LOCAL_ADD_BANNER_CONTACT_NO2 = "contact_no2";
    public static final String TABLE_LOCAL_ADD_BANNER_EMAIL = "email";
    public static final String TABLE_LOCAL_ADD_BANNER_ADDRESS = "address";
    public static final String TABLE_LOCAL_ADD_BANNER_DESCRIPTION = "description";
    public static final String TABLE_LOCAL_ADD_BANNER_SERVICES = "services";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_COORD1 = "coord1";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_COORD2 = "coord2";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_OWNER = "owner";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_WEB = "web";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LAT = "street_view_lat";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LOG = "street_view_log";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_HOURS = "hours";
    public static final String TABLE_LOCAL_ADD_BANNER_ISPROBANNER = "isProBanner";
    /**
     * The Hindi and region variants are stored and read as separate columns next to the base text
     * columns; nothing in this class chooses between them.
     */
    public static final String TABLE_LOCAL_ADD_BANNER_NAME_HIN = "banner_name_hindi";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_HIN = "owner_name_hindi";
    public static final String TABLE_LOCAL_ADD_BANNER_ADDRESS_HIN = "banner_address_hindi";
    public static final String TABLE_LOCAL_ADD_BANNER_DESCRIPTION_HIN = "banner_description_hindi";
    public static final String TABLE_LOCAL_ADD_BANNER_SERVICES_HIN = "banner_services_hindi";
    public static final String TABLE_LOCAL_ADD_BANNER_NAME_REGION = "banner_name_region";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_REGION = "owner_name_region";
    public static final String TABLE_LOCAL_ADD_BANNER_ADDRESS_REGION = "banner_address_region";
    public static final String TABLE_LOCAL_ADD_BANNER_DESCRIPTION_REGION = "banner_description_region";
    public static final String TABLE_LOCAL_ADD_BANNER_SERVICES_REGION = "banner_services_region";


    // Tables for offline contacts and cities
    public static final String Table_Contacts = "business_contacts";
    /**
     * Contacts and cities queries use literal column names rather than constants, so a column
     * rename has to be made in each statement and in every read loop.
     */
    public static final String Table_Cities = "offline_cities";

    /**
     * The name and version arguments are ignored: the helper always opens allarixDB.db at
     * DATABASE_VERSION, whatever the caller passes for them.
     */
    public MyDBHandler(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, DATABASE_NAME, cursorFactory, DATABASE_VERSION);
        preferenceManager = new PreferenceManager(context);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here differs slightly from the constant order (services before
        // description). This has no effect because every read looks columns up by name.
        String CREATE_TABLE_LOCAL_ADD_BANNER = "CREATE TABLE " + TABLE_LOCAL_ADD_BANNER + "(" + TABLE_LOCAL_ADD_BANNER_ID + " TEXT," + TABLE_LOCAL_ADD_BANNER_NAME + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_PATH1 + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_PATH2 + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_PATH3 + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_PATH4 + " TEXT," + TABLE_LOCAL_ADD_BANNER_CONTACT_NO + " TEXT," + TABLE_LOCAL_ADD_BANNER_CONTACT_NO2 + " TEXT," + TABLE_LOCAL_ADD_BANNER_EMAIL + " TEXT," + TABLE_LOCAL_ADD_BANNER_ADDRESS + " TEXT," + TABLE_LOCAL_ADD_BANNER_SERVICES + " TEXT," + TABLE_LOCAL_ADD_BANNER_DESCRIPTION + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_COORD1 + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_COORD2 + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_OWNER + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_WEB + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LAT + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LOG + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_HOURS + " TEXT," + TABLE_LOCAL_ADD_BANNER_NAME_HIN + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_HIN + " TEXT," + TABLE_LOCAL_ADD_BANNER_ADDRESS_HIN + " TEXT," + TABLE_LOCAL_ADD_BANNER_DESCRIPTION_HIN + " TEXT," + TABLE_LOCAL_ADD_BANNER_SERVICES_HIN + " TEXT," + TABLE_LOCAL_ADD_BANNER_NAME_REGION + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_REGION + " TEXT," + TABLE_LOCAL_ADD_BANNER_ADDRESS_REGION + " TEXT," + TABLE_LOCAL_ADD_BANNER_DESCRIPTION_REGION + " TEXT," + TABLE_LOCAL_ADD_BANNER_SERVICES_REGION + " TEXT," + TABLE_LOCAL_ADD_BANNER_ISPROBANNER + " TEXT)";
        db.execSQL(CREATE_TABLE_LOCAL_ADD_BANNER);

        // The m_ and h_ prefixed columns are written and read as plain strings like the rest.
        // edited_on is TEXT, which decides how getMaxEdited compares values.
        String Create_Table_Contacts = "CREATE TABLE " + Table_Contacts + "(" + "id TEXT," + "is_pro TEXT," + "sub_cat TEXT," + "pay_type TEXT," + "name TEXT," + "owner TEXT," + "address TEXT," + "num1 TEXT," + "num2 TEXT," + "service TEXT," + "desc TEXT," + "email TEXT," + "img1 TEXT," + "img2 TEXT," + "img3 TEXT," + "img4 TEXT," + "web TEXT," + "street_view_lat TEXT," + "street_view_log TEXT," + "c1 TEXT," + "c2 TEXT," + "hours TEXT," + "is_common TEXT," + "city TEXT," + "loc TEXT," + "m_name TEXT," + "m_owner TEXT," + "m_address TEXT," + "m_service TEXT," + "m_desc TEXT," + "h_name TEXT," + "h_owner TEXT," + "h_address TEXT," + "h_service TEXT," + "h_desc TEXT," + "edited_on TEXT" + ")";
        db.execSQL(Create_Table_Contacts);

        // is_offline is TEXT; getOfflineCities compares it to the number 1, which SQLite turns
        // into '1' through the column's text affinity.
        String Create_Table_Cities = "CREATE TABLE " + Table_Cities + "(" + "cityid TEXT," + "cityname TEXT," + "is_offline TEXT" + ")";
        db.execSQL(Create_Table_Cities);

    }


    //upgrade the table
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change drops all three tables, so every cached banner, contact and city is
        // lost and the tables come back empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_ADD_BANNER);
        db.execSQL("DROP TABLE IF EXISTS " + Table_Contacts);
        db.execSQL("DROP TABLE IF EXISTS " + Table_Cities);

        // Rebuilding through onCreate keeps the schema defined in one place for both fresh
        // installs and upgrades.
        onCreate(db);
    }

    //add add banner to db
    public boolean addAddBannersToLocalDatabase(ArrayList<AdvertisementBannerModel> advertisementBannerModels) throws SQLException {

        SQLiteDatabase db = this.getWritableDatabase();

        // Clearing first makes the list the complete new set. An empty list leaves the table
        // empty, and rows from earlier saves never survive a call.
        db.delete(TABLE_LOCAL_ADD_BANNER, null, null);
        //looping through all rows and adding to the table
        for (int i = 0; i < advertisementBannerModels.size(); i++) {

            // A fresh ContentValues per row keeps one banner's values from carrying over into the
            // next insert.
            ContentValues values = new ContentValues();

            AdvertisementBannerModel advertisementBannerModel = advertisementBannerModels.get(i);

            values.put(TABLE_LOCAL_ADD_BANNER_ID, advertisementBannerModel.getId());
            values.put(TABLE_LOCAL_ADD_BANNER_NAME, advertisementBannerModel.getBannerName());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_PATH1, advertisementBannerModel.getBannerPath1());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_PATH2, advertisementBannerModel.getBannerPath2());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_PATH3, advertisementBannerModel.getBannerPath3());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_PATH4, advertisementBannerModel.getBannerPath4());
            values.put(TABLE_LOCAL_ADD_BANNER_CONTACT_NO, advertisementBannerModel.getContact_no());
            values.put(TABLE_LOCAL_ADD_BANNER_CONTACT_NO2, advertisementBannerModel.getContact_no2());
            values.put(TABLE_LOCAL_ADD_BANNER_EMAIL, advertisementBannerModel.getBannerEmail());
            values.put(TABLE_LOCAL_ADD_BANNER_ADDRESS, advertisementBannerModel.getBannerAddress());
            values.put(TABLE_LOCAL_ADD_BANNER_SERVICES, advertisementBannerModel.getBannerServices());
            values.put(TABLE_LOCAL_ADD_BANNER_DESCRIPTION, advertisementBannerModel.getBannerDescription());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_COORD1, advertisementBannerModel.getBannercoord1());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_COORD2, advertisementBannerModel.getBannercoord2());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_OWNER, advertisementBannerModel.getBannerowner());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_WEB, advertisementBannerModel.getBannerweb());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LAT, advertisementBannerModel.getBannerstreet_view_lat());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LOG, advertisementBannerModel.getBannerstreet_view_log());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_HOURS, advertisementBannerModel.getBannerhours());
            values.put(TABLE_LOCAL_ADD_BANNER_ISPROBANNER, advertisementBannerModel.getIsProBanner());
            values.put(TABLE_LOCAL_ADD_BANNER_NAME_HIN, advertisementBannerModel.getBannerNameHindi());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_HIN, advertisementBannerModel.getOwnerNameHindi());
            values.put(TABLE_LOCAL_ADD_BANNER_ADDRESS_HIN, advertisementBannerModel.getBannerAddressHindi());
            values.put(TABLE_LOCAL_ADD_BANNER_DESCRIPTION_HIN, advertisementBannerModel.getBannerDescriptionHindi());
            values.put(TABLE_LOCAL_ADD_BANNER_SERVICES_HIN, advertisementBannerModel.getBannerServicesHindi());
            values.put(TABLE_LOCAL_ADD_BANNER_NAME_REGION, advertisementBannerModel.getBannerNameRegion());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_REGION, advertisementBannerModel.getOwnerNameRegion());
            values.put(TABLE_LOCAL_ADD_BANNER_ADDRESS_REGION, advertisementBannerModel.getBannerAddressRegion());
            values.put(TABLE_LOCAL_ADD_BANNER_DESCRIPTION_REGION, advertisementBannerModel.getBannerDescriptionRegion());
            values.put(TABLE_LOCAL_ADD_BANNER_SERVICES_REGION, advertisementBannerModel.getBannerServicesRegion());

            // insert reports failure by returning -1, and that value is not checked, so a failing
            // row does not stop the loop.
            db.insert(TABLE_LOCAL_ADD_BANNER, null, values);
        }
        db.close();
        // The result is true whenever no exception escapes, whatever the individual inserts
        // returned.
        return true;
    }

    /**
     * Empties the banner table without closing the handle, whereas addAddBannersToLocalDatabase
     * clears and refills in one call.
     */
    public void truncateBanner() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LOCAL_ADD_BANNER, null, null);
    }

    //add contact list to db
    public boolean addContactsToLocalDatabase(ArrayList<ContactsOfflinePojo> ContactArrayList) throws SQLException {

        // Upserts each contact by id. An unknown id is inserted through this handle, and a known
        // one is rewritten through updateOfflineContact, which gets its handle from the same
        // helper.
        SQLiteDatabase db = this.getWritableDatabase();

        //looping through all rows and inserting or updating each contact
        for (int i = 0; i < ContactArrayList.size(); i++) {

            ContentValues values = new ContentValues();

            ContactsOfflinePojo contactsOfflinePojo = ContactArrayList.get(i);

            values.put("id", contactsOfflinePojo.getId());
            values.put("is_pro", contactsOfflinePojo.getIs_pro());
            values.put("sub_cat", contactsOfflinePojo.getSub_cat());
            values.put("pay_type", contactsOfflinePojo.getPay_type());
            values.put("name", contactsOfflinePojo.getName());
            values.put("owner", contactsOfflinePojo.getOwner());
            values.put("address", contactsOfflinePojo.getAddress());
            values.put("num1", contactsOfflinePojo.getNum1());
            values.put("num2", contactsOfflinePojo.getNum2());
            values.put("service", contactsOfflinePojo.getService());
            values.put("desc", contactsOfflinePojo.getDesc());
            values.put("email", contactsOfflinePojo.getEmail());
            values.put("img1", contactsOfflinePojo.getImg1());
            values.put("img2", contactsOfflinePojo.getImg2());
            values.put("img3", contactsOfflinePojo.getImg3());
            values.put("img4", contactsOfflinePojo.getImg4());
            values.put("web", contactsOfflinePojo.getWeb());
            values.put("street_view_lat", contactsOfflinePojo.getStreet_view_lat());
            values.put("street_view_log", contactsOfflinePojo.getStreet_view_log());
            values.put("c1", contactsOfflinePojo.getC1());
            values.put("c2", contactsOfflinePojo.getC2());
            values.put("hours", contactsOfflinePojo.getHours());
            values.put("is_common", contactsOfflinePojo.getIs_common());
            values.put("city", contactsOfflinePojo.getCity());
            values.put("loc", contactsOfflinePojo.getLoc());
            values.put("m_name", contactsOfflinePojo.getM_name());
            values.put("m_owner", contactsOfflinePojo.getM_owner());
            values.put("m_address", contactsOfflinePojo.getM_address());
            values.put("m_service", contactsOfflinePojo.getM_service());
            values.put("m_desc", contactsOfflinePojo.getM_desc());
            values.put("h_name", contactsOfflinePojo.getH_name());
            values.put("h_owner", contactsOfflinePojo.getH_owner());
            values.put("h_address", contactsOfflinePojo.getH_address());
            values.put("h_service", contactsOfflinePojo.getH_service());
            values.put("h_desc", contactsOfflinePojo.getH_desc());
            values.put("edited_on", contactsOfflinePojo.getEdited_on());


            // Each contact costs one lookup query plus one write. If the list holds the same id
            // twice, the first entry is inserted and the second updates that row, so the later
            // entry wins.
            if (!ifContactExists(contactsOfflinePojo)) {
                db.insert(Table_Contacts, null, values);
            } else {
                updateOfflineContact(ContactArrayList.get(i));
            }
        }
        // The close runs once after the loop. Inside the loop, ifContactExists and
        // updateOfflineContact receive the same open database the helper already holds.
        db.close();
        return true;
    }


    /**
     * Reads every banner row into models and then reorders them. With more than three rows the
     * first three keep their places and the rest come back in random order; with three or fewer
     * the list is returned as the query gave it.
     */
    public ArrayList<AdvertisementBannerModel> getAddBannerFromLocalDatabase() throws SQLException {

        ArrayList<AdvertisementBannerModel> advertisementBannerModels = new ArrayList<AdvertisementBannerModel>();

        // No ORDER BY is given, so the first three are simply the first three rows SQLite returns
        // for this plain scan.
        String selectQuery = "select * from " + TABLE_LOCAL_ADD_BANNER;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so the loop body never runs and an empty
        // list is returned.
        if (cursor.moveToFirst()) {
            do {
                AdvertisementBannerModel advertisementBannerModel = new AdvertisementBannerModel();
                // getColumnIndexOrThrow throws IllegalArgumentException when a name is missing, so
                // the schema and these constants have to stay in step.
                advertisementBannerModel.setId(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_ID)));
                advertisementBannerModel.setBannerName(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_NAME)));
                advertisementBannerModel.setBannerPath1(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_PATH1)));
                advertisementBannerModel.setBannerPath2(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_PATH2)));
                advertisementBannerModel.setBannerPath3(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_PATH3)));
                advertisementBannerModel.setBannerPath4(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_PATH4)));
                advertisementBannerModel.setContact_no(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_CONTACT_NO)));
                advertisementBannerModel.setContact_no2(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_CONTACT_NO2)));
                advertisementBannerModel.setBannerEmail(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_EMAIL)));
                advertisementBannerModel.setBannerAddress(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_ADDRESS)));
                advertisementBannerModel.setBannerDescription(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_DESCRIPTION)));
                advertisementBannerModel.setBannerServices(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_SERVICES)));
                advertisementBannerModel.setBannercoord1(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_COORD1)));
                advertisementBannerModel.setBannercoord2(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_COORD2)));
                advertisementBannerModel.setBannerowner(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_OWNER)));
                advertisementBannerModel.setBannerweb(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_WEB)));
                advertisementBannerModel.setBannerstreet_view_lat(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LAT)));
                advertisementBannerModel.setBannerstreet_view_log(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LOG)));
                advertisementBannerModel.setBannerhours(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_HOURS)));
                advertisementBannerModel.setIsProBanner(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_ISPROBANNER)));
                advertisementBannerModel.setBannerNameHindi(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_NAME_HIN)));
                advertisementBannerModel.setOwnerNameHindi(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_HIN)));
                advertisementBannerModel.setBannerAddressHindi(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_ADDRESS_HIN)));
                advertisementBannerModel.setBannerDescriptionHindi(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_DESCRIPTION_HIN)));
                advertisementBannerModel.setBannerServicesHindi(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_SERVICES_HIN)));
                advertisementBannerModel.setBannerNameRegion(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_NAME_REGION)));
                advertisementBannerModel.setOwnerNameRegion(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_REGION)));
                advertisementBannerModel.setBannerAddressRegion(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_ADDRESS_REGION)));
                advertisementBannerModel.setBannerDescriptionRegion(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_DESCRIPTION_REGION)));
                advertisementBannerModel.setBannerServicesRegion(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_SERVICES_REGION)));

                advertisementBannerModels.add(advertisementBannerModel);
            }
            while (cursor.moveToNext());
        }

        // The cursor is closed before reordering. The models already hold the read strings, so the
        // list stays usable afterwards.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // Example with rows A,B,C,D,E: A, B and C are saved and the list becomes D,E. If the
        // shuffle gives E,D, appending C,B,A yields E,D,C,B,A, and reversing yields A,B,C,D,E; a
        // shuffle of D,E would end as A,B,C,E,D.
        if (advertisementBannerModels.size() > 3) {
            //store the first three elements
            AdvertisementBannerModel addBannerModel1 = advertisementBannerModels.get(0);
            AdvertisementBannerModel addBannerModel2 = advertisementBannerModels.get(1);
            AdvertisementBannerModel addBannerModel3 = advertisementBannerModels.get(2);
            // subList(0, 3).clear() removes indices 0 to 2 from the backing list itself, leaving
            // only the rows to be shuffled.
            advertisementBannerModels.subList(0, 3).clear();
            //shuffle the rest
            Collections.shuffle(advertisementBannerModels);
            //append the first three in reverse so that after reversing they lead the list
            advertisementBannerModels.add(addBannerModel3);
            advertisementBannerModels.add(addBannerModel2);
            advertisementBannerModels.add(addBannerModel1);
            // Reversing also flips the shuffled tail, which changes nothing because that part is
            // already in random order.
            Collections.reverse(advertisementBannerModels);

        }
        return advertisementBannerModels;
    }


    /**
     * Counts rows whose id equals the contact's id and returns true for one or more. The cursor is
     * closed but the database stays open for the caller's loop.
     */
    public boolean ifContactExists(ContactsOfflinePojo contactsOfflinePojo) {
        boolean exists = false;
        String checkQuery = "SELECT * FROM " + Table_Contacts + " WHERE id= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns the id into the bound argument, so the match is a text comparison
        // against the TEXT column.
        Cursor cursor = db.rawQuery(checkQuery, new String[]{String.valueOf(contactsOfflinePojo.getId())});
        if (cursor.getCount() > 0) {
            exists = true;
        }
        cursor.close();
        return exists;

    }

    /**
     * Removes the contacts of every city, whereas deleteCity removes only one city's contacts.
     */
    public void truncateContacts() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(Table_Contacts, null, null);
    }

    /**
     * Overwrites every column except id on rows whose id matches. It returns true when at least
     * one row changed and false when none matched, and in that case nothing is inserted.
     */
    public boolean updateOfflineContact(ContactsOfflinePojo contactsOfflinePojo) {
        ContentValues args = new ContentValues();
        args.put("is_pro", contactsOfflinePojo.getIs_pro());
        args.put("sub_cat", contactsOfflinePojo.getSub_cat());
        args.put("pay_type", contactsOfflinePojo.getPay_type());
        args.put("name", contactsOfflinePojo.getName());
        args.put("owner", contactsOfflinePojo.getOwner());
        args.put("address", contactsOfflinePojo.getAddress());
        args.put("num1", contactsOfflinePojo.getNum1());
        args.put("num2", contactsOfflinePojo.getNum2());
        args.put("service", contactsOfflinePojo.getService());
        args.put("desc", contactsOfflinePojo.getDesc());
        args.put("email", contactsOfflinePojo.getEmail());
        args.put("img1", contactsOfflinePojo.getImg1());
        args.put("img2", contactsOfflinePojo.getImg2());
        args.put("img3", contactsOfflinePojo.getImg3());
        args.put("img4", contactsOfflinePojo.getImg4());
        args.put("web", contactsOfflinePojo.getWeb());
        args.put("street_view_lat", contactsOfflinePojo.getStreet_view_lat());
        args.put("street_view_log", contactsOfflinePojo.getStreet_view_log());
        args.put("c1", contactsOfflinePojo.getC1());
        args.put("c2", contactsOfflinePojo.getC2());
        args.put("hours", contactsOfflinePojo.getHours());
        args.put("is_common", contactsOfflinePojo.getIs_common());
        args.put("city", contactsOfflinePojo.getCity());
        args.put("loc", contactsOfflinePojo.getLoc());
        args.put("m_name", contactsOfflinePojo.getM_name());
        args.put("m_owner", contactsOfflinePojo.getM_owner());
        args.put("m_address", contactsOfflinePojo.getM_address());
        args.put("m_service", contactsOfflinePojo.getM_service());
        args.put("m_desc", contactsOfflinePojo.getM_desc());
        args.put("h_name", contactsOfflinePojo.getH_name());
        args.put("h_owner", contactsOfflinePojo.getH_owner());
        args.put("h_address", contactsOfflinePojo.getH_address());
        args.put("h_service", contactsOfflinePojo.getH_service());
        args.put("h_desc", contactsOfflinePojo.getH_desc());
        args.put("edited_on", contactsOfflinePojo.getEdited_on());
        // TABLE_LOCAL_ADD_BANNER_ID resolves to "id", the same column name the contacts table
        // uses, so the filter matches contact ids. Because ids are not unique, all rows sharing
        // the id are rewritten.
        return this.getWritableDatabase().update(Table_Contacts, args, TABLE_LOCAL_ADD_BANNER_ID + "=?", new String[]{String.valueOf(contactsOfflinePojo.getId())}) > 0;
    }

    /**
     * Returns contacts whose city equals the city id from PreferenceManager and whose sub_cat
     * equals subcatid, both compared as text. The list is empty when none match.
     */
    public ArrayList<ContactsOfflinePojo> getContactFromLocalDatabase(String subcatid) throws SQLException {

        ArrayList<ContactsOfflinePojo> ContactsArrayList = new ArrayList<>();

        String selectQuery = "select *  from " + Table_Contacts + " WHERE city=? AND sub_cat=?;";
        // The log shows the statement with its ? placeholders, not the bound city and sub-category
        // values.
        Log.i("offlinecontact", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();

        // Arguments bind in placeholder order: the city id first, then the sub-category.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(preferenceManager.getCityId()), String.valueOf(subcatid)});

        if (cursor.moveToFirst()) {
            do {
                ContactsOfflinePojo contactsOfflinePojo = new ContactsOfflinePojo();

                contactsOfflinePojo.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                contactsOfflinePojo.setIs_pro(cursor.getString(cursor.getColumnIndexOrThrow("is_pro")));
                contactsOfflinePojo.setSub_cat(cursor.getString(cursor.getColumnIndexOrThrow("sub_cat")));
                contactsOfflinePojo.setPay_type(cursor.getString(cursor.getColumnIndexOrThrow("pay_type")));
                contactsOfflinePojo.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                contactsOfflinePojo.setOwner(cursor.getString(cursor.getColumnIndexOrThrow("owner")));
                contactsOfflinePojo.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
                contactsOfflinePojo.setNum1(cursor.getString(cursor.getColumnIndexOrThrow("num1")));
                contactsOfflinePojo.setNum2(cursor.getString(cursor.getColumnIndexOrThrow("num2")));
                contactsOfflinePojo.setService(cursor.getString(cursor.getColumnIndexOrThrow("service")));
                contactsOfflinePojo.setDesc(cursor.getString(cursor.getColumnIndexOrThrow("desc")));
                contactsOfflinePojo.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
                contactsOfflinePojo.setImg1(cursor.getString(cursor.getColumnIndexOrThrow("img1")));
                contactsOfflinePojo.setImg2(cursor.getString(cursor.getColumnIndexOrThrow("img2")));
                contactsOfflinePojo.setImg3(cursor.getString(cursor.getColumnIndexOrThrow("img3")));
                contactsOfflinePojo.setImg4(cursor.getString(cursor.getColumnIndexOrThrow("img4")));
                contactsOfflinePojo.setWeb(cursor.getString(cursor.getColumnIndexOrThrow("web")));
                contactsOfflinePojo.setStreet_view_lat(cursor.getString(cursor.getColumnIndexOrThrow("street_view_lat")));
                contactsOfflinePojo.setStreet_view_log(cursor.getString(cursor.getColumnIndexOrThrow("street_view_log")));
                contactsOfflinePojo.setC1(cursor.getString(cursor.getColumnIndexOrThrow("c1")));
                contactsOfflinePojo.setC2(cursor.getString(cursor.getColumnIndexOrThrow("c2")));
                contactsOfflinePojo.setHours(cursor.getString(cursor.getColumnIndexOrThrow("hours")));
                contactsOfflinePojo.setIs_common(cursor.getString(cursor.getColumnIndexOrThrow("is_common")));
                contactsOfflinePojo.setCity(cursor.getString(cursor.getColumnIndexOrThrow("city")));
                contactsOfflinePojo.setLoc(cursor.getString(cursor.getColumnIndexOrThrow("loc")));
                contactsOfflinePojo.setM_name(cursor.getString(cursor.getColumnIndexOrThrow("m_name")));
                contactsOfflinePojo.setM_owner(cursor.getString(cursor.getColumnIndexOrThrow("m_owner")));
                contactsOfflinePojo.setM_address(cursor.getString(cursor.getColumnIndexOrThrow("m_address")));
                contactsOfflinePojo.setM_service(cursor.getString(cursor.getColumnIndexOrThrow("m_service")));
                contactsOfflinePojo.setM_desc(cursor.getString(cursor.getColumnIndexOrThrow("m_desc")));
                contactsOfflinePojo.setH_name(cursor.getString(cursor.getColumnIndexOrThrow("h_name")));
                contactsOfflinePojo.setH_owner(cursor.getString(cursor.getColumnIndexOrThrow("h_owner")));
                contactsOfflinePojo.setH_address(cursor.getString(cursor.getColumnIndexOrThrow("h_address")));
                contactsOfflinePojo.setH_service(cursor.getString(cursor.getColumnIndexOrThrow("h_service")));
                contactsOfflinePojo.setH_desc(cursor.getString(cursor.getColumnIndexOrThrow("h_desc")));
                contactsOfflinePojo.setEdited_on(cursor.getString(cursor.getColumnIndexOrThrow("edited_on")));
                ContactsArrayList.add(contactsOfflinePojo);


            }
            while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return ContactsArrayList;
    }

    /**
     * Matches the current city's contacts where query is a substring of any of twelve name, owner,
     * address, number and email columns, including the m_ and h_ variants. The service and desc
     * columns are not searched.
     */
    public ArrayList<ContactsOfflinePojo> getOfflineSearch(String query) throws SQLException {

        ArrayList<ContactsOfflinePojo> ContactsArrayList = new ArrayList<>();

        String selectQuery = "select *  from " + Table_Contacts + " WHERE city=? AND (name LIKE ?" + " OR owner LIKE ?" + " OR address LIKE ?" + " OR num1 LIKE ?" + " OR num2 LIKE ?" + " OR email LIKE ?" + " OR m_name LIKE ?" + " OR m_owner LIKE ?" + " OR m_address LIKE ?" + " OR h_name LIKE ?" + " OR h_owner LIKE ?" + " OR h_address LIKE ?);";
        // Wrapping in % makes a substring match: query "sho" gives %sho%, which also matches
        // "Shop" because SQLite LIKE ignores ASCII case by default. A % or _ typed into query acts
        // as a wildcard, and an empty query gives %%, which matches every non-null value.
        String pattern = "%" + query + "%";

        Log.i("offlinesearch", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();

        // Thirteen arguments: the city id for the first placeholder and the same pattern for each
        // of the twelve LIKE placeholders. Adding or removing a searched column needs a matching
        // change to this array.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(preferenceManager.getCityId()), pattern, pattern, pattern, pattern, pattern, pattern, pattern, pattern, pattern, pattern, pattern, pattern});

        // Row mapping is identical to getContactFromLocalDatabase, so a column added there needs
        // adding here as well.
        if (cursor.moveToFirst()) {
            do {
                ContactsOfflinePojo contactsOfflinePojo = new ContactsOfflinePojo();

                contactsOfflinePojo.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                contactsOfflinePojo.setIs_pro(cursor.getString(cursor.getColumnIndexOrThrow("is_pro")));
                contactsOfflinePojo.setSub_cat(cursor.getString(cursor.getColumnIndexOrThrow("sub_cat")));
                contactsOfflinePojo.setPay_type(cursor.getString(cursor.getColumnIndexOrThrow("pay_type")));
                contactsOfflinePojo.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                contactsOfflinePojo.setOwner(cursor.getString(cursor.getColumnIndexOrThrow("owner")));
                contactsOfflinePojo.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
                contactsOfflinePojo.setNum1(cursor.getString(cursor.getColumnIndexOrThrow("num1")));
                contactsOfflinePojo.setNum2(cursor.getString(cursor.getColumnIndexOrThrow("num2")));
                contactsOfflinePojo.setService(cursor.getString(cursor.getColumnIndexOrThrow("service")));
                contactsOfflinePojo.setDesc(cursor.getString(cursor.getColumnIndexOrThrow("desc")));
                contactsOfflinePojo.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
                contactsOfflinePojo.setImg1(cursor.getString(cursor.getColumnIndexOrThrow("img1")));
                contactsOfflinePojo.setImg2(cursor.getString(cursor.getColumnIndexOrThrow("img2")));
                contactsOfflinePojo.setImg3(cursor.getString(cursor.getColumnIndexOrThrow("img3")));
                contactsOfflinePojo.setImg4(cursor.getString(cursor.getColumnIndexOrThrow("img4")));
                contactsOfflinePojo.setWeb(cursor.getString(cursor.getColumnIndexOrThrow("web")));
                contactsOfflinePojo.setStreet_view_lat(cursor.getString(cursor.getColumnIndexOrThrow("street_view_lat")));
                contactsOfflinePojo.setStreet_view_log(cursor.getString(cursor.getColumnIndexOrThrow("street_view_log")));
                contactsOfflinePojo.setC1(cursor.getString(cursor.getColumnIndexOrThrow("c1")));
                contactsOfflinePojo.setC2(cursor.getString(cursor.getColumnIndexOrThrow("c2")));
                contactsOfflinePojo.setHours(cursor.getString(cursor.getColumnIndexOrThrow("hours")));
                contactsOfflinePojo.setIs_common(cursor.getString(cursor.getColumnIndexOrThrow("is_common")));
                contactsOfflinePojo.setCity(cursor.getString(cursor.getColumnIndexOrThrow("city")));
                contactsOfflinePojo.setLoc(cursor.getString(cursor.getColumnIndexOrThrow("loc")));
                contactsOfflinePojo.setM_name(cursor.getString(cursor.getColumnIndexOrThrow("m_name")));
                contactsOfflinePojo.setM_owner(cursor.getString(cursor.getColumnIndexOrThrow("m_owner")));
                contactsOfflinePojo.setM_address(cursor.getString(cursor.getColumnIndexOrThrow("m_address")));
                contactsOfflinePojo.setM_service(cursor.getString(cursor.getColumnIndexOrThrow("m_service")));
                contactsOfflinePojo.setM_desc(cursor.getString(cursor.getColumnIndexOrThrow("m_desc")));
                contactsOfflinePojo.setH_name(cursor.getString(cursor.getColumnIndexOrThrow("h_name")));
                contactsOfflinePojo.setH_owner(cursor.getString(cursor.getColumnIndexOrThrow("h_owner")));
                contactsOfflinePojo.setH_address(cursor.getString(cursor.getColumnIndexOrThrow("h_address")));
                contactsOfflinePojo.setH_service(cursor.getString(cursor.getColumnIndexOrThrow("h_service")));
                contactsOfflinePojo.setH_desc(cursor.getString(cursor.getColumnIndexOrThrow("h_desc")));
                contactsOfflinePojo.setEdited_on(cursor.getString(cursor.getColumnIndexOrThrow("edited_on")));
                ContactsArrayList.add(contactsOfflinePojo);


            }
            while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return ContactsArrayList;
    }

    /**
     * Adds a city row only when no row with this cityid exists. An existing city keeps its old
     * name and is_offline value, and updateCity is the method that changes the flag.
     */
    public boolean addCity(String cityid, String cityname, String isOffline) {
        boolean exists = false;
        String query = "insert into " + Table_Cities + " (" + "cityid," + "cityname," + "is_offline" + ")values(?,?,?);";
        Log.i("insertcity", query);
        if (!ifCityExists(cityid)) {
            // getReadableDatabase normally hands back the helper's writable database, which is
            // what lets the insert statement store its row.
            SQLiteDatabase db = this.getReadableDatabase();
            // the insert runs when the cursor is counted
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(cityid), String.valueOf(cityname), String.valueOf(isOffline)});
            if (cursor.getCount() > 0) {
                exists = true;
            }
            cursor.close();
        }
        return exists;
    }


    /**
     * Performs the same row-count check as ifContactExists, but on cityid in the cities table.
     */
    private boolean ifCityExists(String cityid) {
        boolean exists = false;
        String checkQuery = "SELECT * FROM " + Table_Cities + " WHERE cityid= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(checkQuery, new String[]{String.valueOf(cityid)});
        if (cursor.getCount() > 0) {
            exists = true;
        }
        cursor.close();
        return exists;
    }

    /**
     * Returns the largest edited_on among the given city's contacts. max over a TEXT column
     * compares strings, so "9" ranks above "10", and values need a fixed-width format to compare
     * by size. An aggregate always yields one row, so with no contacts for the city the result is
     * null rather than an exception.
     */
    public String getMaxEdited(String cityid) {
        String col1 = "";
        String checkQuery = "SELECT max(edited_on) FROM " + Table_Contacts + " WHERE city= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(checkQuery, new String[]{String.valueOf(cityid)});
        Log.i("getMaxEdited", checkQuery);

        if (cursor.getCount() > 0) {

        }
        cursor.moveToFirst();
        // Column 0 is the max(edited_on) expression, the only column selected.
        col1 = cursor.getString(0);
        cursor.close();
        return col1;
    }

    /**
     * Sets is_offline for the matching city. It returns true when at least one row changed and
     * false when the city is absent, and in that case no row is added.
     */
    public boolean updateCity(String cityid, String isoffline) {
        ContentValues args = new ContentValues();
        args.put("is_offline", isoffline);
        return this.getWritableDatabase().update(Table_Cities, args, "cityid" + "=?", new String[]{String.valueOf(cityid)}) > 0;
    }

    public boolean deleteCity(String cityid) {
        // Deletes the contacts whose city column equals cityid. The city's own row in the cities
        // table, including its is_offline value, is not touched. The result is true when at least
        // one contact was removed.
        return this.getWritableDatabase().delete(Table_Contacts, "city" + "=?", new String[]{String.valueOf(cityid)}) > 0;
    }

    /**
     * Returns the is_offline text for the city, which must already exist. On an empty result
     * moveToFirst leaves the cursor before the first row, and getString then throws.
     */
    public String selectCity(String cityid) {
        String col1 = "";
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT is_offline FROM " + Table_Cities + " WHERE cityid =?;", new String[]{String.valueOf(cityid)});
        c.moveToFirst();
        col1 = c.getString(0);
        c.close();
        // Closing here also closes the handle the other methods share; the helper reopens it on
        // the next get call.
        db.close();
        return col1;

    }

    /**
     * Lists all cities sorted by is_offline descending as text, so rows holding "1" come before
     * rows holding "0", and null flags sort last.
     */
    public ArrayList<OfflineCityListingPojo> getCities() throws SQLException {

        ArrayList<OfflineCityListingPojo> cityList = new ArrayList<>();

        String selectQuery = "select *  from " + Table_Cities + " ORDER BY is_offline DESC";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OfflineCityListingPojo offlineCityListingPojo = new OfflineCityListingPojo();

                offlineCityListingPojo.setCityid(cursor.getString(cursor.getColumnIndexOrThrow("cityid")));
                offlineCityListingPojo.setCityname(cursor.getString(cursor.getColumnIndexOrThrow("cityname")));
                offlineCityListingPojo.setIsOffline(cursor.getString(cursor.getColumnIndexOrThrow("is_offline")));
                cityList.add(offlineCityListingPojo);
            }
            while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return cityList;
    }

    /**
     * Uses the same mapping as getCities, limited to cities whose flag matches 1.
     */
    public ArrayList<OfflineCityListingPojo> getOfflineCities() throws SQLException {

        ArrayList<OfflineCityListingPojo> cityList = new ArrayList<>();

        // Because of the column's text affinity, the literal 1 is compared as '1'. A value stored
        // as "1" matches, while " 1" or "true" do not.
        String selectQuery = "select *  from " + Table_Cities + " WHERE is_offline=1 ORDER BY is_offline DESC";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OfflineCityListingPojo offlineCityListingPojo = new OfflineCityListingPojo();

                offlineCityListingPojo.setCityid(cursor.getString(cursor.getColumnIndexOrThrow("cityid")));
                offlineCityListingPojo.setCityname(cursor.getString(cursor.getColumnIndexOrThrow("cityname")));
                offlineCityListingPojo.setIsOffline(cursor.getString(cursor.getColumnIndexOrThrow("is_offline")));
                cityList.add(offlineCityListingPojo);
            }
            while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return cityList;
    }


}
