/*
 * Shows live TV channels in a two-column grid and opens the tapped channel's web link in
 * WebviewActivity, sometimes after an interstitial ad. Each time the view is created it rebuilds
 * the channel list, hands it to TvLiveAdapter with this fragment as the TvSelectIntf callback,
 * loads a banner, and preloads one AdMob and one Audience Network interstitial. On a selection,
 * viewAdd asks TimeUtil whether the ad gap has passed. If it has, viewAdd shows whichever
 * interstitial is loaded, AdMob first, and starts the activity once that ad closes; otherwise it
 * starts the activity at once.
 */
package net.melmemex.topnewspapers.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import net.melmemex.topnewspapers.R;
import net.melmemex.topnewspapers.activity.WebviewActivity;
import net.melmemex.topnewspapers.adapters.TvLiveAdapter;
import net.melmemex.topnewspapers.interfaces.TvSelectIntf;
import net.melmemex.topnewspapers.models.TvLive;
import net.melmemex.topnewspapers.utils.TimeUtil;

public class LiveTvNews extends Fragment implements TvSelectIntf {
    private AdView mAdView;
    /**
     * Both SDKs name their class InterstitialAd, and the import makes the simple name mean the
     * Audience Network one, so the AdMob class is written out in full.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd facebookIntAds;

    private RecyclerView recyclerViewLiveTv;
    private TvLiveAdapter tvLiveAdapter;
    private ArrayList<TvLive> dataSet;
    /**
     * Index i pairs this logo with entry i of tv_channel_name and tv_channel_weblink and also
     * becomes the TvLive id; this array's length decides how many channels appear.
     */
    private int[] tvChannelLogo = new int[]{
            R.drawable.ntvbd,
            R.drawable.channel24bd,
            R.drawable.atnnewstv,
            R.drawable.somoynews,
            R.drawable.banglavision,
            R.drawable.ekushey,
            R.drawable.boishakhionline
    };
    /**
     * Set just before the Audience Network ad is shown and read by its dismiss callback, because
     * that listener is built at load time, before any channel is chosen.
     */
    private Intent finalIntent;


    public LiveTvNews() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the clear() in onCreateView, which runs after onCreate, has a list to
        // act on.
        dataSet = new ArrayList<>();
    }

    /**
     * Builds one entry per logo in tvChannelLogo, so both string arrays need at least as many items
     * or this throws ArrayIndexOutOfBoundsException. Without a context the list is empty.
     */
    private ArrayList<TvLive> createDataSet() {
        ArrayList<TvLive> dataSet = new ArrayList<>();
        if (getContext() != null) {

            String[] channelNames = getContext().getResources().getStringArray(R.array.tv_channel_name);
            String[] channelWebLinks = getContext().getResources().getStringArray(R.array.tv_channel_weblink);

            for (int i = 0; i < tvChannelLogo.length; i++) {
                dataSet.add(  new TvLive(i, channelNames[i],channelWebLinks[i], tvChannelLogo[i]) );
            }
        }
        return dataSet;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_tv_news, container, false);
        dataSet.clear();
        // A fresh list is built on every view creation, so each recreated view gets its own
        // complete set of seven channels.
        dataSet = createDataSet();
        tvLiveAdapter = new TvLiveAdapter(dataSet, getContext(), this);
        recyclerViewLiveTv = view.findViewById(R.id.rv_live_tv);
        // With two columns the seven channels fill three full rows and a fourth row holding one
        // item.
        recyclerViewLiveTv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerViewLiveTv.setHasFixedSize(true);
        recyclerViewLiveTv.setAdapter(tvLiveAdapter);

        //admob
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        List<String> testDeviceIds = new ArrayList<>();
        //test device id
        testDeviceIds.add("7F2FC140CC070D8937066870D2003C1E");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // This configuration applies to every later AdMob request in the app, not only this
        // fragment's.
        MobileAds.setRequestConfiguration(configuration);

        mAdView = view.findViewById(R.id.adViewTv);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getContext().getResources().getString(R.string.admob_inter));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        //facebook
        AudienceNetworkAds.initialize(getContext());

        // Here InterstitialAd resolves to the Audience Network class through the import.
        facebookIntAds = new InterstitialAd(getContext(), getContext().getResources().getString(R.string.fb_admob_inter));
        // The listener attached at load is what later reloads the ad and opens finalIntent when
        // the ad is dismissed.
        facebookIntAds.loadAd(
                facebookIntAds.buildLoadAdConfig()
                        .withAdListener(buildFacebookAdListener())
                        .build());


        return view;
    }



    @Override
    public void tvSelect(TvLive tvLive) {
        if (tvLive != null) {
            Intent intent = new Intent(getContext(), WebviewActivity.class);
            intent.putExtra("url", tvLive.getWebLink());

            if (getContext() != null) {
                viewAdd(intent);
            }

        }
    }

    /**
     * Example: a tap 10 seconds after the last ad opens the channel at once; a tap 60 seconds
     * after, with the AdMob ad loaded, shows it, stamps the time, and opens the channel only from
     * onAdClosed.
     */
    public void viewAdd(final Intent intent) {

        //ad add
        if (TimeUtil.isTimeForAd(getContext())){
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // The gap is stamped when the AdMob ad is shown, so taps in the next 40 seconds
                // skip ads.
                TimeUtil.setTimeForAd(getContext());
                // The listener is replaced on each show, so onAdClosed requests the next ad and
                // then opens this tap's intent.
                mInterstitialAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdClosed() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });

            } else {
                if (facebookIntAds.isAdLoaded() ) {
                    // the intent is started once the facebook ad is dismissed
                    finalIntent = intent;
                    facebookIntAds.show();
                } else {
                    // Neither ad is ready: request a new AdMob ad and open the channel now; no
                    // time is stored, so the next tap checks for ads again.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    startActivity(intent);
                }

            }
        }else {
            startActivity(intent);
        }



    }

    /**
     * The dismiss callback calls this builder again when reloading, so every loaded Audience
     * Network ad gets the same behaviour.
     */
    private InterstitialAdListener buildFacebookAdListener() {
        return new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                facebookIntAds.loadAd(
                        facebookIntAds.buildLoadAdConfig()
                                .withAdListener(buildFacebookAdListener())
                                .build());
                // For this network the gap is stamped at dismissal, not when the ad is shown.
                TimeUtil.setTimeForAd(getContext());
                startActivity(finalIntent);

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
    }


}
