/*
 * Three Robolectric tests drive MainActivity and GroupDetailActivity and check what the matches,
 * round and standings screens show once the test server has answered. Loading is asynchronous, so
 * each step polls with waitFor before asserting. Two adapters are also built directly on made-up
 * rows and laid out off-window by layOut, so their row text can be read without any screen. The
 * drawer menu's performIdentifierAction is the single path used to switch screens.
 */
package com.obrera.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.obrera.worldcup.activities.GroupDetailActivity;
import com.obrera.worldcup.activities.MainActivity;
import com.obrera.worldcup.adapters.MatchesKnockOutAdapter;
import com.obrera.worldcup.adapters.TreeKnockOutAdapter;
import com.obrera.worldcup.fragments.MatchesAweekFragment;
import com.obrera.worldcup.fragments.MatchesKnockOutFragment;
import com.obrera.worldcup.objects.KnockOutObj;
import com.obrera.worldcup.objects.MatchObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ScreensTest extends AppTest {

    @Test
    public void matchesShowRoundTabsWithGroupAndKnockoutRounds() throws Exception {
        // Leaving the screen before its rounds arrive.
        List<String> answered = answeredUrls();
        // Opening matches and going straight back home means the showRounds answer lands after its
        // screen has gone; waiting for that answer makes the test run through that late delivery
        // before it reopens matches.
        Menu drawer = ((NavigationView) startMain().findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.matches, 0);
        drawer.performIdentifierAction(R.id.home, 0);
        waitFor(() -> answered.stream().anyMatch(u -> u.endsWith("showRounds")));

        MainActivity activity = open(R.id.matches);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_view);
        // The pager must end with five round pages, the first titled "Matchday 1"; page index 3 is
        // used below as a knockout round.
        waitFor(() -> pager.getAdapter().getCount() == 5);
        assertEquals("Matchday 1", pager.getAdapter().getPageTitle(0));

        final StickyListHeadersListView round = (StickyListHeadersListView) activity.findViewById(R.id.slhv_match_day);
        waitFor(() -> round.getAdapter().getCount() == 4);
        StickyListHeadersAdapter rows = (StickyListHeadersAdapter) round.getAdapter();
        // Row 2 heads "Group B" while rows 0 and 1 share one header id, so the four rows fall into
        // at least two groups and the first two sit in the same group.
        View header = rows.getHeaderView(2, null, round);
        assertEquals("Group B", text(header, R.id.tv_header_text));
        assertEquals(rows.getHeaderId(0), rows.getHeaderId(1));

        pager.setCurrentItem(3);
        final RecyclerView knockout = (RecyclerView) activity.findViewById(R.id.rvMatchesKnockOut);
        waitFor(() -> knockout != null && knockout.getAdapter().getItemCount() == 2);
        assertEquals("Argentina", rowText(knockout, 0, R.id.tv_nameclub_two));

        // The round pages belong to the matches screen and leave with it.
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.home, 0);
        // Idling the main looper runs the pending fragment transaction from the home action, so
        // the loop below sees the fragments that remain after it.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof MatchesAweekFragment || f instanceof MatchesKnockOutFragment);
        }
    }

    @Test
    public void roundRowsLabelTheirState() throws Exception {
        MainActivity activity = startMain();
        MatchesAweekFragment empty = new MatchesAweekFragment();
        empty.setRound("4");
        empty.setListMatchs(new ArrayList<MatchObj>());
        // A page given an empty match list must end by showing tvDataUnavailable rather than an
        // empty list.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, empty).commit();
        waitFor(() -> activity.findViewById(R.id.tvDataUnavailable).getVisibility() == View.VISIBLE);
        // Recreated by the system, the page asks for its round again.
        MatchesAweekFragment restored = new MatchesAweekFragment();
        // saveFragmentInstanceState captures the empty page; the new fragment receives only that
        // state and no match list, yet it must still reach the unavailable notice on its own view.
        restored.setInitialSavedState(activity.getSupportFragmentManager().saveFragmentInstanceState(empty));
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, restored).commit();
        waitFor(() -> restored.getView() != null
                && restored.getView().findViewById(R.id.tvDataUnavailable).getVisibility() == View.VISIBLE);
        // Matches, then an error answer to a round the server rejects, which empties the rows.
        StickyListHeadersListView rows = (StickyListHeadersListView) activity.findViewById(R.id.slhv_match_day);
        // setRound followed by onRefresh reloads the same page in place; rows is the list found in
        // the activity, so it belongs to the restored page.
        restored.setRound("1");
        restored.onRefresh();
        waitFor(() -> rows.getListChildCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.tvDataUnavailable).getVisibility());
        restored.setRound("x");
        restored.onRefresh();
        waitFor(() -> rows.getListChildCount() == 0);

        RecyclerView knockout = new RecyclerView(activity);
        knockout.setLayoutManager(new LinearLayoutManager(activity));
        // Apart from the club names, the two matches differ only in their score strings and in the
        // seventh and eleventh arguments; the first row must read "Live" and the second "Final".
        knockout.setAdapter(new MatchesKnockOutAdapter(new ArrayList<>(Arrays.asList(
                new MatchObj("A", "B", "Arena", "1909249200", "1", "0", 13, 40, "", "", 1, 0),
                new MatchObj("C", "D", "Arena", "1909249200", "2", "2", 14, 40, "", "", 2, 0)))));
        // The list belongs to no window, so without this measure and layout it would have no child
        // views for rowText to read.
        layOut(knockout);
        assertEquals("Live", rowText(knockout, 0, R.id.tv_status));
        assertEquals("Final", rowText(knockout, 1, R.id.tv_status));

        RecyclerView tree = new RecyclerView(activity);
        tree.setLayoutManager(new LinearLayoutManager(activity));
        // A single tree row in AROUND_FINAL mode: its third and fourth arguments, 2 and 1, must
        // appear as tvGoalOne and tvGoalTwo.
        tree.setAdapter(new TreeKnockOutAdapter(new ArrayList<>(Arrays.asList(
                new KnockOutObj("", "", 2, 1, 1000, 1000))), TreeKnockOutAdapter.AROUND_FINAL));
        layOut(tree);
        assertEquals("2", rowText(tree, 0, R.id.tvGoalOne));
        assertEquals("1", rowText(tree, 0, R.id.tvGoalTwo));
    }

    @Test
    public void standingsOpenAGroupWithItsTableAndSchedule() throws Exception {
        MainActivity activity = open(R.id.standings);
        RecyclerView groups = (RecyclerView) activity.findViewById(R.id.rv_standings);
        assertEquals("Group A", rowText(groups, 0, R.id.tv_group));
        assertEquals("Brazil", rowText(groups, 0, R.id.tv_club_one));
        groups.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // Clicking the first group row starts GroupDetailActivity with extra idGroup 49, the id
        // the served data gives Group A.
        assertEquals(49, detail.getIntExtra("idGroup", 0));

        // getNextStartedActivity only records the intent, so the detail screen is built from it
        // through Robolectric.
        GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class, detail).setup().get();
        final RecyclerView table = (RecyclerView) group.findViewById(R.id.rv_point);
        waitFor(() -> table.getChildCount() == 4);
        View top = table.getChildAt(0);
        // Child order need not match screen order, so the row with the smallest top is taken as
        // the first shown; if child 2 has top 0 and the others lie lower, top ends as child 2.
        for (int i = 1; i < 4; i++) {
            top = table.getChildAt(i).getTop() < top.getTop() ? table.getChildAt(i) : top;
        }
        assertEquals("Brazil", text(top, R.id.tv_name_club));
        assertEquals("6", text(top, R.id.tv_pts));

        RecyclerView schedule = (RecyclerView) group.findViewById(R.id.rvSchedule);
        // Six matches, the number of pairings among the four clubs in the table.
        waitFor(() -> schedule.getAdapter().getItemCount() == 6);

        // A group the server does not know: its schedule answers with an error.
        List<String> answered = answeredUrls();
        GroupDetailActivity unknown = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(activity, GroupDetailActivity.class).putExtra("idGroup", 99)).setup().get();
        // Group 99 is unknown to the server; once its schedule answer has come back, the refresh
        // indicator around rvSchedule must have stopped.
        waitFor(() -> answered.stream().anyMatch(u -> u.endsWith("showMatchListByGroup?groupId=99")));
        // The cast needs rvSchedule to sit directly inside a SwipeRefreshLayout.
        assertFalse(((SwipeRefreshLayout) unknown.findViewById(R.id.rvSchedule).getParent()).isRefreshing());
    }

    /** Lays out a list that no window holds. */
    private static void layOut(RecyclerView list) {
        // EXACTLY specs fix the list at 480 by 800 pixels whatever its parent, so layout creates
        // only the rows that fit that height; the two-row lists used here fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
