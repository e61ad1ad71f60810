/*
 * Collects, as compile-time string constants, the server endpoints, region identifiers and share
 * addresses the app refers to. Most endpoints are paths with no scheme or host, while baseurl_url
 * supplies a host ending in a slash, so joining a relative path onto it gives a full address.
 * news, fetchshaharDash and the share constants instead carry their own host. Entries that end in
 * a slash or an empty query value are prefixes that still need an identifier appended; the rest
 * are complete as written. dist_id is also folded into initloc, so editing it changes that path
 * too.
 */
package com.allarix.app.constants;

/**
 * Fields declared in an interface are implicitly public, static and final. Because each is a
 * constant expression, the compiler copies its value into every class that reads it. After a value
 * here is edited, classes that use it must be recompiled, or they keep the old string.
 */
public interface IUrls {

    //URL USED on Release
    String baseurl_url = "http://www.api-host.example/base/";

    //NEW APP
    String master = "masterpanel/index.php/ws/";

    // TODO Change For NEW District
    String district = "Shahapur";
    /**
     * Identifiers are kept as strings rather than numbers, so they concatenate into paths and
     * query values without conversion. Nothing in this interface checks their values.
     */
    String state_id = "1";
    /**
     * dist_id is read by initloc below at compile time, so a changed district value reaches that
     * path automatically. sub_dist_id is a separate constant and must be edited on its own, even
     * though it currently holds the same value.
     */
    String dist_id = "10";
    String sub_dist_id = "10";

