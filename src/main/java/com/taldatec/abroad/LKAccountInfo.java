package com.taldatec.abroad;

/**
 * What LKInit is set up with: the region and whether Google Play Games signs in.
 */
public class LKAccountInfo {

    public enum Region {
        taiwan, korea, sea_region, north_america
    }

    private final Region region;
    private final boolean useGoogleGame;

    public LKAccountInfo(Region region, boolean useGoogleGame) {
        this.region = region;
        this.useGoogleGame = useGoogleGame;
    }

    public Region getRegion() {
        return region;
    }

    public boolean isUseGoogleGame() {
        return useGoogleGame;
    }

    @Override
    public String toString() {
        return "LKAccountInfo{region=" + region + ", useGoogleGame=" + useGoogleGame + "}";
    }
}
