/*
 * Replaces FirebaseAnalytics.logEvent with an append of name and parameters to a shared list that
 * tests read back.
 */
package com.dalrevio.ready2wall.support

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test shadow (registered for all tests in robolectric.properties): records the events the app
 * logs, since Firebase Analytics without a Firebase project drops them unseen.
 */
@Implements(FirebaseAnalytics::class)
class RecordingFirebaseAnalytics {
    companion object {
        /**
         * Nothing in this class clears it between tests.
         */
        val events = mutableListOf<Pair<String, Bundle?>>()
    }

    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }
}