    /**
     * Relative paths here start without a slash. Joining one after baseurl_url, which ends in a
     * slash, therefore gives a single separator, while adding a leading slash would produce a
     * double slash.
     */
    String offline_checknew = "maharashtra/admin/index.php/api/offline/edited_contancts/";
    /**
     * The script endpoints select their action through a query flag already set to 1. The string
     * therefore already contains a question mark, and any extra query parameter must be joined
     * with an ampersand, not a second question mark.
     */
    String selfie = "maharashtra/voting.php?selectall=1";
    String votingimgupload = "maharashtra/voting.php?img_upload=1";
    String register = "maharashtra/register.php?insert=1";
    /**
     * brkingnews ends in an empty type value, so the category goes straight after the equals sign.
     * Without it, the request carries an empty type.
     */
    String brkingnews = "maharashtra/newspanel.php?type=";
    /**
     * Unlike its neighbours, news holds a full address with its own host and its own path layout,
     * so prefixing baseurl_url to it would produce a malformed address.
     */
    String news = "http://www.portal-host.example/masterpanel/ws/master_news.php?type=";
    /**
     * reqotp already combines the request flag with an empty id parameter, so the identifier goes
     * directly on the end. For example, appending 42 gives a query ending request_otp=1&id=42.
     */
    String reqotp = "maharashtra/otp.php?request_otp=1&id=";
    String checkotpstatus = "maharashtra/otp.php?check_otp_status=1";
    /**
     * contactus holds a ten-digit value rather than a path, so joining it to baseurl_url yields no
     * endpoint.
     */
    String contactus = "9000000000";
    String frontendbanner = "maharashtra/admin/index.php/ws1/fetch/";
    String head_banner = "maharashtra/admin/index.php/ws1/front_head_banner/";
    String horoscope = "maharashtra/admin/index.php/api/offline/horoscope";
    String netcheck = "maharashtra/netcheck.php";
    String dolikemultiple = "maharashtra/voting.php?checklikemultiple=1";
    String tourguide = "maharashtra/admin/index.php/ws1/get/contacts";
    String contacts = "maharashtra/admin/index.php/ws1/contacts";
    String shopping = "maharashtra/admin/index.php/ws1/get/shopping";
    String advanture = "maharashtra/admin/index.php/ws1/get/advanture";
    String search = "maharashtra/admin/index.php/ws1/search/";
    String feedback = "maharashtra/admin/index.php/ws1/feedback/";
    String fetchloc = "maharashtra/admin/index.php/ws1/fetch_location/";
    String fetchofferbyid = "maharashtra/admin/index.php/ws1/fetch_offers_by_id/";
    /**
     * initloc is the only entry built by concatenation. Both operands are constants, so the
     * compiler folds them into one string ending in fetch_city/10, and no identifier needs
     * appending at run time.
     */
    String initloc = "maharashtra/admin/index.php/ws1/fetch_city/" + dist_id;
    String updateprof = "maharashtra/admin/index.php/ws1/update_profile";
    String fetchferry = "maharashtra/admin/index.php/api/bus/ferry/";
    String buslocation = "maharashtra/admin/index.php/api/bus/location/";
    String busStopdetails = "maharashtra/admin/index.php/api/bus/stops_by_id/";
    String banner = "maharashtra/admin/index.php/ws1/banner/";
    String ticker = "maharashtra/admin/index.php/ws1/fetch_ticker/";
    String fetchmenucard = "maharashtra/admin/index.php/ws1/menu_card/";
    String fetchmenucard_banner = "maharashtra/admin/index.php/ws1/menu_card_banner/";
    String likecount = "maharashtra/voting.php?selectlikesbyimg=1";
    String like = "maharashtra/voting.php?checklike=1"; //user_id and like
    String multiplelike = "maharashtra/voting.php?selectalllikes=1";
    String contest = "maharashtra/admin/index.php/api/contest/fetch_contest/";
    String contestbyid = "maharashtra/admin/index.php/api/contest/contest_type_by_id/";
    String fetchcontestbyid = "maharashtra/admin/index.php/api/contest/fetch_contest_by_id/";
    String fetch_ent = "maharashtra/admin/index.php/api/contest/contest_type_new/";
    String comment = "maharashtra/admin/index.php/api/contest/comment/"; // contest_result_id user_id comment created_on ago
    String fetchComment = "maharashtra/admin/index.php/api/contest/fetch_coments_by_contest_id/";
    String fetchContesliked = "maharashtra/admin/index.php/api/contest/like_users/";//contest_result_id
    String MTWA = "maharashtra/admin/index.php/api/contest/fetch_mtwa/";//cat_id like_type
    String MTWALike = "maharashtra/admin/index.php/api/contest/like/"; // contest_result_id user_id like
    String MyContest = "maharashtra/admin/index.php/api/contest/fetch_my_contest/";
    /**
     * add_contest and add_mtwa, like the other insert-style paths, end without a slash. Appending
     * an identifier would run it into the last path word, so they are complete endpoints as
     * written.
     */
    String add_contest = "maharashtra/admin/index.php/api/contest/add_contest";
    String add_mtwa = "maharashtra/admin/index.php/api/contest/add_mtwa";
    /**
     * Delete paths such as ContestDeletePost end in a slash, so the record identifier is appended
     * as the final segment.
     */
    String ContestDeletePost = "maharashtra/admin/index.php/api/contest/delete/";
    String fetch_ticker = "maharashtra/admin/index.php/api/other/fetch_ticker/";
    String AddIMEI = "maharashtra/admin/index.php/api/other/updateImei/";
    String update_avail = "maharashtra/admin/index.php/ws1/update_avail/"; //place_id terms status
    String downloadcount = "maharashtra/admin/index.php/api/other/download_count/";
    String vendorlogin = "maharashtra/admin/index.php/api/vendor/login/";
    String vendorchangepass = "maharashtra/admin/index.php/api/vendor/change_password/";
    String fetchcontestcity = "maharashtra/admin/index.php/api/contest/fetch_city/";
    String fetchcontestdist = "maharashtra/admin/index.php/api/contest/fetch_district/";
    String postview = "maharashtra/admin/index.php/api/vendor/user_insert/";
    String getpostview = "maharashtra/admin/index.php/api/vendor/get_views_by_cust_id/";
    String postbannerview = "maharashtra/admin/index.php/api/vendor/banner_views/";
    String getpostbannerview = "maharashtra/admin/index.php/api/vendor/getBannerView/";


