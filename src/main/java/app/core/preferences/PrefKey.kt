/*
 * The enum doesn't override toString, so toString() and name give the same key. MainActivity's
 * writes and the tests' reads therefore reach the same entries.
 */
package app.core.preferences

/**
 * Keys of the values the app keeps in its default shared preferences; each is stored under its name.
 */
enum class PrefKey {
    ACCESS_TOKEN,
    DEVICE_ID,
    FIRST_START,
    APP_PROMOTION,
    ID_CATEGORY_SELECTED,
    ID_SORTING_SELECTED,
    ID_SORTING_TIME_SELECTED,
    ADS_CONSENT,
    ADS_CONSENT_IS_EU,
    ADS_OPERATION_COUNT,
    FULL_VERSION,
    REVIEW_APP_OPENED_TIME
}
