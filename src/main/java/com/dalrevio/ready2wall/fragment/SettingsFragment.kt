package com.dalrevio.ready2wall.fragment

import app.ui.callback.BaseMainPreferenceFragment

/**
 * Settings screen. All of its behaviour comes from BaseMainPreferenceFragment.
 */
class SettingsFragment : BaseMainPreferenceFragment() {
	override fun onDestroyView() {
		super.onDestroyView()
	}
}
