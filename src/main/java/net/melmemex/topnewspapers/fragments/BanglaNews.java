/*
 * Shows a grid of image buttons, each opening a fixed news web address in WebviewActivity, and may
 * put an interstitial ad in front of that navigation. onCreateView inflates the layout, registers
 * this fragment as the click listener for every button, and starts loading a banner, an AdMob
 * interstitial and a Facebook interstitial. onClick checks connectivity, builds an intent carrying
 * a "url" extra for the tapped button and hands it to viewAdd. viewAdd either launches the intent
 * at once or shows an ad and defers the launch to that ad's close callback, which then reloads the
 * ad. The ad objects and finalIntent are shared between these methods, so onCreateView must have
 * run before any click reaches viewAdd.
 */
package net.melmemex.topnewspapers.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import net.melmemex.topnewspapers.utils.AppUtils;
import net.melmemex.topnewspapers.utils.TimeUtil;

/**
 * Acts as its own View.OnClickListener, so one onClick dispatches on the view id for all the
 * buttons wired in onCreateView.
 */
public class BanglaNews extends Fragment implements View.OnClickListener {

    /**
     * Holds the banner view found in the inflated layout; it is loaded once in onCreateView and
     * not touched again here.
     */
    private AdView mAdView;
    /**
     * Fully qualified because the unqualified InterstitialAd name in this class is imported from
     * the Facebook SDK; this one is the AdMob interstitial, created and first loaded in
     * onCreateView and reloaded by viewAdd and its close listener.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Kept as fields only to be assigned and given a listener in onCreateView; onClick tells them
     * apart by view id, not by these references.
     */
    private ImageButton btnProthomalo, btnKalerkonto, jugantor, samakal, ittefaq, bbcbangla, bdpratidin, dailynayadiganta, dainikamadershomoy, dhakatimes24, banglatribune,
            bonikbarta, mzamin, dailyinqilab, dailyjanakantha, jaijaidinbd, bhorerkagoj, dailysangram, anandabazar, banglanews24, techshohor, dainikbangla, dailysokalersomoy,
            shomoyeralo, dainikazadi, bssnews, risingbd, dainikshiksha, deshrupantor, dainikpurbokone, suprobhat, sarabangla, poriborton, jagonews24, dailysomoyerkantho,
            priyo, atnnewstv, somoynews, channelionline, ntvbd, ekattor, jamuna, independent24, rtvonline, boishakhionline, ekushey, banglavision, mohona, channel24bd,
            dbcnews, news24bd, desh, maasranga, mytvbd;
    /**
     * Intent waiting to be launched when the Facebook interstitial is dismissed; viewAdd stores it
     * just before showing that ad, and the dismissal listener reads it, so each new show
     * overwrites the previous value.
     */
    private Intent finalIntent;

    /**
     * Facebook Audience Network interstitial, preferred only when the AdMob one is not loaded; its
     * listener comes from buildFacebookAdListener and is rebuilt on every reload.
     */
    private InterstitialAd facebookIntAds;
    /**
     * Bound to the layout id findus1; onClick matches it through that id, not through this field
     * name.
     */
    private Button findus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        View rootview = inflater.inflate(R.layout.fragment_one, container, false);
        // Each find-and-register pair below follows the same pattern; a button that is found but
        // not registered would never reach onClick, and one whose id has no case in onClick would
        // still open WebviewActivity but with no "url" extra.
        btnProthomalo = rootview.findViewById(R.id.btnProthomalo);
        btnProthomalo.setOnClickListener(this);

        btnKalerkonto = rootview.findViewById(R.id.btnKalerkonto);
        btnKalerkonto.setOnClickListener(this);

        jugantor = rootview.findViewById(R.id.jugantor);
        jugantor.setOnClickListener(this);

        samakal = rootview.findViewById(R.id.samakal);
        samakal.setOnClickListener(this);

        ittefaq = rootview.findViewById(R.id.ittefaq);
        ittefaq.setOnClickListener(this);

        bbcbangla = rootview.findViewById(R.id.bbcbangla);
        bbcbangla.setOnClickListener(this);

        bdpratidin = rootview.findViewById(R.id.bdpratidin);
        bdpratidin.setOnClickListener(this);

