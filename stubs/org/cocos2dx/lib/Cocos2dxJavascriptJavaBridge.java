// Stand-in for the Cocos2d-x engine's Java-to-JS bridge: there is no JS engine, so each script is
// logged and kept, in order, for whoever plays the JS side.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new ArrayList<>();

    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
        scripts.add(script);
    }
}
