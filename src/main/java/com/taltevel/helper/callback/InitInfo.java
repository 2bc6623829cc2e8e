/*
 * Holds five flags that init reports: music, and whether the SDK brings its own logout UI, exit
 * UI, user center and BBS. Each flag is fixed by the constructor and read back through a getter.
 */
package com.taltevel.helper.callback;

public class InitInfo {
    private final boolean music;
    private final boolean hasLogoutUI;
    private final boolean hasExitUI;
    private final boolean hasUserCenter;
    private final boolean hasBBS;

    public InitInfo(boolean music, boolean hasLogoutUI, boolean hasExitUI, boolean hasUserCenter, boolean hasBBS) {
        this.music = music;
        this.hasLogoutUI = hasLogoutUI;
        this.hasExitUI = hasExitUI;
        this.hasUserCenter = hasUserCenter;
        this.hasBBS = hasBBS;
    }

    public boolean isMusic() {
        return music;
    }

    public boolean isHasLogoutUI() {
        return hasLogoutUI;
    }

    public boolean isHasExitUI() {
        return hasExitUI;
    }

    public boolean isHasUserCenter() {
        return hasUserCenter;
    }

    public boolean isHasBBS() {
        return hasBBS;
    }

    @Override
    public String toString() {
        // ControllerTest matches "InitInfo{music=false, hasLogoutUI=false, hasExitUI=true" in a
        // message to the game, so the labels and field order here are part of what the game
        // receives.
        return "InitInfo{music=" + music + ", hasLogoutUI=" + hasLogoutUI + ", hasExitUI=" + hasExitUI
                + ", hasUserCenter=" + hasUserCenter + ", hasBBS=" + hasBBS + "}";
    }
}
