/* Stand-in backend (see StubServer): the endpoints of sub-menus, business listings, the D-indicator screens. */
package server;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class DirectoryApi {
    static final String M = "/maharashtra/admin/index.php/";

    private DirectoryApi() {
    }

    static void register(StubServer s) {
        // The localities of a city: fetch_location/10/{city}.
        s.route(M + "ws1/fetch_location/", call -> {
            List<JSONObject> rows = s.store.table("directory_localities").where("city", call.arg(1));
            if (rows.isEmpty()) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            JSONArray data = new JSONArray();
            for (JSONObject row : rows) {
                data.put(new JSONObject().put("loc", row.getString("id")).put("l_name", row.getString("l_name")));
            }
            return Reply.ok(data);
        });
        // The businesses of a sub-category: contacts/{subid}/10/{city or 0}/{locality or 0}.
        s.route(M + "ws1/contacts/", call -> contacts(s, call.arg(0), call.arg(2), call.arg(3)));
        // The same, localised: localised_business_content//{subid}/{city}/10.
        s.route(M + "api/city_profile/localised_business_content/", call -> contacts(s, call.arg(1), call.arg(2), "0"));
        // Tour guide, shopping and adventure places: get/{contacts|shopping|advanture}.
        s.route(M + "ws1/get/", call -> {
            JSONArray result = new JSONArray();
            for (JSONObject row : s.store.table("directory_places").where("kind", call.arg(0))) {
                result.put(row);
            }
            return Reply.json(new JSONObject().put("img_path", StubServer.BASE + "images/").put("result", result));
        });
        // The Maze Shahar tiles: sub_categories/1/2 on its own host.
        s.route("api.example" + M + "api/city_profile/sub_categories/", call -> {
            JSONArray data = new JSONArray();
            for (JSONObject row : s.store.table("directory_city_tiles").find(row ->
                    row.optString("state").equals(call.arg(0)) && row.optString("group").equals(call.arg(1)))) {
                data.put(new JSONObject().put("title", row.getString("title")).put("img_url", row.getString("img_url")));
            }
            return Reply.json(Reply.envelope("1", data).put("img_url", StubServer.BASE + "images/"));
        });
    }

    /** Businesses of one sub-category in a city ("0": every city) and locality ("0": all). */
    static Reply contacts(StubServer s, String subId, String city, String locality) throws Exception {
        List<JSONObject> rows = s.store.table("business_contacts").find(row ->
                subId.equals(row.optString("b_sub_cat"))
                        && ("0".equals(city) || city.equals(row.optString("city")))
                        && ("0".equals(locality) || locality.equals(row.optString("loc"))));
        return Reply.json(new JSONObject().put("img_url", StubServer.BASE + "images").put("data", Table.array(rows)));
    }
}
