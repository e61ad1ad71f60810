/* Stand-in backend (see StubServer): the endpoints of city guide: city profile, city pride, politics, heritage, ferries, trains. */
package server;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CityGuideApi {
    static final String API = "/maharashtra/admin/index.php/api/";
    /** Seed and uploaded photos are named relative to the backend's root ("images/..", "uploads/.."). */
    static final String PHOTO_DIR = StubServer.BASE.substring(0, StubServer.BASE.length() - 1);

    private CityGuideApi() {
    }

    static void register(StubServer s) {
        // The city guide's sections, in their order.
        s.route(API + "city_profile/fetch_cp_titles/", call -> {
            return Reply.json(Reply.envelope("1", Table.array(s.store.table("city_profile_titles").all())));
        });

        // sub_categories/{cp_id}[/...]: the sub-categories of one section.
        s.route(API + "city_profile/sub_categories/", call -> {
            JSONObject out = Reply.envelope("1",
                    Table.array(s.store.table("city_profile_sub_categories").where("cp_id", call.arg(0))));
            out.put("img_url", StubServer.BASE + "images/");
            return Reply.json(out);
        });

        // content/{sub_cat}/{city}: the approved rows of a sub-category in a city.
        s.route(API + "city_profile/content/", call -> {
            String sub = call.arg(0);
            String city = call.arg(1);
            List<JSONObject> rows = s.store.table("city_profile_content").find(row ->
                    sub.equals(row.optString("sub_cat")) && city.equals(row.optString("city"))
                            && "1".equals(row.optString("approved")));
            JSONObject out = Reply.envelope("1", Table.array(rows));
            out.put("img_url", PHOTO_DIR);
            return Reply.json(out);
        });

        // A heritage entry posted from the app: kept unapproved until the admin side approves it.
        s.route(API + "city_profile/insert", call -> {
            Upload photo = call.files.get("photo");
            if (call.param("title").isEmpty() || call.param("sub_cat").isEmpty()
                    || call.param("city").isEmpty() || photo == null) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            JSONObject row = new JSONObject();
            for (String field : call.form.keySet()) {
                row.put(field, call.form.get(field));
            }
            // The app URL-encodes these six before sending.
            for (String field : new String[]{"title", "hindi_title", "regional_title", "description",
                    "hindi_description", "regional_description"}) {
                row.put(field, URLDecoder.decode(call.param(field), "UTF-8"));
            }
            row.put("photo", s.store.save(photo).substring(StubServer.BASE.length()));
            row.put("approved", "0");
            s.store.table("city_profile_content").insert(row);
            return Reply.json(new JSONObject().put("status", "1"));
        });

        // city_pride/{city}/{district} (the app sends "city_pride//{city}/{district}"): the city's
        // pride businesses, or the whole district's for city "0" or none.
        s.route(API + "city_profile/city_pride/", call -> {
            List<String> parts = new ArrayList<>();
            for (String part : call.args) {
                if (!part.isEmpty()) {
                    parts.add(part);
                }
            }
            final String city = parts.size() > 1 ? parts.get(0) : "0";
            final String district = parts.isEmpty() ? "" : parts.get(parts.size() - 1);
            List<JSONObject> rows = s.store.table("city_pride").find(row ->
                    district.equals(row.optString("district"))
                            && ("0".equals(city) || city.equals(row.optString("city"))));
            JSONObject out = Reply.envelope("1", Table.array(rows));
            out.put("img_url", StubServer.BASE + "images");
            return Reply.json(out);
        });

        // menu_card/{business id}: the business's menu card pages (absolute image URLs).
        s.route("/maharashtra/admin/index.php/ws1/menu_card/", call -> {
            List<JSONObject> found = s.store.table("city_menu_cards").where("b_id", call.arg(0));
            if (found.isEmpty()) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            return Reply.json(new JSONObject().put("status", "1").put("result", found.get(0)));
        });

        // bus/ferry/{city}: the city's ferries.
        s.route(API + "bus/ferry/", call ->
                Reply.ok(Table.array(s.store.table("city_ferries").where("city", call.arg(0)))));

        // The railway timetable service: /v2/between/source/{code}/dest/{code}/date/{d}/apikey/{k}/
        // answers the trains that stop at source and later at dest, timed for that stretch.
        s.route("api.railwayapi.com/", call -> {
            String source = "";
            String dest = "";
            for (int i = 0; i + 1 < call.args.size(); i++) {
                if (call.args.get(i).equals("source")) {
                    source = call.args.get(i + 1);
                } else if (call.args.get(i).equals("dest")) {
                    dest = call.args.get(i + 1);
                }
            }
            JSONArray trains = new JSONArray();
            for (JSONObject row : s.store.table("railway_trains").all()) {
                JSONObject train = between(row, source, dest);
                if (train != null) {
                    trains.put(train);
                }
            }
            return Reply.json(new JSONObject().put("response_code", 200)
                    .put("total", trains.length()).put("trains", trains));
        });
    }

    /** The train's run from one station to a later one, or null where it doesn't make it. */
    static JSONObject between(JSONObject row, String source, String dest) throws Exception {
        JSONArray stops = row.getJSONArray("stops");
        JSONObject from = null;
        for (int i = 0; i < stops.length(); i++) {
            JSONObject stop = stops.getJSONObject(i);
            if (from == null && stop.getString("code").equalsIgnoreCase(source)) {
                from = stop;
            } else if (from != null && stop.getString("code").equalsIgnoreCase(dest)) {
                JSONArray days = new JSONArray();
                String[] names = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
                for (int d = 0; d < 7; d++) {
                    days.put(new JSONObject().put("code", names[d])
                            .put("runs", row.getString("days").charAt(d) == 'Y' ? "Y" : "N"));
                }
                JSONArray classes = new JSONArray();
                for (String code : row.getString("classes").split(",")) {
                    classes.put(new JSONObject().put("code", code));
                }
                int minutes = minutes(stop.getString("arr")) - minutes(from.getString("dep"));
                if (minutes < 0) {
                    minutes += 24 * 60;
                }
                return new JSONObject().put("number", row.getString("number")).put("name", row.getString("name"))
                        .put("from_station", new JSONObject().put("code", from.getString("code")).put("name", from.getString("name")))
                        .put("to_station", new JSONObject().put("code", stop.getString("code")).put("name", stop.getString("name")))
                        .put("src_departure_time", from.getString("dep"))
                        .put("dest_arrival_time", stop.getString("arr"))
                        .put("travel_time", String.format("%02d:%02d", minutes / 60, minutes % 60))
                        .put("days", days).put("classes", classes);
            }
        }
        return null;
    }

    static int minutes(String time) {
        String[] hm = time.split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }
}
