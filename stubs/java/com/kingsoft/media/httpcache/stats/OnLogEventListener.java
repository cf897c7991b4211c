/* Stand-in for the KSY HTTP cache SDK (not served by Maven Central): the log listener it calls. */
package com.kingsoft.media.httpcache.stats;

public interface OnLogEventListener {
    void onLogEvent(String logInfo);
}
