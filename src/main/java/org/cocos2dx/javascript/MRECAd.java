package org.cocos2dx.javascript;

/**
 * The medium rectangle ad. The native side does not handle it (JS 401 and 403), so it holds
 * nothing.
 */
public class MRECAd {
}
