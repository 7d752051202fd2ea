/*
 * Names three screen targets: home screen, lock screen, or both.
 */
package app.dialogs

enum class ScreenType {
	HOMESCREEN, LOCKSCREEN, HOMESCREEN_LOCKSCREEN
}
