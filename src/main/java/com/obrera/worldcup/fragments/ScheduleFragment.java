/*
 * Shows the matches of one group in a vertical list loaded from the server, and opens a match
 * detail screen when a row is tapped. setIdGroup has to run before the view is created, because
 * initUI posts the first fetch and that fetch reads idGroup. The first load, swipe-to-refresh and
 * the refresh menu action all go through getMatchesSchedule. It clears listMatchSchedule, refills
 * it and notifies the adapter. A tap passes the chosen MatchObj to MatchDetailActivity through a
 * static field and passes its id as an extra.
 */
package com.obrera.worldcup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.obrera.worldcup.R;
import com.obrera.worldcup.activities.MatchDetailActivity;
import com.obrera.worldcup.adapters.MatchesScheduleAdapter;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.modelmanager.ParseUtility;
import com.obrera.worldcup.objects.ClubsObj;
import com.obrera.worldcup.objects.MatchObj;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;
import com.obrera.worldcup.widgets.twowayview.ItemClickSupport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,ItemClickSupport.OnItemClickListener {
    private View view;
    private SwipeRefreshLayout refreshData;
    private MatchesScheduleAdapter matchesScheduleAdapter;
    private ArrayList<MatchObj> listMatchSchedule;
    private TextViewRobotoCondensedRegular tvNoDataSchedule;
    /**
     * Group whose schedule is requested. It is sent as a string, so it is "0" if setIdGroup was
     * never called.
     */
    private int idGroup;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView rvSchedule;
    /**
     * Built once in initUI and reused for every tap; each tap overwrites the "idMatch" extra
     * before starting the activity.
     */
    private Intent intent;
    private static ArrayList<ClubsObj> listClubs;

    public void setIdGroup(int idGroup) {
        this.idGroup = idGroup;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_schedule,null);
        // Needed so the toolbar's refresh action reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
        initUI();
        return view;
    }

    private void initUI() {
        intent=new Intent(getActivity(),MatchDetailActivity.class);
        // Created before the adapter and later refilled in place rather than replaced, so the
        // adapter and the tap handler both use this one instance.
        listMatchSchedule = new ArrayList<>();
        tvNoDataSchedule = (TextViewRobotoCondensedRegular) view.findViewById(R.id.tvNoDataSchedule);
        refreshData = (SwipeRefreshLayout) view.findViewById(R.id.reFreshDataHome);
        refreshData.setOnRefreshListener(this);
        rvSchedule = (RecyclerView) view.findViewById(R.id.rvSchedule);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvSchedule.setLayoutManager(layoutManager);
        // Must follow the rvSchedule lookup above, since ItemClickSupport attaches to that view.
        initControl();

        // The adapter is only created while the fragment is attached to an activity.
        if (getActivity() != null) {
            matchesScheduleAdapter = new MatchesScheduleAdapter(listMatchSchedule);
            rvSchedule.setAdapter(matchesScheduleAdapter);
        }
        // Deferring the first fetch until the layout has been posted lets the setRefreshing(true)
        // call at the start of the fetch show on a laid-out SwipeRefreshLayout.
        refreshData.post(new Runnable() {
            @Override
            public void run() {
                getMatchesSchedule();
            }
        });
    }

    private void initControl() {
        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(rvSchedule);
        itemClickSupport.setOnItemClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.action_refresh) {
            getMatchesSchedule();
        }
        // Returns the base result, so the refresh action is not reported as handled here.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onRefresh() {
        getMatchesSchedule();
    }
    /**
     * Reloads the schedule from the server and replaces the list contents; the spinner is turned
     * off on any answer, on a JSON error and on a network error.
     */
    private void getMatchesSchedule() {
        // One spinner call covers all three entry points. Both callbacks below turn it off again.
        refreshData.setRefreshing(true);
        ModelManager.getScheduleGroups(getActivity(), String.valueOf(idGroup), false, new ModelManagerListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // A status other than SUCCESS leaves the old list and only stops the spinner.
                    if (object.getString("status").equals("SUCCESS")) {
                        // The list is emptied before the new rows are parsed, so a successful
                        // reload never duplicates matches.
                        if (listMatchSchedule.size() > 0) {
                            listMatchSchedule.clear();
                        }
                        JSONArray listMatches = object.getJSONArray("data");
                        int length = listMatches.length();
                        // The empty-state label shows only while the group has no matches.
                        if (length == 0) {
                            tvNoDataSchedule.setVisibility(View.VISIBLE);
                        } else {
                            tvNoDataSchedule.setVisibility(View.GONE);
                            // The parser is given the whole response object, while the "data"
                            // array is only used to count rows. For example, 0 rows shows the
                            // label and leaves the list empty, and 6 rows hides the label and adds
                            // whatever the parser returns.
                            listMatchSchedule.addAll(ParseUtility.parseListMatches(object));
                        }
                        matchesScheduleAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                refreshData.setRefreshing(false);

            }

            @Override
            public void onError(VolleyError volleyError) {
                refreshData.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The tapped position indexes listMatchSchedule directly, so this relies on the adapter
        // rows being in list order.
        MatchDetailActivity.matchObj = listMatchSchedule.get(position);
        intent.putExtra("idMatch", String.valueOf(listMatchSchedule.get(position).getIdMatch()));
        startActivity(intent);
    }
}
