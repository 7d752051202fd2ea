/*
 * Opens the wallpaper's author URL when a view is clicked. It fires an ACTION_VIEW intent from the
 * fragment's main activity, so the system picks the app that handles the link.
 */
package app.ui.callback

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.model.Wallpaper
import com.dalrevio.ready2wall.fragment.WallpaperDetailFragment

class OpenLinkClickListener(
    private val fragment: WallpaperDetailFragment,
    private val link: Wallpaper
): View.OnClickListener {
    override fun onClick(view: View) {
        val context: Context = fragment.mainActivity

        val linkToOpen = link.authorUrl
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(linkToOpen)
        context.startActivity(intent)
    }
}
