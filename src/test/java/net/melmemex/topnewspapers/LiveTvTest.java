/*
 * Opens Live TV through the menu and checks two things: the list holds seven channels, and tapping
 * a channel starts WebviewActivity with that channel's web link.
 */
package net.melmemex.topnewspapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.melmemex.topnewspapers.activity.MainActivity;
import net.melmemex.topnewspapers.activity.WebviewActivity;

@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    @Test
    public void aChannelOpensItsWebLinkInTheWebView() {
        MainActivity activity = MainActivityTest.openFromMenu(R.id.menu_live_tv);
        RecyclerView channels = activity.findViewById(R.id.rv_live_tv);
        // Fails if channels are added to or removed from the list.
        assertEquals(7, channels.getAdapter().getItemCount());

        // View holders exist only for laid-out rows; openFromMenu idled the looper before this.
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Each read takes the next recorded start, so the two intents come back in tap order.
        Intent first = shadowOf(activity).getNextStartedActivity();
        channels.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent second = shadowOf(activity).getNextStartedActivity();

        assertEquals(WebviewActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("http://www.ntvbd.com", first.getStringExtra("url"));
        // Position 3 is the fourth channel.
        assertEquals("http://www.somoynews.tv/", second.getStringExtra("url"));
    }
}
