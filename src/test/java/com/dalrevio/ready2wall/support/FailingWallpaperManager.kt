/*
 * Shadows WallpaperManager for the whole run, so every setBitmap call fails with failure while it
 * is set and otherwise does what Robolectric's shadow does.
 */
package com.dalrevio.ready2wall.support

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWallpaperManager
import java.io.IOException

/**
 * Test shadow (registered for all tests in robolectric.properties): Robolectric's wallpaper manager,
 * whose writes fail with [failure] while a test sets it, as a full or broken storage makes them fail.
 */
@Implements(WallpaperManager::class)
class FailingWallpaperManager : ShadowWallpaperManager() {
    companion object {
        /**
         * A companion field outlives single tests and nothing here clears it, so a test that sets
         * it must reset it to null.
         */
        var failure: IOException? = null
    }

    @Implementation
    override fun setBitmap(fullImage: Bitmap?, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        failure?.let { throw it }
        return super.setBitmap(fullImage, visibleCropHint, allowBackup, which)
    }
}
