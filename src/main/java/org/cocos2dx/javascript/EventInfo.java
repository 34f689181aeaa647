/*
 * Pairs a revenue amount with an event code string.
 */
package org.cocos2dx.javascript;

class EventInfo {
    double revenue = 0;
    String eventCode = "";

    EventInfo(double revenue, String eventCode)
    {
        this.revenue = revenue;
        this.eventCode = eventCode;
    }
}
