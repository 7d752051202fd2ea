package app.ui.adapter

import androidx.viewpager2.adapter.FragmentStateAdapter

class HomePagerAdapter(fragmentManager: k.n.d.b0, lifecycle: k.q.h)
    : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Always returns the constant 2, whatever the lifecycle or fragment manager state.
     */
    override fun c(): Int = 2
}
