/*
 * Dispatches clicks on the About screen through one listener class whose integer index picks the
 * action. Every branch casts reference to AboutFragment and uses it for context, strings,
 * navigation or starting activities, so reference must be that fragment. Indices 0 to 2 read a
 * link from the "about" JSON in Firebase Remote Config, and 4 and 5 take it from string resources.
 * All five open the link with ACTION_VIEW and show a toast if that fails. Index 3 navigates, 6
 * composes a mail, 7 shares text, and any other index throws NullPointerException.
 */
package com.dalrevio.ready2wall.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.dalrevio.ready2wall.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

/**
 * reference is typed Any, but each branch casts it to AboutFragment, so any other object throws
 * ClassCastException on click; clickableIndex is fixed at construction.
 */
class ClickHandler(val clickableIndex : Int, val reference : Any) : View.OnClickListener {

    override fun onClick(view : View) {
        when (clickableIndex) {

            0 -> {
                val aboutFragment = reference as AboutFragment
                val context = aboutFragment.requireContext()
                // A remote value that is not valid JSON or lacks website_link is logged and
                // replaced by an empty string, which still goes on to the launch attempt below.
                val linkString = try {
                    JSONObject(FirebaseRemoteConfig.getInstance().getString("about")).getString("website_link")
                } catch (e : Exception) {
                    e.printStackTrace()
                    ""
                }
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // view intent; that, like any parse failure here, ends in a long toast instead of
                // a crash.
                try {
                    val linkUri = Uri.parse(linkString)
                    context.startActivity(Intent(Intent.ACTION_VIEW, linkUri))
                } catch (e : Exception) {
                    e.printStackTrace()
                    Toast.makeText(context, context.getString(R.string.urlUtils_cant_open_url), Toast.LENGTH_LONG).show()
                }
            }

            1 -> {
                val aboutFragment = reference as AboutFragment
                val context = aboutFragment.requireContext()
                val linkString = try {
                    // Same flow as index 0, reading follow_link instead.
                    JSONObject(FirebaseRemoteConfig.getInstance().getString("about")).getString("follow_link")
                } catch (e : Exception) {
                    e.printStackTrace()
                    ""
                }
                try {
                    val linkUri = Uri.parse(linkString)
                    context.startActivity(Intent(Intent.ACTION_VIEW, linkUri))
                } catch (e : Exception) {
                    e.printStackTrace()
                    Toast.makeText(context, context.getString(R.string.urlUtils_cant_open_url), Toast.LENGTH_LONG).show()
                }
            }

            2 -> {
                val aboutFragment = reference as AboutFragment
                val context = aboutFragment.requireContext()
                val linkString = try {
                    // Same flow again, with privacy_policy_link.
                    JSONObject(FirebaseRemoteConfig.getInstance().getString("about")).getString("privacy_policy_link")
                } catch (e : Exception) {
                    e.printStackTrace()
                    ""
                }
                try {
                    val linkUri = Uri.parse(linkString)
                    context.startActivity(Intent(Intent.ACTION_VIEW, linkUri))
                } catch (e : Exception) {
                    e.printStackTrace()
                    Toast.makeText(context, context.getString(R.string.urlUtils_cant_open_url), Toast.LENGTH_LONG).show()
                }
            }

            3 -> {
                val aboutFragment = reference as AboutFragment
                // The action id must be defined for the current destination in the navigation
                // graph; otherwise navigate throws.
                NavHostFragment.findNavController(aboutFragment).navigate(R.id.action_aboutFragment_to_otherAppsFragment, null, null)
            }

            4 -> {
                val aboutFragment = reference as AboutFragment
                val context = aboutFragment.requireContext()
                // Unlike indices 0 to 2, the link comes from a string resource, so no remote
                // config parsing can fail here.
                val linkString = aboutFragment.getString(R.string.app_link)
                try {
                    val linkUri = Uri.parse(linkString)
                    context.startActivity(Intent(Intent.ACTION_VIEW, linkUri))
                } catch (e : Exception) {
                    e.printStackTrace()
                    Toast.makeText(context, context.getString(R.string.urlUtils_cant_open_url), Toast.LENGTH_LONG).show()
                }
            }

            5 -> {
                val aboutFragment = reference as AboutFragment
                val context = aboutFragment.requireContext()
                // Same launch-with-toast flow as index 4, for the request link resource.
                val linkString = aboutFragment.getString(R.string.request_subreddit_link)
                try {
                    val linkUri = Uri.parse(linkString)
                    context.startActivity(Intent(Intent.ACTION_VIEW, linkUri))
                } catch (e : Exception) {
                    e.printStackTrace()
                    Toast.makeText(context, context.getString(R.string.urlUtils_cant_open_url), Toast.LENGTH_LONG).show()
                }
            }

            6 -> {
                val fragment = reference as AboutFragment
                val mailString = try {
                    JSONObject(FirebaseRemoteConfig.getInstance().getString("about")).getString("contact_mail")
                } catch (e : Exception) {
                    e.printStackTrace()
                    ""
                }
                // fromParts encodes the address as the opaque part of a mailto URI, and
                // ACTION_SENDTO with that URI offers only apps that handle mailto; the app name
                // becomes the subject.
                val mailUri = Uri.fromParts("mailto", mailString, null)
                val mailIntent = Intent(Intent.ACTION_SENDTO, mailUri)
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name))
                @Suppress("DEPRECATION")
                fragment.startActivity(Intent.createChooser(mailIntent, fragment.getString(R.string.aboutFragment_send_mail)))
            }

            7 -> {
                val fragment = reference as AboutFragment
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                // The shared text has the form "<app name>: <description> <app link>", joined from
                // three string resources.
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    fragment.getString(R.string.app_name) + ": " + fragment.getString(R.string.aboutFragment_app_desc)
                            + " " + fragment.getString(R.string.app_link)
                )
                @Suppress("DEPRECATION")
                fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.aboutFragment_share)))
            }

            else -> throw NullPointerException()

        }
    }

}
