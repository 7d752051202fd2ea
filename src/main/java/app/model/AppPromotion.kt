package app.model

class AppPromotion(
        var appName: String,
        var appDescription: String,
        var appPackageName: String,
        var imageLink: String,
        var downloadButton: String,
        var shareButton: String,
        var noThanksButton: String
)
