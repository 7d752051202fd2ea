/*
 * Shows one wallpaper full screen in a zoomable PhotoView. In onCreate it takes the
 * WallpaperViewModel scoped to the hosting activity, so it reads the same wallpaperLiveData as
 * other fragments that obtain the model this way. onViewCreated then observes that data for the
 * view's lifetime and loads the image of each non-null wallpaper into the view.
 */
package com.dalrevio.ready2wall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.model.Wallpaper
import app.ui.callback.BaseMainFragment
import app.viewmodel.WallpaperViewModel
import coil.api.load
import com.github.chrisbanes.photoview.PhotoView
import com.dalrevio.ready2wall.R

class ViewWallpaperFragment : BaseMainFragment() {
    lateinit var wallpaperViewModel: WallpaperViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the activity as owner and SavedStateViewModelFactory, the provider returns the one
        // model instance kept for the activity, not a model private to this fragment.
        this.wallpaperViewModel = mainActivity.run {
            ViewModelProvider(this, SavedStateViewModelFactory(application, this))
                .get(WallpaperViewModel::class.java)
        }

        this.setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_view_wallpaper,
            container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null value is ignored, which leaves the last loaded image on screen, and each non-null
        // value starts a new Coil load with a crossfade.
        wallpaperViewModel.wallpaperLiveData.observe(
            viewLifecycleOwner,
            Observer { wallpaper: Wallpaper? ->
                if (wallpaper != null) {
                    val photoView = this.requireView().findViewById<PhotoView>(R.id.photo_view)
                    photoView.load(wallpaper.imageUrl) {
                        crossfade(true)
                    }
                }
            })
    }
}
