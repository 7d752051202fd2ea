package app.model

class AppInfo(
        val appName : String = "",
        val categoryName : String = "",
        val appDescription : String = "",
        val link : String = "",
        val imageLink : String = ""
)
