/* Stand-in backend (see StubServer): the endpoints of registration, base addresses, OTP, profile. */
package server;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

final class CoreApi {
    static final String M = "/maharashtra/admin/index.php/";
    private static final Random RANDOM = new Random();

    private CoreApi() {
    }

    static void register(StubServer s) {
        registerDashboard(s);
        // The base service: every base address is this server's own host.
        s.route("www.base-service.example/base/", call -> {
            JSONObject data = new JSONObject();
            for (int i = 1; i <= 6; i++) {
                data.put("base" + i, StubServer.BASE);
            }
            return Reply.ok(data);
        });

        // Registration (RegisterActivity and DashboardActivity.offlineregister): a known phone
        // answers its user's id, a new one is stored.
        s.route("/maharashtra/register.php", call -> {
            if (!"1".equals(call.query.get("insert"))) {
                return Reply.error(404, "unknown action");
            }
            // RegisterActivity encodes name and phone itself before the form does (as the
            // original backend expects, it decodes them once more).
            String name = Call.decode(call.param("name"));
            String phone = Call.decode(call.param("phone"));
            if (name.trim().isEmpty() || phone.trim().isEmpty()) {
                return Reply.json(new JSONObject().put("status", "0").put("id", ""));
            }
            Table users = s.store.table("users");
            List<JSONObject> known = users.where("phone", phone);
            JSONObject user;
            if (known.isEmpty()) {
                user = users.insert(new JSONObject()
                        .put("name", name)
                        .put("email", call.param("email"))
                        .put("phone", phone)
                        .put("bg", call.param("bg"))
                        .put("city", call.param("city"))
                        .put("refferal", call.param("refferal"))
                        .put("dob", call.param("dob")));
            } else {
                user = known.get(0);
            }
            return Reply.json(new JSONObject().put("status", "1").put("id", user.getString("id")));
        });

        // OTP: check_otp_status says whether the app asks for the check (the admin's switch);
        // request_otp makes a code for the user and number, keeps it and answers it.
        s.route("/maharashtra/otp.php", call -> {
            String popup = setting(s, "otp_popup", "1");
            if ("1".equals(call.query.get("check_otp_status"))) {
                return Reply.json(new JSONObject().put("popup", popup));
            }
            if ("1".equals(call.query.get("request_otp"))) {
                JSONObject user = s.store.table("users").get(call.param("id"));
                if (user == null) {
                    return Reply.json(new JSONObject().put("status", "0").put("popup", popup));
                }
                String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
                user.put("otp", otp);
                user.put("otp_number", call.param("number"));
                return Reply.json(new JSONObject().put("status", "1").put("popup", popup)
                        .put("otp", otp));
            }
            return Reply.error(404, "unknown action");
        });

        // Profile edit (UserProfile): multipart fields, name and phone encoded once more by the
        // app, an optional picture.
        s.route(M + "ws1/update_profile", call -> {
            JSONObject user = s.store.table("users").get(call.param("id"));
            if (user == null) {
                return Reply.none("no such user");
            }
            user.put("name", Call.decode(call.param("name")));
            user.put("phone", Call.decode(call.param("phone")));
            user.put("email", call.param("email"));
            user.put("dob", call.param("dob"));
            user.put("bg", call.param("bloodgroup"));
            user.put("refferal", call.param("refferal"));
            Upload pic = call.files.get("profile_pic");
            if (pic != null) {
                user.put("profile_pic", s.store.save(pic));
            }
            return Reply.ok("Profile updated");
        });
    }


