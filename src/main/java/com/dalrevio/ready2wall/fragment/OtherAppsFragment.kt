/*
 * Shows other apps grouped by category. onCreate gets an OtherAppsViewModel, and onViewCreated
 * observes its otherAppsLiveData; each SUCCESS that carries data goes to setupOtherApps, and other
 * statuses are ignored. setupOtherApps builds a fresh adapter, fills the bottom navigation with
 * one item for each entry that has a header, and shows the first entry's sections. Menu clicks go
 * to OtherAppsMenuItemListener, which gets the fragment, the whole list and the item's index.
 */
package com.dalrevio.ready2wall.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.OtherAppAdapter
import app.home.model.HomeScreen
import app.network.resource.Status
import app.ui.callback.BaseMainFragment
import app.ui.callback.OtherAppsMenuItemListener
import app.viewmodel.OtherAppsViewModel
import com.dalrevio.ready2wall.R
import kotlinx.android.synthetic.main.fragment_other_apps.*

class OtherAppsFragment : BaseMainFragment(){
    private lateinit var viewModel: OtherAppsViewModel

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and a
        // recreated view observes again.
        viewModel.otherAppsLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    if (resource.data != null){
                        setupOtherApps(resource.data)
                    }
                }
                else -> {
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_other_apps, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        // The owner is this fragment, not the activity, so the view model lives only as long as
        // this fragment; it must be set here because onViewCreated reads the lateinit field.
        viewModel = run {
            ViewModelProvider(this, SavedStateViewModelFactory(mainActivity.application, this)).get(OtherAppsViewModel::class.java) }
    }

    lateinit var otherAppsAdapter: OtherAppAdapter
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun OtherAppsFragment.setupOtherApps(data: List<HomeScreen>) {

            otherAppsAdapter = OtherAppAdapter()
            otherAppsRecyclerview.layoutManager = LinearLayoutManager(mainActivity)
            otherAppsRecyclerview.adapter = otherAppsAdapter
            // The menu is rebuilt too, so a repeated delivery doesn't add its categories again.
            bottomNavigationView.menu.clear()

            for(i in 0 until data.size)
            {
                data[i].header?.let {

                    // The item id equals the index in data, so headers on entries 0 and 2 give ids
                    // 0 and 2, and the listener's index i points back into the same list.
                    bottomNavigationView.menu.add(0, i, 0, it.categoryName)
                    // Items are looked up by id, since entries without a header add no item
                    bottomNavigationView.menu.findItem(i).setIcon(R.drawable.ic_menu)
                    bottomNavigationView.menu.findItem(i).setOnMenuItemClickListener(OtherAppsMenuItemListener(
                        this, data, i))
                }

            }

            if (data.isNotEmpty()){
                otherAppsAdapter.submitList(data[0].sections)
                // Id 0 matches an item only when data[0] has a header, but the adapter shows
                // data[0].sections either way.
                bottomNavigationView.selectedItemId = 0
            }

        }
    }
}
