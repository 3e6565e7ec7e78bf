/*
 * Ties the station grid, the play/stop button and MusicService together through one shared flag,
 * the Playing preference. This screen writes that flag whenever it starts or stops playback, and
 * reads it back whenever the button is tapped or the view is rebuilt. A station tap and a replay
 * both go through radioSelect, which starts the foreground service with the station's stream link
 * and name and records the station's id as LastPlayIndex. While the fragment is started it listens
 * on EventBus: StopProgress hides the spinner and ResetPlayButton turns the button back to Play.
 */
package net.melmemex.topnewspapers.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import net.melmemex.topnewspapers.R;
import net.melmemex.topnewspapers.adapters.RadioLiveAdapter;
import net.melmemex.topnewspapers.constant.AppConstant;
import net.melmemex.topnewspapers.eventBus.ResetPlayButton;
import net.melmemex.topnewspapers.eventBus.StopProgress;
import net.melmemex.topnewspapers.interfaces.RadioSelectIntf;
import net.melmemex.topnewspapers.models.RadioLive;
import net.melmemex.topnewspapers.services.MusicService;

/**
 * Grid of live radio stations; picking one plays it in MusicService. One button stops the radio
 * while it plays, or plays the last station again. Whether it plays, and which station played
 * last, are kept in the MusicPref preferences.
 */
public class LiveRadioNews extends Fragment implements RadioSelectIntf {
    /**
     * Rebuilt in each onCreateView. An item's position equals its channel id, which is what lets a
     * stored LastPlayIndex be used directly as a list index.
     */
    private ArrayList<RadioLive> dataSet;
    /**
     * Logos by position: entry i must match entry i of the radio_channel_* arrays.
     */
    private int[] radioChannelLogo = new int[]{
            R.drawable.radio_one,
            R.drawable.radio_two,
            R.drawable.radio_three
    };
    private SharedPreferences musicPref;
    private TextView tvChannelName;
    private ProgressBar progressBar;
    private Button btnPlayStop;

    public LiveRadioNews() {
        // Required empty public constructor
    }

    /**
     * Makes one station per logo, taking name, live link and web link from the same position of
     * three string arrays; each array needs at least as many entries as there are logos, or the
     * loop fails with an index error. The loop counter becomes the channel id, so position 1 gives
     * Radio Two with id 1.
     */
    private ArrayList<RadioLive> createDataSet() {
        ArrayList<RadioLive> dataSet = new ArrayList<>();
        String[] channelNames = getResources().getStringArray(R.array.radio_channel_name);
        String[] channelLiveLinks = getResources().getStringArray(R.array.radio_channel_livelink);
        String[] channelWebLinks = getResources().getStringArray(R.array.radio_channel_weblink);
        for (int i = 0; i < radioChannelLogo.length; i++) {
            dataSet.add(new RadioLive(i, channelNames[i], channelLiveLinks[i], channelWebLinks[i], radioChannelLogo[i]));
        }
        return dataSet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_radio_news, container, false);
        dataSet = createDataSet();
        musicPref = getContext().getSharedPreferences(AppConstant.MusicPref, Context.MODE_PRIVATE);
        tvChannelName = view.findViewById(R.id.tv_radio_name);
        progressBar = view.findViewById(R.id.pb_radio);
        btnPlayStop = view.findViewById(R.id.bt_play_stop);

        RecyclerView recyclerViewRadio = view.findViewById(R.id.rv_live_radio);
        // Two columns, so the three stations fill two rows.
        recyclerViewRadio.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerViewRadio.setAdapter(new RadioLiveAdapter(dataSet, getContext(), this));

        // Reopened from the notification, the screen shows the station that plays.
        boolean playing = musicPref.getBoolean(AppConstant.Playing, false);
        if (playing) {
            tvChannelName.setText(dataSet.get(musicPref.getInt(AppConstant.LastPlayIndex, 0)).getChannelName());
        }
        setPlaying(playing);
        btnPlayStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference decides, not a field, so a ResetPlayButton that arrived since the
                // last tap is taken into account.
                if (musicPref.getBoolean(AppConstant.Playing, false)) {
                    getContext().stopService(new Intent(getContext(), MusicService.class));
                    // The spinner may still be up if the stream never got going, so stopping hides
                    // it too.
                    progressBar.setVisibility(View.GONE);
                    setPlaying(false);
                } else {
                    // If nothing has ever played, the index defaults to 0, the first station.
                    radioSelect(dataSet.get(musicPref.getInt(AppConstant.LastPlayIndex, 0)));
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the screen is stopped
        // never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super keeps a stopping fragment from getting further view updates.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void radioSelect(RadioLive radioLive) {
        // The spinner stays up until a StopProgress event arrives.
        progressBar.setVisibility(View.VISIBLE);
        tvChannelName.setText(radioLive.getChannelName());

        Intent intent = new Intent(getContext(), MusicService.class);
        intent.putExtra("url", radioLive.getLiveLink());
        intent.putExtra(AppConstant.channelName, radioLive.getChannelName());
        // On Android 8 and up, startForegroundService obliges the service to call startForeground
        // soon after starting.
        ContextCompat.startForegroundService(getContext(), intent);

        // The channel id doubles as the list position, so the Play button can find this station
        // again. For example, tapping the third station stores 2.
        musicPref.edit().putInt(AppConstant.LastPlayIndex, radioLive.getChannelId()).apply();
        setPlaying(true);
    }

    /**
     * MAIN mode runs the handler on the UI thread whatever thread posted, which these handlers
     * need because they touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopProgress(StopProgress stopProgress) {
        progressBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetPlayButton(ResetPlayButton resetPlayButton) {
        setPlaying(false);
    }

    private void setPlaying(boolean playing) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a read straight after sees the new value.
        musicPref.edit().putBoolean(AppConstant.Playing, playing).apply();
        btnPlayStop.setText(playing ? "Stop" : "Play");
    }
}