    //TICKER IN APP
    String fetchalerts = "maharashtra/admin/index.php/notification_ws/alerts/";
    /**
     * Path words such as my_notifactions are matched literally by whatever receives the request.
     * Correcting their spelling here changes the address requested.
     */
    String fetchmynotifications = "maharashtra/admin/index.php/notification_ws/my_notifactions/";//id
    String clearInbox = "maharashtra/admin/index.php/api/other/delete_notification"; //user_id msg_id

    //APP CITY PROFILE
    String cityprofileCat = "maharashtra/admin/index.php/api/city_profile/fetch_cp_titles/";
    String fetchSubCat = "maharashtra/admin/index.php/api/city_profile/sub_categories/";//cp_id
    String fetchlist = "maharashtra/admin/index.php/api/city_profile/content/";
    String fetchCityPride = "maharashtra/admin/index.php/api/city_profile/city_pride/";//district_id
    String SubCatlocaliz = "maharashtra/admin/index.php/api/city_profile/localised_business_sub_categories/";
    String fetchLocalideContacts = "maharashtra/admin/index.php/api/city_profile/localised_business_content/";
    String PostCityHeritage = "maharashtra/admin/index.php/api/city_profile/insert";

    //Social&fun
    String fetchSocialCategory = "maharashtra/admin/index.php/api/socialnfun/category/";//type_id type
    String fetchsociallink = "maharashtra/admin/index.php/api/socialnfun/content/";
    /**
     * fetchshaharDash is a complete address with its own host and fixed trailing segments 1/2.
     * Unlike the relative sub_categories path in fetchSubCat, it takes no appended identifiers and
     * does not follow dist_id.
     */
    String fetchshaharDash = "http://portal-host.example/maharashtra/admin/index.php/api/city_profile/sub_categories/1/2";
    String fetchsocialMyPost = "maharashtra/admin/index.php/news_ws/fetch_my_women_post/";//user_id
    String deletePostedsocial = "maharashtra/admin/index.php/news_ws/delete_women/";
    String insertsociallink = "maharashtra/admin/index.php/api/socialnfun/insert";

    //Bus Ticket Booking
    String Bank = "maharashtra/admin/index.php/api/Bank_details/fetch_bank";

    //Important links
    String fetchimplinks = "maharashtra/admin/index.php/news_ws/fetch_imp_category/";
    String fetchlink = "maharashtra/admin/index.php/news_ws/fetch_imp_link/";
    String fetchnewscategory = "maharashtra/admin/index.php/news_ws/fetch_news_category/";
    String fetchnewslink = "maharashtra/admin/index.php/news_ws/fetch_news/";

    //buysell
    String category = "maharashtra/admin/index.php/api/buysell/category";
    String subcategory = "maharashtra/admin/index.php/api/buysell/subcategory/";//cat_id
    String sellproduct = "maharashtra/admin/index.php/api/buysell/insert";
    String sendlike = "maharashtra/admin/index.php/api/buysell/favorite/"; //use_id buysell_id and favourite(value 1 or 0)
    String fetchbuysell = "maharashtra/admin/index.php/api/buysell/fetch/";
    String adbuysell = "maharashtra/admin/index.php/api/buysell/fetch_by_id/";//buysell_id district_id state_id
    String mypost = "maharashtra/admin/index.php/api/buysell/my_sell/";//user_id district_id
    String deletead = "maharashtra/admin/index.php/api/buysell/delete/";//ad_id
    String myfavpost = "maharashtra/admin/index.php/api/buysell/my_favourite/";//user_id

    //HOMEPAGE-offers
    String offer = "maharashtra/admin/index.php/api/offers/fetch/";
    String postoffer = "maharashtra/admin/index.php/api/offers/insert";
    /**
     * offer_img_url points into an uploads folder rather than an index.php route, unlike the other
     * offers paths beside it.
     */
    String offer_img_url = "maharashtra/admin/uploads/offers/";

