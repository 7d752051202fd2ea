/*
 * Read-only details of an app: its name, category, description, link and image link, each
 * defaulting to an empty string.
 */
package app.model

class AppInfo(
        @JvmField
        val appName : String = "",
        @JvmField
        val categoryName : String = "",
        @JvmField
        val appDescription : String = "",
        @JvmField
        val link : String = "",
        @JvmField
        val imageLink : String = ""
)
