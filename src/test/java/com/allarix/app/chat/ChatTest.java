/*
 * Robolectric tests for writing a chat post, the likes list and the comments screen, each run
 * against the stub server's tables. A test seeds or edits rows in server.store and starts one
 * activity with the extras its caller would pass. It then polls with waitFor until the server or
 * the RecyclerView reaches the expected count, lays the list out so its rows exist, and checks row
 * texts or stored fields. The stored rows checked here belong to user id "1" and city "170".
 */
package com.allarix.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubServer;

public class ChatTest extends AppTest {

    /** A new post with a photo is stored for my city, by me, with the photo served back. */
    @Test
    public void newPostWithPhoto() throws Exception {
        registered();
        PostActivity a = start(PostActivity.class, null);
        ((EditText) a.findViewById(R.id.et_chat_title)).setText("Road repair");
        ((EditText) a.findViewById(R.id.et_chat_content)).setText("The station road is closed till Friday.");
        // Tapping the photo view starts the image pick, and pickPhoto returns a picked image as
        // its result.
        a.findViewById(R.id.img_chat_photo).performClick();
        pickPhoto(a);
        a.findViewById(R.id.btn_chat_post).performClick();
        waitFor(a::isFinishing);
        List<JSONObject> mine = server.store.table("chat_posts").where("user_id", "1");
        assertEquals(1, mine.size());
        JSONObject post = mine.get(0);
        assertEquals("Road repair", post.getString("title"));
        // The stored post carries city "170" and a non-empty photo name, which shows the photo was
        // sent with it.
        assertEquals("170", post.getString("city"));
        assertFalse(post.getString("photo").isEmpty());
    }

    /** A post needs its title and text: nothing is sent without them. */
    @Test
    public void emptyPostIsNotSent() {
        registered();
        PostActivity a = start(PostActivity.class, null);
        ((EditText) a.findViewById(R.id.et_chat_title)).setText("Only a title");
        // Only the title is filled. settle lets any request run; the screen then stays open and
        // user 1 still has no post.
        a.findViewById(R.id.btn_chat_post).performClick();
        settle();
        assertFalse(a.isFinishing());
        assertTrue(server.store.table("chat_posts").where("user_id", "1").isEmpty());
    }

    /** The likers of a chat post, opened from its row's like count. */
    @Test
    public void likersOfAChatPost() throws Exception {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LikesPage.class);
        // page_name "ViewChat" with "postid" selects a chat post's likers. Post 1 has two of them.
        i.putExtra("page_name", "ViewChat");
        i.putExtra("postid", "1");
        LikesPage a = start(LikesPage.class, i);
        RecyclerView list = laidOut(a, R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A layout after the adapter arrives binds both rows, so texts can read them.
        list.layout(0, 0, 1000, 4000);
        assertTrue(texts(list).contains("Meena Joshi"));
        assertTrue(texts(list).contains("Sunil Pawar"));
    }

    /** A liker's row without a photo, bound to a holder that showed one with a photo, opens no profile popup. */
    @Test
    public void likerWithoutPhotoOnARecycledRowOpensNoPopup() throws Exception {
        registered();
        // Gives user 3 a profile photo, so the two likers differ: one has a photo and one has
        // none.
        server.store.table("users").get("3").put("profile_pic", "meena.jpg");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LikesPage.class);
        i.putExtra("page_name", "ViewChat");
        i.putExtra("postid", "1");
        LikesPage a = start(LikesPage.class, i);
        RecyclerView list = laidOut(a, R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        assertEquals("Meena Joshi", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        // Binding row 0's holder to position 1 reuses it the way scrolling recycles rows. The
        // click on its profile image must then leave no dialog showing.
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.profile).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opened from a contest entry (its id only), the page lists the contest's likers. */
    @Test
    public void likersOfAContestEntry() throws Exception {
        registered();
        // The seeded like by user 1 on post 1 makes "Test User" the only liker.
        server.store.table("events_contest_likes").insert(new JSONObject().put("post", "1").put("user", "1").put("like", "1"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LikesPage.class);
        // Without "page_name", the page treats "postid" as a contest entry's id.
        i.putExtra("postid", "1");
        LikesPage a = start(LikesPage.class, i);
        RecyclerView list = laidOut(a, R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.layout(0, 0, 1000, 4000);
        assertTrue(texts(list).contains("Test User"));
    }

    /** The comments screen (opened from a post) lists its comments and adds mine, text intact. */
    @Test
    public void commentsScreenAddsAComment() {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailChat.class);
        i.putExtra("page_name", "ViewChat");
        i.putExtra("chatid", "1");
        i.putExtra("chattitle", "Water supply");
        i.putExtra("chatauthor", "Ravi Patil");
        i.putExtra("chatcontent", "Is there water cut tomorrow in the market area?");
        i.putExtra("imageurl", StubServer.BASE + "maharashtra/admin/uploads/chat/null");
        DetailChat a = start(DetailChat.class, i);
        RecyclerView list = laidOut(a, R.id.recyclerview_comments);
        // The comments screen fetches post 1's single seeded comment.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.layout(0, 0, 1000, 4000);
        assertTrue(texts(list).contains("Yes, from 10 to 2."));
        assertTrue(texts(list).contains("Meena Joshi"));

        // The text mixes Devanagari letters with "+", "&" and "%", which must come back exactly as
        // typed.
        String mine = "पाणी a+b & 50%";
        ((EditText) a.findViewById(R.id.et_chatcomment)).setText(mine);
        a.findViewById(R.id.btn_sendcomment).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.layout(0, 0, 1000, 4000);
        assertTrue(texts(list).contains(mine));
        // The new row shows the current user's name as author.
        assertTrue(texts(list).contains("Test User"));
    }
}
