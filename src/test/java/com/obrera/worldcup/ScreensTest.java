package com.obrera.worldcup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrera.worldcup.activities.GroupDetailActivity;
import com.obrera.worldcup.activities.MainActivity;
import com.obrera.worldcup.adapters.MatchesKnockOutAdapter;
import com.obrera.worldcup.fragments.MatchesAweekFragment;
import com.obrera.worldcup.objects.MatchObj;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ScreensTest extends AppTest {

    @Test
    public void matchesShowRoundTabsWithGroupAndKnockoutRounds() throws Exception {
        MainActivity activity = open(R.id.matches);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_view);
        waitFor(() -> pager.getAdapter().getCount() == 5);
        assertEquals("Matchday 1", pager.getAdapter().getPageTitle(0));

        final StickyListHeadersListView round = (StickyListHeadersListView) activity.findViewById(R.id.slhv_match_day);
        waitFor(() -> round.getAdapter().getCount() == 4);
        StickyListHeadersAdapter rows = (StickyListHeadersAdapter) round.getAdapter();
        View header = rows.getHeaderView(2, null, round);
        assertEquals("Group B", text(header, R.id.tv_header_text));
        assertEquals(rows.getHeaderId(0), rows.getHeaderId(1));

        pager.setCurrentItem(3);
        final RecyclerView knockout = (RecyclerView) activity.findViewById(R.id.rvMatchesKnockOut);
        waitFor(() -> knockout != null && knockout.getAdapter().getItemCount() == 2);
        assertEquals("Argentina", rowText(knockout, 0, R.id.tv_nameclub_two));
    }

    @Test
    public void roundRowsLabelTheirState() throws Exception {
        MainActivity activity = startMain();
        MatchesAweekFragment empty = new MatchesAweekFragment();
        empty.setRound("4");
        empty.setListMatchs(new ArrayList<MatchObj>());
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, empty).commit();
        waitFor(() -> activity.findViewById(R.id.tvDataUnavailable).getVisibility() == View.VISIBLE);

        RecyclerView knockout = new RecyclerView(activity);
        knockout.setLayoutManager(new LinearLayoutManager(activity));
        knockout.setAdapter(new MatchesKnockOutAdapter(new ArrayList<>(Arrays.asList(
                new MatchObj("A", "B", "Arena", "1909249200", "1", "0", 13, 40, "", "", 1, 0),
                new MatchObj("C", "D", "Arena", "1909249200", "2", "2", 14, 40, "", "", 2, 0)))));
        knockout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        knockout.layout(0, 0, 480, 800);
        assertEquals("Live", rowText(knockout, 0, R.id.tv_status));
        assertEquals("Final", rowText(knockout, 1, R.id.tv_status));
    }

    @Test
    public void standingsOpenAGroupWithItsTableAndSchedule() throws Exception {
        MainActivity activity = open(R.id.standings);
        RecyclerView groups = (RecyclerView) activity.findViewById(R.id.rv_standings);
        assertEquals("Group A", rowText(groups, 0, R.id.tv_group));
        assertEquals("Brazil", rowText(groups, 0, R.id.tv_club_one));
        groups.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(49, detail.getIntExtra("idGroup", 0));

        GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class, detail).setup().get();
        final RecyclerView table = (RecyclerView) group.findViewById(R.id.rv_point);
        waitFor(() -> table.getChildCount() == 4);
        View top = table.getChildAt(0);
        for (int i = 1; i < 4; i++) {
            top = table.getChildAt(i).getTop() < top.getTop() ? table.getChildAt(i) : top;
        }
        assertEquals("Brazil", text(top, R.id.tv_name_club));
        assertEquals("6", text(top, R.id.tv_pts));

        RecyclerView schedule = (RecyclerView) group.findViewById(R.id.rvSchedule);
        waitFor(() -> schedule.getAdapter().getItemCount() == 6);
    }
}
