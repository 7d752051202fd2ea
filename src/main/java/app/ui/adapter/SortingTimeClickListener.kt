/*
 * Tap handler for one row, passing its bound Tag to the adapter's clickListener.
 */
package app.ui.adapter

import android.view.View
import app.model.Tag

class SortingTimeClickListener(
    private val adapter: SortingTimeAdapter,
    private val item: Tag
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.clickListener.invoke(item)
    }

}
