/*
 * Supplies the five main-screen tabs to MainActivity's pager by registering one fragment factory
 * per position with TabPagerAdapter. getItem checks that each fragment it returns implements
 * MainActivityView.TabFragment, so the activity can cast tabs without checking again. Positions
 * map one-to-one to pager items, and MainActivity's tab indexes and analytics rely on the order
 * set here.
 */
package com.zalvalin.chat.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.channels.ChannelsFragment
import app.settings.SettingsFragment
import com.zalvalin.chat.message.starred.StarredMessagesFragment
import com.zalvalin.chat.people.all.PeopleFragment
import app.dialog.TabPagerAdapter
import timeline.TimelineFragment

class MainTabsAdapter(manager: FragmentManager) : TabPagerAdapter(manager) {

    /**
     * Positions 0 to 4 are timeline, channels, people, starred and settings; MainActivity's
     * selectTab, trackTabSelected and selectTabPosition use the same numbers.
     */
    init {
        /* 0 */ registerFactory(0, Companion::createTimelineTab)
        /* 1 */ registerFactory(1, Companion::createChannelsTab)
        /* 2 */ registerFactory(2, Companion::createPeopleTab)
        /* 3 */ registerFactory(3, Companion::createStarredTab)
        /* 4 */ registerFactory(4, Companion::createSettingsTab)
    }

    /**
     * Identity mapping: pager item n is tab position n.
     */
    fun toTabPosition(position: Int) = position

    override fun getItem(position: Int): Fragment {
        val f = super.getItem(position)
        // Fails with IllegalStateException naming TabFragment if a registered factory returns any
        // other kind of fragment.
        requireTabFragment(f)
        return f
    }

    private fun requireTabFragment(fragment: Fragment) {
        check(fragment is MainActivityView.TabFragment) { "All tabs must implement '" + MainActivityView.TabFragment::class.java.simpleName + "'" }
    }

    companion object {
        private fun createTimelineTab(): Fragment =
            TimelineFragment.newInstance()

        private fun createChannelsTab(): Fragment =
            ChannelsFragment.newInstance()

        private fun createPeopleTab(): Fragment =
            PeopleFragment.newInstance()

        private fun createStarredTab(): Fragment =
            StarredMessagesFragment.newInstance(-1L)

        private fun createSettingsTab(): Fragment =
            SettingsFragment.newInstance()
    }
}
