/*
 * Chooses which ad networks to use and builds ad objects for them. Network codes come from
 * settings as waterfalls, which are ordered lists of codes each with a percent share.
 * getAllAdsList and getBannerAdsList pick one waterfall at random by those shares and fall back to
 * a default when none are set. getBannerAd and getNativeAd then turn a single code into a concrete
 * banner or native ad, and getKeywords supplies targeting keywords from the app flavor plus
 * favorite team names.
 */
package com.pelrorex.schedules.library.ads;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.mopub.common.MoPub;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.ads.banner.AdmobBanner;
import com.pelrorex.schedules.library.ads.banner.AmazonBanner;
import com.pelrorex.schedules.library.ads.banner.AolOneBanner;
import com.pelrorex.schedules.library.ads.banner.FacebookBanner;
import com.pelrorex.schedules.library.ads.banner.InMobiBanner;
import com.pelrorex.schedules.library.ads.banner.MopubBanner;
import com.pelrorex.schedules.library.ads.nativeads.AdMobExpressNative;
import com.pelrorex.schedules.library.ads.nativeads.AdmobNative;
import com.pelrorex.schedules.library.ads.nativeads.AppLovinNative;
import com.pelrorex.schedules.library.ads.nativeads.AppNextNative;
import com.pelrorex.schedules.library.ads.nativeads.AvocarrotNative;
import com.pelrorex.schedules.library.ads.nativeads.FacebookNative;
import com.pelrorex.schedules.library.ads.nativeads.InMobiNative;
import com.pelrorex.schedules.library.ads.nativeads.MopubNative;
import com.pelrorex.schedules.library.model.AdWaterfall;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.utils.FlavorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Short network codes matched by getBannerAd and getNativeAd; the ad lists returned below hold
     * these codes.
     */
    public static final String MOPUB = "mp";
    public static final String ADMOB = "am";
    public static final String FACEBOOK = "fb";
    public static final String AMAZON = "az";
    public static final String MOPUB_NATIVE = "mpn";
    public static final String FACEBOOK_NATIVE = "fbn";
    public static final String INMOBI_NATIVE = "inn";
    public static final String APPNEXT_NATIVE = "ann";
    public static final String INMOBI = "in";
    public static final String APPLOVIN_NATIVE = "aln";
    public static final String AOLONE = "ao";
    public static final String ADMOB_NATIVE = "amn";
    public static final String AVOCARROT = "av";
    public static final String ADMOB_EXPRESS_NATIVE = "aen";
    /**
     * Codes that isNativeAd treats as native; any other string, including an unknown one, counts
     * as a banner.
     */
    public static final List<String> nativeAds = Arrays.asList(AVOCARROT, MOPUB_NATIVE, INMOBI_NATIVE, APPNEXT_NATIVE, FACEBOOK_NATIVE, ADMOB_NATIVE, ADMOB_NATIVE, APPLOVIN_NATIVE, ADMOB_EXPRESS_NATIVE);

    private static AdManager instance;

    /**
     * Creates one shared instance on first call; the constructor stays public, so other instances
     * can still be made.
     */
    public static AdManager get() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdManager() {
        // The MoPub setting is process-wide, so it applies to every MoPub ad once any AdManager
        // exists.
        MoPub.setLocationAwareness(MoPub.LocationAwareness.NORMAL);
    }

    public List<String> getKeywords() {
        List<String> keywords = FlavorUtil.getKeywords();
        // Without favorite teams or a loaded team map, the flavor list itself is returned
        // unchanged.
        if (!Sports.get().hasFavoriteTeams() || Sports.get().getTeamMap() == null) {
            return keywords;
        }
        // Copied so adding team names leaves the list from FlavorUtil untouched; e.g. keywords [x,
        // y] and one favorite team give [x, y, that team's full name].
        List<String> keywordsList = new ArrayList<>(keywords);
        for (Team team : Sports.get().getTeamMap().values()) {
            if (team.isFavorite()) {
                keywordsList.add(team.getFullName());
            }
        }
        return keywordsList;
    }

    public String getKeywordsAsString() {
        // Joined with commas and no spaces, e.g. [x, y] becomes "x,y".
        return TextUtils.join(",", getKeywords());
    }

    public boolean isNativeAd(String network) {
        return nativeAds.contains(network);
    }

    public boolean isBannerAd(String network) {
        return !isNativeAd(network);
    }

    public List<String> getAllAdsList() {
        List<AdWaterfall> wfs = Settings.get().getAllAdWaterfalls();
        // With no general waterfalls this falls back to the banner lists, so the result can hold
        // only banner codes or the single default.
        if (wfs == null || wfs.isEmpty()) {
            return getBannerAdsList();
        }
        return getAdListFromWaterfalls(wfs);
    }

    public List<String> getBannerAdsList() {
        List<AdWaterfall> wfs = Settings.get().getBannerAdWaterfalls();
        if (wfs == null || wfs.isEmpty()) {
            // With no banner waterfalls the result is a one-element list: the settings default ad,
            // or MOPUB when that default is null or empty.
            String defaultAd = TextUtils.isEmpty(Settings.get().getDefaultAd()) ? MOPUB : Settings.get().getDefaultAd();
            return Collections.singletonList(defaultAd);
        }
        return getAdListFromWaterfalls(wfs);
    }

    private List<String> getAdListFromWaterfalls(List<AdWaterfall> waterfalls) {
        // A lone waterfall is returned whatever its percent.
        if (waterfalls.size() == 1) {
            return waterfalls.get(0).getAds();
        }

        Random random = new Random();
        // Draws an integer from 1 to 99 inclusive to compare against the running sum of percents.
        int randomInt = random.nextInt(99) + 1; // 1-99

        int percent = 0;
        // Percents add up in list order; e.g. shares 30 and 70 with a draw of 45 skip the first
        // (45 > 30) and pick the second (45 <= 100).
        for (AdWaterfall wf : waterfalls) {
            percent += wf.getPercent();
            if (randomInt <= percent) {
                return wf.getAds();
            }
        }

        // Reached when the percents sum to less than the draw, e.g. shares 20 and 30 with a draw
        // of 80; the last waterfall is then used.
        return waterfalls.get(waterfalls.size() - 1).getAds();
    }

    public BannerAd getBannerAd(String network, Activity context, AdFailedListener listener) {
        // Stays null for a native code, an unknown code, or AOLONE on older devices, so callers
        // must handle a null result.
        BannerAd ad = null;
        switch (network) {
            case AdManager.ADMOB:
                ad = new AdmobBanner(context, listener);
                break;
            case AdManager.AMAZON:
                ad = new AmazonBanner(context, listener);
                break;
            case AdManager.MOPUB:
                ad = new MopubBanner(context, listener);
                break;
            case AdManager.INMOBI:
                ad = new InMobiBanner(context, listener);
                break;
            case AdManager.FACEBOOK:
                ad = new FacebookBanner(context, listener);
                break;
            case AdManager.AOLONE:
                // AOL One banners are built only above API level 15; on older devices ad stays
                // null.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    ad = new AolOneBanner(context, listener);
                }
                break;
            default:
                break;
        }
        return ad;
    }

    public BaseNativeAds getNativeAd(String network, Activity context, NativeAdListener listener, int adsToLoad) {
        // Stays null for any code not handled here, including banner codes; each built object
        // schedules its first load from its constructor.
        BaseNativeAds ads = null;
        switch (network) {
            case AdManager.MOPUB_NATIVE:
                ads = new MopubNative(context, listener, adsToLoad);
                break;
            case APPNEXT_NATIVE:
                ads = new AppNextNative(context, listener, adsToLoad);
                break;
            case FACEBOOK_NATIVE:
                ads = new FacebookNative(context, listener, adsToLoad);
                break;
            case INMOBI_NATIVE:
                ads = new InMobiNative(context, listener, adsToLoad);
                break;
            case AVOCARROT:
                ads = new AvocarrotNative(context, listener, adsToLoad);
                break;
            case ADMOB_NATIVE:
                ads = new AdmobNative(context, listener, adsToLoad);
                break;
            case APPLOVIN_NATIVE:
                ads = new AppLovinNative(context, listener, adsToLoad);
                break;
            case ADMOB_EXPRESS_NATIVE:
                ads = new AdMobExpressNative(context, listener, adsToLoad);
                break;
            default:
                break;
        }
        return ads;
    }
}
