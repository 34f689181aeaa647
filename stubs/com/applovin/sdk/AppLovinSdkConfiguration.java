// Stand-in for the AppLovin SDK's configuration, which the stand-in SDK leaves empty.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
