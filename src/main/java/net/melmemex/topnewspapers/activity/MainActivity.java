/*
 * Hosts every screen of the app in one container. On first creation it picks the news or the radio
 * fragment from the launch intent, and each later menu choice swaps in a new fragment instance.
 * Contact us is the exception: it starts its own activity. The radio channel is made on every
 * create, before any fragment runs, so it exists by the time the radio screen can start playback.
 */
package net.melmemex.topnewspapers.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import net.melmemex.topnewspapers.R;
import net.melmemex.topnewspapers.constant.AppConstant;
import net.melmemex.topnewspapers.fragments.BanglaNews;
import net.melmemex.topnewspapers.fragments.LiveRadioNews;
import net.melmemex.topnewspapers.fragments.LiveTvNews;

/**
 * Opens on the news sites; the options menu reaches live TV, the radio and Contact us. Opened from
 * the radio notification ("OpenPlayer" set to true), it shows the radio screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // MusicService posts its foreground notification on this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance lets the ongoing radio notification show without sound. Making a
            // channel whose id already exists does not add a second one, so repeating this on
            // every create still leaves one channel.
            NotificationChannel channel = new NotificationChannel(AppConstant.ChannelID, "Live Radio", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        // After a rotation or restore, the fragment manager puts back the shown fragment itself;
        // adding one here as well would replace it and drop the user's screen.
        if (savedInstanceState == null) {
            // A missing extra counts as false, so a plain launch opens the news sites.
            showFragment(getIntent().getBooleanExtra(AppConstant.OpenPlayer, false) ? new LiveRadioNews() : new BanglaNews());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_news:
                showFragment(new BanglaNews());
                return true;
            case R.id.menu_live_tv:
                showFragment(new LiveTvNews());
                return true;
            case R.id.menu_radio:
                showFragment(new LiveRadioNews());
                return true;
            case R.id.menu_contact_us:
                startActivity(new Intent(this, ContactUs.class));
                return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment the container held, so only one screen shows at a
        // time. The change is not put on the back stack, so Back leaves the activity. commit only
        // schedules the swap on the main thread, which is why tests idle the looper before looking
        // up the new views.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
