/*
 * Replaces InterstitialAd.loadAd with an append of each AdRequest to a shared list that tests
 * inspect.
 */
package com.dalrevio.ready2wall.support

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test shadow (registered for all tests in robolectric.properties): records the requests the app
 * sends to `InterstitialAd.loadAd`, which without Google Play services loads nothing.
 */
@Implements(InterstitialAd::class)
class RecordingInterstitialAd {
    companion object {
        /**
         * Nothing in this class clears it between tests.
         */
        val requests = mutableListOf<AdRequest>()
    }

    @Implementation
    fun loadAd(request: AdRequest) {
        requests.add(request)
    }
}
