/*
 * Wraps a read-only list of AppCategory groups as other apps categories.
 */
package app.model.wrapper

import app.model.promo.AppCategory

class OtherAppsHolder (val otherAppsCategories : List<AppCategory>) {
}