    //exta
    String UpdateToken = "maharashtra/admin/index.php/ws1/updateToken1/"; //user_id token

    //News
    String fetchchat = "maharashtra/admin/index.php/api/chat_forum/fetch/";
    String fetchchatbyid = "maharashtra/admin/index.php/api/chat_forum/fetch_by_id/";//chat_id
    String postChat = "maharashtra/admin/index.php/api/chat_forum/insert/";
    String chatlike = "maharashtra/admin/index.php/api/chat_forum/like/";
    String chatcomment = "maharashtra/admin/index.php/api/chat_forum/comment";
    String fetchcomment = "maharashtra/admin/index.php/api/chat_forum/fetch_comment/";//chat_id
    String fetchliked = "maharashtra/admin/index.php/api/chat_forum/chat_forum_like_users/";//chat_id
    String fetchPostedChat = "maharashtra/admin/index.php/api/chat_forum/my_chat_forum/";//user_id
    String deletePostedChat = "maharashtra/admin/index.php/api/chat_forum/delete/";

    //JobPortal
    String fetchjobcategories = "maharashtra/admin/index.php/api/job/categories";
    String fetchJobContent = "maharashtra/admin/index.php/api/job/fetch/";//user_id category district state id
    String fetchjobbyid = "maharashtra/admin/index.php/api/job/fetch_by_id/";//user_id job_id
    String postjob = "maharashtra/admin/index.php/api/job/insert";
    String postjobenq = "maharashtra/admin/index.php/api/job/insert_enq";//user_id job_id name mobile email
    String Updatejobfav = "maharashtra/admin/index.php/api/job/favourite/"; //user_id job_id favourite
    String jobfavList = "maharashtra/admin/index.php/api/job/favourite_by_id/";
    String jobMyPost = "maharashtra/admin/index.php/api/job/fetch_by_user_id/";//user_id
    String jobDeletePost = "maharashtra/admin/index.php/api/job/delete/";
    String fetchjobworkexp = "maharashtra/admin/index.php/api/job/experience";
    String fetchjobqualification = "maharashtra/admin/index.php/api/job/qualification";
    /**
     * fetchjobdist fixes its last segment to 0 inside the string, so nothing is appended. By
     * contrast, fetchcontestdist ends in an open slash.
     */
    String fetchjobdist = "maharashtra/admin/index.php/api/job/fetch_district/0";
    String jobStatus = "maharashtra/admin/index.php/api/job/active/";
    String viewCount = "maharashtra/admin/index.php/api/job/seen/";
    String fetchjobcity = "maharashtra/admin/index.php/api/job/fetch_city/";
    /**
     * fetchGovtJobContent ends without a slash or parameter, so it addresses one fixed route.
     */
    String fetchGovtJobContent = "maharashtra/admin/index.php/api/job/fetch_gov_jobs";

    //Birthday & events
    String fetcheventcategory = "maharashtra/admin/index.php/api/event/category";
    String fetchevents = "maharashtra/admin/index.php/api/event/fetch/";
    String insertevent = "maharashtra/admin/index.php/api/event/insert";
    String myevent = "maharashtra/admin/index.php/api/event/fetch_by_user_id/";
    String deleteevent = "maharashtra/admin/index.php/api/event/delete/";
    String interesteduser = "maharashtra/admin/index.php/api/event/interested/";
    String eventbydate = "maharashtra/admin/index.php/api/event/fetch_between_date/";
    String eventbyid = "maharashtra/admin/index.php/api/event/fetch_by_id/";

    //TOWNHALL
    String chat_fav = "maharashtra/admin/index.php/api/chat_forum/favourite/"; //use_id chat_id and favourite(value 1 or 0)
    String mychatfav = "maharashtra/admin/index.php/api/chat_forum/my_favourite/";//use_id and district
    /**
     * offline_contacts_by_city sits under the same offline route as offline_checknew and
     * horoscope. It ends in a slash, so it expects a trailing segment.
     */
    String offline_contacts_by_city = "maharashtra/admin/index.php/api/offline/contact_by_city/";

