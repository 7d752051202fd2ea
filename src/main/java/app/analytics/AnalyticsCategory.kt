/*
 * Each constant's name is the event name as logged; the tests read Screen, Category, Sorting and
 * SortingTime back.
 */
package app.analytics

/**
 * Names of the events logged to analytics.
 */
enum class AnalyticsCategory {
    Screen,
    Operation,
    Category,
    Sorting,
    SortingTime
}
