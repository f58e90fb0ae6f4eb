/*
 * Checks the match screen reached from the home list: its title, tabs, the eleven predicted names,
 * the announcement and back navigation. Before each test the schedule endpoint serves two records:
 * ID 7 with announcement "Pitch is dry" and ID 8 with "None". teamScreen passes an ID through both
 * AppConfig.selectedTeamId and the intent, then waits for both pages to settle. ID 9 matches no
 * record, so it exercises the no-data branch.
 */
package com.quatenor.dream11teamprediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamScreenTest {
    /**
     * Parallel to NAME_KEYS: index i pairs a view with the record key whose value that view must
     * show, e.g. R.id.bw1 must show "7-bw1".
     */
    private static final int[] NAME_IDS = {R.id.wk, R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5,
            R.id.ar1, R.id.ar2, R.id.bw1, R.id.bw2, R.id.bw3};
    private static final String[] NAME_KEYS = {"wk", "bt1", "bt2", "bt3", "bt4", "bt5", "ar1", "ar2",
            "bw1", "bw2", "bw3"};

    private HttpServer server;

    @Before
    public void serveTwoRecords() throws Exception {
        server = TestApi.serve("getSceduleDreamLive.php",
                TestApi.data(TestApi.record("7", "Pitch is dry"), TestApi.record("8", "None")));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Opens the team screen for the selected ID and waits until both of its pages have loaded. */
    private TeamViewActivity teamScreen(String selectedId) throws Exception {
        // Set here as well as in the intent, because a tap on the home list sets both before this
        // screen opens.
        AppConfig.selectedTeamId = selectedId;
        Intent intent = new Intent().putExtra("TeamId", selectedId).putExtra("TeamTitle", "A vs B");
        final TeamViewActivity team = Robolectric.buildActivity(TeamViewActivity.class, intent).setup().get();
        // Three conditions must hold: the NEWS page's views exist, the announcement is filled or
        // the no-news text shows, and the wicket-keeper name is filled or the no-data text shows.
        TestApi.idleUntil(() -> team.findViewById(R.id.nonews) != null
                && (text(team, R.id.description).length() > 0 || team.findViewById(R.id.nonews).getVisibility() == View.VISIBLE)
                && (text(team, R.id.wk).length() > 0 || team.findViewById(R.id.nodream11).getVisibility() == View.VISIBLE));
        return team;
    }

    private static String text(TeamViewActivity team, int id) {
        return ((TextView) team.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleTabsElevenNamesAndAnnouncementAndBackGoesHome() throws Exception {
        TeamViewActivity team = teamScreen("7");

        assertEquals("A vs B", text(team, R.id.headerlogo));
        TabLayout tabs = (TabLayout) team.findViewById(R.id.tabs);
        assertEquals("DREAM11", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("NEWS", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        for (int i = 0; i < NAME_IDS.length; i++) {
            assertEquals("7-" + NAME_KEYS[i], text(team, NAME_IDS[i]));
        }
        assertEquals("Pitch is dry", text(team, R.id.description));
        assertEquals(View.GONE, team.findViewById(R.id.nonews).getVisibility());

        TeamFragment prediction = (TeamFragment) ((FragmentPagerAdapter)
                ((ViewPager) team.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
        // InterstitialAd here is true for isShown() only after show(), so the prediction page must
        // already have called show().
        assertTrue(prediction.interstitial.isShown());

        team.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(team).getNextStartedActivity().getComponent().getClassName());
        assertTrue(team.isFinishing());
    }

    @Test
    public void announcementNoneShowsTheNoNewsText() throws Exception {
        TeamViewActivity team = teamScreen("8");

        // With the announcement "None" the names still load; only the announcement is replaced by
        // the no-news text.
        assertEquals("8-wk", text(team, R.id.wk));
        assertEquals(View.VISIBLE, team.findViewById(R.id.nonews).getVisibility());
        assertEquals(View.GONE, team.findViewById(R.id.description).getVisibility());
    }

    @Test
    public void noMatchingRecordShowsTheNoDataText() throws Exception {
        TeamViewActivity team = teamScreen("9");

        // No record has ID 9, so the no-data text replaces the main50 content.
        assertEquals(View.VISIBLE, team.findViewById(R.id.nodream11).getVisibility());
        assertEquals(View.GONE, team.findViewById(R.id.main50).getVisibility());
    }
}
