/*
 * Checks MainActivity's first screen with and without the notification's OpenPlayer extra, that
 * the radio channel exists, and that the menu starts Contact us. It also supplies openFromMenu,
 * which the other screen tests use.
 */
package net.melmemex.topnewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.melmemex.topnewspapers.activity.ContactUs;
import net.melmemex.topnewspapers.activity.MainActivity;
import net.melmemex.topnewspapers.constant.AppConstant;
import net.melmemex.topnewspapers.fragments.BanglaNews;
import net.melmemex.topnewspapers.fragments.LiveRadioNews;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnTheNewsSitesWithTheRadioChannelMade() {
        // setupActivity drives create, start and resume with a plain launch intent, so there is no
        // OpenPlayer extra.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BanglaNews);
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel(AppConstant.ChannelID));
    }

    @Test
    public void theRadioNotificationOpensTheRadioScreen() {
        Intent intent = new Intent().putExtra(AppConstant.OpenPlayer, true);
        // setup runs the whole lifecycle with this intent, so onCreate sees OpenPlayer as true.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LiveRadioNews);
    }

    @Test
    public void theMenuOpensContactUs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Goes through onOptionsItemSelected as a real tap would.
        shadowOf(activity).clickMenuItem(R.id.menu_contact_us);

        assertEquals(ContactUs.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the app and picks a screen from its menu, as a user does. */
    static MainActivity openFromMenu(int menuItem) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(menuItem);
        // The fragment swap from the menu only commits when the main looper runs; idling it here
        // lets the caller find the new fragment's views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
