// Host gap, test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API-36 class in its
// method signatures, which SDK 35's android-all lacks, so WallpaperManager can't initialise without it.
package android.app.wallpaper

/**
 * The body stays empty because only the class name has to resolve for the shadow to load.
 */
class WallpaperDescription
