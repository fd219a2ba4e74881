/*
 * Robolectric tests of a moments-feed card. Two tests open the feed through
 * MomentsCollectTest.open(). One taps the author's name and then the circle's name with real touch
 * events and checks the activity each tap starts. The other posts a praise for a moment the feed
 * does not hold and checks that the first card's count is unchanged. Two more tests bind a
 * ShortContentViewHolder directly to one item with a single comment and check the comment list
 * under two ShortContentSource values. tap() converts a view's centre to list coordinates, and
 * activity() unwraps a context to its Activity.
 */
package com.ixratia.app.module.shortContent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.circle.CircleDetailActivity;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** A card of the moments feed: a tap on its author's name opens the author's page, a tap on its circle's name opens the circle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class MomentsFeedCardTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        HomeTestSupport.device();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void tapsOnTheAuthorAndTheCircleOpenTheirPages() throws Exception {
        RecyclerView list = MomentsCollectTest.open();
        // The list's context may be a wrapper, so it is unwrapped to the activity that records
        // started intents.
        Activity screen = activity(list.getContext());
        View name = MiscTestSupport.shown(list, R.id.tv_author_name);
        // A touch sent to the list, rather than performClick, goes through the list's own touch
        // handling, as on a device.
        tap(list, name);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the author's name opens nothing", next);
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());

        // Lets the second tap through; otherwise it could be dropped as a repeat of the first.
        MiscTestSupport.pastDoubleTapGuard();
        tap(list, MiscTestSupport.shown(list, R.id.tv_circle_title));
        next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the circle's name opens nothing", next);
        assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPraiseOfAMomentTheFeedDoesNotHoldChangesNoCard() throws Exception {
        RecyclerView list = MomentsCollectTest.open();
        // The card at position 0 must already be laid out, or findViewHolderForAdapterPosition
        // returns null here.
        TextView count = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_zan_counts);
        String shown = count.getText().toString();
        // a moment praised on another screen: the praise is told to every list
        EventBus.getDefault().post(new MessageEvent<>(8833, new KVEntity<>("999999", true)));
        // Runs anything the event posted on the main thread before the count is read again.
        AppTestSupport.idle();
        assertEquals(shown, count.getText().toString());
    }

    @Test
    public void aMomentWithCommentsInTheDynamicsFeedKeepsItsCommentListHidden() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The holder is built over a bare FrameLayout with a no-op listener, so no feed or server
        // is involved. Only the source differs from the next test.
        ShortContentViewHolder holder = new ShortContentViewHolder(new FrameLayout(screen), v -> { }, 0, null,
                ShortContentSource.SHORT_CONTENT_DYNAMICS, false);
        Comment comment = new Comment();
        comment.userNick = "读者小王";
        comment.content = "说得好";
        ShortContentItemList item = new ShortContentItemList();
        item.commentList = Collections.singletonList(comment);
        holder.bind(item, 0);
        // Under the dynamics source, the comment list stays GONE even though the item has one
        // comment.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.lin_comment_list).getVisibility());
    }

    @Test
    public void aMomentsCommentRowCarriesItsCommentOnThePraiseArea() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ShortContentViewHolder holder = new ShortContentViewHolder(new FrameLayout(screen), v -> { }, 0, null,
                ShortContentSource.SHORT_CONTENT_LIST, false);
        Comment comment = new Comment();
        comment.userNick = "读者小王";
        comment.content = "说得好";
        ShortContentItemList item = new ShortContentItemList();
        item.commentList = Collections.singletonList(comment);
        holder.bind(item, 0);
        ViewGroup rows = holder.itemView.findViewById(R.id.lin_comment_list);
        // One comment gives exactly one row under the list source.
        assertEquals(1, rows.getChildCount());
        // assertSame requires the very same Comment object as the tag, not an equal one.
        assertSame(comment, rows.getChildAt(0).findViewById(R.id.rela_praise).getTag(R.id.short_content_comment));
    }

    /** A finger down and up on the middle of the view, sent to the list as the screen would. */
    static void tap(RecyclerView list, View v) {
        // Starts at the view's centre in its own coordinates. Each step up adds that view's offset
        // in its parent minus the parent's scroll, until the list is reached. For example, a
        // 100×40 view starts at (50, 20); at left 16, top 8 in a row at top 300, it ends at (66,
        // 328). v must lie inside list.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        for (View p = v; p != list; p = (View) p.getParent()) {
            x += p.getLeft() - p.getScrollX();
            y += p.getTop() - p.getScrollY();
        }
        // Both events share one down time, and the up comes 50 ms after the down, as a quick tap
        // would.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper until idle, so a click the view posts is handled before the caller
        // checks started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity activity(Context c) {
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }
}
