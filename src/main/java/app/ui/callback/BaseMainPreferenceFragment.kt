/*
 * Base for preference screens hosted by MainActivity that keeps the host after attach. A failed
 * cast is only printed and leaves mainActivity uninitialized, so a later read throws.
 */
package app.ui.callback

import android.content.Context
import androidx.preference.PreferenceFragmentCompat
import com.dalrevio.ready2wall.activity.MainActivity

abstract class BaseMainPreferenceFragment : PreferenceFragmentCompat() {
    lateinit var mainActivity: MainActivity
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mainActivity = context as MainActivity
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
