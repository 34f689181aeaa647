package org.cocos2dx.javascript;

public class AdjustEventManager {
    /**
     * Static package-level hooks for a player revenue value and ad revenue events, called without
     * creating an instance.
     */
    static private PlayerRevenue getPlayerRevenue() {
        return null;
    }

    private static void setPlayerRevenue(PlayerRevenue pr) {
    }

    static void sendRevenueEvent(double revenue, String countryCode, String networkName, String adFormat) {
    }
}
