package app.home.model

import app.model.AppInfo
import app.model.CategoryHolder

/**
 * header stays null until assigned; sections starts as an empty list, never null.
 */
class HomeScreen {
    var header : CategoryHolder? = null
    var sections = mutableListOf<AppInfo>()
}
