/*
 * Each constant's name is the parameter key as logged. The tests read ScreenName,
 * CategorySelected, SortingSelected and SortingTimeSelected back from recorded events, each paired
 * with a string value.
 */
package app.analytics

/**
 * Names of the parameters logged with an analytics event.
 */
enum class AnalyticsEvent {
    ScreenName,
    CategorySelected,
    SortingSelected,
    SortingTimeSelected,
    NextWallpaper,
    PreviousWallpaper,
    SaveWallpaper,
    ShareWallpaper,
    NextSavedWallpaper,
    PreviousSavedWallpaper,
    ApplySavedWallpaper,
    AddWallpaperToFavourites,
    RemoveWallpaperFromFavourites,
    ShareSavedAllWallpaper,
    ShareSavedFavouriteWallpaper
}
