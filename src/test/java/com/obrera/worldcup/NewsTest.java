/*
 * Checks the Top scorers and News screens, each opened through the drawer against the backend's
 * data. The tests cover the ranking and its colours, the four feed items with their Read more
 * links, pull to refresh, and feeds the parser finds empty or breaks on. These tests don't rely
 * only on visible rows: row() builds each row from the adapter, so rows past the screen's edge are
 * checked too. Failure cases wait on answeredUrls, since no view change signals that an error
 * answer arrived.
 */
package com.obrera.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrera.worldcup.activities.MainActivity;
import com.obrera.worldcup.fragments.NewsFragment;

import java.util.List;

import org.junit.Test;

public class NewsTest extends AppTest {
    /**
     * The feed's item titles, in the order the list shows them.
     */
    private static final String[] TITLES = {
            "Morocco and Brazil meet in the final group game",
            "Portugal edge Ghana to lead Group B",
            "Brazil top Group A after two wins",
            "Semi-final venues confirmed"};

    @Test
    public void topScorersAreRanked() throws Exception {
        MainActivity activity = open(R.id.topscorers);
        // The fragment's view exists only after the drawer swap and the data only after the
        // answer, so both are polled. More than four laid-out rows are needed for the colour check
        // on row 4.
        waitFor(() -> activity.findViewById(R.id.rv_top_scorers) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_top_scorers)).getChildCount() > 4);
        RecyclerView scorers = (RecyclerView) activity.findViewById(R.id.rv_top_scorers);
        // The adapter holds all thirteen scorers even when fewer rows are laid out.
        assertEquals(13, scorers.getAdapter().getItemCount());

        View first = scorers.getChildAt(0);
        assertEquals("1", text(first, R.id.tv_number));
        assertEquals("Rafael Costa", text(first, R.id.tv_name));
        assertEquals("3", text(first, R.id.tv_score));
        assertEquals("Diogo Ramos", text(scorers.getChildAt(1), R.id.tv_name));
        assertEquals("2", text(scorers.getChildAt(1), R.id.tv_score));
        // Ranks 1 to 4 are drawn red, the rest dark.
        assertEquals(Color.parseColor("#D32F2F"),
                ((TextView) scorers.getChildAt(3).findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals(Color.parseColor("#212121"),
                ((TextView) scorers.getChildAt(4).findViewById(R.id.tv_name)).getCurrentTextColor());
    }

    @Test
    public void newsListsTheFeedOnceAndReadMoreOpensTheLink() throws Exception {
        MainActivity activity = open(R.id.news);
        // The fragment's list appears only after the drawer swap, and its rows only once the feed
        // answer arrives.
        waitFor(() -> activity.findViewById(R.id.listNews) != null
                && ((ListView) activity.findViewById(R.id.listNews)).getCount() == TITLES.length);
        ListView news = (ListView) activity.findViewById(R.id.listNews);
        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(TITLES[i], text(row(news, i), R.id.tvTitle));
        }

        // Read more starts a VIEW intent on the item's own link. Row 1 gives the second item's
        // link, and row 0 gives the first.
        row(news, 1).findViewById(R.id.btnMoreNews).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        assertEquals("http://news.example/news/2.html", read.getDataString());
        news.getChildAt(0).findViewById(R.id.btnMoreNews).performClick();
        assertEquals("http://news.example/news/1.html", shadowOf(activity).getNextStartedActivity().getDataString());

        // Pull to refresh: the fragment is the layout's refresh listener.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.reFreshDataNews);
        ((NewsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content)).onRefresh();
        // The refresh shows the spinner at once and hides it when the answer arrives. The count
        // stays at four, so a refresh replaces the items instead of appending a second copy.
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(TITLES.length, news.getCount());
        assertEquals(TITLES[3], text(row(news, 3), R.id.tvTitle));
    }

    @Test
    public void emptyOrBrokenFeedStopsTheSpinner() throws Exception {
        // Renaming the item tags leaves a well-formed feed with no items. The listener is
        // registered before the screen opens, so the feed's answer is not missed.
        serveChanged("news4.xml", "item>", "entry>");
        List<String> answered = answeredUrls();
        MainActivity activity = open(R.id.news);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.reFreshDataNews);
        ListView news = (ListView) activity.findViewById(R.id.listNews);
        waitFor(() -> answered.stream().anyMatch(u -> u.endsWith("news4.xml")));
        // Once the feed has been answered, the spinner is stopped and the list is empty.
        assertFalse(swipe.isRefreshing());
        assertEquals(0, news.getCount());

        // An item the parser rejects: the items before it are shown.
        serveChanged("news4.xml", "Portugal edge Ghana", "Portugal & Ghana");
        // The earlier answer is dropped, so the wait below can only be met by the refresh's own
        // request.
        answered.clear();
        ((NewsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content)).onRefresh();
        waitFor(() -> answered.stream().anyMatch(u -> u.endsWith("news4.xml")));
        assertFalse(swipe.isRefreshing());
        // The unescaped ampersand breaks the second item. Only the first item is shown.
        assertEquals(1, news.getCount());
        assertEquals(TITLES[0], text(row(news, 0), R.id.tvTitle));
    }

    /** The row as the list shows it when scrolled to. */
    private static View row(ListView list, int position) {
        // Passing no view to reuse makes the adapter build the row fresh, as it does when a row
        // scrolls into view.
        return list.getAdapter().getView(position, null, list);
    }
}
