/*
 * Turns a dialog item click into a screen target and passes the fragment and that target to
 * ApplyWallpaperFragment.applyWallpaperFromCallback.
 */
package app.ui.callback

import android.content.DialogInterface
import app.dialogs.ScreenType
import com.dalrevio.ready2wall.fragment.ApplyWallpaperFragment

class ApplyWallpaperClickListener(fragment: ApplyWallpaperFragment) : DialogInterface.OnClickListener {
    private val fragment: ApplyWallpaperFragment = fragment

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Index 0 means the home screen and 1 the lock screen. Any other value, including a
        // negative dialog button constant, applies to both.
        when (which) {
            0 -> {
                ApplyWallpaperFragment.applyWallpaperFromCallback(fragment, ScreenType.HOMESCREEN)
            }
            1 -> {
                ApplyWallpaperFragment.applyWallpaperFromCallback(fragment, ScreenType.LOCKSCREEN)
            }
            else -> {
                ApplyWallpaperFragment.applyWallpaperFromCallback(fragment, ScreenType.HOMESCREEN_LOCKSCREEN)
            }
        }
    }
}
