package org.cocos2dx.javascript;

/**
 * Holds one player's daily ad revenue and the time it was last refreshed.
 */
class PlayerRevenue {
    String countryCode = ""; //user country code
    double revenue = 0; //日广告收入(USD)金额
    double revenueRmb = 0; //日广告收入（RMB）金额
    long refreshTime = 0; //上次刷新时间戳

    public PlayerRevenue() {

    }
}
