// Stand-in for an AppLovin MAX reward, which no caller reads.
package com.applovin.mediation;

public class MaxReward {
}
