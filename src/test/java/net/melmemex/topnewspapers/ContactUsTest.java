/*
 * Drives the Contact us form as a user would and checks what it hands to the system. A valid form
 * yields a mail chooser wrapping an ACTION_SEND intent. An empty name, a blank message or no
 * network yields only a toast.
 */
package net.melmemex.topnewspapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import net.melmemex.topnewspapers.activity.ContactUs;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    /**
     * A field initializer runs once per test, because JUnit makes a new instance for each, so
     * every test gets a freshly created and resumed activity.
     */
    private final ContactUs activity = Robolectric.setupActivity(ContactUs.class);

    /**
     * Sets all three fields, even to empty strings, then taps submit, so each call starts from
     * exactly these values.
     */
    private void send(String name, String message, String phone) {
        ((TextView) activity.findViewById(R.id.contact_txt_name)).setText(name);
        ((TextView) activity.findViewById(R.id.contact_txt_message)).setText(message);
        ((TextView) activity.findViewById(R.id.contact_txt_phone)).setText(phone);
        activity.findViewById(R.id.contact_bt_submit).performClick();
    }

    @Test
    public void aFilledFormIsMailedThroughTheChooser() {
        send("Rahim", "Add more sites", "01700000000");

        // Robolectric records started activities instead of running them; this takes the oldest
        // one recorded.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the actual mail intent as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@newsapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Queries from Top news paper mobile app", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the message, a newline, then "Phone: " and the number.
        assertEquals("Add more sites\nPhone: 01700000000", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmptyNameOrABlankMessageIsRefused() {
        send("", "Add more sites", "");
        assertEquals("Name can not be empty", ShadowToast.getTextOfLatestToast());

        // A message of only spaces counts as blank.
        send("Rahim", "   ", "");
        assertEquals("Message can not be empty", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineNothingIsSent() {
        // With no active network, the app treats itself as offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        send("Rahim", "Add more sites", "");

        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
