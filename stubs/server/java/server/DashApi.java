/* Stand-in backend (see StubServer): the endpoints of the dashboard's ticker, banners, adverts, menu, alerts, notifications, search, offline cities, vendor. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class DashApi {
    static final String M = "/maharashtra/admin/index.php/";
    static final String IMAGES = StubServer.BASE + "images";
    /** The 30 fields of a banner as ws1/banner answers them. */
    static final String[] BANNER_FIELDS = {"id", "banner_name", "image_path1", "image_path2", "image_path3",
            "image_path4", "contact_no", "contact_no2", "email", "address", "description", "services", "coord1",
            "coord2", "owner", "web", "street_view_lat", "street_view_log", "hours", "isProBanner",
            "banner_name_hindi", "owner_name_hindi", "banner_address_hindi", "banner_description_hindi",
            "banner_services_hindi", "banner_name_region", "owner_name_region", "banner_address_region",
            "banner_description_region", "banner_services_region"};
    static final int ALERTS_PAGE = 10;

    private DashApi() {
    }

    static void register(StubServer s) {
        // Ticker: the marquee text of the city (DashboardActivity) and the ticker list (TickerActivity).
        s.route(M + "ws1/fetch_ticker/", call -> {
            List<JSONObject> rows = s.store.table("dash_tickers").where("city", call.arg(0));
            if (rows.isEmpty()) {
                return Reply.none("");
            }
            StringBuilder text = new StringBuilder();
            for (JSONObject row : rows) {
                if (text.length() > 0) {
                    text.append(" &nbsp;|&nbsp; ");
                }
                text.append(row.getString("title"));
            }
            return Reply.ok(new JSONObject().put("ticker", text.toString()));
        });
        s.route(M + "api/other/fetch_ticker/", call -> {
            JSONArray data = new JSONArray();
            for (JSONObject row : s.store.table("dash_tickers").where("city", call.arg(0))) {
                data.put(new JSONObject().put("id", row.getString("id")).put("title", row.getString("title"))
                        .put("photo", row.optString("photo")));
            }
            // The app joins img_url and photo without a "/".
            return Reply.json(Reply.envelope("1", data).put("img_url", IMAGES + "/"));
        });

        // Banners of the city (the dashboard's slider), or of the city and a main category
        // (the sub-menu's slider); a tap records a view.
        s.route(M + "ws1/banner/", call -> {
            String city = call.arg(0);
            String mainId = call.arg(1);
            JSONArray results = new JSONArray();
            for (JSONObject row : s.store.table("dash_banners").where("city", city)) {
                if (!mainId.isEmpty() && !mainId.equals(row.optString("main_id"))) {
                    continue;
                }
                JSONObject banner = new JSONObject();
                for (String field : BANNER_FIELDS) {
                    banner.put(field, row.optString(field));
                }
                results.put(banner);
            }
            return Reply.json(new JSONObject().put("success", results.length() > 0 ? "1" : "0")
                    .put("results", results));
        });
        s.route(M + "api/vendor/banner_views/", call -> {
            if (s.store.table("dash_banners").get(call.param("banner_id")) == null) {
                return Reply.none("no such banner");
            }
            s.store.table("dash_banner_views").insert(new JSONObject().put("user_id", call.param("user_id"))
                    .put("banner_id", call.param("banner_id")).put("city", call.param("city"))
                    .put("created_on", now()));
            return Reply.ok("view recorded");
        });

        // Adverts: the entry popup (front), the exit advert (end) and the head banner.
        s.route(M + "ws1/fetch/", call -> advert(s, call.arg(0), call.arg(1)));
        s.route(M + "ws1/front_head_banner/", call -> {
            List<JSONObject> rows = adverts(s, "head", call.arg(0));
            JSONObject data = new JSONObject().put("is_active", "0").put("content_type", "").put("content", "")
                    .put("contact", "");
            if (!rows.isEmpty()) {
                JSONObject row = rows.get(0);
                data = new JSONObject().put("is_active", "1").put("content_type", row.getString("content_type"))
                        .put("content", row.getString("content")).put("contact", row.optString("contact"));
            }
            return Reply.json(new JSONObject().put("img_url", IMAGES).put("data", data));
        });

        // The menu: feedback, cities, update check, download count, token, device id.
        s.route(M + "ws1/feedback/", call -> {
            // name, number and msg come encoded once more by the app.
            s.store.table("dash_feedback").insert(new JSONObject()
                    .put("name", Call.decode(call.param("name")))
                    .put("number", Call.decode(call.param("number")))
                    .put("msg", Call.decode(call.param("msg")))
                    .put("email", call.param("email")).put("type", call.param("type"))
                    .put("city", call.param("city")).put("district", call.param("district"))
                    .put("state", call.param("state")).put("created_on", now()));
            return Reply.ok("Thank you for your feedback");
        });
        s.route(M + "ws1/fetch_city/", call -> {
            JSONArray data = new JSONArray();
            for (JSONObject row : s.store.table("dash_cities").where("district", call.arg(0))) {
                data.put(new JSONObject().put("id", row.getString("id")).put("name", row.getString("name")));
            }
            return Reply.ok(data);
        });
        s.route(M + "ws1/update_avail/", call -> {
            List<JSONObject> rows = s.store.table("dash_app_versions").where("package", call.arg(0));
            if (rows.isEmpty()) {
                return Reply.none("unknown app");
            }
            JSONObject row = rows.get(0);
            return Reply.ok(new JSONObject().put("versioncode", row.getString("versioncode"))
                    .put("contact_us_regional", row.getString("contact_us_regional"))
                    .put("contact_us_eng", row.getString("contact_us_eng"))
                    .put("contact_us_hindi", row.getString("contact_us_hindi"))
                    .put("contact_no", row.getString("contact_no")));
        });
        s.route(M + "api/other/download_count/", call -> Reply.ok(new JSONObject()
                .put("count", String.valueOf(s.store.table("users").where("city", call.arg(0)).size()))));
        s.route(M + "ws1/updateToken1/", call -> {
            JSONObject user = s.store.table("users").get(call.param("id"));
            if (user == null) {
                return Reply.none("no such user");
            }
            user.put("fcm_id", call.param("fcm_id")).put("ip", call.param("ip"))
                    .put("c1", call.param("c1")).put("c2", call.param("c2"));
            return Reply.ok("token updated");
        });
        s.route(M + "api/other/updateImei/", call -> {
            JSONObject user = s.store.table("users").get(call.param("id"));
            if (user == null || call.param("imei").isEmpty()) {
                return Reply.none("not updated");
            }
            user.put("imei", call.param("imei"));
            return Reply.ok("updated");
        });
        // The IP echo service: the caller's address as text. Every caller reaches this server over
        // the loopback, unless a proxy in between names the original one.
        s.route("api.ipify.org/", call -> {
            String forwarded = call.request.getHeader("X-Forwarded-For");
            return Reply.text(forwarded != null ? forwarded.split(",")[0].trim() : "127.0.0.1");
        });

        // Alerts of the city: alerts/{city}/{district}/{state}[/{page}[/1 = trending only]],
        // newest first, ALERTS_PAGE a page.
        s.route(M + "notification_ws/alerts/", call -> {
            String city = call.arg(0);
            int page = call.arg(3).isEmpty() ? 1 : Integer.parseInt(call.arg(3));
            boolean trending = "1".equals(call.arg(4));
            List<JSONObject> rows = s.store.table("dash_alerts").find(row -> city.equals(row.optString("city"))
                    && (!trending || "1".equals(row.optString("trending"))));
            rows.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * ALERTS_PAGE; i < Math.min(rows.size(), page * ALERTS_PAGE); i++) {
                JSONObject row = rows.get(i);
                JSONObject alert = new JSONObject();
                for (String field : new String[]{"id", "title", "message", "images", "images2", "images3",
                        "images4", "date", "category", "content_type", "hyper_link"}) {
                    alert.put(field, row.optString(field));
                }
                data.put(alert);
            }
            return Reply.json(Reply.envelope("1", data).put("img_url", IMAGES));
        });

        // The user's own notifications, and deleting some of them (msg_id: ids joined by ",").
        s.route(M + "notification_ws/my_notifactions/", call -> {
            List<JSONObject> rows = s.store.table("dash_notifications").where("user_id", call.arg(0));
            rows.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
            JSONArray data = new JSONArray();
            for (JSONObject row : rows) {
                JSONObject item = new JSONObject();
                for (String field : new String[]{"id", "userprofile", "name", "category", "item_id", "message",
                        "date", "images"}) {
                    item.put(field, row.optString(field));
                }
                data.put(item);
            }
            return Reply.ok(data);
        });
        s.route(M + "api/other/delete_notification", call -> {
            String user = call.param("user_id");
            Set<String> ids = new HashSet<>(Arrays.asList(call.param("msg_id").split(",")));
            int removed = s.store.table("dash_notifications")
                    .removeIf(row -> user.equals(row.optString("user_id")) && ids.contains(row.optString("id")));
            return removed > 0 ? Reply.ok(removed + " deleted") : Reply.none("nothing deleted");
        });

        // Search of the directory: the categories and sub-categories whose name holds the keyword.
        s.route(M + "ws1/search/", call -> {
            String keyword = call.param("keyword").trim().toLowerCase();
            if (keyword.isEmpty()) {
                return Reply.none("enter a keyword");
            }
            JSONArray category = new JSONArray();
            for (JSONObject row : s.store.table("dash_categories").all()) {
                if (row.getString("name").toLowerCase().contains(keyword)) {
                    category.put(new JSONObject().put("id", row.getString("id")).put("name", row.getString("name"))
                            .put("image", row.getString("image")));
                }
            }
            JSONArray subcategory = new JSONArray();
            for (JSONObject row : s.store.table("dash_subcategories").all()) {
                if (row.getString("name").toLowerCase().contains(keyword)) {
                    subcategory.put(new JSONObject().put("id", row.getString("id"))
                            .put("name", row.getString("name")).put("image", row.getString("image")));
                }
            }
            String status = category.length() + subcategory.length() > 0 ? "1" : "0";
            return Reply.json(new JSONObject().put("status", status).put("category", category)
                    .put("subcategory", subcategory));
        });

        // Offline cities: all contacts of a city, and those edited after a date (POST counts them,
        // GET answers them).
        s.route(M + "api/offline/contact_by_city/", call -> {
            List<JSONObject> rows = s.store.table("business_contacts").where("city", call.arg(0));
            return Reply.ok(Table.array(rows));
        });
        s.route(M + "api/offline/edited_contancts/", call -> {
            String city = call.arg(0);
            String after = call.arg(1);
            List<JSONObject> rows = s.store.table("business_contacts").find(row -> city.equals(row.optString("city"))
                    && row.optString("b_edited_on").compareTo(after) > 0);
            if ("POST".equals(call.method)) {
                return rows.isEmpty() ? Reply.json(new JSONObject().put("status", "0"))
                        : Reply.json(new JSONObject().put("status", "1").put("count", String.valueOf(rows.size())));
            }
            return Reply.ok(Table.array(rows));
        });

        // Vendors: login, the views of their listing and of their banners, password change.
        s.route(M + "api/vendor/login/", call -> {
            for (JSONObject vendor : s.store.table("dash_vendors").where("username", call.arg(0))) {
                if (vendor.getString("password").equals(call.arg(1))) {
                    return Reply.ok(new JSONObject().put("i_id", vendor.getString("i_id"))
                            .put("i_num1", vendor.getString("i_num1")));
                }
            }
            return Reply.json(new JSONObject().put("status", "0"));
        });
        s.route(M + "api/vendor/change_password/", call -> {
            List<JSONObject> vendors = s.store.table("dash_vendors").where("i_id", call.param("cust_id"));
            if (vendors.isEmpty() || call.param("password").isEmpty()) {
                return Reply.none("Password not changed");
            }
            vendors.get(0).put("password", call.param("password"));
            return Reply.ok("Password changed");
        });
        // A user opened a sub-category's listing: user_insert/{subid}/1/10/10/{city}/{user}.
        s.route(M + "api/vendor/user_insert/", call -> {
            s.store.table("listing_views").insert(new JSONObject().put("sub_id", call.arg(0))
                    .put("city", call.arg(4)).put("user_id", call.arg(5)).put("created_on", now()));
            return Reply.ok("view recorded");
        });
        // get_views_by_cust_id/{vendor's business id}/{city}/{app user}: who opened the listings
        // that hold the vendor's business, in that city.
        s.route(M + "api/vendor/get_views_by_cust_id/", call -> {
            String city = call.arg(1);
            Set<String> subs = new HashSet<>();
            for (JSONObject contact : s.store.table("business_contacts").where("b_id", call.arg(0))) {
                subs.add(contact.optString("b_sub_cat"));
            }
            List<JSONObject> views = s.store.table("listing_views").find(view ->
                    subs.contains(view.optString("sub_id")) && city.equals(view.optString("city")));
            Collections.reverse(views);
            JSONArray data = new JSONArray();
            for (JSONObject view : views) {
                JSONObject user = s.store.table("users").get(view.optString("user_id"));
                JSONObject sub = s.store.table("dash_subcategories").get(view.optString("sub_id"));
                data.put(new JSONObject().put("id", view.getString("id"))
                        .put("name", user == null ? "" : user.optString("name"))
                        .put("phone", user == null ? "" : user.optString("phone"))
                        .put("sub_category_name", sub == null ? view.optString("sub_id") : sub.optString("name"))
                        .put("created_on", view.optString("created_on")));
            }
            return Reply.ok(data);
        });
        // getBannerView/{vendor's phone}: who tapped the banners that carry that number.
        s.route(M + "api/vendor/getBannerView/", call -> {
            List<JSONObject> banners = s.store.table("dash_banners").where("contact_no", call.arg(0));
            JSONArray data = new JSONArray();
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject banner : banners) {
                views.addAll(s.store.table("dash_banner_views").where("banner_id", banner.getString("id")));
            }
            views.sort((a, b) -> b.optString("created_on").compareTo(a.optString("created_on")));
            for (JSONObject view : views) {
                JSONObject user = s.store.table("users").get(view.optString("user_id"));
                JSONObject banner = s.store.table("dash_banners").get(view.optString("banner_id"));
                data.put(new JSONObject().put("id", view.getString("id"))
                        .put("user_name", user == null ? "" : user.optString("name"))
                        .put("phone", user == null ? "" : user.optString("phone"))
                        .put("category_name", banner.optString("banner_name"))
                        .put("created_on", view.optString("created_on")));
            }
            return Reply.ok(data);
        });
    }

    private static List<JSONObject> adverts(StubServer s, String kind, String city) {
        return s.store.table("dash_adverts").find(row -> kind.equals(row.optString("kind"))
                && city.equals(row.optString("city")));
    }

    /** ws1/fetch/{front|end}/{city}: status "0" (with an empty data) when there is none. */
    private static Reply advert(StubServer s, String kind, String city) throws Exception {
        List<JSONObject> rows = adverts(s, kind, city);
        JSONObject data = new JSONObject().put("content_type", "").put("content", "").put("contact", "");
        String status = "0";
        if (!rows.isEmpty()) {
            JSONObject row = rows.get(0);
            data = new JSONObject().put("content_type", row.getString("content_type"))
                    .put("content", row.getString("content")).put("contact", row.optString("contact"));
            status = "1";
        }
        return Reply.json(Reply.envelope(status, data).put("img_url", IMAGES));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
