/*
 * Keeps one ExoPlayer for the life of the service: it is created in onCreate, reused by every
 * start command, and stopped and released in onDestroy. Each start command first moves the service
 * to the foreground with a notification naming the channel. It then prepares a new HTTP extractor
 * source for the URL and plays it, replacing both the previous stream and the previous state
 * listener. The service cannot be bound.
 */
package net.melmemex.topnewspapers.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import net.melmemex.topnewspapers.R;
import net.melmemex.topnewspapers.activity.MainActivity;
import net.melmemex.topnewspapers.constant.AppConstant;
import net.melmemex.topnewspapers.eventBus.ResetPlayButton;
import net.melmemex.topnewspapers.eventBus.StopProgress;

import org.greenrobot.eventbus.EventBus;

/**
 * Foreground service that plays one radio stream, given by the "url" and "channelName" extras.
 * Posts StopProgress when playback is ready and ResetPlayButton when it is destroyed.
 */
public class MusicService extends Service {


    private SimpleExoPlayer exoPlayer;
    /**
     * Kept only so the next start command can remove it before adding its own.
     */
    private Player.EventListener listener;
    private static final String TAG = "MusicService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: ");

        String url = intent.getStringExtra("url");
        // Going to the foreground happens before the stream is prepared, so the notification shows
        // while buffering.
        startForegroundServiceFromHere(intent.getStringExtra(AppConstant.channelName));

        Uri uri = Uri.parse(url);
        // This string is the user agent sent with each HTTP request for the stream.
        DataSource.Factory httpDataSourceFactory = new DefaultHttpDataSourceFactory("ExoPlayerDemo");
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The two nulls leave out an event handler and listener, so no separate load-error
        // callback is registered.
        MediaSource mediaSource = new ExtractorMediaSource(uri, httpDataSourceFactory, extractorsFactory, null, null);
        // Preparing with a new source drops the old one, so a second start command switches
        // stations on the same player.
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);
        // The listener of the previous start command is replaced, so one listener posts StopProgress.
        exoPlayer.removeListener(listener);
        listener = new Player.EventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // playback is ready, so the progress indicator can stop
                if (playbackState == Player.STATE_READY) {
                    // STATE_READY is reached again after any rebuffering, so StopProgress can be
                    // posted more than once per stream.
                    EventBus.getDefault().post(new StopProgress());
                }
            }


        };
        exoPlayer.addListener(listener);

        // If the process is killed, the system does not recreate the service until a new start
        // command arrives.
        return Service.START_NOT_STICKY;
    }


    private void startForegroundServiceFromHere(String channelName) {
        Intent notificationIntent = new Intent(this, MainActivity.class);

        notificationIntent.putExtra(AppConstant.OpenPlayer, true);
        // Tapping the notification opens MainActivity with "OpenPlayer" set to true, each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 101, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        Notification mNotification = new NotificationCompat.Builder(this, AppConstant.ChannelID)
                .setContentTitle("Live Radio")
                .setContentText("Channel Name: " + channelName)
                .setSmallIcon(R.drawable.ic_radio_black_24dp)
                .setContentIntent(pendingIntent)
                .build();

        // Notification id 1 is reused, so each start command replaces the notification with the
        // new channel name.
        startForeground(1, mNotification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind: ");
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
        // One player per service instance; onStartCommand relies on it already existing.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(), new DefaultLoadControl());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        // Stop, release and ResetPlayButton happen whether the player is playing, buffering,
        // paused, ended or failed.
        exoPlayer.stop();
        exoPlayer.release();
        EventBus.getDefault().post(new ResetPlayButton());
        // Passing true also removes the notification.
        stopForeground(true);
    }


}
