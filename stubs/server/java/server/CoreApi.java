/* Stand-in backend (see StubServer): the endpoints of registration, base addresses, OTP, profile. */
package server;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

final class CoreApi {
    static final String M = "/maharashtra/admin/index.php/";
    private static final Random RANDOM = new Random();

    private CoreApi() {
    }

    static void register(StubServer s) {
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


    /** A value the backend's admin sets, from the "core_settings" table (seeded), else the default. */
    static String setting(StubServer s, String name, String fallback) {
        List<JSONObject> rows = s.store.table("core_settings").where("name", name);
        return rows.isEmpty() ? fallback : rows.get(0).optString("value", fallback);
    }
}
