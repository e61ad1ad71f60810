/* Stand-in backend (see StubServer): the endpoints of events, contests, the MTWA wall, voting. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class EventsApi {
    static final String M = "/maharashtra/admin/index.php/api/";
    /** Event photos: the list and details screens ask for img_url + name, so it ends with "/". */
    static final String EVENT_DIR = "maharashtra/admin/uploads/events/";
    /** Contest photos: the app adds "/" itself. */
    static final String CONTEST_DIR = "maharashtra/admin/uploads/contest";
    /** Voting photos: imgpath + image. */
    static final String VOTING_DIR = "maharashtra/admin/uploads/voting/";
    /** The contest type of the MTWA wall's posts, which share the contest entries. */
    static final String MTWA = "mtwa";

    private EventsApi() {
    }

    static void register(StubServer s) {
        s.route("/" + EVENT_DIR, call -> FilesApi.photo(s, call));
        s.route("/" + CONTEST_DIR + "/", call -> FilesApi.photo(s, call));
        s.route("/" + VOTING_DIR, call -> FilesApi.photo(s, call));

        // ---- events ----
        s.route(M + "event/category", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject row : s.store.table("events_categories").all()) {
                out.put(new JSONObject().put("id", row.getString("id")).put("name", row.getString("name")));
            }
            return Reply.ok(out);
        });

        // fetch/event_id/{city}/{category}/{date}/{isOld}: approved events; "0" means any city,
        // any category, any date; a date gives the events running on that day; isOld "1" the
        // events already over, "0" the others. Soonest first (latest first for past ones).
        s.route(M + "event/fetch/event_id/", call -> {
            String city = call.arg(0), cat = call.arg(1), date = call.arg(2), old = call.arg(3);
            String today = day(new Date());
            List<JSONObject> rows = s.store.table("events_events").find(e ->
                    "1".equals(e.optString("approved"))
                            && ("0".equals(city) || city.equals(e.optString("city")))
                            && ("0".equals(cat) || cat.equals(e.optString("event_category")))
                            && ("0".equals(date) || (e.optString("event_date").compareTo(date) <= 0
                                    && e.optString("event_end_date").compareTo(date) >= 0))
                            && ("1".equals(old) == e.optString("event_end_date").compareTo(today) < 0));
            rows.sort(Comparator.comparing(e -> e.optString("event_date")));
            if ("1".equals(old)) {
                java.util.Collections.reverse(rows);
            }
            return events(s, rows);
        });

        // fetch_by_user_id/{user}/created|interested
        s.route(M + "event/fetch_by_user_id/", call -> {
            String user = call.arg(0);
            List<JSONObject> rows;
            if ("interested".equals(call.arg(1))) {
                List<String> ids = new ArrayList<>();
                for (JSONObject i : s.store.table("events_interest").where("user", user)) {
                    if ("1".equals(i.optString("interested"))) {
                        ids.add(i.optString("event"));
                    }
                }
                rows = s.store.table("events_events").find(e -> ids.contains(e.optString("id")));
            } else {
                rows = s.store.table("events_events").where("created_by", user);
            }
            return events(s, rows);
        });

        // fetch_by_id/{event}/{user}: one event with this user's interest flags.
        s.route(M + "event/fetch_by_id/", call -> {
            JSONObject e = s.store.table("events_events").get(call.arg(0));
            if (e == null) {
                return Reply.json(new JSONObject().put("status", "0").put("img_url", StubServer.BASE + EVENT_DIR));
            }
            JSONObject row = event(s, e);
            String user = call.arg(1);
            JSONObject mine = interest(s, e.getString("id"), user);
            row.put("is_interested", mine == null ? "0" : mine.optString("interested"));
            row.put("is_may_be", mine == null ? "0" : mine.optString("maybe"));
            row.put("created_by", e.optString("created_by_name"));
            for (String k : new String[]{"event_img2", "event_img3", "event_img4", "lat", "lon",
                    "event_organised_by", "minamt", "maxamt"}) {
                row.put(k, e.optString(k));
            }
            if (row.getString("lat").isEmpty() || row.getString("lon").isEmpty()) {
                row.put("lat", "0").put("lon", "0");
            }
            row.put("event_interested", String.valueOf(s.store.table("events_interest").find(i ->
                    e.optString("id").equals(i.optString("event")) && "1".equals(i.optString("interested"))).size()));
            return Reply.json(Reply.envelope("1", row).put("img_url", StubServer.BASE + EVENT_DIR));
        });

        // interested/{event}/{user}/{interested}/{maybe}: one answer a user and event.
        s.route(M + "event/interested/", call -> {
            if (s.store.table("events_events").get(call.arg(0)) == null) {
                return Reply.none("no such event");
            }
            JSONObject mine = interest(s, call.arg(0), call.arg(1));
            if (mine == null) {
                mine = s.store.table("events_interest").insert(new JSONObject()
                        .put("event", call.arg(0)).put("user", call.arg(1)));
            }
            mine.put("interested", call.arg(2)).put("maybe", call.arg(3));
            return Reply.json(new JSONObject().put("status", "1"));
        });

        // delete/{event}/13/{user}: only the creator's own event.
        s.route(M + "event/delete/", call -> {
            String id = call.arg(0), user = call.arg(2);
            int gone = s.store.table("events_events").removeIf(e ->
                    id.equals(e.optString("id")) && user.equals(e.optString("created_by")));
            if (gone == 0) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            s.store.table("events_interest").removeIf(i -> id.equals(i.optString("event")));
            return Reply.json(new JSONObject().put("status", "1"));
        });

        // insert (multipart): the text fields are URL-encoded by the app; held for approval.
        s.route(M + "event/insert", call -> {
            if (call.files.get("event_img1") == null) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            JSONObject e = new JSONObject();
            for (String k : new String[]{"state", "district", "city", "event_category", "event_district", "created_by"}) {
                e.put(k, call.param(k));
            }
            for (String k : new String[]{"event_name", "event_contact", "event_address", "event_loc", "event_email",
                    "event_website", "event_date", "event_end_date", "event_time", "event_end_time", "event_detail",
                    "event_organised_by", "event_type", "minamt", "maxamt", "lat", "lon", "other_city"}) {
                e.put(k, Call.decode(call.param(k)));
            }
            // A bare "http://", the scheme with nothing after it, is no website.
            if ("http://".equals(e.getString("event_website"))) {
                e.put("event_website", "");
            }
            for (int n = 1; n <= 4; n++) {
                Upload img = call.files.get("event_img" + n);
                e.put("event_img" + n, img == null ? "" : Store.fileName(s.store.save(img)));
            }
            JSONObject creator = s.store.table("users").get(e.getString("created_by"));
            e.put("created_by_name", creator == null ? "" : creator.optString("name"));
            e.put("approved", "0");
            s.store.table("events_events").insert(e);
            return Reply.json(new JSONObject().put("status", "1"));
        });

        // ---- contests and the MTWA wall ----
        s.route(M + "contest/contest_type_by_id/", call -> {
            JSONObject type = s.store.table("info_contest_types").get(call.arg(0));
            if (type == null) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            return Reply.ok(new JSONObject().put("about", type.optString("about", type.optString("terms_and_conditions"))));
        });

        // fetch_contest/{city}/{sort}/{user}/{contest}/{district}; "0" means any city or district.
        s.route(M + "contest/fetch_contest/", call -> {
            String city = call.arg(0), contest = call.arg(3), district = call.arg(4);
            List<JSONObject> rows = s.store.table("events_contest_entries").find(p ->
                    "1".equals(p.optString("approved")) && contest.equals(p.optString("contest_type"))
                            && ("0".equals(city) || city.equals(p.optString("city")))
                            && ("0".equals(district) || district.equals(p.optString("district"))));
            return entries(s, rows, call.arg(1), call.arg(2));
        });

        // fetch_mtwa/{city}/{sort}/{user}
        s.route(M + "contest/fetch_mtwa/", call -> {
            String city = call.arg(0);
            List<JSONObject> rows = s.store.table("events_contest_entries").find(p ->
                    "1".equals(p.optString("approved")) && MTWA.equals(p.optString("contest_type"))
                            && city.equals(p.optString("city")));
            return entries(s, rows, call.arg(1), call.arg(2));
        });

        // fetch_my_contest/{user}/1: the user's own entries of every contest type.
        s.route(M + "contest/fetch_my_contest/", call -> {
            List<JSONObject> rows = s.store.table("events_contest_entries").find(p ->
                    call.arg(0).equals(p.optString("user")) && !MTWA.equals(p.optString("contest_type")));
            JSONObject out = entryList(s, rows, "id", call.arg(0));
            JSONArray data = out.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                JSONObject type = s.store.table("info_contest_types").get(row.getString("contest_type"));
                row.put("contest_type_title", type == null ? "" : type.optString("name"));
            }
            return Reply.json(out);
        });

        // fetch_contest_by_id/{post}/{user}
        s.route(M + "contest/fetch_contest_by_id/", call -> {
            JSONObject p = s.store.table("events_contest_entries").get(call.arg(0));
            JSONObject out = new JSONObject().put("img_url", StubServer.BASE + CONTEST_DIR);
            if (p == null) {
                return Reply.json(out.put("status", "0"));
            }
            return Reply.json(out.put("status", "1").put("data", entry(s, p, call.arg(1))));
        });

        // like/{post}/{user}/{like}/{dislike}: one vote a user and post, the new one replacing the old.
        s.route(M + "contest/like/", call -> {
            String post = call.arg(0), user = call.arg(1);
            if (s.store.table("events_contest_entries").get(post) == null) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            s.store.table("events_contest_likes").removeIf(l ->
                    post.equals(l.optString("post")) && user.equals(l.optString("user")));
            s.store.table("events_contest_likes").insert(new JSONObject().put("post", post).put("user", user)
                    .put("like", call.arg(2)).put("dislike", call.arg(3)));
            return Reply.json(new JSONObject().put("status", "1"));
        });

        // like_users/{post}: who likes the entry.
        s.route(M + "contest/like_users/", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject l : s.store.table("events_contest_likes").where("post", call.arg(0))) {
                if ("1".equals(l.optString("like"))) {
                    JSONObject u = s.store.table("users").get(l.optString("user"));
                    String pic = u == null ? "" : u.optString("profile_pic");
                    out.put(new JSONObject().put("user_id", l.optString("user"))
                            .put("name", u == null ? "" : u.optString("name"))
                            .put("photo", pic.isEmpty() ? "" : Store.fileName(pic)));
                }
            }
            return Reply.json(Reply.envelope(out.length() == 0 ? "0" : "1", out)
                    .put("user_photo_url", StubServer.BASE + "uploads"));
        });

        // fetch_coments_by_contest_id/{post}: oldest first.
        s.route(M + "contest/fetch_coments_by_contest_id/", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : s.store.table("events_contest_comments").where("contest_id", call.arg(0))) {
                out.put(new JSONObject().put("user_name", c.optString("user_name"))
                        .put("comment", c.optString("comment")).put("created_on", c.optString("created_on")));
            }
            return Reply.json(Reply.envelope(out.length() == 0 ? "0" : "1", out));
        });

        // comment/: the comment comes URL-encoded once more by the app.
        s.route(M + "contest/comment/", call -> {
            if (s.store.table("events_contest_entries").get(call.param("contest_id")) == null) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            JSONObject u = s.store.table("users").get(call.param("user_id"));
            s.store.table("events_contest_comments").insert(new JSONObject()
                    .put("contest_id", call.param("contest_id")).put("user_id", call.param("user_id"))
                    .put("user_name", u == null ? "" : u.optString("name"))
                    .put("comment", Call.decode(call.param("comment")))
                    .put("created_on", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            return Reply.json(new JSONObject().put("status", "1"));
        });

        // delete/{post}
        s.route(M + "contest/delete/", call -> {
            String post = call.arg(0);
            if (!s.store.table("events_contest_entries").delete(post)) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            s.store.table("events_contest_likes").removeIf(l -> post.equals(l.optString("post")));
            s.store.table("events_contest_comments").removeIf(c -> post.equals(c.optString("contest_id")));
            return Reply.json(new JSONObject().put("status", "1"));
        });

        // add_mtwa: title, content and author come URL-encoded once more by the app.
        s.route(M + "contest/add_mtwa", call -> {
            JSONObject p = new JSONObject().put("contest_type", MTWA).put("content_type", "3").put("photo", "")
                    .put("title", Call.decode(call.param("title"))).put("content", Call.decode(call.param("content")))
                    .put("author", Call.decode(call.param("author")));
            return addEntry(s, p, call);
        });

        // add_contest (multipart): an entry of a contest type, its photo a file or a video id.
        s.route(M + "contest/add_contest", call -> {
            JSONObject p = new JSONObject().put("contest_type", call.param("contest_type"))
                    .put("content_type", call.param("content_type")).put("title", call.param("title"))
                    .put("content", call.param("content")).put("author", call.param("author"))
                    .put("photo", call.param("photo"));
            Upload photo = call.files.get("photo");
            if (photo != null) {
                p.put("photo", Store.fileName(s.store.save(photo)));
            }
            if (s.store.table("info_contest_types").get(p.getString("contest_type")) == null
                    || ("1".equals(p.getString("content_type")) && photo == null)) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            return addEntry(s, p, call);
        });

        // districts and cities that have entries in a contest (the filter dialog)
        s.route(M + "contest/fetch_district/", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject d : s.store.table("events_districts").all()) {
                if (!s.store.table("events_contest_entries").find(p -> call.arg(0).equals(p.optString("contest_type"))
                        && d.optString("id").equals(p.optString("district"))).isEmpty()) {
                    out.put(new JSONObject().put("id", d.getString("id")).put("name", d.getString("name")));
                }
            }
            return Reply.json(Reply.envelope(out.length() == 0 ? "0" : "1", out));
        });
        s.route(M + "contest/fetch_city/", call -> {
            String contest = call.arg(0), district = call.arg(1);
            JSONArray out = new JSONArray();
            for (JSONObject c : s.store.table("cities").find(c -> "0".equals(district) || district.equals(c.optString("district")))) {
                if (!s.store.table("events_contest_entries").find(p -> contest.equals(p.optString("contest_type"))
                        && c.optString("id").equals(p.optString("city"))).isEmpty()) {
                    out.put(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name")));
                }
            }
            return Reply.json(Reply.envelope(out.length() == 0 ? "0" : "1", out));
        });

        // ---- voting ----
        s.route("/maharashtra/voting.php", call -> {
            if ("1".equals(call.query.get("selectall"))) {
                String multi = "1".equals(call.query.get("is_multi")) ? "1" : "0";
                JSONArray out = new JSONArray();
                for (JSONObject p : s.store.table("events_voting_photos").where("is_multi", multi)) {
                    out.put(new JSONObject().put("id", p.getString("id")).put("title", p.optString("title"))
                            .put("image", p.optString("image")));
                }
                return Reply.json(new JSONObject().put("imgpath", StubServer.BASE + VOTING_DIR)
                        .put("header", "1".equals(multi) ? "Photo Contest" : "Voting").put("data", out));
            }
            // checklike: one vote in all on the voting list; checklikemultiple: one a photo.
            boolean single = "1".equals(call.query.get("checklike"));
            if (single || "1".equals(call.query.get("checklikemultiple"))) {
                String user = call.param("user_id"), photo = call.param("like");
                JSONObject p = s.store.table("events_voting_photos").get(photo);
                if (p == null) {
                    return Reply.json(new JSONObject().put("status", "0"));
                }
                String multi = p.optString("is_multi");
                List<JSONObject> mine = s.store.table("events_voting_votes").find(v -> user.equals(v.optString("user_id"))
                        && multi.equals(v.optString("is_multi")) && (single || photo.equals(v.optString("photo_id"))));
                if (!mine.isEmpty()) {
                    return Reply.json(new JSONObject().put("status", "0"));
                }
                s.store.table("events_voting_votes").insert(new JSONObject().put("user_id", user)
                        .put("photo_id", photo).put("is_multi", multi));
                return Reply.json(new JSONObject().put("status", "1"));
            }
            if ("1".equals(call.query.get("img_upload"))) {
                Upload image = call.files.get("image");
                if (image == null) {
                    return Reply.json(new JSONObject().put("status", "0"));
                }
                s.store.table("events_voting_photos").insert(new JSONObject().put("title", call.param("title"))
                        .put("image", Store.fileName(s.store.save(image))).put("is_multi", "1")
                        .put("user_id", call.param("user_id")));
                return Reply.json(new JSONObject().put("status", "1"));
            }
            return Reply.error(404, "unknown action");
        });
    }

    private static Reply addEntry(StubServer s, JSONObject p, Call call) throws Exception {
        JSONObject city = s.store.table("cities").get(call.param("city"));
        if (city == null || s.store.table("users").get(call.param("user")) == null) {
            return Reply.json(new JSONObject().put("status", "0"));
        }
        p.put("city", city.getString("id")).put("district", city.optString("district"))
                .put("user", call.param("user")).put("approved", "0");
        s.store.table("events_contest_entries").insert(p);
        return Reply.json(new JSONObject().put("status", "1"));
    }

    /** Entries as the lists read them, sorted: id = newest first, likes = most liked, rank = likes less dislikes. */
    private static Reply entries(StubServer s, List<JSONObject> rows, String sort, String user) throws Exception {
        return Reply.json(entryList(s, rows, sort, user));
    }

    private static JSONObject entryList(StubServer s, List<JSONObject> rows, String sort, String user) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : rows) {
            out.add(entry(s, p, user));
        }
        Comparator<JSONObject> byId = Comparator.comparing(r -> -Integer.parseInt(r.optString("id")));
        if ("likes".equals(sort)) {
            out.sort(Comparator.<JSONObject>comparingInt(r -> -Integer.parseInt(r.optString("likes"))).thenComparing(byId));
        } else if ("rank".equals(sort)) {
            out.sort(Comparator.<JSONObject>comparingInt(r -> Integer.parseInt(r.optString("dislikes"))
                    - Integer.parseInt(r.optString("likes"))).thenComparing(byId));
        } else {
            out.sort(byId);
        }
        return Reply.envelope(out.isEmpty() ? "0" : "1", Table.array(out))
                .put("img_url", StubServer.BASE + CONTEST_DIR);
    }

    private static JSONObject entry(StubServer s, JSONObject p, String user) throws Exception {
        String id = p.getString("id");
        List<JSONObject> votes = s.store.table("events_contest_likes").where("post", id);
        int likes = 0, dislikes = 0;
        String isLike = "0", isDislike = "0";
        for (JSONObject v : votes) {
            likes += "1".equals(v.optString("like")) ? 1 : 0;
            dislikes += "1".equals(v.optString("dislike")) ? 1 : 0;
            if (user.equals(v.optString("user"))) {
                isLike = v.optString("like");
                isDislike = v.optString("dislike");
            }
        }
        JSONObject city = s.store.table("cities").get(p.optString("city"));
        return new JSONObject().put("id", id).put("title", p.optString("title")).put("content", p.optString("content"))
                .put("likes", String.valueOf(likes)).put("dislikes", String.valueOf(dislikes))
                .put("content_type", p.optString("content_type")).put("contest_type", p.optString("contest_type"))
                .put("photo", p.optString("photo")).put("author", p.optString("author"))
                .put("comment_count", String.valueOf(s.store.table("events_contest_comments").where("contest_id", id).size()))
                .put("is_like", isLike).put("is_dislike", isDislike)
                .put("city_name", city == null ? "" : city.optString("name"));
    }

    private static Reply events(StubServer s, List<JSONObject> rows) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject e : rows) {
            out.put(event(s, e));
        }
        return Reply.json(Reply.envelope(out.length() == 0 ? "0" : "1", out)
                .put("img_url", StubServer.BASE + EVENT_DIR));
    }

    /** An event row as the lists read it; dates as "25 Dec 2018, Tuesday", times as "10:00 AM". */
    private static JSONObject event(StubServer s, JSONObject e) throws Exception {
        JSONObject cat = s.store.table("events_categories").get(e.optString("event_category"));
        JSONObject city = s.store.table("cities").get(e.optString("city"));
        String loc = city != null ? city.optString("name") : e.optString("other_city");
        JSONObject row = new JSONObject().put("event_id", e.getString("id"));
        for (String k : new String[]{"event_name", "event_contact", "event_email", "event_website", "event_detail",
                "event_img1", "event_address", "event_type"}) {
            row.put(k, e.optString(k));
        }
        return row.put("event_category_name", cat == null ? "" : cat.optString("name"))
                .put("event_loc", loc)
                .put("event_date_new", longDay(e.optString("event_date")))
                .put("event_end_date_new", longDay(e.optString("event_end_date")))
                .put("event_time_new", clock(e.optString("event_time")))
                .put("event_end_time_new", clock(e.optString("event_end_time")));
    }

    private static JSONObject interest(StubServer s, String event, String user) {
        List<JSONObject> rows = s.store.table("events_interest").find(i ->
                event.equals(i.optString("event")) && user.equals(i.optString("user")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    private static String longDay(String ymd) {
        try {
            return new SimpleDateFormat("dd MMM yyyy, EEEE", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(ymd));
        } catch (Exception ex) {
            return ymd + ",";
        }
    }

    private static String clock(String hm) {
        try {
            return new SimpleDateFormat("hh:mm a", Locale.US).format(new SimpleDateFormat("HH:mm", Locale.US).parse(hm));
        } catch (Exception ex) {
            return hm;
        }
    }
}
