/*
 * Tests the radio screen and MusicService in two halves. The first two tests tap stations and the
 * button and read back what the fragment asked for; Robolectric only records started and stopped
 * services, so the service's events are posted by hand. The last two run MusicService itself and
 * watch the EventBus events it sends, with this test object registered as a subscriber. One of
 * them plays from a local HTTP server that serves a short silent WAV.
 */
package net.melmemex.topnewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.melmemex.topnewspapers.activity.MainActivity;
import net.melmemex.topnewspapers.constant.AppConstant;
import net.melmemex.topnewspapers.eventBus.ResetPlayButton;
import net.melmemex.topnewspapers.eventBus.StopProgress;
import net.melmemex.topnewspapers.services.MusicService;

@RunWith(RobolectricTestRunner.class)
public class LiveRadioTest {

    /**
     * Filled by the two subscribers below while this object is registered, in order of arrival.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Default POSTING mode runs the handler on whatever thread posts the event.
     */
    @Subscribe
    public void on(StopProgress event) {
        events.add(event);
    }

    @Subscribe
    public void on(ResetPlayButton event) {
        events.add(event);
    }

    @Test
    public void aStationPlaysInMusicServiceAndTheScreenFollowsItsEvents() {
        MainActivity activity = MainActivityTest.openFromMenu(R.id.menu_radio);
        RecyclerView stations = activity.findViewById(R.id.rv_live_radio);
        // Position 1 is the second station. Its view holder exists because openFromMenu ran the
        // pending main-thread work, so the list was laid out.
        stations.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The service is only recorded, not run, so nothing plays here.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
        assertEquals("http://radio.example.com/two/live", started.getStringExtra("url"));
        assertEquals("Radio Two", started.getStringExtra(AppConstant.channelName));
        View progress = activity.findViewById(R.id.pb_radio);
        Button playStop = activity.findViewById(R.id.bt_play_stop);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Under Robolectric the test runs on the main thread, so posting calls the fragment's MAIN
        // handler directly and the check can follow at once.
        EventBus.getDefault().post(new StopProgress());
        assertEquals(View.GONE, progress.getVisibility());
        // StopProgress leaves the button showing Stop.
        assertEquals("Stop", playStop.getText().toString());
        EventBus.getDefault().post(new ResetPlayButton());
        assertEquals("Play", playStop.getText().toString());
    }

    @Test
    public void theButtonStopsTheRadioThenPlaysTheLastStationAgain() {
        MainActivity activity = MainActivityTest.openFromMenu(R.id.menu_radio);
        RecyclerView stations = activity.findViewById(R.id.rv_live_radio);
        stations.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Drains the start from the station tap, so the next read gets the restart.
        shadowOf(activity).getNextStartedService();
        Button playStop = activity.findViewById(R.id.bt_play_stop);

        // Playing is true, so this tap stops the service.
        playStop.performClick();
        assertEquals(MusicService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals("Play", playStop.getText().toString());
        // Playing is now false, so the tap replays LastPlayIndex 2, the third station.
        playStop.performClick();
        assertEquals("http://radio.example.com/three/live", shadowOf(activity).getNextStartedService().getStringExtra("url"));
        assertEquals("Stop", playStop.getText().toString());
    }

    @Test
    public void musicServicePlaysAStreamInTheForeground() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] wav = silentWav(3);
        server.createContext("/live.wav", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "audio/wav");
            // Giving the length sends a fixed-length body: 48044 bytes for three seconds.
            exchange.sendResponseHeaders(200, wav.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(wav);
            }
        });
        server.start();
        EventBus.getDefault().register(this);
        try {
            Intent intent = new Intent()
                    .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/live.wav")
                    .putExtra(AppConstant.channelName, "Radio One");
            // create then startCommand, with flags 0 and start id 1, runs onCreate and
            // onStartCommand on this thread.
            ServiceController<MusicService> service = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1);
            assertEquals("Channel Name: Radio One",
                    shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.text"));

            // Waits up to 500 rounds, about five seconds of wall time, for the first event. Each
            // round advances the fake main-looper clock by 10 ms so posted work runs, then sleeps
            // so the player's own threads get real time.
            for (int step = 0; step < 500 && events.isEmpty(); step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            // A started stream sends StopProgress before anything else.
            assertTrue(events.get(0) instanceof StopProgress);

            // Destroying the service ends with ResetPlayButton.
            service.destroy();
            assertTrue(events.get(events.size() - 1) instanceof ResetPlayButton);
        } finally {
            // EventBus.getDefault() is one process-wide instance, so leaving this object
            // registered would carry it into later tests. stop(0) closes the server without
            // waiting.
            EventBus.getDefault().unregister(this);
            server.stop(0);
        }
    }

    @Test
    public void musicServiceDestroyedWhileBufferingResetsThePlayButton() {
        EventBus.getDefault().register(this);
        try {
            Intent intent = new Intent().putExtra("url", "http://localhost:1/live").putExtra(AppConstant.channelName, "Radio One");
            // Destroyed straight after start, before any stream can buffer, so the only event is
            // ResetPlayButton and no StopProgress comes.
            Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1).destroy();
            assertEquals(1, events.size());
            assertTrue(events.get(0) instanceof ResetPlayButton);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A PCM WAV file of the given seconds of silence: 8 kHz, 16-bit, mono. */
    private static byte[] silentWav(int seconds) {
        // Sample bytes are seconds × 8000 samples × 2 bytes; 3 seconds gives 48000.
        int dataSize = seconds * 8000 * 2;
        // WAV fields are little-endian. The header takes 44 bytes, and the sample bytes stay zero
        // from allocate, which is silence.
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts the file minus its first 8 bytes, hence 36 plus the data size. The
        // fmt chunk then gives its size 16, format 1 (PCM), 1 channel, 8000 Hz, byte rate 16000
        // (8000 × 2), block align 2 and 16 bits.
        wav.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataSize);
        // Returns the whole backing array, header and zeroed samples alike.
        return wav.array();
    }
}