    //property
    String propertySignup = "maharashtra/admin/index.php/api/property/insert_user";
    String propertySignIn = "maharashtra/admin/index.php/api/property/login_user";
    String propertyforgotpass = "maharashtra/admin/index.php/api/property/forgot_password/";
    String propertyType = "maharashtra/admin/index.php/api/property/type";
    String propertyseller_type = "maharashtra/admin/index.php/api/property/seller_type";
    String propertyaccommodation_for = "maharashtra/admin/index.php/api/property/accommodation_for";
    String propertySub_type = "maharashtra/admin/index.php/api/property/sub_type/";//type_id
    String propertyfetch_city_sell = "maharashtra/admin/index.php/api/property/fetch_city_sell/";
    String propertyfetch_district_sell = "maharashtra/admin/index.php/api/property/fetch_district_sell/";
    String propertyfetch_city_rent = "maharashtra/admin/index.php/api/property/fetch_city_rent/";
    String propertyfetch_district_rent = "maharashtra/admin/index.php/api/property/fetch_district_rent/";
    String propertybedrooms = "maharashtra/admin/index.php/api/property/bedrooms";
    String propertyfurnishing = "maharashtra/admin/index.php/api/property/furnishing";
    String PostSellProperty = "maharashtra/admin/index.php/api/property/insert_sell";
    String PostRentProperty = "maharashtra/admin/index.php/api/property/insert_rent";
    String fetchPropertyBuyList = "maharashtra/admin/index.php/api/property/fetch_sell";
    String fetchRentList = "maharashtra/admin/index.php/api/property/fetch_rent";
    String propertypantry = "maharashtra/admin/index.php/api/property/pantry";
    String fetchRentById = "maharashtra/admin/index.php/api/property/fetch_rent_by_id/";//user_id rent_id
    String fetchSellById = "maharashtra/admin/index.php/api/property/fetch_sell_by_id/";//user_id sell_id
    /**
     * propertyStatus has no trailing slash, unlike jobStatus, so identifiers are not appended to
     * it as path segments.
     */
    String propertyStatus = "maharashtra/admin/index.php/api/property/active";
    /**
     * The two property delete paths share one delete route and differ only in the rent or sell
     * segment before the final slash.
     */
    String RentDelete = "maharashtra/admin/index.php/api/property/delete/rent/";
    String propertybuydelete = "maharashtra/admin/index.php/api/property/delete/sell/";
    String UpdateBuyfav = "maharashtra/admin/index.php/api/property/favourite_sell/";// user_id sell_id
    String UpdateRentfav = "maharashtra/admin/index.php/api/property/favourite_rent/";// user_id sell_id

    //movies
    String fetchMoviesType = "maharashtra/admin/index.php/api/movies/movie_type";
    String fetchmovies = "maharashtra/admin/index.php/api/movies/shows/";// district_id

    /**
     * ShareUrl and the share constants below it are complete external addresses, so prefixing
     * baseurl_url would break them.
     */
    String ShareUrl = "https://goo.gl/Xpk1U7";
    /**
     * AppShareUrl ends in an empty id value, so an identifier must be appended to complete it.
     */
    String AppShareUrl = "https://play.google.com/store/apps/details?id=";

    /**
     * Each per-feature share constant holds the same address as ShareUrl but is a separate
     * literal. Changing ShareUrl does not change these, so each must be edited on its own.
     */
    String Shareevent = "https://goo.gl/Xpk1U7";
    String Sharejob = "https://goo.gl/Xpk1U7";
    String Sharebuysell = "https://goo.gl/Xpk1U7";
    String Sharecity = "https://goo.gl/Xpk1U7";
    String Sharechat = "https://goo.gl/Xpk1U7";
    String ShareUrlContest = "https://goo.gl/Xpk1U7";
    String ShareUrlMTWA = "https://goo.gl/Xpk1U7";

}
