/* Stand-in backend (see StubServer): the endpoints of news, useful links, social & fun, horoscope, banks, movies, games and radio. */
package server;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves the app's info screens from the store's info_* tables. Each route registered here picks
 * rows by path arguments or query parameters and wraps them in the JSON shape the client reads:
 * usually a status envelope with an img_url under images/, and at one path a copy of the news
 * headlines service.
 */
final class InfoApi {
    private static final String M = "/maharashtra/admin/index.php/";
    private static final String IMG = StubServer.BASE + "images/";

    private InfoApi() {
    }

    static void register(StubServer s) {
        // News: categories of channels or papers, then each category's sources; category "0" is local.
        s.route(M + "news_ws/fetch_news_category/", call -> {
            List<JSONObject> rows = s.store.table("info_news_categories").where("kind", call.arg(0));
            return rows.isEmpty() ? Reply.none(new JSONArray()) : Reply.ok(Table.array(rows));
        });
        s.route(M + "news_ws/fetch_news/", call -> {
            String type = call.arg(0);
            String category = call.arg(1);
            return listing(s.store.table("info_news_sources").find(row ->
                    type.equals(row.optString("news_type")) && category.equals(row.optString("category"))), "news", false);
        });
        // News by type: {"success", "results"} with the news_* fields.
        s.route("/maharashtra/newspanel.php", call -> newsByType(s, call.param("type")));
        s.route("/masterpanel/ws/master_news.php", call -> newsByType(s, call.param("type")));
        // The news headlines service: the headlines of the source asked for.
        s.route("newsapi.org/v1/articles", call -> {
            String source = call.param("source");
            JSONArray articles = new JSONArray();
            for (JSONObject row : s.store.table("info_news_headlines").where("source", source)) {
                // Each article here carries no author field, which the real service's articles
                // include.
                articles.put(new JSONObject().put("title", row.optString("title"))
                        .put("description", row.optString("description")).put("url", row.optString("url"))
                        .put("urlToImage", row.optString("urlToImage")).put("publishedAt", row.optString("publishedAt")));
            }
            return Reply.json(new JSONObject().put("status", "ok").put("source", source)
                    .put("sortBy", call.param("sortBy")).put("articles", articles));
        });

        // Useful links: categories, then each category's links; an empty category is the local tab ("0").
        s.route(M + "news_ws/fetch_imp_category/", call ->
                Reply.ok(Table.array(s.store.table("info_link_categories").all())));
        s.route(M + "news_ws/fetch_imp_link/", call -> {
            String category = call.arg(0).isEmpty() ? "0" : call.arg(0);
            return listing(s.store.table("info_links").where("category", category), "links", true);
        });

        // Social & fun: categories, posts of a category, a new post, my posts, deleting one of mine.
        s.route(M + "api/socialnfun/category/", call ->
                Reply.ok(Table.array(s.store.table("info_social_categories").all())));
        s.route(M + "api/socialnfun/content/", call ->
                socialPosts(s.store.table("info_social_posts").where("category", call.arg(0))));
        s.route(M + "api/socialnfun/insert", call -> {
            String category = call.param("category");
            if (call.param("name").trim().isEmpty() || call.param("user_id").isEmpty()
                    || s.store.table("info_social_categories").get(category) == null) {
                return Reply.json(new JSONObject().put("status", "0").put("message", "Post failed"));
            }
            JSONObject row = s.store.table("info_social_posts").insert(new JSONObject()
                    .put("user_id", call.param("user_id")).put("category", category)
                    .put("name", call.param("name")).put("content", call.param("content"))
                    .put("link", call.param("link")).put("author", call.param("author")).put("photo", ""));
            return Reply.json(new JSONObject().put("status", "1").put("id", row.getString("id")));
        });
        s.route(M + "news_ws/fetch_my_women_post/", call ->
                socialPosts(s.store.table("info_social_posts").where("user_id", call.arg(0))));
        s.route(M + "news_ws/delete_women/", call -> {
            String id = call.arg(0);
            String user = call.arg(1);
            int removed = s.store.table("info_social_posts").removeIf(row ->
                    id.equals(row.optString("id")) && user.equals(row.optString("user_id")));
            return Reply.json(new JSONObject().put("status", removed > 0 ? "1" : "0"));
        });

        // Horoscope: each period's text by sign, and by language as <sign>, <sign>_marathi, <sign>_hindi.
        s.route(M + "api/offline/horoscope", call -> {
            JSONObject out = new JSONObject();
            for (String period : new String[]{"today", "yesterday", "Week"}) {
                JSONObject texts = new JSONObject();
                for (JSONObject row : s.store.table("info_horoscope").where("period", period)) {
                    String lang = row.optString("lang");
                    String key = row.optString("sign") + ("Marathi".equals(lang) ? "_marathi" : "Hindi".equals(lang) ? "_hindi" : "");
                    texts.put(key, row.optString("text"));
                }
                out.put(period + "_status", texts.length() > 0 ? "1" : "0");
                out.put(period, texts);
            }
            return Reply.json(out);
        });

        // Banks and their helplines.
        s.route(M + "api/Bank_details/fetch_bank", call -> {
            List<JSONObject> rows = s.store.table("info_banks").all();
            return rows.isEmpty() ? Reply.none(new JSONArray()) : Reply.ok(Table.array(rows));
        });

        // Movies: the types, the city's movies of a type, a movie's shows in the city on a date.
        s.route(M + "api/movies/movie_type", call -> {
            List<JSONObject> rows = s.store.table("info_movie_types").all();
            return rows.isEmpty() ? Reply.none(new JSONArray()) : Reply.ok(Table.array(rows));
        });
        s.route(M + "api/movies/shows/", call -> {
            String city = call.arg(0);
            String movie = call.arg(1);
            String date = call.arg(2);
            Table theaters = s.store.table("info_theaters");
            Table shows = s.store.table("info_movie_shows");
            JSONArray data = new JSONArray();
            if ("null".equals(movie)) {
                String type = call.param("type");
                for (JSONObject m : s.store.table("info_movies").where("type", type)) {
                    boolean inCity = !shows.find(show -> m.optString("id").equals(show.optString("movie_id"))
                            && theaters.get(show.optString("theater_id")) != null
                            && city.equals(theaters.get(show.optString("theater_id")).optString("city"))).isEmpty();
                    if (inCity) {
                        data.put(new JSONObject().put("movie_id", m.optString("id")).put("movie_title", m.optString("title"))
                                .put("movie_photo", m.optString("photo")).put("movie_language_title", m.optString("language"))
                                .put("movie_description", m.optString("description")).put("movie_rating", m.optString("rating"))
                                .put("movie_trailer", m.optString("trailer")));
                    }
                }
            } else {
                for (JSONObject show : shows.find(row -> movie.equals(row.optString("movie_id")) && date.equals(row.optString("date")))) {
                    JSONObject t = theaters.get(show.optString("theater_id"));
                    if (t != null && city.equals(t.optString("city"))) {
                        data.put(new JSONObject().put("id", show.optString("id")).put("theater_title", t.optString("title"))
                                .put("theater_lat", t.optString("lat")).put("theater_log", t.optString("log"))
                                .put("theater_address", t.optString("address")).put("theater_description", t.optString("description"))
                                .put("show_times", show.optString("times")));
                    }
                }
            }
            return Reply.json(new JSONObject().put("status", data.length() > 0 ? "1" : "0")
                    .put("img_url", IMG + "movies").put("data", data));
        });

        // Games, radio and horoscope sources: links of one kind.
        s.route("/masterpanel/index.php/ws/", call -> {
            String kind = call.arg(0).replace("fetch_", "");
            return listing(s.store.table("info_game_links").where("kind", kind), "games", false);
        });

        // Contest types of the city (EntertainmentActivity); a type of city "0" is shown everywhere.
        s.route(M + "api/contest/contest_type_new/", call -> {
            String city = call.arg(0);
            List<JSONObject> rows = s.store.table("info_contest_types").find(row ->
                    city.equals(row.optString("city")) || "0".equals(row.optString("city")));
            if (rows.isEmpty()) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            return Reply.json(Reply.envelope("1", Table.array(rows)).put("img_url", IMG + "contests"));
        });
    }

    /** {"status","img_url","data":[{name,photo,link}]}; an empty list is status "0" unless emptyOk. */
    private static Reply listing(List<JSONObject> rows, String images, boolean emptyOk) throws Exception {
        String status = rows.isEmpty() && !emptyOk ? "0" : "1";
        return Reply.json(Reply.envelope(status, Table.array(rows)).put("img_url", IMG + images));
    }

    private static Reply newsByType(StubServer s, String type) throws Exception {
        List<JSONObject> rows = s.store.table("info_news_articles").find(row ->
                type.equalsIgnoreCase(row.optString("news_type")));
        return Reply.json(new JSONObject().put("success", rows.isEmpty() ? "0" : "1").put("results", Table.array(rows)));
    }

    private static Reply socialPosts(List<JSONObject> rows) throws Exception {
        return Reply.json(Reply.envelope(rows.isEmpty() ? "0" : "1", Table.array(rows)).put("img_url", IMG + "social"));
    }
}