        dailynayadiganta = rootview.findViewById(R.id.dailynayadiganta);
        dailynayadiganta.setOnClickListener(this);

        dainikamadershomoy = rootview.findViewById(R.id.dainikamadershomoy);
        dainikamadershomoy.setOnClickListener(this);

        dhakatimes24 = rootview.findViewById(R.id.dhakatimes24);
        dhakatimes24.setOnClickListener(this);

        banglatribune = rootview.findViewById(R.id.banglatribune);
        banglatribune.setOnClickListener(this);

        bonikbarta = rootview.findViewById(R.id.bonikbarta);
        bonikbarta.setOnClickListener(this);

        mzamin = rootview.findViewById(R.id.mzamin);
        mzamin.setOnClickListener(this);

        dailyinqilab = rootview.findViewById(R.id.dailyinqilab);
        dailyinqilab.setOnClickListener(this);

        dailyjanakantha = rootview.findViewById(R.id.dailyjanakantha);
        dailyjanakantha.setOnClickListener(this);

        jaijaidinbd = rootview.findViewById(R.id.jaijaidinbd);
        jaijaidinbd.setOnClickListener(this);

        bhorerkagoj = rootview.findViewById(R.id.bhorerkagoj);
        bhorerkagoj.setOnClickListener(this);

        dailysangram = rootview.findViewById(R.id.dailysangram);
        dailysangram.setOnClickListener(this);

        anandabazar = rootview.findViewById(R.id.anandabazar);
        anandabazar.setOnClickListener(this);

        banglanews24 = rootview.findViewById(R.id.banglanews24);
        banglanews24.setOnClickListener(this);

        techshohor = rootview.findViewById(R.id.techshohor);
        techshohor.setOnClickListener(this);

        dainikbangla = rootview.findViewById(R.id.dainikbangla);
        dainikbangla.setOnClickListener(this);

        dailysokalersomoy = rootview.findViewById(R.id.dailysokalersomoy);
        dailysokalersomoy.setOnClickListener(this);

        shomoyeralo = rootview.findViewById(R.id.shomoyeralo);
        shomoyeralo.setOnClickListener(this);

        dainikazadi = rootview.findViewById(R.id.dainikazadi);
        dainikazadi.setOnClickListener(this);

        bssnews = rootview.findViewById(R.id.bssnews);
        bssnews.setOnClickListener(this);

        risingbd = rootview.findViewById(R.id.risingbd);
        risingbd.setOnClickListener(this);

        dainikshiksha = rootview.findViewById(R.id.dainikshiksha);
        dainikshiksha.setOnClickListener(this);

        deshrupantor = rootview.findViewById(R.id.deshrupantor);
        deshrupantor.setOnClickListener(this);

        dainikpurbokone = rootview.findViewById(R.id.dainikpurbokone);
        dainikpurbokone.setOnClickListener(this);

        suprobhat = rootview.findViewById(R.id.suprobhat);
        suprobhat.setOnClickListener(this);

        sarabangla = rootview.findViewById(R.id.sarabangla);
        sarabangla.setOnClickListener(this);

        poriborton = rootview.findViewById(R.id.poriborton);
        poriborton.setOnClickListener(this);

        jagonews24 = rootview.findViewById(R.id.jagonews24);
        jagonews24.setOnClickListener(this);

        dailysomoyerkantho = rootview.findViewById(R.id.dailysomoyerkantho);
        dailysomoyerkantho.setOnClickListener(this);

        priyo = rootview.findViewById(R.id.priyo);
        priyo.setOnClickListener(this);

        atnnewstv = rootview.findViewById(R.id.atnnewstv);
        atnnewstv.setOnClickListener(this);

        ntvbd = rootview.findViewById(R.id.ntvbd);
        ntvbd.setOnClickListener(this);

        somoynews = rootview.findViewById(R.id.somoynews);
        somoynews.setOnClickListener(this);

        channelionline = rootview.findViewById(R.id.channelionline);
        channelionline.setOnClickListener(this);

        independent24 = rootview.findViewById(R.id.independent24);
        independent24.setOnClickListener(this);

        ekattor = rootview.findViewById(R.id.ekattor);
        ekattor.setOnClickListener(this);

        jamuna = rootview.findViewById(R.id.jamuna);
        jamuna.setOnClickListener(this);

