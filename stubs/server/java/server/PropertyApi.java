/* Stand-in backend (see StubServer): the endpoints of property listings, posting, favourites, the module's sign-in. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Tables: property_users (the module's own sign-up), property_sell and property_rent (the posts),
 * property_fav_sell and property_fav_rent (post_id, user_id), and the admin's lists, seeded:
 * property_type, property_sub_type (ids count 1..n within each type), property_seller_type,
 * property_furnishing, property_bedrooms, property_pantry, property_accommodation_for,
 * property_area_type, property_area_unit, property_maintenance_duration, property_districts
 * (state), property_cities (district). The app sends list positions + 1 as ids, so every list's
 * ids run 1..n in list order. A post names its poster by the main app's user id ("users").
 */
final class PropertyApi {
    static final String API = "/maharashtra/admin/index.php/api/property/";
    /** Where post photos are served: uploads by their stored name, seeded names as a placeholder. */
    static final String PHOTOS = "maharashtra/admin/uploads/property";

    private PropertyApi() {
    }

    static void register(StubServer s) {
        // The module's sign-up: a second registration of the same mobile fails.
        s.route(API + "insert_user", call -> {
            // The app URL-encodes the name itself before the form encoding.
            String name = Call.decode(call.param("name")).trim();
            String mobile = call.param("mobile").trim();
            String password = call.param("password");
            Table users = s.store.table("property_users");
            if (name.isEmpty() || mobile.isEmpty() || password.trim().isEmpty()
                    || !users.where("mobile", mobile).isEmpty()) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            users.insert(new JSONObject().put("name", name).put("email", call.param("email"))
                    .put("mobile", mobile).put("password", password).put("state", call.param("state"))
                    .put("district", call.param("district")).put("sub_district", call.param("sub_district"))
                    .put("city", call.param("city")));
            return Reply.json(new JSONObject().put("status", "1"));
        });
        s.route(API + "login_user", call -> {
            String mobile = call.param("mobile").trim();
            String password = call.param("password");
            boolean ok = !s.store.table("property_users")
                    .find(u -> u.optString("mobile").equals(mobile) && u.optString("password").equals(password))
                    .isEmpty();
            return Reply.json(new JSONObject().put("status", ok ? "1" : "0"));
        });
        // The password would go out by SMS to a known number.
        s.route(API + "forgot_password/", call -> {
            if (s.store.table("property_users").where("mobile", call.arg(0).trim()).isEmpty()) {
                return Reply.none("This mobile number is not registered");
            }
            return Reply.ok("");
        });

        // The admin's lists.
        list(s, "type", "property_type");
        list(s, "seller_type", "property_seller_type");
        list(s, "furnishing", "property_furnishing");
        list(s, "bedrooms", "property_bedrooms");
        list(s, "pantry", "property_pantry");
        list(s, "accommodation_for", "property_accommodation_for");
        list(s, "area_type", "property_area_type");
        list(s, "area_unit", "property_area_unit");
        list(s, "maintenance_charges_duration", "property_maintenance_duration");
        s.route(API + "sub_type/", call -> Reply.ok(titles(
                s.store.table("property_sub_type").where("type", call.arg(0)))));
        for (String kind : new String[]{"sell", "rent"}) {
            s.route(API + "fetch_district_" + kind + "/", call -> Reply.ok(names(
                    s.store.table("property_districts").where("state", call.arg(0)))));
            s.route(API + "fetch_city_" + kind + "/", call -> Reply.ok(names(
                    s.store.table("property_cities").where("district", call.arg(0)))));
        }

        // Post photos.
        s.route("/" + PHOTOS + "/", call -> {
            Upload upload = s.store.upload(call.arg(0));
            return upload == null ? Reply.bytes("image/png", FilesApi.PLACEHOLDER)
                    : Reply.bytes(upload.contentType, upload.data);
        });

        s.route(API + "insert_sell", call -> insert(s, call, "property_sell", "location_name", "seller_type",
                "type", "sub_type", "address", "pin_code", "bedrooms", "bathroom_count", "balcony", "washroom",
                "pantry_cafeteria", "furnishing", "available_from", "no_of_floors", "parking", "area",
                "area_type", "on_floors", "area_unit", "description", "agricultural", "price",
                "price_per_sqft", "other_charges", "stamp_duty", "maintenance_charges",
                "maintenance_charges_duration", "brokers"));
        s.route(API + "insert_rent", call -> insert(s, call, "property_rent", "location", "furnishing",
                "accommodation_for", "avail_from", "roomtype", "address", "pin", "area", "on_floors",
                "no_floors", "deposite", "rent", "description", "deposite_negotiable", "rent_negotiable",
                "type", "unit"));

        s.route(API + "fetch_sell", call -> {
            List<JSONObject> posts = posts(s, call, "sell", sellFilter(call));
            JSONArray data = new JSONArray();
            for (JSONObject p : posts) {
                data.put(new JSONObject().put("id", p.getString("id")).put("address", p.optString("address"))
                        .put("bedroom_title", title(s, "property_bedrooms", p.optString("bedrooms")))
                        .put("available_from", p.optString("available_from")).put("area", p.optString("area"))
                        .put("area_unit_title", title(s, "property_area_unit", p.optString("area_unit")))
                        .put("price", p.optString("price")).put("photo1", p.optString("photo1"))
                        .put("created_on", p.optString("created_on")).put("active", p.optString("active")));
            }
            return listReply(data);
        });
        s.route(API + "fetch_rent", call -> {
            List<JSONObject> posts = posts(s, call, "rent", rentFilter(call));
            JSONArray data = new JSONArray();
            for (JSONObject p : posts) {
                data.put(new JSONObject().put("id", p.getString("id"))
                        .put("furnishing", title(s, "property_furnishing", p.optString("furnishing")))
                        .put("avail_from", p.optString("avail_from"))
                        .put("roomtype", title(s, "property_bedrooms", p.optString("roomtype")))
                        .put("address", p.optString("address")).put("deposite", p.optString("deposite"))
                        .put("rent", p.optString("rent")).put("photo1", p.optString("photo1"))
                        .put("created_on", p.optString("created_on")).put("active", p.optString("active")));
            }
            return listReply(data);
        });

        s.route(API + "fetch_sell_by_id/", call -> {
            JSONObject p = s.store.table("property_sell").get(call.arg(0));
            if (p == null) {
                return Reply.json(new JSONObject().put("status", "0").put("img_url", photoUrl()).put("data", ""));
            }
            JSONObject out = new JSONObject(p.toString());
            for (String f : new String[]{"location_name", "seller_type", "type", "sub_type", "address", "pin_code",
                    "bathroom_count", "balcony", "washroom", "parking", "available_from", "no_of_floors", "on_floors",
                    "area", "description", "agricultural", "price", "price_per_sqft", "other_charges", "stamp_duty",
                    "maintenance_charges", "maintenance_charges_duration", "brokers", "photo1", "photo2", "photo3",
                    "photo4"}) {
                out.put(f, p.optString(f));
            }
            out.put("seller_type_title", title(s, "property_seller_type", p.optString("seller_type")))
                    .put("type_title", title(s, "property_type", p.optString("type")))
                    .put("sub_type_title", subTypeTitle(s, p.optString("type"), p.optString("sub_type")))
                    .put("bedroom_title", title(s, "property_bedrooms", p.optString("bedrooms")))
                    .put("pantry_cafeteria_title", title(s, "property_pantry", p.optString("pantry_cafeteria")))
                    .put("furnishing_title", title(s, "property_furnishing", p.optString("furnishing")))
                    .put("area_type_title", title(s, "property_area_type", p.optString("area_type")))
                    .put("area_unit_title", title(s, "property_area_unit", p.optString("area_unit")))
                    .put("maintenance_charges_duration_title", title(s, "property_maintenance_duration",
                            p.optString("maintenance_charges_duration")))
                    .put("favourite", favourite(s, "sell", p.getString("id"), call.arg(1)));
            poster(s, p, out);
            return Reply.json(new JSONObject().put("status", "1").put("img_url", photoUrl()).put("data", out));
        });
        s.route(API + "fetch_rent_by_id/", call -> {
            JSONObject p = s.store.table("property_rent").get(call.arg(0));
            if (p == null) {
                return Reply.json(new JSONObject().put("status", "0").put("img_url", photoUrl()).put("data", ""));
            }
            JSONObject out = new JSONObject(p.toString());
            for (String f : new String[]{"avail_from", "location", "address", "pin", "area", "on_floors", "no_floors",
                    "deposite", "rent", "description", "deposite_negotiable", "rent_negotiable", "created_on",
                    "photo1", "photo2", "photo3", "photo4"}) {
                out.put(f, p.optString(f));
            }
            List<String> accommodation = new ArrayList<>();
            for (String id : p.optString("accommodation_for").replaceAll("[\\[\\]\\s]", "").split(",")) {
                String t = title(s, "property_accommodation_for", id);
                if (!t.isEmpty() && !accommodation.contains(t)) {
                    accommodation.add(t);
                }
            }
            out.put("accommodation_for_title", String.join(", ", accommodation))
                    .put("type_title", title(s, "property_area_type", p.optString("type")))
                    .put("unit_title", title(s, "property_area_unit", p.optString("unit")))
                    .put("furnishing_title", title(s, "property_furnishing", p.optString("furnishing")))
                    .put("roomtype_title", title(s, "property_bedrooms", p.optString("roomtype")))
                    .put("favourite", favourite(s, "rent", p.getString("id"), call.arg(1)));
            poster(s, p, out);
            return Reply.json(new JSONObject().put("status", "1").put("img_url", photoUrl()).put("data", out));
        });

        // favourite_<kind>/{post}/{user}/{fav}/{unfav}: sets ("1","0") or clears ("0","1"); the app
        // sends it again with the current state when a detail screen loads, so it never toggles.
        for (String kind : new String[]{"sell", "rent"}) {
            s.route(API + "favourite_" + kind + "/", call -> {
                String post = call.arg(0);
                String user = call.arg(1);
                if (user.isEmpty() || s.store.table("property_" + kind).get(post) == null) {
                    return Reply.json(new JSONObject().put("status", "0"));
                }
                Table favs = s.store.table("property_fav_" + kind);
                favs.removeIf(f -> f.optString("post_id").equals(post) && f.optString("user_id").equals(user));
                if (call.arg(2).equals("1")) {
                    favs.insert(new JSONObject().put("post_id", post).put("user_id", user));
                }
                return Reply.json(new JSONObject().put("status", "1"));
            });
        }

        // A poster turns a post on or off (table = sell or rent), or deletes it.
        s.route(API + "active", call -> {
            String table = call.param("table");
            JSONObject p = table.matches("sell|rent") ? s.store.table("property_" + table).get(call.param("id")) : null;
            String active = call.param("active");
            if (p == null || !active.matches("[01]")) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            p.put("active", active);
            return Reply.json(new JSONObject().put("status", "1"));
        });
        s.route(API + "delete/", call -> {
            String table = call.arg(0);
            String id = call.arg(1);
            if (!table.matches("sell|rent") || !s.store.table("property_" + table).delete(id)) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            s.store.table("property_fav_" + table).removeIf(f -> f.optString("post_id").equals(id));
            return Reply.json(new JSONObject().put("status", "1"));
        });
    }

