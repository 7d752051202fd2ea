/*
 * Holds an optional header and mutable app sections as plain Java fields.
 */
package app.home.model

import app.model.AppInfo
import app.model.CategoryHolder

class HomeScreen {
    @JvmField
    var header : CategoryHolder? = null
    @JvmField
    var sections = mutableListOf<AppInfo>()
}
