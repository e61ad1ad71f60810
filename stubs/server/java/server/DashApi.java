/* Stand-in backend (see StubServer): the endpoints of the dashboard's ticker list, banner views, alerts, notifications, search,
   offline cities, vendor (the dashboard's launch calls are in CoreApi). */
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
    static final int ALERTS_PAGE = 10;

    private DashApi() {
    }

    static void register(StubServer s) {
        // The ticker list of the city (TickerActivity).
        s.route(M + "api/other/fetch_ticker/", call -> {
            JSONArray data = new JSONArray();
            for (JSONObject row : s.store.table("dash_tickers").where("city", call.arg(0))) {
                data.put(new JSONObject().put("id", row.getString("id")).put("title", row.getString("title"))
                        .put("photo", row.optString("photo")));
            }
            // The app joins img_url and photo without a "/".
            return Reply.json(Reply.envelope("1", data).put("img_url", IMAGES + "/"));
        });

        // A tap on a banner (dashboard's or sub-menu's slider) records a view.
        s.route(M + "api/vendor/banner_views/", call -> {
            if (s.store.table("banners").get(call.param("banner_id")) == null) {
                return Reply.none("no such banner");
            }
            s.store.table("dash_banner_views").insert(new JSONObject().put("user_id", call.param("user_id"))
                    .put("banner_id", call.param("banner_id")).put("city", call.param("city"))
                    .put("created_on", now()));
            return Reply.ok("view recorded");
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
            List<JSONObject> banners = s.store.table("banners").where("contact_no", call.arg(0));
            JSONArray data = new JSONArray();
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject banner : banners) {
                views.addAll(s.store.table("dash_banner_views").where("banner_id", banner.getString("id")));
            }
            views.sort((a, b) -> b.optString("created_on").compareTo(a.optString("created_on")));
            for (JSONObject view : views) {
                JSONObject user = s.store.table("users").get(view.optString("user_id"));
                JSONObject banner = s.store.table("banners").get(view.optString("banner_id"));
                data.put(new JSONObject().put("id", view.getString("id"))
                        .put("user_name", user == null ? "" : user.optString("name"))
                        .put("phone", user == null ? "" : user.optString("phone"))
                        .put("category_name", banner.optString("banner_name"))
                        .put("created_on", view.optString("created_on")));
            }
            return Reply.ok(data);
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
