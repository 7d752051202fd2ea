/*
 * Forwards a click on a category row to the adapter's clickListener, passing the category captured
 * at bind time.
 */
package app.ui.adapter

import android.view.View
import app.model.Category

class CategoryClickListener(
        private val adapter: CategoryAdapter,
        private val category: Category
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.clickListener(category)
    }
}