        rtvonline = rootview.findViewById(R.id.rtvonline);
        rtvonline.setOnClickListener(this);

        boishakhionline = rootview.findViewById(R.id.boishakhionline);
        boishakhionline.setOnClickListener(this);

        ekushey = rootview.findViewById(R.id.ekushey);
        ekushey.setOnClickListener(this);

        banglavision = rootview.findViewById(R.id.banglavision);
        banglavision.setOnClickListener(this);

        mohona = rootview.findViewById(R.id.mohona);
        mohona.setOnClickListener(this);

        channel24bd = rootview.findViewById(R.id.channel24bd);
        channel24bd.setOnClickListener(this);

        dbcnews = rootview.findViewById(R.id.dbcnews);
        dbcnews.setOnClickListener(this);

        news24bd = rootview.findViewById(R.id.news24bd);
        news24bd.setOnClickListener(this);

        desh = rootview.findViewById(R.id.desh);
        desh.setOnClickListener(this);

        maasranga = rootview.findViewById(R.id.maasranga);
        maasranga.setOnClickListener(this);

        mytvbd = rootview.findViewById(R.id.mytvbd);
        mytvbd.setOnClickListener(this);

        // The last registered view; after this the method only sets up ads, so every button is
        // already clickable before any ad has loaded.
        findus = rootview.findViewById(R.id.findus1);
        findus.setOnClickListener(this);






        /**********************Ads********************************/
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            // The completion callback is empty, and nothing waits for it: the banner and
            // interstitial requests below are issued immediately in the same call.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Devices whose ids are listed get test ads instead of live ones; the configuration has to
        // be set before the AdRequests built below so that those requests pick it up.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("7F2FC140CC070D8937066870D2003C1E");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // Applied globally through MobileAds, so it also affects ad requests made by other screens
        // after this point.
        MobileAds.setRequestConfiguration(configuration);
        /**********************Ads********************************/

        /*
         * Banner Ad
         */

