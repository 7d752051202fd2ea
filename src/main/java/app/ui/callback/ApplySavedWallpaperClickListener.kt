/*
 * Turns a dialog item click into a screen target and passes the fragment and that target to
 * ApplySavedWallpaperFragment.applyWallpaperAs.
 */
package app.ui.callback

import android.content.DialogInterface
import app.dialogs.ScreenType
import com.dalrevio.ready2wall.fragment.ApplySavedWallpaperFragment

class ApplySavedWallpaperClickListener(fragment: ApplySavedWallpaperFragment) : DialogInterface.OnClickListener {
    private val fragment: ApplySavedWallpaperFragment = fragment

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Index 0 means the home screen and 1 the lock screen. Any other value, including a
        // negative dialog button constant, applies to both.
        when (which) {
            0 -> {
                ApplySavedWallpaperFragment.applyWallpaperAs(fragment, ScreenType.HOMESCREEN)
            }
            1 -> {
                ApplySavedWallpaperFragment.applyWallpaperAs(fragment, ScreenType.LOCKSCREEN)
            }
            else -> {
                ApplySavedWallpaperFragment.applyWallpaperAs(fragment, ScreenType.HOMESCREEN_LOCKSCREEN)
            }
        }
    }
}
