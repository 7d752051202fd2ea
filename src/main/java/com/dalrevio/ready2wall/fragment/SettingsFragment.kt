/*
 * Builds the settings screen from an XML preference resource and attaches listeners to two
 * preferences found by keys held as string resources. Each listener receives the fragment itself.
 */
package com.dalrevio.ready2wall.fragment

import android.os.Bundle
import androidx.preference.Preference
import app.ui.callback.BaseMainPreferenceFragment
import app.ui.callback.SettingsPreferenceClickListener
import app.ui.callback.ThemePreferenceChangeListener
import com.dalrevio.ready2wall.R

/**
 * Settings screen: the theme preference and the consent preference, with their listeners.
 */
class SettingsFragment : BaseMainPreferenceFragment() {
	override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
		setPreferencesFromResource(R.xml.preferences, rootKey)
		// The `!!` throws if a key is missing from R.xml.preferences, and both lookups depend on
		// the resource being loaded just above.
		findPreference<Preference>(getString(R.string.preferences_themePreference_key))!!
			.onPreferenceChangeListener = ThemePreferenceChangeListener(this)
		findPreference<Preference>(getString(R.string.preferences_consentPreference_key))!!
			.onPreferenceClickListener = SettingsPreferenceClickListener(this)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
