/*
 * Wraps a read-only list of SortingOption entries.
 */
package app.model.wrapper

import app.model.promo.SortingOption

class SortingsHolder (val sortings : List<SortingOption>) {
}
