/*
 * Shows the About screen. It inflates its layout, fills in the author name from the "about" JSON
 * in Firebase Remote Config and a fixed version string, and attaches one ClickHandler to each of
 * eight views. Each handler carries an index that ClickHandler.onClick maps to a link, a
 * navigation, a mail or a share action. Each handler also holds this fragment, so its action can
 * reach the fragment's context and strings.
 */
package com.dalrevio.ready2wall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.core.ResourceIds
import app.ui.callback.BaseMainFragment
import com.dalrevio.ready2wall.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

class AboutFragment : BaseMainFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Invalid JSON or a missing author_name key is caught and logged, leaving the text view
        // empty.
        view.findViewById<TextView>(ResourceIds.authorNameTextView).text = try {
            JSONObject(FirebaseRemoteConfig.getInstance().getString("about")).getString("author_name")
        } catch (e : Exception) {
            e.printStackTrace()
            ""
        }
        // Version name and code are passed as the fixed arguments "1.2.7" and "20" to the
        // app_name_and_version format string.
        view.findViewById<TextView>(ResourceIds.appNameAndVersionTextView).text = resources.getString(
            R.string.app_name_and_version, "1.2.7", 20.toString()
        )
        // Indices 0 to 7 must match the branches of ClickHandler.onClick; a reordered or new index
        // there with no matching branch makes the click throw.
        view.findViewById<LinearLayout>(ResourceIds.websiteView).setOnClickListener(
            ClickHandler(clickableIndex = 0, reference = this)
        )
        view.findViewById<LinearLayout>(ResourceIds.stayUpdatedView).setOnClickListener(
            ClickHandler(clickableIndex = 1, reference = this)
        )
        view.findViewById<LinearLayout>(ResourceIds.privacyPolicyView).setOnClickListener(
            ClickHandler(clickableIndex = 2, reference = this)
        )
        view.findViewById<LinearLayout>(ResourceIds.otherAppsView).setOnClickListener(
            ClickHandler(clickableIndex = 3, reference = this)
        )
        view.findViewById<LinearLayout>(ResourceIds.leaveReviewView).setOnClickListener(
            ClickHandler(clickableIndex = 4, reference = this)
        )
        view.findViewById<Button>(ResourceIds.requestSubredditButton).setOnClickListener(
            ClickHandler(clickableIndex = 5, reference = this)
        )
        view.findViewById<LinearLayout>(ResourceIds.contactView).setOnClickListener(
            ClickHandler(clickableIndex = 6, reference = this)
        )
        view.findViewById<LinearLayout>(ResourceIds.shareView).setOnClickListener(
            ClickHandler(clickableIndex = 7, reference = this)
        )
    }

}
