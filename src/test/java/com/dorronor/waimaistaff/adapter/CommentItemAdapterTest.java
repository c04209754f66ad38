/*
 * Checks how comment list rows are bound, using the fake server's first two comments: one without
 * a reply and one with. Each comment's JSON is turned into Items with Gson and handed to the
 * adapter. The second row is built by recycling the first, which exposes any state left over from
 * the previous bind, such as a visible photo grid or reply button. Tapping a photo opens the image
 * viewer with the full photo list and the tapped index.
 */
package com.dorronor.waimaistaff.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.activity.LookImageActivity;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class CommentItemAdapterTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Formats the raw field with the same utility and pattern the row should use, so the expected
     * text follows whatever time zone the test runs in.
     */
    private static String time(JsonObject c, String key) {
        return Utils.convertDate(c.get(key).getAsString(), "yyyy-MM-dd HH:mm");
    }

    @Test
    public void rowsShowCommentPhotosAndEitherTheReplyOrTheReplyButton() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Comments 0 and 1 in the server state are the unreplied and the replied one; the
        // assertions rely on that order.
        JsonObject open = server.state().getAsJsonArray("comments").get(0).getAsJsonObject();
        JsonObject replied = server.state().getAsJsonArray("comments").get(1).getAsJsonObject();
        CommentItemAdapter adapter = new CommentItemAdapter(host);
        adapter.setData(Arrays.asList(new Gson().fromJson(open, Items.class), new Gson().fromJson(replied, Items.class)));
        FrameLayout parent = new FrameLayout(host);

        View row = adapter.getView(0, null, parent);
        assertEquals("王女士", text(row, R.id.evaluation_name));
        assertEquals("送得很快，态度很好！", text(row, R.id.evaluation_content));
        // The formatted time is shown in parentheses.
        assertEquals("(" + time(open, "dateline") + ")", text(row, R.id.evaluation_time));
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.evaluation_star)).getRating(), 0f);
        assertEquals(View.VISIBLE, row.findViewById(R.id.reply_btn_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.reply_layout).getVisibility());
        GridView pics = row.findViewById(R.id.comment_pics);
        assertEquals(View.VISIBLE, pics.getVisibility());
        // The first comment's two photos fill the grid.
        assertEquals(2, pics.getAdapter().getCount());
        // A null view and id 0 are enough here, since opening the viewer uses only the position.
        pics.performItemClick(null, 0, 0);
        Intent look = shadowOf(host).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(0, look.getIntExtra("page", -1));
        // Photo paths reach the viewer prefixed with the server's base URL.
        assertEquals(server.baseUrl() + "img/c1.png", look.getStringArrayListExtra("pics").get(0));

        // the same row view recycled for the replied comment
        View second = adapter.getView(1, row, parent);
        assertEquals("赵女士", text(second, R.id.evaluation_name));
        assertEquals(4f, ((RatingBar) second.findViewById(R.id.evaluation_star)).getRating(), 0f);
        // The grid is hidden for a comment without photos, even though this recycled row had it
        // visible.
        assertEquals(View.GONE, second.findViewById(R.id.comment_pics).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.reply_btn_layout).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.reply_layout).getVisibility());
        assertEquals("感谢您的好评！", text(second, R.id.reply_content));
        assertEquals(time(replied, "reply_time"), text(second, R.id.reply_time));
    }
}
