// Stand-in for an AppLovin MAX ad: the placeholder ad that the stand-in ads load. It comes from no
// network and earns nothing.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private String placement;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public double getRevenue() {
        return 0;
    }

    public String getNetworkName() {
        return "placeholder";
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }
}
