// Stand-in for the Cocos2d-x engine's helper: there is no GL thread, so runOnGLThread runs the
// task at once on the caller's thread.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(final Runnable runnable) {
        runnable.run();
    }
}
