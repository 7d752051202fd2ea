/*
 * Wraps a read-only list of SortingTimeOption entries.
 */
package app.model.wrapper

import app.model.promo.SortingTimeOption

class SortingTimesHolder (val sortingTimes : List<SortingTimeOption>) {
}
