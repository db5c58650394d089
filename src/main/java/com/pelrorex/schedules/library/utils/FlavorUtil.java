/*
 * Answers build-flavor questions from fixed values: store "google", sport "nfl" and type "paid".
 * Each is* predicate compares one of these values against a named constant, and most other methods
 * branch on those predicates to pick a version suffix, radio support, store intents or search
 * keywords. The keyword list is built once and cached in a static field.
 */
package com.pelrorex.schedules.library.utils;

import android.content.Intent;
import android.net.Uri;

import com.pelrorex.schedules.library.SportsApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlavorUtil {
    public static final String SPORT_NFL = "nfl";
    public static final String SPORT_CFB = "cfb";
    public static final String SPORT_NBA = "nba";
    public static final String SPORT_CBB = "cbb";
    public static final String SPORT_MLB = "mlb";
    public static final String SPORT_NHL = "nhl";
    public static final String SPORT_ALL = "grp";

    public static final String TYPE_BASIC = "basic";
    public static final String TYPE_FANCY = "fancy";
    public static final String TYPE_PAID = "paid";

    public static final String STORE_GOOGLE = "google";
    public static final String STORE_AMAZON = "amazon";
    public static final String STORE_SAMSUNG = "samsung";
    public static final String STORE_NONE = "standard";

    /**
     * Lazily filled by getKeywords and then shared by every caller for the rest of the process.
     */
    static List<String> keywords;

    public static String getStoreFlavor() {
        return "google";
    }

    public static String getSportFlavor() {
        return "nfl";
    }

    public static String getType() {
        String flavor = "paid";
        // Drops a single leading underscore, so "_paid" would become "paid"; "paid" itself is
        // returned unchanged.
        flavor = flavor.startsWith("_") ? flavor.substring(1) : flavor;

        return flavor;
    }

    public static boolean isAmazon() {
        return STORE_AMAZON.equals(getStoreFlavor());
    }

    public static boolean isGoogle() {
        return STORE_GOOGLE.equals(getStoreFlavor());
    }

    public static boolean isSamsung() {
        return STORE_SAMSUNG.equals(getStoreFlavor());
    }

    public static boolean isCollege() {
        // True only for the two college sports, cfb and cbb.
        return isCBB() || isCFB();
    }

    public static boolean isCFB() {
        return SPORT_CFB.equals(getSportFlavor());
    }

    public static boolean isCBB() {
        return SPORT_CBB.equals(getSportFlavor());
    }

    public static boolean isNFL() {
        return SPORT_NFL.equals(getSportFlavor());
    }

    public static boolean isNBA() {
        return SPORT_NBA.equals(getSportFlavor());
    }

    public static boolean isNHL() {
        return SPORT_NHL.equals(getSportFlavor());
    }

    public static boolean isMLB() {
        return SPORT_MLB.equals(getSportFlavor());
    }

    public static boolean isAllSports() {
        return SPORT_ALL.equals(getSportFlavor());
    }

    public static boolean isFancy() {
        return TYPE_FANCY.equals(getType());
    }

    public static boolean isBasic() {
        return TYPE_BASIC.equals(getType());
    }

    public static boolean isPaid() {
        return TYPE_PAID.equals(getType());
    }

    /**
     * True only when the type matches none of the three named types; with type "paid" this is
     * false.
     */
    public static boolean isTeamApp() {
        return !isFancy() && !isBasic() && !isPaid();
    }

    public static String getVersionSuffix() {
        // Gives one letter per known store, so "google" yields "g", and an empty string for any
        // other store.
        return isAmazon() ? "a" : isGoogle() ? "g" : isSamsung() ? "s" : "";
    }

    public static boolean hasRadio() {
        // False only for the college sports, so the "grp" all-sports flavor reports radio.
        return !isCFB() && !isCBB();
    }

    public static Intent getStoreIntent() {
        // Picks the store-specific intent in the order Amazon, Google, Samsung and falls back to
        // the web site for any other store.
        return isAmazon() ? FlavorUtil.getAmazonStoreIntent() : isGoogle() ? FlavorUtil.getGoogleStoreIntent() :
            isSamsung() ? FlavorUtil.getSamsungStoreIntent() : FlavorUtil.getWebStoreIntent();
    }

    public static Intent getAmazonStoreIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String packageName = SportsApp.get().getPackageName();
        // The Amazon link is built from the running app's own package name, so it opens that app's
        // listing.
        intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName + "&showAll=1"));

        return intent;
    }

    public static Intent getGoogleStoreIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Which publisher search opens depends on whether the type is fancy.
        intent.setData(Uri.parse(isFancy() ? "https://play.google.com/store/search?q=pub:Northfield+Apps" :
            "https://play.google.com/store/search?q=pub:Lakeside+Apps"));

        return intent;
    }

    public static Intent getSamsungStoreIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(isFancy() ? "samsungapps://SellerDetail/SELLER_ID_PLACEHOLDER_1" : "samsungapps://SellerDetail/SELLER_ID_PLACEHOLDER_2"));

        return intent;
    }

    public static Intent getWebStoreIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.fixtures-site.example"));

        return intent;
    }

    /**
     * Opens a college football listing in whichever store the build targets, falling back to the
     * web site; on Amazon it uses the running app's package name instead of a fixed one.
     */
    public static Intent getCFBStoreIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (isGoogle()) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.football.ncaa"));

        } else if (isAmazon()) {
            String packageName = SportsApp.get().getPackageName();
            intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName + "&showAll=1"));

        } else if (isSamsung()) {
            intent.setData(Uri.parse("samsungapps://ProductDetail/com.pelrorex.schedules.football.ncaa"));

        } else {
            intent.setData(Uri.parse("http://www.fixtures-site.example"));
        }

        return intent;
    }

    /**
     * Data is set only when the store is Google and the sport is one of the six named leagues;
     * otherwise the ACTION_VIEW intent is returned with no URI.
     */
    public static Intent getPaidAppIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (isGoogle()) {
            if (isNFL()) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.nfl.football"));

            } else if (isNBA()) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.nba.basketball"));

            } else if (isNHL()) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.nhl.hockey"));

            } else if (isMLB()) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.mlb.baseball"));

            } else if (isCFB()) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.ncaa.football.college"));

            } else if (isCBB()) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.ncaa.basketball.college"));
            }
        }

        return intent;
    }

    /**
     * Built on the first call from the sport flavor and then returned as the same mutable list, so
     * a caller that changes it changes what every later caller gets. For the "nfl" flavor this
     * gives NFL, football, american football.
     */
    public static List<String> getKeywords() {
        if (keywords == null) {
            if (isNFL()) {
                keywords = new ArrayList<String>(Arrays.asList("NFL", "football", "american football"));

            } else if (isNBA()) {
                keywords = new ArrayList<String>(Arrays.asList("NBA", "basketball"));

            } else if (isMLB()) {
                keywords = new ArrayList<String>(Arrays.asList("MLB", "baseball"));

            } else if (isNHL()) {
                keywords = new ArrayList<String>(Arrays.asList("NHL", "hockey"));

            } else {
                // cfb, cbb, grp and any other flavor fall through to this combined list of all
                // four pro leagues.
                keywords = new ArrayList<String>(Arrays.asList("NFL", "football", "NBA", "basketball", "MLB", "baseball", "NHL", "hockey"));
            }
        }

        return keywords;
    }
}
