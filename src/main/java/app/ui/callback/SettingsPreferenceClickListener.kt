/*
 * Handles a settings click by asking the main activity's ad consent manager to show its consent
 * form.
 */
package app.ui.callback

import androidx.preference.Preference
import com.dalrevio.ready2wall.fragment.SettingsFragment

class SettingsPreferenceClickListener(
    private val fragment: SettingsFragment
): Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference?): Boolean {
        fragment.mainActivity.adConsentManager
            .requestConsentForm()

        // True marks the click as handled.
        return true
    }
}
