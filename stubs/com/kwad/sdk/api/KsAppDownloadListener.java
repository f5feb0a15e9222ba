/** Stand-in for the Kuaishou ad SDK (kwad), which no registry serves: only the members the ad code calls; loads answer with the SDK's error on the main looper. */
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
