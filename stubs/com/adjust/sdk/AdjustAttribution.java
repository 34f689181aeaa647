// Stand-in for the Adjust SDK's attribution: the network the install is attributed to.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
}
