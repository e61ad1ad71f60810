/* Stand-in backend (see StubServer): the endpoints of job portal, government jobs, offers. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class JobsApi {
    private static final String M = "/maharashtra/admin/index.php/";
    /** The fields a job row carries as the app sends and reads them. */
    private static final String[] JOB_FIELDS = {"company_name", "mobile", "contact_person", "email_id",
            "no_of_openings", "job_category", "city", "job_title", "gender_preference", "minimum_qualification",
            "monthly_in_hand_salary", "job_address", "Job_info_job_description", "job_requirements",
            "candidate_experience_needed", "interview_details", "description"};
    private static final String[] OFFER_FIELDS = {"title", "short_description", "price", "new_price", "menu",
            "details", "validity", "location", "redeem", "cancellation", "source", "photo", "terms"};

    private JobsApi() {
    }

    static void register(StubServer s) {
        // Pickers: {data:[{id,name}]}.
        s.route(M + "api/job/categories", call -> Reply.ok(names(s.store.table("job_categories").all())));
        s.route(M + "api/job/qualification", call -> Reply.ok(names(s.store.table("job_qualifications").all())));
        s.route(M + "api/job/experience", call -> Reply.ok(names(s.store.table("job_experiences").all())));
        s.route(M + "api/job/fetch_district/", call -> Reply.ok(names(s.store.table("job_districts").all())));
        s.route(M + "api/job/fetch_city/", call -> {
            String district = call.arg(0);
            return Reply.ok(names(s.store.table("cities").find(
                    c -> district.isEmpty() || "0".equals(district) || district.equals(c.optString("district")))));
        });

        // fetch/{user}/{gender}/{qualification}/{category}/{experience}/{district}/{city}; "0" is no
        // filter. The app sends the gender to leave out (Male picked sends "Female").
        s.route(M + "api/job/fetch/", call -> {
            String user = call.arg(0);
            String gender = call.arg(1);
            String qualification = call.arg(2);
            String category = call.arg(3);
            String experience = call.arg(4);
            String district = call.arg(5);
            String city = call.arg(6);
            List<JSONObject> rows = s.store.table("jobs").find(j -> "1".equals(j.optString("active"))
                    && (isNone(gender) || !gender.equalsIgnoreCase(j.optString("gender_preference")))
                    && matches(qualification, j, "minimum_qualification")
                    && matches(category, j, "job_category")
                    && matches(experience, j, "candidate_experience_needed")
                    && matches(district, j, "district")
                    && matches(city, j, "city"));
            return Reply.ok(jobs(s, newestFirst(rows), user, false));
        });

        s.route(M + "api/job/fetch_by_id/", call -> {
            JSONObject job = s.store.table("jobs").get(call.arg(0));
            if (job == null) {
                return Reply.none(new JSONObject());
            }
            JSONObject out = job(s, job, call.arg(1), false);
            out.remove("id");
            out.remove("created_by");
            out.remove("created_on");
            return Reply.ok(out);
        });

        // favourite_by_id//{user}: the app leaves the segment before the user empty.
        s.route(M + "api/job/favourite_by_id/", call -> {
            String user = call.args.isEmpty() ? "" : call.args.get(call.args.size() - 1);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject fav : s.store.table("job_favourites").where("user", user)) {
                JSONObject job = s.store.table("jobs").get(fav.optString("job"));
                if (job != null) {
                    rows.add(job);
                }
            }
            return Reply.ok(jobs(s, newestFirst(rows), user, false));
        });

        s.route(M + "api/job/fetch_by_user_id/", call -> {
            String user = call.args.isEmpty() ? "" : call.args.get(call.args.size() - 1);
            return Reply.ok(jobs(s, newestFirst(s.store.table("jobs").where("created_by", user)), user, true));
        });

        // favourite/{job}/{user}/{like}/{unlike}: sets the state (1/0 adds, 0/1 removes).
        s.route(M + "api/job/favourite/", call -> {
            String job = call.arg(0);
            String user = call.arg(1);
            if (s.store.table("jobs").get(job) == null || user.isEmpty()) {
                return Reply.none("no such job");
            }
            Table favourites = s.store.table("job_favourites");
            favourites.removeIf(f -> job.equals(f.optString("job")) && user.equals(f.optString("user")));
            if ("1".equals(call.arg(2))) {
                favourites.insert(new JSONObject().put("job", job).put("user", user));
            }
            return Reply.ok("done");
        });

        s.route(M + "api/job/seen/", call -> {
            JSONObject job = s.store.table("jobs").get(call.arg(0));
            if (job == null) {
                return Reply.none("no such job");
            }
            job.put("seen", String.valueOf(Integer.parseInt(job.optString("seen", "0")) + 1));
            return Reply.ok(job.getString("seen"));
        });

        s.route(M + "api/job/active/", call -> {
            JSONObject job = s.store.table("jobs").get(call.arg(0));
            if (job == null || !("1".equals(call.arg(1)) || "0".equals(call.arg(1)))) {
                return Reply.none("no such job");
            }
            job.put("active", call.arg(1));
            return Reply.ok("done");
        });

        s.route(M + "api/job/delete/", call -> {
            String id = call.arg(0);
            if (!s.store.table("jobs").delete(id)) {
                return Reply.none("no such job");
            }
            s.store.table("job_favourites").removeIf(f -> id.equals(f.optString("job")));
            return Reply.ok("deleted");
        });

        // PostJob's form: category, qualification and experience come as ids, the city as an id.
        s.route(M + "api/job/insert", call -> {
            if (call.param("created_by").isEmpty() || call.param("job_title").isEmpty()) {
                return Reply.none("missing fields");
            }
            JSONObject job = new JSONObject();
            for (String field : JOB_FIELDS) {
                job.put(field, call.param(field));
            }
            job.put("state", call.param("state"));
            job.put("district", call.param("district"));
            job.put("created_by", call.param("created_by"));
            job.put("created_on", now("yyyy-MM-dd HH:mm:ss"));
            job.put("seen", "0");
            job.put("active", "1");
            s.store.table("jobs").insert(job);
            return Reply.ok(job.getString("id"));
        });

        s.route(M + "api/job/insert_enq", call -> {
            if (call.param("job_category").isEmpty() || call.param("enquiry_desc").isEmpty()) {
                return Reply.none("missing fields");
            }
            JSONObject enquiry = new JSONObject();
            for (String field : new String[]{"state", "district", "city", "job_category", "enquiry_desc", "created_by"}) {
                enquiry.put(field, call.param(field));
            }
            enquiry.put("created_on", now("yyyy-MM-dd HH:mm:ss"));
            return Reply.ok(s.store.table("job_enquiries").insert(enquiry).getString("id"));
        });

        s.route(M + "api/job/fetch_gov_jobs", call -> {
            JSONObject out = Reply.envelope("1", Table.array(newestFirst(s.store.table("govt_jobs").all())));
            out.put("img_url", StubServer.BASE + "images/govtjobs");
            return Reply.json(out);
        });

        // Offers of a city that are still valid (validity is yyyy-MM-dd, or empty).
        s.route(M + "api/offers/fetch/", call -> {
            String city = call.arg(0);
            String today = now("yyyy-MM-dd");
            List<JSONObject> rows = s.store.table("offers").find(o -> city.equals(o.optString("city"))
                    && (o.optString("validity").isEmpty() || o.optString("validity").compareTo(today) >= 0));
            JSONArray out = new JSONArray();
            for (JSONObject offer : newestFirst(rows)) {
                out.put(offer(offer).put("id", offer.getString("id")));
            }
            return Reply.ok(out);
        });

        s.route(M + "ws1/fetch_offers_by_id/", call -> {
            JSONObject offer = s.store.table("offers").get(call.arg(0));
            JSONObject out = Reply.envelope(offer == null ? "0" : "1", offer == null ? new JSONObject() : offer(offer));
            out.put("img_url", StubServer.BASE + "maharashtra/admin/uploads/offers");
            return Reply.json(out);
        });

        // PostOffer's multipart form; the website comes as hyper_link and is the offer's source.
        s.route(M + "api/offers/insert", call -> {
            if (call.param("title").isEmpty() || call.param("created_by").isEmpty()
                    || !call.param("price").matches("\\d+") || !call.param("new_price").matches("\\d+")) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            JSONObject offer = new JSONObject();
            for (String field : new String[]{"title", "short_description", "price", "new_price", "menu", "details",
                    "validity", "redeem", "cancellation", "terms", "number", "email", "remember", "state", "dist",
                    "sub_district", "city", "loc", "hyper_link", "percent", "start_date", "address", "created_by"}) {
                offer.put(field, call.param(field));
            }
            offer.put("source", call.param("source").isEmpty() ? call.param("hyper_link") : call.param("source"));
            offer.put("location", cityName(s, call.param("city")));
            Upload photo = call.files.get("photo");
            String url = photo == null ? "" : s.store.save(photo);
            offer.put("photo", url.substring(url.lastIndexOf('/') + 1));
            offer.put("created_on", now("yyyy-MM-dd HH:mm:ss"));
            s.store.table("offers").insert(offer);
            return Reply.json(new JSONObject().put("status", "1"));
        });

        // Offer photos: uploaded ones are served back, the seed's names get the placeholder.
        s.route("/maharashtra/admin/uploads/offers/", call -> {
            Upload upload = s.store.upload(call.arg(0));
            if (upload != null) {
                return Reply.bytes(upload.contentType, upload.data);
            }
            return call.arg(0).isEmpty() ? Reply.error(404, "no such file") : Reply.bytes("image/png", FilesApi.PLACEHOLDER);
        });
    }

    private static boolean isNone(String value) {
        return value.isEmpty() || "0".equals(value);
    }

    private static boolean matches(String wanted, JSONObject row, String field) {
        return isNone(wanted) || wanted.equals(row.optString(field));
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((JSONObject o) -> o.optString("created_on"))
                .thenComparingInt(o -> o.optInt("id")).reversed());
        return out;
    }

    private static JSONArray names(List<JSONObject> rows) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            out.put(new JSONObject().put("id", row.getString("id")).put("name", row.optString("name")));
        }
        return out;
    }

    private static JSONArray jobs(StubServer s, List<JSONObject> rows, String user, boolean withActive) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            out.put(job(s, row, user, withActive));
        }
        return out;
    }

    /** A job as the app reads it: ids turned into names, is_favourite for the asking user. */
    private static JSONObject job(StubServer s, JSONObject row, String user, boolean withActive) throws Exception {
        JSONObject out = new JSONObject();
        out.put("id", row.getString("id"));
        for (String field : JOB_FIELDS) {
            out.put(field, row.optString(field));
        }
        out.put("job_category", name(s, "job_categories", row.optString("job_category")));
        out.put("minimum_qualification", name(s, "job_qualifications", row.optString("minimum_qualification")));
        out.put("candidate_experience_needed", name(s, "job_experiences", row.optString("candidate_experience_needed")));
        out.put("city", cityName(s, row.optString("city")));
        out.put("created_by", row.optString("created_by"));
        out.put("created_on", row.optString("created_on"));
        out.put("seen", row.optString("seen", "0"));
        boolean favourite = !s.store.table("job_favourites").find(f -> row.optString("id").equals(f.optString("job"))
                && user.equals(f.optString("user"))).isEmpty();
        out.put("is_favourite", favourite ? "1" : "0");
        if (withActive) {
            out.put("active", row.optString("active"));
        }
        return out;
    }

    private static JSONObject offer(JSONObject row) throws Exception {
        JSONObject out = new JSONObject();
        for (String field : OFFER_FIELDS) {
            out.put(field, row.optString(field));
        }
        return out;
    }

    private static String name(StubServer s, String table, String id) {
        JSONObject row = s.store.table(table).get(id);
        return row == null ? id : row.optString("name");
    }

    private static String cityName(StubServer s, String id) {
        return name(s, "cities", id);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