    private static void list(StubServer s, String path, String table) {
        s.route(API + path, call -> Reply.ok(titles(s.store.table(table).all())));
    }

    private static JSONArray titles(List<JSONObject> rows) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            out.put(new JSONObject().put("id", r.getString("id")).put("title", r.optString("title")));
        }
        return out;
    }

    private static JSONArray names(List<JSONObject> rows) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            out.put(new JSONObject().put("id", r.getString("id")).put("name", r.optString("name")));
        }
        return out;
    }

    static String photoUrl() {
        return StubServer.BASE + PHOTOS;
    }

    private static Reply listReply(JSONArray data) throws Exception {
        return Reply.json(new JSONObject().put("status", data.length() > 0 ? "1" : "0")
                .put("img_url", photoUrl()).put("data", data));
    }

    private static String title(StubServer s, String table, String id) {
        JSONObject row = s.store.table(table).get(id);
        return row == null ? "" : row.optString("title");
    }

    private static String subTypeTitle(StubServer s, String type, String id) {
        List<JSONObject> rows = s.store.table("property_sub_type")
                .find(r -> r.optString("type").equals(type) && r.optString("id").equals(id));
        return rows.isEmpty() ? "" : rows.get(0).optString("title");
    }

    private static String favourite(StubServer s, String kind, String post, String user) {
        return s.store.table("property_fav_" + kind)
                .find(f -> f.optString("post_id").equals(post) && f.optString("user_id").equals(user))
                .isEmpty() ? "0" : "1";
    }

    /** The poster's name and number, from the main app's users. */
    private static void poster(StubServer s, JSONObject post, JSONObject out) throws Exception {
        JSONObject user = s.store.table("users").get(post.optString("created_by"));
        out.put("created_by_username", user == null ? "" : user.optString("name"))
                .put("created_by_phone_number", user == null ? "" : user.optString("phone"));
    }

    /** Stores a post with its text fields and up to four photos; a post without a place gets 0,0. */
    private static Reply insert(StubServer s, Call call, String table, String... fields) throws Exception {
        String createdBy = call.param("created_by");
        if (createdBy.isEmpty()) {
            return Reply.json(new JSONObject().put("status", "0"));
        }
        JSONObject post = new JSONObject();
        for (String f : fields) {
            post.put(f, call.param(f));
        }
        for (String f : new String[]{"lat", "log"}) {
            String v = call.param(f).trim();
            post.put(f, v.matches("-?\\d+(\\.\\d+)?") ? v : "0");
        }
        for (String f : new String[]{"state", "district", "sub_district", "city"}) {
            post.put(f, call.param(f));
        }
        for (int i = 1; i <= 4; i++) {
            Upload photo = call.files.get("photo" + i);
            String url = photo == null ? "" : s.store.save(photo);
            post.put("photo" + i, url.substring(url.lastIndexOf('/') + 1));
        }
        post.put("created_by", createdBy).put("active", "1")
                .put("created_on", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        s.store.table(table).insert(post);
        return Reply.json(new JSONObject().put("status", "1"));
    }

    /**
     * The three ways the lists ask: with favourite=1 the posts the user in created_by marked; with
     * created_by alone that user's own posts, off ones included; else the active posts that pass
     * the filter. Newest first.
     */
    private static List<JSONObject> posts(StubServer s, Call call, String kind, Predicate<JSONObject> filter) {
        Table posts = s.store.table("property_" + kind);
        String user = call.param("created_by");
        List<JSONObject> out;
        if (call.param("favourite").equals("1")) {
            out = posts.find(p -> p.optString("active").equals("1")
                    && favourite(s, kind, p.optString("id"), user).equals("1"));
        } else if (call.form.containsKey("created_by") || call.query.containsKey("created_by")) {
            out = user.isEmpty() ? new ArrayList<>() : posts.where("created_by", user);
        } else {
            out = posts.find(p -> p.optString("active").equals("1") && filter.test(p));
        }
        Collections.reverse(out);
        return out;
    }

    private static Predicate<JSONObject> sellFilter(Call call) {
        Map<String, String> f = call.form;
        return p -> same(f, p, "district", "district") && same(f, p, "city", "city")
                && same(f, p, "seller_type", "seller_type") && same(f, p, "type", "type")
                && same(f, p, "sub_type", "sub_type") && same(f, p, "furnishing", "furnishing")
                && same(f, p, "bedrooms", "bedrooms") && same(f, p, "pantry_cafeteria", "pantry_cafeteria")
                && same(f, p, "on_floors", "on_floors") && same(f, p, "bathroom_count", "bathroom_count")
                && nonAgricultural(call.param("agricultural"), p.optString("agricultural"))
                && (!call.param("washroom").equals("1") || p.optString("washroom").equals("1"))
                && (!call.param("parking").equals("1") || p.optString("parking").equals("1"))
                && within(f, p, "price", "price_min", "price_max")
                && within(f, p, "price_per_sqft", "price_per_sqft_min", "price_per_sqft_max")
                && within(f, p, "area", "area_min", "area_max");
    }

    private static Predicate<JSONObject> rentFilter(Call call) {
        Map<String, String> f = call.form;
        String wanted = call.param("accommodation_for").trim();
        return p -> same(f, p, "district", "district") && same(f, p, "city", "city")
                && same(f, p, "roomtype", "roomtype") && same(f, p, "furnishing", "furnishing")
                && same(f, p, "on_floors", "on_floors")
                && (wanted.isEmpty() || wanted.equals("0") || accommodates(p, wanted))
                && within(f, p, "rent", "rent_min", "rent_max")
                && within(f, p, "deposite", "deposite_min", "deposite_max")
                && within(f, p, "area", "area_min", "area_max");
    }

    /** 1 asks for agricultural land, 2 for anything else (buildings count as non-agricultural). */
    private static boolean nonAgricultural(String wanted, String agricultural) {
        return wanted.equals("1") ? agricultural.equals("1") : !wanted.equals("2") || !agricultural.equals("1");
    }

    /** A rental for "All" (0) takes everyone. */
    private static boolean accommodates(JSONObject post, String id) {
        for (String a : post.optString("accommodation_for").replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (a.equals(id) || a.equals("0")) {
                return true;
            }
        }
        return false;
    }

    /** "" and "0" ask for anything. */
    private static boolean same(Map<String, String> form, JSONObject post, String param, String field) {
        String v = form.getOrDefault(param, "").trim();
        return v.isEmpty() || v.equals("0") || v.equals(post.optString(field).trim());
    }

    /** A bound of "0" (or none) leaves that side open. */
    private static boolean within(Map<String, String> form, JSONObject post, String field, String min, String max) {
        double value = number(post.optString(field));
        double lo = number(form.getOrDefault(min, ""));
        double hi = number(form.getOrDefault(max, ""));
        return (lo <= 0 || value >= lo) && (hi <= 0 || value <= hi);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