        mAdView = rootview.findViewById(R.id.adViewBangla);
        // A default request with no targeting; one request object is enough for this single banner
        // load.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        /*
         * Admob Interstitial
         * */
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        // The ad unit id comes from a string resource and must be set before loadAd, since the
        // interstitial is requested right after.
        mInterstitialAd.setAdUnitId(getContext().getResources().getString(R.string.admob_inter));
        // Started now so the ad may already be loaded by the user's first tap; viewAdd only shows
        // it if isLoaded reports true at that moment.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        /*
         * facebook interstitial
         */
        AudienceNetworkAds.initialize(getContext());
        // The Facebook placement id also comes from a string resource; the Audience Network SDK is
        // initialized just above, before the ad object is created.
        facebookIntAds = new InterstitialAd(getContext(), getContext().getResources().getString(R.string.fb_admob_inter));
        // Load a new interstitial ad
        facebookIntAds.loadAd(
                facebookIntAds.buildLoadAdConfig()
                        .withAdListener(buildFacebookAdListener()).build());
        // Returned without attaching; the ad loads above keep running after the view is returned.
        return rootview;
    }

    @Override
    public void onClick(View v) {
        // When offline, the click only shows a short toast and returns, so no intent is built and
        // no ad is shown or reloaded.
        if (!AppUtils.isConnectivityAvailable(getContext())) {
            Toast.makeText(getContext(), "No internet", Toast.LENGTH_SHORT).show();
            return;
        }
        // The target activity is fixed; only the "url" extra changes from button to button.
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        // Each case puts only the "url" string extra, and none of them launches anything itself;
        // after the switch the intent always goes through viewAdd, including for a view id that
        // matches no case.
        switch (v.getId()) {
            case R.id.btnProthomalo:
                intent.putExtra("url", "http://www.prothomalo.com/");
                break;
            case R.id.btnKalerkonto:
                intent.putExtra("url", "http://www.kalerkantho.com/");
                break;
            case R.id.jugantor:
                intent.putExtra("url", "http://www.jugantor.com/");
                break;
            case R.id.samakal:
                intent.putExtra("url", "http://www.samakal.com/");
                break;
            case R.id.ittefaq:
                intent.putExtra("url", "http://www.ittefaq.com.bd/");
                break;
            case R.id.bbcbangla:
                intent.putExtra("url", "http://www.bbc.com/bengali");
                break;
            case R.id.bdpratidin:
                intent.putExtra("url", "http://www.bd-pratidin.com/");
                break;
            case R.id.dailynayadiganta:
                intent.putExtra("url", "http://www.dailynayadiganta.com");
                break;
            case R.id.dainikamadershomoy:
                intent.putExtra("url", "http://www.dainikamadershomoy.com/");
                break;
            case R.id.dhakatimes24:
                intent.putExtra("url", "http://www.dhakatimes24.com");
                break;
            case R.id.banglatribune:
                intent.putExtra("url", "http://www.banglatribune.com/");
                break;
            case R.id.dailyinqilab:
                intent.putExtra("url", "http://www.dailyinqilab.com");
                break;
            case R.id.bonikbarta:
                intent.putExtra("url", "http://www.bonikbarta.net");
                break;
            case R.id.mzamin:
                intent.putExtra("url", "http://www.mzamin.com/");
                break;
            case R.id.dailyjanakantha:
                intent.putExtra("url", "http://www.dailyjanakantha.com/");
                break;
            case R.id.jaijaidinbd:
                intent.putExtra("url", "http://www.jaijaidinbd.com");
                break;
            case R.id.bhorerkagoj:
                intent.putExtra("url", "http://www.bhorerkagoj.com/");
                break;
            case R.id.dailysangram:
                intent.putExtra("url", "http://www.dailysangram.com/");
                break;
            case R.id.anandabazar:
                intent.putExtra("url", "http://www.anandabazar.com/");
                break;
            case R.id.banglanews24:
                intent.putExtra("url", "http://www.banglanews24.com/");
                break;
            case R.id.techshohor:
                intent.putExtra("url", "http://www.techshohor.com/");
                break;
            case R.id.dainikbangla:
                intent.putExtra("url", "http://www.dainikbangla.com.bd");
                break;
            case R.id.dailysokalersomoy:
                intent.putExtra("url", "http://www.dailysokalersomoy.com");
                break;
            case R.id.shomoyeralo:
                intent.putExtra("url", "http://www.shomoyeralo.com/");
                break;
            case R.id.dainikazadi:
                intent.putExtra("url", "http://www.dainikazadi.net/");
                break;
            case R.id.bssnews:
                intent.putExtra("url", "http://www.bssnews.net");
                break;
            case R.id.risingbd:
                intent.putExtra("url", "http://www.risingbd.com/");
                break;
            case R.id.dainikshiksha:
                intent.putExtra("url", "http://www.dainikshiksha.com");
                break;
            case R.id.deshrupantor:
                intent.putExtra("url", "http://www.deshrupantor.com/epaper/");
                break;
            case R.id.dainikpurbokone:
                intent.putExtra("url", "http://www.dainikpurbokone.net");
                break;
            case R.id.suprobhat:
                intent.putExtra("url", "http://www.suprobhat.com/");
                break;
            case R.id.sarabangla:
                intent.putExtra("url", "http://www.sarabangla.net");
                break;
            case R.id.poriborton:
                intent.putExtra("url", "http://www.poriborton.news/");
                break;
            case R.id.jagonews24:
                intent.putExtra("url", "http://www.jagonews24.com");
                break;
            case R.id.dailysomoyerkantho:
                intent.putExtra("url", "http://www.dailysomoyerkantho.com/");
                break;
            case R.id.priyo:
                intent.putExtra("url", "https://www.priyo.com/");
                break;
            case R.id.atnnewstv:
                intent.putExtra("url", "http://www.atnnewstv.com/");
                break;
            case R.id.ntvbd:
                intent.putExtra("url", "http://www.ntvbd.com");
                break;
            case R.id.somoynews:
                intent.putExtra("url", "http://www.somoynews.tv/");
                break;
            case R.id.channelionline:
                intent.putExtra("url", "http://www.channelionline.com");
                break;
            case R.id.independent24:
                intent.putExtra("url", "http://www.independent24.com/");
                break;
            case R.id.ekattor:
                intent.putExtra("url", "http://www.ekattor.tv");
                break;
            case R.id.jamuna:
                intent.putExtra("url", "http://www.jamuna.tv/");
                break;
            case R.id.rtvonline:
                intent.putExtra("url", "http://www.rtvonline.com");
                break;
            case R.id.boishakhionline:
                intent.putExtra("url", "http://www.boishakhionline.com/");
                break;
            case R.id.ekushey:
                intent.putExtra("url", "http://www.ekushey-tv.com");
                break;
            case R.id.banglavision:
                intent.putExtra("url", "http://www.banglavision.tv/");
                break;
            case R.id.mohona:
                intent.putExtra("url", "http://www.mohona.tv");
                break;
            case R.id.channel24bd:
                intent.putExtra("url", "http://www.channel24bd.tv/");
                break;
            case R.id.dbcnews:
                intent.putExtra("url", "http://www.dbcnews.tv");
                break;
            case R.id.news24bd:
                intent.putExtra("url", "http://www.news24bd.tv/");
                break;
            case R.id.desh:
                intent.putExtra("url", "http://www.desh.tv/news");
                break;
            case R.id.maasranga:
                intent.putExtra("url", "http://www.maasranga.tv/");
                break;
            case R.id.mytvbd:
                intent.putExtra("url", "http://www.mytvbd.tv");
                break;
            // The button whose field is named findus is matched here through its layout id
            // findus1, and its extra is set the same way as the news buttons.
            case R.id.findus1:
                intent.putExtra("url", "https://www.facebook.com/examplepage/");
                break;
        }
        // Every click that passed the connectivity check ends here, so whether an ad appears is
        // decided in one place.
        viewAdd(intent);
    }

    /**
     * Decides how the intent is launched: immediately, or after an AdMob or Facebook interstitial
     * closes. Both ad objects must already exist, so this depends on onCreateView having run
     * first.
     */
    public void viewAdd(Intent intent) {
        // TimeUtil decides whether this click may show an ad at all; when it returns false, the ad
        // objects are not touched and the page opens directly.
        if (TimeUtil.isTimeForAd(getContext())) {


            // AdMob is checked first, so when both interstitials are loaded the Facebook one stays
            // unused for this click.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // The ad time is recorded as soon as the AdMob ad is shown, whereas the Facebook
                // path records it only on dismissal.
                TimeUtil.setTimeForAd(getContext());
                // A new listener is attached on each show and replaces the previous one, so
                // onAdClosed captures the intent of the click that triggered this ad and opens
                // that page, not an earlier one.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.

                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    // Closing the ad is the only point at which this path navigates; the reload
                    // requested just before the launch lets a later click find a fresh ad.
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        // Navigation was held back until the user dismissed the ad; without this
                        // call the tap would show an ad and then open nothing.
                        startActivity(intent);
                    }
                });
            } else if (facebookIntAds.isAdLoaded()) {
                // Stored in a field rather than captured, because the Facebook listener is built
                // once per load and cannot see this method's parameter.
                finalIntent = intent;
                // Launching the intent is left to onInterstitialDismissed, which reads
                // finalIntent, so nothing more happens here after the show call.
                facebookIntAds.show();
            } else {
                // Neither ad is ready, so a new AdMob request is issued for a later click, and the
                // page opens at once without recording an ad time.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Opens immediately, so a missing ad never blocks navigation.
                startActivity(intent);
            }
        } else {
            // Outside the ad window, the intent is launched directly and neither ad is reloaded or
            // shown.
            startActivity(intent);
        }
    }

    /**
     * Builds the listener given to each Facebook load config; the dismissal handler builds a fresh
     * one for the next load, so every reloaded ad also gets the reload-and-navigate behavior.
     */
    private InterstitialAdListener buildFacebookAdListener() {
        return new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Requested right away so that a later click can find a Facebook ad loaded; the
                // call chains back into this method for the new ad's listener.
                facebookIntAds.loadAd(
                        facebookIntAds.buildLoadAdConfig()
                                .withAdListener(buildFacebookAdListener()).build());
                // The ad time for the Facebook path is recorded on dismissal, after the user has
                // seen the whole ad.
                TimeUtil.setTimeForAd(getContext());
                // Opens the page from the click that showed this ad; viewAdd sets finalIntent just
                // before showing it.
                startActivity(finalIntent);
            }

            // Errors are ignored and no retry is requested, so after a failed load the Facebook ad
            // is only requested again when onCreateView runs again; until then viewAdd falls
            // through to the AdMob reload or a direct launch.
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