    /** The dashboard's launch-time calls (DashboardActivity). */
    static void registerDashboard(StubServer s) {
        // The cities of a district (city picker).
        s.route(M + "ws1/fetch_city/", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject city : s.store.table("cities").where("district", call.arg(0))) {
                out.put(new JSONObject().put("id", city.getString("id")).put("name", city.getString("name")));
            }
            return Reply.ok(out);
        });

        // The published version and the contact-us texts, by package name.
        s.route(M + "ws1/update_avail/", call -> {
            List<JSONObject> rows = s.store.table("core_app_info").where("package", call.arg(0));
            return rows.isEmpty() ? Reply.none("unknown app") : Reply.ok(rows.get(0));
        });

        // How many users the city has.
        s.route(M + "api/other/download_count/", call -> Reply.ok(new JSONObject()
                .put("count", String.valueOf(s.store.table("users").where("city", call.arg(0)).size()))));

        // The entry ("front") and exit ("end") advert of a city.
        s.route(M + "ws1/fetch/", call -> {
            List<JSONObject> ads = s.store.table("core_popup_ads").find(ad ->
                    ad.optString("kind").equals(call.arg(0)) && ad.optString("city").equals(call.arg(1)));
            JSONObject data = ads.isEmpty() ? new JSONObject().put("content_type", "").put("content", "")
                    .put("contact", "") : ads.get(0);
            return Reply.json(Reply.envelope(ads.isEmpty() ? "0" : "1", data)
                    .put("img_url", StubServer.BASE + "images/ads"));
        });

        // The head advert of a city; is_active "0" when the city has none.
        s.route(M + "ws1/front_head_banner/", call -> {
            List<JSONObject> ads = s.store.table("core_popup_ads").find(ad ->
                    ad.optString("kind").equals("head") && ad.optString("city").equals(call.arg(0)));
            JSONObject data = ads.isEmpty() ? new JSONObject().put("is_active", "0")
                    .put("content_type", "").put("content", "").put("contact", "") : ads.get(0);
            return Reply.json(new JSONObject().put("img_url", StubServer.BASE + "images/ads")
                    .put("data", data));
        });

        // The ticker text of a city.
        s.route(M + "ws1/fetch_ticker/", call -> {
            List<JSONObject> rows = s.store.table("core_tickers").where("city", call.arg(0));
            return rows.isEmpty() ? Reply.none("")
                    : Reply.ok(new JSONObject().put("ticker", rows.get(0).getString("ticker")));
        });

        // Feedback and enquiries (name, number and message come encoded once more by the app).
        s.route(M + "ws1/feedback/", call -> {
            s.store.table("feedback").insert(new JSONObject()
                    .put("name", Call.decode(call.param("name")))
                    .put("number", Call.decode(call.param("number")))
                    .put("msg", Call.decode(call.param("msg")))
                    .put("email", call.param("email"))
                    .put("type", call.param("type"))
                    .put("city", call.param("city"))
                    .put("district", call.param("district"))
                    .put("state", call.param("state")));
            return Reply.ok("Thank you");
        });

        // The user's push token, position and address.
        s.route(M + "ws1/updateToken1/", call -> {
            JSONObject user = s.store.table("users").get(call.param("id"));
            if (user == null) {
                return Reply.none("no such user");
            }
            user.put("fcm_id", call.param("fcm_id")).put("c1", call.param("c1"))
                    .put("c2", call.param("c2")).put("ip", call.param("ip"));
            return Reply.ok("updated");
        });

        // The user's device id.
        s.route(M + "api/other/updateImei/", call -> {
            JSONObject user = s.store.table("users").get(call.param("id"));
            if (user == null || call.param("imei").isEmpty()) {
                return Reply.none("not stored");
            }
            user.put("imei", call.param("imei"));
            return Reply.ok("stored");
        });

        // The advert banners of a city (the dashboard's slider; with a category id after the
        // city, those of that category).
        s.route(M + "ws1/banner/", call -> {
            List<JSONObject> rows = s.store.table("banners").find(b ->
                    b.optString("city").equals(call.arg(0))
                            && (call.arg(1).isEmpty() || b.optString("main_id").equals(call.arg(1))));
            JSONObject out = new JSONObject().put("success", rows.isEmpty() ? "0" : "1")
                    .put("results", Table.array(rows));
            return Reply.json(out);
        });

        // The IP echo service: the caller is on the loopback.
        s.route("api.ipify.org/", call -> Reply.text("127.0.0.1"));
    }

    /** A value the backend's admin sets, from the "core_settings" table (seeded), else the default. */
    static String setting(StubServer s, String name, String fallback) {
        List<JSONObject> rows = s.store.table("core_settings").where("name", name);
        return rows.isEmpty() ? fallback : rows.get(0).optString("value", fallback);
    }
}
