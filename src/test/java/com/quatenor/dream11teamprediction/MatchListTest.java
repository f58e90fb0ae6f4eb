/*
 * Drives the home screen's first tab against a local HTTP server for the schedule endpoint. It
 * checks how the match list renders, how it looks when empty, which zone it reports and how a
 * match opens. Each test calls homeWith first, which sets server so stopServer can stop it.
 * homeWith waits until the tab's list has an adapter or its no-match text shows, and only then do
 * the assertions read the views.
 */
package com.quatenor.dream11teamprediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import dmax.dialog.SpotsDialog;

@RunWith(RobolectricTestRunner.class)
public class MatchListTest {
    private HttpServer server;

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once instead of waiting for exchanges still in
        // progress.
        server.stop(0);
    }

    private MainActivity homeWith(String schedule) throws Exception {
        server = TestApi.serve("getSceduleDreamLive.php", schedule);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait below reads this fragment's own views, so it can only end if this is the
        // instance the pager actually shows.
        final MatchListFragment matches = (MatchListFragment) ((FragmentPagerAdapter)
                ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
        // The load is asynchronous, and either outcome ends the wait, so the empty-data test can
        // use this helper too. If neither outcome comes within idleUntil's bound, the test fails
        // there.
        TestApi.idleUntil(() -> matches.getView() != null && (matches.listView.getAdapter() != null
                || matches.noMatchText.getVisibility() == View.VISIBLE));
        return main;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachMatchAsTimeTeamsAndPlace() throws Exception {
        // record fills every field with its ID, a dash and the key, so row 1 must show
        // "8-match_time", "8-team1 vs 8-team2" and "8-place".
        MainActivity main = homeWith(TestApi.data(TestApi.record("7", "x"), TestApi.record("8", "y")));
        ListView list = (ListView) main.findViewById(R.id.strGridView);

        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("8-match_time", text(row, R.id.time));
        assertEquals("8-team1 vs 8-team2", text(row, R.id.match));
        assertEquals("8-place", text(row, R.id.location));
        assertEquals(View.GONE, main.findViewById(R.id.nomatch).getVisibility());
        // The latest dialog must be a SpotsDialog, and it must no longer be showing once the list
        // is filled.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpotsDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyDataShowsTheNoMatchText() throws Exception {
        MainActivity main = homeWith(TestApi.data());

        assertEquals(View.VISIBLE, main.findViewById(R.id.nomatch).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.strGridView).getVisibility());
    }

    @Test
    public void postsAZoneWithTheDevicesSummerTime() throws Exception {
        TimeZone device = TimeZone.getDefault();
        TimeZone london = TimeZone.getTimeZone("Europe/London");
        // The zone is set before homeWith so the activity sees London as the device zone. The
        // finally restores the real default even if loading fails, so later tests are unaffected.
        TimeZone.setDefault(london);
        try {
            homeWith(TestApi.data());
        } finally {
            TimeZone.setDefault(device);
        }

        // posted holds the raw request body, e.g. "timezone=Europe/London", and stripping the
        // prefix leaves a zone ID. Offsets are compared at a midsummer instant instead of
        // comparing IDs. Any zone with London's summer offset of UTC plus one hour passes, while a
        // zone that ignores summer time would not.
        TimeZone sent = TimeZone.getTimeZone(TestApi.posted.substring("timezone=".length()));
        long midsummer = 1782820800000L; // 2026-06-30 12:00 UTC
        assertEquals(london.getOffset(midsummer), sent.getOffset(midsummer));
    }

    @Test
    public void tappingAMatchOpensItsTeamScreen() throws Exception {
        MainActivity main = homeWith(TestApi.data(TestApi.record("7", "x"), TestApi.record("8", "y")));
        ListView list = (ListView) main.findViewById(R.id.strGridView);

        // Clicks position 1 with id 1. That row's ID "8" must be recorded in AppConfig and passed,
        // with the row's title, to TeamViewActivity, and home must finish.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertEquals("8", AppConfig.selectedTeamId);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("8", started.getStringExtra("TeamId"));
        assertEquals("8-team1 vs 8-team2", started.getStringExtra("TeamTitle"));
        assertTrue(main.isFinishing());
    }
}
