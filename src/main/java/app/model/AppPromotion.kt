/*
 * Texts and links for one promoted app: the shown name, an HTML description, the package name used
 * to build a store link, an image and three button labels.
 */
package app.model

class AppPromotion(
        @JvmField
        var appName: String,
        @JvmField
        var appDescription: String,
        @JvmField
        var appPackageName: String,
        @JvmField
        var imageLink: String,
        @JvmField
        var downloadButton: String,
        @JvmField
        var shareButton: String,
        @JvmField
        var noThanksButton: String
)
