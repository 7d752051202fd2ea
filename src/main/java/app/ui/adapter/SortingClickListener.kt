/*
 * Tap handler for one row, passing its bound Option to the adapter's clickListener.
 */
package app.ui.adapter

import android.view.View
import app.model.Option

class SortingClickListener(
    private val adapter: SortingAdapter,
    private val item: Option
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.clickListener.invoke(item)
    }

}
