/*
 * Shows a refreshable list of matches that switches between two server feeds: the current matches
 * ("now") and upcoming ones ("schedule"). getMatchHome and loadNextMatches both replace the
 * contents of one shared list in place and then notify the adapter. Each also records in
 * RecentMatches which feed it fetched, so a swipe refresh reloads the feed last chosen. The two
 * header text views pick the feed, and the first load of current matches is posted after the view
 * is created. Tapping a row hands a clone of that match to MatchDetailActivity through its static
 * field and passes the match id in the intent.
 */
package com.obrera.worldcup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.obrera.worldcup.R;
import com.obrera.worldcup.activities.MatchDetailActivity;
import com.obrera.worldcup.adapters.MatchesHomeAdapter;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.modelmanager.ParseUtility;
import com.obrera.worldcup.objects.MatchObj;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedLight;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;
import com.obrera.worldcup.widgets.twowayview.ItemClickSupport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ItemClickSupport.OnItemClickListener {

    private static final String TAG = "main activity";
    private TextViewRobotoCondensedLight tvRecentMatches, tvNextMatches;
    private RecyclerView rvMatchesHome;
    private MatchesHomeAdapter matchesHomeAdapter;
    private ArrayList<MatchObj> listMatchesHome;
    /**
     * True after getMatchHome and false after loadNextMatches, and onRefresh reads it to repeat
     * the last request. It is set before the response arrives, so a failed request still changes
     * it.
     */
    private boolean RecentMatches;
    private SwipeRefreshLayout refreshData;
    private TextViewRobotoCondensedRegular tvNoDataHome;
    private RecyclerView.LayoutManager layoutManager;
    private View view;

    public boolean isRecentMatches() {
        return RecentMatches;
    }

    public void setRecentMatches(boolean recentMatches) {
        RecentMatches = recentMatches;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(true);
        initUI();
        return view;
    }

    private void initUI() {
        // Created before the adapter, so the adapter and both load methods share this one list
        // object, which is only ever cleared and refilled.
        listMatchesHome = new ArrayList<>();

        tvRecentMatches = (TextViewRobotoCondensedLight) view.findViewById(R.id.tvRecentMatches);
        tvNextMatches = (TextViewRobotoCondensedLight) view.findViewById(R.id.tvNextMatches);
        tvNextMatches.setSelected(true);
        tvRecentMatches.setSelected(true);
        refreshData = (SwipeRefreshLayout) view.findViewById(R.id.reFreshDataHome);
        refreshData.setOnRefreshListener(this);

        rvMatchesHome = (RecyclerView) view.findViewById(R.id.rvMatchesHome);
        layoutManager = new LinearLayoutManager(getActivity());
        rvMatchesHome.setLayoutManager(layoutManager);
        // initControl needs rvMatchesHome and both header views found above, so it must stay after
        // those lookups.
        initControl();

        tvNoDataHome = (TextViewRobotoCondensedRegular) view.findViewById(R.id.tvNoDataHome);
        if (getActivity() != null) {
            matchesHomeAdapter = new MatchesHomeAdapter(listMatchesHome);
            rvMatchesHome.setAdapter(matchesHomeAdapter);
        }
        // Posting delays the first load until the refresh layout's message queue runs, after
        // onCreateView has returned the view.
        refreshData.post(new Runnable() {
            @Override
            public void run() {
                getMatchHome();
            }
        });
    }

    public void getMatchHome() {
        // The spinner is switched on here and switched off again on every path of the callbacks:
        // error, JSON failure, empty result or filled result.
        refreshData.setRefreshing(true);
        setRecentMatches(true);
        ModelManager.getListMatchHome(getActivity(), "now", false, new ModelManagerListener<JSONObject>() {

            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                refreshData.setRefreshing(false);
            }

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // getJSONArray throws JSONException if "data" is missing or is not an array.
                    // That lands in the catch and leaves the old rows on screen.
                    JSONArray listMatch = object.getJSONArray("data");
                    int length = listMatch.length();
                    // An empty result shows the no-data text and clears the previous rows, as
                    // loadNextMatches does.
                    if(length == 0) {
                        tvNoDataHome.setVisibility(View.VISIBLE);
                        listMatchesHome.clear();
                        matchesHomeAdapter.notifyDataSetChanged();
                    }else {
                        tvNoDataHome.setVisibility(View.GONE);
                        // The isEmpty check only skips a clear that is not needed. The list is
                        // always emptied before the parsed matches are added, so rows never pile
                        // up across refreshes.
                        if (!listMatchesHome.isEmpty()) {
                            listMatchesHome.clear();
                        }
                        // Rows come from parsing the whole response object, not the array read
                        // above; that array serves only for the empty check.
                        listMatchesHome.addAll(ParseUtility.parseListMatches(object));
                        matchesHomeAdapter.notifyDataSetChanged();
                    }
                    refreshData.setRefreshing(false);
                } catch (JSONException e) {
                    refreshData.setRefreshing(false);
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadNextMatches() {
        refreshData.setRefreshing(true);
        setRecentMatches(false);
        // Same flow as getMatchHome, but it requests the schedule feed, and an error is only
        // logged.
        ModelManager.getListMatchHome(getActivity(), "schedule", false, new ModelManagerListener<JSONObject>() {
            @Override
            public void onError(VolleyError volleyError) {
                Log.d("ERROR StickyHome", "" + volleyError.getStackTrace());
                refreshData.setRefreshing(false);
            }

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONArray listMatch = object.getJSONArray("data");
                    int lenght = listMatch.length();
                    if (lenght == 0) {
                        tvNoDataHome.setVisibility(View.VISIBLE);
                        refreshData.setRefreshing(false);
                        listMatchesHome.clear();
                        matchesHomeAdapter.notifyDataSetChanged();
                    } else {
                        tvNoDataHome.setVisibility(View.GONE);
                        if (!listMatchesHome.isEmpty()) {
                            listMatchesHome.clear();
                        }
                        listMatchesHome.addAll(ParseUtility.parseListMatches(object));
                        matchesHomeAdapter.notifyDataSetChanged();
                        refreshData.setRefreshing(false);
                    }
                } catch (JSONException e) {
                    refreshData.setRefreshing(false);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * ItemClickSupport.addTo attaches to the recycler view, and this fragment's onItemClick
     * receives the taps.
     */
    private void setOnClickItem() {
        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(rvMatchesHome);
        itemClickSupport.setOnItemClickListener(this);
    }

    private void setOnClickHeader() {
        tvNextMatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextMatches();
            }
        });
        tvRecentMatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMatchHome();
            }
        });
    }

    private void initControl() {
        setOnClickItem();
        setOnClickHeader();
    }

    @Override
    public void onRefresh() {
        // Example: after a tap on tvNextMatches sets RecentMatches to false, a pull to refresh
        // calls loadNextMatches again rather than going back to current matches.
        if (isRecentMatches()) {
            getMatchHome();
        } else {
            loadNextMatches();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        try {
            // Skips a tap while the list is empty, such as after an empty result has cleared it.
            if (listMatchesHome.size() > 0) {
                // The detail screen reads its match from this static field, and a clone is stored
                // rather than the list element itself.
                MatchDetailActivity.matchObj = (MatchObj) listMatchesHome.get(position).clone();
                Intent intentsenddata = new Intent(getActivity(), MatchDetailActivity.class);
                intentsenddata.putExtra("idMatch", String.valueOf(listMatchesHome.get(position).getIdMatch()));
                startActivity(intentsenddata);
            }
        } catch (Exception ex) {
            Log.v("Message", "Error OnclickItemHome " + ex.toString());
        }
    }

}
