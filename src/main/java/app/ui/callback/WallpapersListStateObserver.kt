/*
 * Drives the wallpapers list screen from a Resource of wallpapers: loading shows a spinner, an
 * error hides the spinners, and success fills the adapter and shows the list. The fragment's
 * isLoadingMore flag chooses between a full reload, which empties the list and shows the center
 * spinner, and a further page, which only shows the bottom spinner. On a non-empty success, Coil
 * also loads the first wallpaper's image into the navigation drawer header. Views are looked up by
 * id through the fragment's view on every change, so each callback needs that view to exist.
 */
package app.ui.callback

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.model.Wallpaper
import app.network.resource.Resource
import app.network.resource.Status
import app.ui.bind.ImageViewTarget
import coil.Coil
import coil.request.LoadRequestBuilder
import com.google.android.material.navigation.NavigationView
import com.dalrevio.ready2wall.activity.MainActivity
import com.dalrevio.ready2wall.fragment.WallpapersListFragment

class WallpapersListStateObserver<T>(fragment: WallpapersListFragment) : Observer<T> {
    private val fragment: WallpapersListFragment = fragment

    override fun onChanged(t: T?) {
        // Unchecked cast, so T must be a Resource of a wallpaper list. A null value skips all
        // handling.
        val resource: Resource<List<Wallpaper>>? = t as Resource<List<Wallpaper>>?

        if (resource != null) {
            when (resource.status) {
                Status.LOADING -> {
                    // Full reload: the old items are cleared and the list stays hidden behind the
                    // center spinner until success.
                    if (!fragment.isLoadingMore) {
                        fragment.adapterWallpapers.submitList(ArrayList())
                        val centerProgressBar: ProgressBar = fragment.requireView().findViewById(ResourceIds.centerProgressBar)
                        centerProgressBar.visibility = View.VISIBLE
                        val wallpapersRecyclerview: RecyclerView = fragment.requireView().findViewById(ResourceIds.wallpapersRecyclerview)
                        wallpapersRecyclerview.visibility = View.GONE
                    } else {
                        // Loading another page keeps the items already shown and only reveals the
                        // bottom spinner.
                        val bottomProgressBar: ProgressBar = fragment.requireView().findViewById(ResourceIds.bottomProgressBar)
                        bottomProgressBar.visibility = View.VISIBLE
                    }
                }
                Status.ERROR -> {
                    // Both spinners are hidden because either may be showing. The list's
                    // visibility is left alone, so after a full reload it stays hidden on error.
                    val centerProgressBar: ProgressBar = fragment.requireView().findViewById(ResourceIds.centerProgressBar)
                    centerProgressBar.visibility = View.GONE
                    val bottomProgressBar: ProgressBar = fragment.requireView().findViewById(ResourceIds.bottomProgressBar)
                    bottomProgressBar.visibility = View.GONE
                }
                Status.SUCCESS -> {
                    // A null payload counts as an empty list, which still clears the adapter and
                    // makes the list visible.
                    val wallpapers = resource.data ?: ArrayList<Wallpaper>()

                    if (!wallpapers.isNullOrEmpty()) {
                        // Show the first wallpaper in the navigation drawer header
                        val activity: MainActivity = fragment.mainActivity
                        val imageUrl = wallpapers[0].imageUrl
                        val navigationView = activity.findViewById<NavigationView>(ResourceIds.navigationView)
                        // Takes the first drawer header, so the navigation view must have at least
                        // one.
                        val navigationHeader: View = navigationView.getHeaderView(0)
                        val imageView = navigationHeader.findViewById<ImageView>(ResourceIds.header_imageview)

                        // The request reuses the shared loader's defaults and adds a crossfade and
                        // the header target.
                        val imageLoader = Coil.loader()
                        val builder = LoadRequestBuilder(activity, imageLoader.defaults)
                        builder.data(imageUrl)
                        builder.crossfade(true)
                        builder.target(ImageViewTarget(imageView))
                        imageLoader.load(builder.build())
                    }

                    // Adapter contents and both spinners are updated on every success, empty or
                    // not, and the list is shown last.
                    fragment.adapterWallpapers.submitList(wallpapers)
                    val centerProgressBar: ProgressBar = fragment.requireView().findViewById(ResourceIds.centerProgressBar)
                    centerProgressBar.visibility = View.GONE
                    val bottomProgressBar: ProgressBar = fragment.requireView().findViewById(ResourceIds.bottomProgressBar)
                    bottomProgressBar.visibility = View.GONE
                    val wallpapersRecyclerview: RecyclerView = fragment.requireView().findViewById(ResourceIds.wallpapersRecyclerview)
                    wallpapersRecyclerview.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }
    }
}
