/*
 * Hosts the home screen as three swipeable tabs (cricket, football and news), each backed by a
 * fragment. onCreate fills the pager through TabPagerAdapter. It then links the TabLayout to the
 * pager so one tab is made per page. Finally, it replaces each tab with a custom text view that
 * has an icon above its label.
 */
package com.quatenor.dream11teamprediction;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends android.support.v7.app.AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls fixes the tab positions 0, 1 and 2, which addTabIcons
        // assumes.
        adapter.addFragment(new MatchListFragment(), "CRICKET");
        adapter.addFragment(new FootballFragment(), "FOOTBALL");
        adapter.addFragment(new NewsFragment(), "NEWS");
        viewPager.setAdapter(adapter);
    }

    /**
     * getTabAt returns null for tabs that do not exist yet, so this must run after
     * setupWithViewPager.
     */
    private void addTabIcons() {

        TextView cricketTab = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.tabsadata, null);
        cricketTab.setText("CRICKET");
        // The icon goes in the top drawable slot, so it is drawn above the label.
        cricketTab.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.cricket, 0, 0);
        tabLayout.getTabAt(0).setCustomView(cricketTab);

        TextView footballTab = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.tabsadata, null);
        footballTab.setText("FOOTBALL");
        footballTab.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.football, 0, 0);
        tabLayout.getTabAt(1).setCustomView(footballTab);

        TextView newsTab = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.tabsadata, null);
        newsTab.setText("NEWS");
        newsTab.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.news, 0, 0);
        tabLayout.getTabAt(2).setCustomView(newsTab);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // A height of zero hides the underline under the selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);
        addTabIcons();


    }

    /**
     * Keeps fragments and titles in two parallel lists that share indexes; addFragment keeps them
     * aligned by appending to both together.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions outside 0 to getCount()-1 throw IndexOutOfBoundsException.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * The pager shows exactly as many pages as fragments were added.
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
