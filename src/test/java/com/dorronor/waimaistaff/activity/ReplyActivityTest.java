/*
 * Checks the comment reply screen, opened through CommentItemAdapter's reply button with the
 * intent that row builds. The screen loads the comment and shows its name, text, stars, time and
 * photo grid, then posts a trimmed reply back. comment(i) reads the server's comment list
 * directly, both to build the row and to verify what a reply stored. Every test logs in first and
 * waits for the progress wheel to hide before asserting.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.adapter.CommentItemAdapter;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class ReplyActivityTest extends AppTest {

    private static JsonObject comment(int i) {
        // Returns the live server entry, so calling it again after a reply shows the stored reply.
        return server.state().getAsJsonArray("comments").get(i).getAsJsonObject();
    }

    /** Opens the reply screen the way a comment row's reply button does. */
    private static ReplyActivity openFromRow(int i) throws Exception {
        // A bare Activity hosts the adapter, so the reply button's startActivity can be captured
        // through its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentItemAdapter adapter = new CommentItemAdapter(host);
        // Turns the server JSON into an Items object with Gson, as the adapter's data.
        adapter.setData(Arrays.asList(new Gson().fromJson(comment(i), Items.class)));
        adapter.getView(0, null, new FrameLayout(host)).findViewById(R.id.reply).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), intent.getComponent().getClassName());
        ReplyActivity a = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        // The screen loads the comment asynchronously, and the progress wheel hiding marks the
        // load as done.
        waitFor(() -> a.progressWheel.getVisibility() == View.GONE);
        return a;
    }

    private static void confirm(ReplyActivity a, String text) {
        a.replyContentEt.setText(text);
        a.confirmReply.performClick();
        // Runs the main-thread work the click queued, so the snackbar or the finish is visible to
        // the caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snack(Activity a) {
        // Looks up the design library's snackbar text view in the window; null means no snackbar
        // is showing.
        TextView t = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void showsTheCommentAndSendsTheReply() throws Exception {
        login();
        ReplyActivity a = openFromRow(0);
        assertEquals("回复", a.titleName.getText().toString());
        assertEquals("王女士", a.evaluationName.getText().toString());
        assertEquals("送得很快，态度很好！", a.evaluationContent.getText().toString());
        assertEquals(5f, a.evaluationStar.getRating(), 0f);
        // The expected time comes from Utils.convertDate applied to the same stored dateline, so
        // the check follows that formatting rather than a fixed string.
        assertEquals(Utils.convertDate(comment(0).get("dateline").getAsString(), "yyyy-MM-dd HH:mm"),
                a.evaluationTime.getText().toString());
        assertEquals(2, a.commentPics.getAdapter().getCount());
        // Tapping photo 1 must open LookImageActivity at page 1, with full image URLs built from
        // the server base URL.
        a.commentPics.performItemClick(null, 1, 1);
        Intent look = shadowOf(a).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(1, look.getIntExtra("page", -1));
        assertEquals(server.baseUrl() + "img/c2.png", look.getStringArrayListExtra("pics").get(1));

        // Surrounding spaces must be trimmed before sending. The result intent then carries the
        // success message under "type".
        confirm(a, "  感谢支持！ ");
        waitFor(a::isFinishing);
        assertEquals("感谢支持！", comment(0).get("reply").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("回复评论成功", shadowOf(a).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void emptyReplyIsRefusedAndACommentWithoutPhotosHidesTheGrid() throws Exception {
        login();
        ReplyActivity a = openFromRow(1);
        assertEquals(4f, a.evaluationStar.getRating(), 0f);
        assertEquals(View.GONE, a.commentPics.getVisibility());
        // Blank text is refused on the device, so the comment's earlier stored reply stays
        // unchanged.
        confirm(a, "   ");
        assertEquals("回复内容不能为空", snack(a));
        assertFalse(a.isFinishing());
        assertEquals("感谢您的好评！", comment(1).get("reply").getAsString());
        a.titleBack.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownCommentShowsTheServerMessage() throws Exception {
        login();
        // Comment id 99 is not on the server: the server's error message shows as a snackbar and
        // the fields stay empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class).putExtra("comment_id", "99");
        ReplyActivity a = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        waitFor(() -> "评论不存在".equals(snack(a)));
        assertEquals(View.GONE, a.progressWheel.getVisibility());
        assertEquals("", a.evaluationName.getText().toString());
    }
}
