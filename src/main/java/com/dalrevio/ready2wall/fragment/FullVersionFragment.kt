/*
 * Shows the full-version purchase screen. Once the view exists, it shows the price of the
 * "ready2wall_fullversion" product from the host activity, and the button starts the purchase of
 * that same product through mainActivity.bp.
 */
package com.dalrevio.ready2wall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.callback.BaseMainFragment
import com.dalrevio.ready2wall.R
import kotlinx.android.synthetic.main.fragment_full_version.*

class FullVersionFragment : BaseMainFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_full_version, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try{
            priceTextView.visibility = View.VISIBLE
            // When getProductDetails returns null, the !! throws and the catch below hides the
            // price view, so the button still appears without a price.
            priceTextView.text = mainActivity.getProductDetails("ready2wall_fullversion")!!.priceText
        }catch (e: Exception){
            e.printStackTrace()
            priceTextView.visibility = View.GONE
        }

        fullVersionButton
            .setOnClickListener {
                mainActivity.bp.purchase(mainActivity, "ready2wall_fullversion")
            }
    }

}
