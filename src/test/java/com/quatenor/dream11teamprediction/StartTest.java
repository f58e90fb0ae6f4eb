/*
 * Checks app start-up: the splash timing and hand-off, the home tabs and their pages, and the
 * custom text view used for the no-match message. The splash test advances the main looper's clock
 * by hand, so it checks both sides of the three-second delay. The home test serves an empty
 * schedule so MainActivity's first tab can load without a network.
 */
package com.quatenor.dream11teamprediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void splashOpensMainActivityAfterThreeSecondsAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash layout must be the single child of the content frame.
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());

        // At 2900 ms the delay has not passed yet: nothing has started and the splash is still
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 100 ms more makes exactly 3000 ms. The start must have happened by now, and it must
        // carry an options Bundle. Only the for-result record exposes that Bundle, so the test
        // reads that record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.IntentForResult started = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
        assertNotNull(started.options);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeTabsCarryTitlesAndIconsAndPageTheirFragments() throws Exception {
        server = TestApi.serve("getSceduleDreamLive.php", TestApi.data());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        String[] titles = {"CRICKET", "FOOTBALL", "NEWS"};
        assertEquals(3, tabs.getTabCount());
        // Each tab has a custom TextView that holds the title. Its top compound drawable, at index
        // 1, is the icon.
        for (int i = 0; i < 3; i++) {
            TextView tab = (TextView) tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], tab.getText().toString());
            assertNotNull(tab.getCompoundDrawables()[1]);
        }

        final FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        assertTrue(pages.getItem(0) instanceof MatchListFragment);
        assertTrue(pages.getItem(1) instanceof FootballFragment);
        assertTrue(pages.getItem(2) instanceof NewsFragment);
        // Waits until the FOOTBALL fragment has a view, so the page has really been created and
        // not just returned by getItem.
        TestApi.idleUntil(() -> pages.getItem(1).getView() != null);
    }

    @Test
    public void noMatchTextIsSelectedAndUsesItsNamedFont() {
        // Inflated with no parent and no activity, so only the setup the view does itself is
        // tested.
        TextViewCustom noMatch = (TextViewCustom) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.category, null).findViewById(R.id.nomatch);
        assertTrue(noMatch.isSelected());
        assertNotNull(noMatch.getTypeface());
        assertNotEquals(Typeface.DEFAULT, noMatch.getTypeface());
        // Robolectric's shadow Typeface keeps the asset path it was created from as the family
        // name. A match therefore shows the font came from that asset.
        assertEquals("fonts/DejaVuSans.ttf", shadowOf(noMatch.getTypeface()).getFontDescription().getFamilyName());
    }
}
