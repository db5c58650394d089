/*
 * A plain data holder that Gson fills from an InMobi ad's JSON content. Gson maps JSON keys to
 * fields by their names, so the field names must match the keys, and any key absent from the JSON
 * leaves its field null.
 */
package com.pelrorex.schedules.library.ads.nativeads;

public class InMobiNativeAdResponse {

    private Icon icon;
    /**
     * The JSON "screenshots" object is read here and exposed through getImage.
     */
    private Icon screenshots;
    private String cta;
    private String landingURL;
    /**
     * Kept as text, exactly as it appears in the JSON.
     */
    private String rating;
    private String title;
    private String description;

    public Icon getIcon() {
        return icon;
    }

    public Icon getImage() {
        return screenshots;
    }

    public String getCta() {
        return cta;
    }

    public String getLandingURL() {
        return landingURL;
    }

    public String getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "InMobiNativeAdResponse{" +
                "icon=" + icon +
                ", screenshots=" + screenshots +
                ", cta='" + cta + '\'' +
                ", landingURL='" + landingURL + '\'' +
                ", rating='" + rating + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    /**
     * Describes one image: its url and size. Boxed types let missing values stay null rather than
     * becoming 0.
     */
    public class Icon {
        public String url;
        public Double aspectRatio;
        public Integer height;
        public Integer width;

        @Override
        public String toString() {
            return "Icon{" +
                    "url='" + url + '\'' +
                    ", aspectRatio=" + aspectRatio +
                    ", height=" + height +
                    ", width=" + width +
                    '}';
        }
    }

}
