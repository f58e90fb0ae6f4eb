/*
 * Checks the home screen's NEWS tab and the news detail screen against a local server for the news
 * endpoint. newsTabWith serves the reply, opens MainActivity, pages to the third tab and waits for
 * either a filled list or the empty view. The list tests then read NewsFragment's newsList and
 * emptyView fields directly. The detail test builds NewsDeatil straight from an intent carrying
 * the same extras a tap sends.
 */
package com.quatenor.dream11teamprediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private HttpServer server;

    @After
    public void stopServer() {
        // server stays null in the detail test, which never calls newsTabWith.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Opens the home screen's NEWS tab and waits until its list has loaded. */
    private NewsFragment newsTabWith(String news) throws Exception {
        server = TestApi.serve("getNewsDream.php", news);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // ViewPager by default only creates the pages next to the current one, so page 2 must be
        // selected before its fragment exists and loads.
        pager.setCurrentItem(2);
        final NewsFragment fragment = (NewsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        TestApi.idleUntil(() -> fragment.getView() != null && (fragment.newsList.getAdapter() != null
                || fragment.emptyView.getVisibility() == View.VISIBLE));
        return fragment;
    }

    private static String news() throws Exception {
        // Two posts, so position 1 is "Second" with content "Two"; the tap test expects these
        // values in the detail extras.
        return TestApi.data(new JSONObject().put("ID", "1").put("post_title", "First").put("post_content", "One"),
                new JSONObject().put("ID", "2").put("post_title", "Second").put("post_content", "Two"));
    }

    @Test
    public void listsTheNewsTitles() throws Exception {
        NewsFragment fragment = newsTabWith(news());

        assertEquals(2, fragment.newsList.getAdapter().getCount());
        // The row view itself is a TextView that holds only the post's title.
        TextView row = (TextView) fragment.newsList.getAdapter().getView(1, null, fragment.newsList);
        assertEquals("Second", row.getText().toString());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
    }

    @Test
    public void emptyDataShowsTheNoNewsText() throws Exception {
        NewsFragment fragment = newsTabWith(TestApi.data());

        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.newsList.getVisibility());
    }

    @Test
    public void tappingANewsItemOpensItsDetail() throws Exception {
        NewsFragment fragment = newsTabWith(news());

        // A click at position 1 must pass that post's title and content to NewsDeatil as "title"
        // and "description", and finish the home activity.
        fragment.newsList.performItemClick(fragment.newsList.getAdapter().getView(1, null, fragment.newsList), 1, 1);

        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(NewsDeatil.class.getName(), started.getComponent().getClassName());
        assertEquals("Second", started.getStringExtra("title"));
        assertEquals("Two", started.getStringExtra("description"));
        assertTrue(fragment.getActivity().isFinishing());
    }

    @Test
    public void detailShowsTitleDescriptionAndLoadedBannerAndBackGoesHome() throws Exception {
        Intent intent = new Intent().putExtra("title", "Second").putExtra("description", "Two");
        final NewsDeatil detail = Robolectric.buildActivity(NewsDeatil.class, intent).create().get();

        assertEquals("Second", ((TextView) detail.findViewById(R.id.header_text)).getText().toString());
        assertEquals("Two", ((TextView) detail.findViewById(R.id.description)).getText().toString());
        // The banner area must be hidden right after create and turn visible only after idling. So
        // showing it has to wait for something posted to the main looper, such as an ad load.
        assertEquals(View.GONE, detail.findViewById(R.id.linear_add).getVisibility());
        TestApi.idleUntil(() -> detail.findViewById(R.id.linear_add).getVisibility() == View.VISIBLE);

        // Back must start MainActivity again and finish the detail screen, not just close it.
        detail.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }
}
