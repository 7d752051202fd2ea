/*
 * Tap handler for one row, passing its bound Wallpaper to the WallpaperAdapter's clickListener
 * lambda.
 */
package app.ui.adapter

import android.view.View
import app.model.Wallpaper

class WallpaperClickListener(
    private val adapter: WallpaperAdapter,
    private val item: Wallpaper
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.clickListener.invoke(item)
    }

}
