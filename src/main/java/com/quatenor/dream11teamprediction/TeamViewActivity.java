/*
 * Shows one team's screen: a header with the team title from the intent and two tabs, a prediction
 * fragment and the AnnouncementFragment news tab. The tabs are generated from the pager adapter
 * and then given custom text views. Pressing back opens MainActivity with a slide animation
 * instead of returning, and finishes this activity.
 */
package com.quatenor.dream11teamprediction;

import android.app.ActivityOptions;
import android.content.Intent;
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

public class TeamViewActivity extends android.support.v7.app.AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    TextView headerLogo;
    /**
     * Stored from the TeamId extra; AnnouncementFragment matches its entries against
     * AppConfig.selectedTeamId, not this field.
     */
    String teamId;
    String teamTitle;

    /**
     * Tab order is 0 prediction, 1 news, and addTabViews relies on it.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TeamFragment(), "DREAM11");
        adapter.addFragment(new AnnouncementFragment(), "NEWS");
        viewPager.setAdapter(adapter);
    }

    /**
     * The tabs get text only, with no icons, using the tabsadatatwo layout.
     */
    private void addTabViews() {

        TextView predictionTab = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.tabsadatatwo, null);
        predictionTab.setText("DREAM11");

        tabLayout.getTabAt(0).setCustomView(predictionTab);

        TextView newsTab = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.tabsadatatwo, null);
        newsTab.setText("NEWS");
        tabLayout.getTabAt(1).setCustomView(newsTab);

    }
    @Override
    public void onBackPressed() {
        Bundle bndlanimation =
                ActivityOptions.makeCustomAnimation(TeamViewActivity.this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        Intent i = new Intent(TeamViewActivity.this,MainActivity.class);
        startActivity(i, bndlanimation);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teamview);
        headerLogo = (TextView) findViewById(R.id.headerlogo);

        Bundle extras = getIntent().getExtras();
        // Without extras, the header keeps its layout text and teamId and teamTitle stay null.
        if (extras != null) {
            teamId = extras.getString("TeamId");
            teamTitle = extras.getString("TeamTitle");
            headerLogo.setText(teamTitle);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs are built from the adapter here, so setupViewPager must come first and addTabViews
        // must come after.
        tabLayout.setupWithViewPager(viewPager);
        addTabViews();


    }

    /**
     * Uses the same parallel-list design as the adapter in MainActivity: fragments and titles
     * share indexes because addFragment appends to both.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to getCount()-1 throw IndexOutOfBoundsException.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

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
