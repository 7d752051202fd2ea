/*
 * Applies the chosen app theme as soon as the theme preference changes: light turns night mode
 * off, and any other value turns it on.
 */
package app.ui.callback

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.fragment.SettingsFragment

class ThemePreferenceChangeListener(
    private val fragment: SettingsFragment
): Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(
        preference: Preference?,
        newValue: Any?
    ): Boolean {
        val applicationContext = fragment.activity!!.applicationContext
        // A null or non-String value becomes empty, so the fallback below takes over.
        val themeValue = (newValue as? String) ?: ""

        // When the value is empty, the one stored under the theme key is read, and it still holds
        // the pre-change value; a missing entry stays empty and so turns night mode on.
        val newTheme = themeValue.takeIf {
                it.isNotEmpty()
            }
            ?: PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .getString(
                    applicationContext.getString(R.string.preferences_themePreference_key),
                    ""
                ) ?: ""

        if(newTheme == applicationContext.getString(
                R.string.preferences_themePreference_value_light)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        // True lets the preference save the new value.
        return true
    }
}
