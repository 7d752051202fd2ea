/*
 * Lists other apps with an image, a name, an HTML-formatted description and download and share
 * buttons. onBindViewHolder fills the views and loads the image through Coil without a crossfade.
 * It passes the holder and the AppInfo to OtherAppClickListener, which chooses the action from a
 * numeric kind. Lists go in through submitList and are diffed with SortingOptionDiffCallback.
 */
package app.ui.adapter

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.model.AppInfo
import app.ui.adapter.diff.SortingOptionDiffCallback
import com.dalrevio.ready2wall.R
import coil.Coil
import coil.request.LoadRequestBuilder

class OtherAppAdapter : ListAdapter<AppInfo, RecyclerView.ViewHolder>(SortingOptionDiffCallback()) {

    class OtherAppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(ResourceIds.imageImageView)
        val nameView: TextView = itemView.findViewById(ResourceIds.appNameTextView)
        val descriptionView: TextView = itemView.findViewById(ResourceIds.appDescriptionTextView)
        val downloadButton: Button = itemView.findViewById(ResourceIds.downloadButton)
        val shareButton: Button = itemView.findViewById(ResourceIds.shareButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return layoutInflater
                .inflate(R.layout.item_other_app, parent, false)
                .let { OtherAppViewHolder(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as OtherAppViewHolder)
        val appInfo = getItem(position)
        viewHolder.nameView.text = appInfo.appName
        // From API 24 (N), fromHtml takes a mode, and FROM_HTML_MODE_COMPACT is used. Older
        // devices only have the deprecated single-argument form, so the branch keeps both working.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewHolder.descriptionView.text = Html.fromHtml(appInfo.appDescription, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION") viewHolder.descriptionView.text = Html.fromHtml(appInfo.appDescription)
        }
        // Load the app image into the view
        val imageLoader = Coil.loader()
        val request = LoadRequestBuilder(viewHolder.imageView.context, imageLoader.defaults)
        request.data(appInfo.imageLink)
        request.target(viewHolder.imageView)
        imageLoader.load(request.build())
        // Kind 0 opens the app's link and kind 1 shares it; both read the context from this view
        // holder.
        viewHolder.downloadButton.setOnClickListener(OtherAppClickListener(0, viewHolder, appInfo))
        viewHolder.shareButton.setOnClickListener(OtherAppClickListener(1, viewHolder, appInfo))
    }
}
