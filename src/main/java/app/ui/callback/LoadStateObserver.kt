/*
 * Reacts to the fragment's load-state resource. Both success and non-network errors hand control
 * back to fragment.observeViewModel(). Connection and TLS errors navigate away to the VPN screen,
 * and loading shows the center progress bar while hiding the wallpaper list.
 */
package app.ui.callback

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.network.resource.Resource
import app.network.resource.Status
import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.fragment.WallpapersListFragment
import java.net.ConnectException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

class LoadStateObserver<T>(private val fragment: WallpapersListFragment) : Observer<T> {
    override fun onChanged(ev : T) {
        // Any other value type fails at this cast, since the observer accepts any T.
        val resource = ev as Resource<Any>
        when (resource.status) {
            Status.SUCCESS -> fragment.observeViewModel()
            // Connection and TLS failures lead to the VPN screen
            Status.ERROR -> if (resource.error is ConnectException
                    || resource.error is SSLHandshakeException
                    || resource.error is SSLPeerUnverifiedException) {
                // Uses the fragment's nav controller with no arguments or options, so it relies on
                // that action existing in the graph.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_wallpapersListFragment_to_vpnFragment, null, null)
            } else {
                // Any other error, including a null one, still goes on as if loading had finished.
                fragment.observeViewModel()
            }
            Status.LOADING -> {
                // This branch only hides the list, and nothing here shows it again.
                fragment.requireView().findViewById<ProgressBar>(ResourceIds.centerProgressBar).setVisibility(View.VISIBLE)
                fragment.requireView().findViewById<RecyclerView>(ResourceIds.wallpapersRecyclerview).setVisibility(View.GONE)
            }
        }
    }
}
