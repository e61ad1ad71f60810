/* Stand-in backend (see StubServer): the endpoints of buy & sell and the chat forum. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class BuySellApi {
    static final String M = "/maharashtra/admin/index.php/api/";
    /** Where ad and post photos are served: the app asks for img_url + "/" + photo. */
    static final String ADS_DIR = "maharashtra/admin/uploads/buysell";
    static final String CHAT_DIR = "maharashtra/admin/uploads/chat";

    private BuySellApi() {
    }

    static void register(StubServer s) {
        // Photos: an uploaded file by its stored name, a placeholder for one the seed names.
        s.route("/" + ADS_DIR + "/", call -> photo(s, call));
        s.route("/" + CHAT_DIR + "/", call -> photo(s, call));

        // ---- buy & sell ----
        s.route(M + "buysell/category", call ->
                Reply.ok(Table.array(s.store.table("buysell_categories").all())));

        // subcategory/{cat}: that category's; no id (BuySellActivity's filter): all of them.
        s.route(M + "buysell/subcategory", call -> {
            String cat = call.arg(0);
            Table subs = s.store.table("buysell_subcategories");
            return Reply.ok(Table.array(cat.isEmpty() ? subs.all() : subs.where("category", cat)));
        });

        // fetch/{loc}/{subcat}/{user}/{district}/{asc|desc}: "0" = every location / subcategory.
        s.route(M + "buysell/fetch/", call -> {
            String loc = call.arg(0);
            String sub = call.arg(1);
            List<JSONObject> ads = s.store.table("buysell_ads").find(ad ->
                    ("0".equals(loc) || loc.equals(ad.optString("location")))
                            && ("0".equals(sub) || sub.equals(ad.optString("sub_category"))));
            final int sign = "desc".equals(call.arg(4)) ? -1 : 1;
            ads.sort((a, b) -> sign * Long.compare(price(a), price(b)));
            return adList(s, ads);
        });

        s.route(M + "buysell/fetch_by_id/", call -> {
            JSONObject ad = s.store.table("buysell_ads").get(call.arg(0));
            if (ad == null) {
                return Reply.json(Reply.envelope("0", new JSONObject()).put("img_url", photoUrl(ADS_DIR)));
            }
            JSONObject out = adRow(s, ad);
            for (String f : new String[]{"type", "photo2", "photo3", "photo4"}) {
                out.put(f, ad.optString(f));
            }
            out.put("is_like", isFavourite(s, ad.getString("id"), call.arg(1)) ? "1" : "0");
            return Reply.json(Reply.envelope("1", out).put("img_url", photoUrl(ADS_DIR)));
        });

        // favorite/{item}/{user}/{like}/{unlike}: 1/0 sets, 0/1 clears.
        s.route(M + "buysell/favorite/", call -> {
            String item = call.arg(0);
            String user = call.arg(1);
            Table favs = s.store.table("buysell_favourites");
            favs.removeIf(f -> item.equals(f.optString("item_id")) && user.equals(f.optString("user_id")));
            if ("1".equals(call.arg(2))) {
                favs.insert(new JSONObject().put("item_id", item).put("user_id", user));
            }
            return Reply.json(new JSONObject().put("status", "1"));
        });

        s.route(M + "buysell/my_sell/", call ->
                adList(s, s.store.table("buysell_ads").where("user_id", call.arg(0))));

        s.route(M + "buysell/my_favourite/", call -> {
            String user = call.arg(0);
            Table ads = s.store.table("buysell_ads");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : s.store.table("buysell_favourites").where("user_id", user)) {
                JSONObject ad = ads.get(f.optString("item_id"));
                if (ad != null) {
                    out.add(ad);
                }
            }
            return adList(s, out);
        });

        // insert (SellImageActivity): the ad's fields and up to four photos.
        s.route(M + "buysell/insert", call -> {
            JSONObject ad = new JSONObject();
            for (String f : new String[]{"title", "name", "mobile", "location", "category",
                    "sub_category", "product_price", "product_description", "type", "user_id"}) {
                ad.put(f, call.param(f));
            }
            if (ad.getString("title").trim().isEmpty() || ad.getString("user_id").isEmpty()) {
                return Reply.none("title and user needed");
            }
            for (int i = 1; i <= 4; i++) {
                Upload photo = call.files.get("photo" + i);
                ad.put("photo" + i, photo == null ? "" : fileName(s.store.save(photo)));
            }
            s.store.table("buysell_ads").insert(ad);
            return Reply.json(new JSONObject().put("status", "1"));
        });

        // delete/{item}/9/{user}: only the owner's.
        s.route(M + "buysell/delete/", call -> {
            String item = call.arg(0);
            String user = call.arg(2);
            int gone = s.store.table("buysell_ads").removeIf(ad ->
                    item.equals(ad.optString("id")) && user.equals(ad.optString("user_id")));
            return Reply.json(new JSONObject().put("status", gone > 0 ? "1" : "0"));
        });

        // ---- chat forum ----
        // fetch/{city}/{id|likes}/{user}/{page}/{order}
        s.route(M + "chat_forum/fetch/", call -> {
            String city = call.arg(0);
            String user = call.arg(2);
            List<JSONObject> posts = s.store.table("chat_posts").where("city", city);
            final boolean byLikes = "likes".equals(call.arg(1));
            final int sign = "asc".equals(call.arg(4)) ? 1 : -1;
            posts.sort((a, b) -> sign * Long.compare(
                    byLikes ? likes(s, a) : Long.parseLong(a.optString("id")),
                    byLikes ? likes(s, b) : Long.parseLong(b.optString("id"))));
            return postList(s, posts, user);
        });

        s.route(M + "chat_forum/fetch_by_id/", call -> {
            JSONObject post = s.store.table("chat_posts").get(call.arg(0));
            if (post == null) {
                return Reply.json(Reply.envelope("0", new JSONObject()).put("img_url", photoUrl(CHAT_DIR)));
            }
            return Reply.json(Reply.envelope("1", postRow(s, post, call.arg(1)))
                    .put("img_url", photoUrl(CHAT_DIR)));
        });

        s.route(M + "chat_forum/my_chat_forum/", call ->
                postList(s, s.store.table("chat_posts").where("user_id", call.arg(0)), call.arg(0)));

        s.route(M + "chat_forum/my_favourite/", call -> {
            String user = call.arg(0);
            Table posts = s.store.table("chat_posts");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : s.store.table("chat_favourites").where("user_id", user)) {
                JSONObject post = posts.get(f.optString("post_id"));
                if (post != null) {
                    out.add(post);
                }
            }
            return postList(s, out, user);
        });

        // insert (PostActivity): title, content, city, user and an optional photo.
        s.route(M + "chat_forum/insert", call -> {
            JSONObject post = new JSONObject();
            for (String f : new String[]{"title", "content", "city", "user_id"}) {
                post.put(f, call.param(f));
            }
            if (post.getString("content").trim().isEmpty() || post.getString("user_id").isEmpty()) {
                return Reply.none("content and user needed");
            }
            Upload photo = call.files.get("photo");
            post.put("photo", photo == null ? "" : fileName(s.store.save(photo)));
            post.put("created_on", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.store.table("chat_posts").insert(post);
            return Reply.json(new JSONObject().put("status", "1"));
        });

        // like/{post}/{user}/{like}/{dislike}: 1/0 sets the user's like, 0/1 takes it back.
        s.route(M + "chat_forum/like/", call -> {
            if (s.store.table("chat_posts").get(call.arg(0)) == null) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            mark(s, "chat_likes", call.arg(0), call.arg(1), "1".equals(call.arg(2)));
            return Reply.json(new JSONObject().put("status", "1"));
        });

        // favourite/{post}/{user}/{fav}/{unfav}: answers "1" once added, "0" once removed.
        s.route(M + "chat_forum/favourite/", call -> {
            boolean add = "1".equals(call.arg(2));
            mark(s, "chat_favourites", call.arg(0), call.arg(1), add);
            return Reply.json(new JSONObject().put("status", add ? "1" : "0"));
        });

        // delete/{post}/8/{user}: only the author's, with its likes, favourites and comments.
        s.route(M + "chat_forum/delete/", call -> {
            String post = call.arg(0);
            String user = call.arg(2);
            int gone = s.store.table("chat_posts").removeIf(p ->
                    post.equals(p.optString("id")) && user.equals(p.optString("user_id")));
            if (gone > 0) {
                for (String t : new String[]{"chat_likes", "chat_favourites", "chat_comments"}) {
                    s.store.table(t).removeIf(r -> post.equals(r.optString("post_id")));
                }
            }
            return Reply.json(new JSONObject().put("status", gone > 0 ? "1" : "0"));
        });

        s.route(M + "chat_forum/fetch_comment/", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : s.store.table("chat_comments").where("post_id", call.arg(0))) {
                out.put(new JSONObject()
                        .put("username", userName(s, c.optString("user_id"), c.optString("username")))
                        .put("comment", c.optString("comment"))
                        .put("comment_time1", c.optString("comment_time")));
            }
            return Reply.ok(out);
        });

        // comment: form post_id, comment, user_id. The app encodes the comment before the form
        // does, so it is decoded once more here.
        s.route(M + "chat_forum/comment", call -> {
            String post = call.param("post_id");
            String text = Call.decode(call.param("comment"));
            if (s.store.table("chat_posts").get(post) == null || text.trim().isEmpty()) {
                return Reply.json(new JSONObject().put("status", "0"));
            }
            s.store.table("chat_comments").insert(new JSONObject()
                    .put("post_id", post)
                    .put("user_id", call.param("user_id"))
                    .put("comment", text)
                    .put("comment_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            return Reply.json(new JSONObject().put("status", "1"));
        });

        // chat_forum_like_users/{post}: the users who like the post.
        s.route(M + "chat_forum/chat_forum_like_users/", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject like : s.store.table("chat_likes").where("post_id", call.arg(0))) {
                String user = like.optString("user_id");
                JSONObject row = s.store.table("users").get(user);
                String pic = row == null ? "" : row.optString("profile_pic");
                out.put(new JSONObject().put("user_id", user).put("name", userName(s, user, like.optString("name")))
                        .put("photo", pic.isEmpty() ? "" : fileName(pic)));
            }
            return Reply.json(Reply.envelope("1", out).put("user_photo_url", StubServer.BASE + "uploads"));
        });
    }

    private static Reply photo(StubServer s, Call call) {
        Upload upload = s.store.upload(call.arg(0));
        return upload == null ? Reply.bytes("image/png", FilesApi.PLACEHOLDER)
                : Reply.bytes(upload.contentType, upload.data);
    }

    private static String photoUrl(String dir) {
        return StubServer.BASE + dir;
    }

    /** The stored name out of the URL store.save answers. */
    private static String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static long price(JSONObject ad) {
        try {
            return Long.parseLong(ad.optString("product_price").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Reply adList(StubServer s, List<JSONObject> ads) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject ad : ads) {
            out.put(adRow(s, ad));
        }
        return Reply.json(Reply.envelope(ads.isEmpty() ? "0" : "1", out).put("img_url", photoUrl(ADS_DIR)));
    }

    /** The 13 fields the lists read, names of category, subcategory and location joined in. */
    private static JSONObject adRow(StubServer s, JSONObject ad) throws Exception {
        JSONObject out = new JSONObject();
        for (String f : new String[]{"id", "name", "title", "mobile", "location", "photo1", "category",
                "sub_category", "product_price", "product_description"}) {
            out.put(f, ad.optString(f));
        }
        out.put("c_name", name(s, "buysell_categories", ad.optString("category")));
        out.put("s_name", name(s, "buysell_subcategories", ad.optString("sub_category")));
        out.put("location_name", name(s, "dash_cities", ad.optString("location")));
        return out;
    }

    /** A row's "name" by id, "null" (as the app expects for a missing one) when there is none. */
    private static String name(StubServer s, String table, String id) {
        JSONObject row = s.store.table(table).get(id);
        return row == null ? "null" : row.optString("name");
    }

    private static boolean isFavourite(StubServer s, String item, String user) {
        return !s.store.table("buysell_favourites").find(f ->
                item.equals(f.optString("item_id")) && user.equals(f.optString("user_id"))).isEmpty();
    }

    /** The user's name; a seeded row that names a user the users table lacks carries its own. */
    private static String userName(StubServer s, String user, String fallback) {
        JSONObject row = s.store.table("users").get(user);
        return row == null ? fallback : row.optString("name");
    }

    /** Sets or clears the (post, user) row of a likes or favourites table. */
    private static void mark(StubServer s, String table, String post, String user, boolean on) throws Exception {
        Table t = s.store.table(table);
        t.removeIf(r -> post.equals(r.optString("post_id")) && user.equals(r.optString("user_id")));
        if (on) {
            t.insert(new JSONObject().put("post_id", post).put("user_id", user));
        }
    }

    private static boolean marked(StubServer s, String table, String post, String user) {
        return !s.store.table(table).find(r ->
                post.equals(r.optString("post_id")) && user.equals(r.optString("user_id"))).isEmpty();
    }

    private static long likes(StubServer s, JSONObject post) {
        return s.store.table("chat_likes").where("post_id", post.optString("id")).size();
    }

    private static Reply postList(StubServer s, List<JSONObject> posts, String user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject post : posts) {
            out.put(postRow(s, post, user));
        }
        return Reply.json(Reply.envelope(posts.isEmpty() ? "0" : "1", out).put("img_url", photoUrl(CHAT_DIR)));
    }

    /** A post with its counts and the asking user's flags. */
    private static JSONObject postRow(StubServer s, JSONObject post, String user) throws Exception {
        String id = post.getString("id");
        return new JSONObject()
                .put("id", id)
                .put("title", post.optString("title"))
                .put("content", post.optString("content"))
                .put("likes", String.valueOf(likes(s, post)))
                .put("dislikes", "0")
                .put("photo", post.optString("photo"))
                .put("author", userName(s, post.optString("user_id"), post.optString("author")))
                .put("is_like", marked(s, "chat_likes", id, user) ? "1" : "0")
                .put("is_dislike", "0")
                .put("comment_count", String.valueOf(s.store.table("chat_comments").where("post_id", id).size()))
                .put("is_favourite", marked(s, "chat_favourites", id, user) ? "1" : "0")
                .put("created_on", post.optString("created_on"));
    }
}
