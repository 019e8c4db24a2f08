/*
 * Shows the matches of one round in a sticky-header list, loaded from the server by round and
 * sorted by round number. The round is given through setRound before the fragment is shown, and it
 * survives recreation through the saved state. The match list can be handed in with setListMatchs;
 * otherwise it is created in onCreate. Swipe refresh, the refresh menu item and the first posted
 * load all run getMatchDayRound, which empties and refills the shared list in place. Tapping a row
 * stores that match in MatchDetailActivity's static field and opens the detail screen with its id.
 */
package com.obrera.worldcup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.obrera.worldcup.R;
import com.obrera.worldcup.activities.MatchDetailActivity;
import com.obrera.worldcup.adapters.StickyMatchesAweekAdapter;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.modelmanager.ParseUtility;
import com.obrera.worldcup.objects.MatchObj;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MatchesAweekFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @Nullable
    private View view;
    private SwipeRefreshLayout refreshDataMatch;
    private StickyListHeadersListView mStickyMatchDay;
    private ArrayList<MatchObj> listMatchs;
    private StickyMatchesAweekAdapter mAdapterListMatchDay;
    /**
     * One Intent is reused for every tap, and putExtra replaces the previous "idMatch" value each
     * time.
     */
    private Intent intent;
    /**
     * Sent to the server to choose the matches. It must be set before the first load, because
     * nothing here gives it a default.
     */
    private String round;
    private TextViewRobotoCondensedRegular tvDataUnavailable;

    public ArrayList<MatchObj> getListMatchs() {
        return listMatchs;
    }

    public void setListMatchs(ArrayList<MatchObj> listMatchs) {
        this.listMatchs = listMatchs;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the round is saved; the matches are fetched again after recreation.
        outState.putString("round", round);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the fragment gets its round back and an empty list.
        if (savedInstanceState != null) {
            // The two-argument getString keeps the current round if the key is missing.
            round = savedInstanceState.getString("round", round);
        }
        // Keeps a list passed in through setListMatchs before onCreate instead of replacing it.
        if (listMatchs == null) {
            listMatchs = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_match_day, null);
        // Lets onOptionsItemSelected receive the refresh menu item.
        this.setHasOptionsMenu(true);
        initUI();
        Log.d("onCreateView Fragment", "match follow round");
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            getMatchDayRound();
        }
        // Returns super's result even after the refresh item has been handled.
        return super.onOptionsItemSelected(item);
    }

    private void initUI() {
        mStickyMatchDay = (StickyListHeadersListView) view.findViewById(R.id.slhv_match_day);
        mStickyMatchDay.setDivider(null);
        mStickyMatchDay.setStickyHeaderTopOffset(-6);
        if (getActivity() != null) {
            mAdapterListMatchDay = new StickyMatchesAweekAdapter(getActivity(), listMatchs);
            mStickyMatchDay.setAdapter(mAdapterListMatchDay);
        }

        refreshDataMatch = (SwipeRefreshLayout) view.findViewById(R.id.reFreshDataMatch);
        refreshDataMatch.setOnRefreshListener(this);
        tvDataUnavailable = (TextViewRobotoCondensedRegular) view.findViewById(R.id.tvDataUnavailable);
        // Posted so the first load runs after the view has been returned from onCreateView.
        refreshDataMatch.post(new Runnable() {
            @Override
            public void run() {
                getMatchDayRound();
            }
        });
        // Created only once per fragment instance, so a view built again for the same fragment
        // keeps the same Intent.
        if (intent == null) {
            intent = new Intent(getActivity(),MatchDetailActivity.class);
        }
        initControl();
    }

    private void initControl() {
        mStickyMatchDay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the home list, this stores the list element itself, not a clone.
                MatchDetailActivity.matchObj = listMatchs.get(position);
                intent.putExtra("idMatch", String.valueOf(listMatchs.get(position).getIdMatch()));
                startActivity(intent);
            }
        });
    }

    private void getMatchDayRound() {
        refreshDataMatch.setRefreshing(true);
        ModelManager.getListMatchRound(getActivity(), round, false, new ModelManagerListener<JSONObject>() {
            @Override
            public void onError(VolleyError volleyError) {
                Log.d("VolleyError mactchday", volleyError.toString());
                refreshDataMatch.setRefreshing(false);
            }

            @Override
            public void onSuccess(JSONObject object) {
                // Rows are cleared before the status is read, so an "ERROR" response leaves the
                // list empty.
                if (listMatchs.size() > 0) {
                    listMatchs.clear();
                }
                Log.d("Match day", "" + round);
                try {
                    String status = object.getString("status");
                    // A status other than SUCCESS or ERROR matches no case and likewise leaves the
                    // list empty.
                    switch (status) {
                        case "SUCCESS":
                            JSONArray listMatch = object.getJSONArray("data");
                            int lenght = listMatch.length();
                            // On an empty result the unavailable text is shown.
                            if (lenght == 0) {
                                tvDataUnavailable.setVisibility(View.VISIBLE);
                            } else {
                                tvDataUnavailable.setVisibility(View.GONE);
                                listMatchs.addAll(ParseUtility.parseListMatches(object));
                            }
                            // Sorts by round in ascending order; for example, rounds 3, 1, 2
                            // become 1, 2, 3. Collections.sort is stable, so matches within one
                            // round keep the server's order. The sort also runs when the list is
                            // empty.
                            Collections.sort(listMatchs, new Comparator<MatchObj>() {
                                @Override
                                public int compare(MatchObj lhs, MatchObj rhs) {
                                    Integer a = lhs.getRound();
                                    Integer b = rhs.getRound();
                                    return a.compareTo(b);
                                }
                            });
                            break;

                        case "ERROR":
                            Log.d("ERROR SERVER DATA MATCH", "load data man Match");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Whatever the answer, the adapter sees the list as it is now.
                mAdapterListMatchDay.notifyDataSetChanged();
                refreshDataMatch.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull to refresh fetches the same round again.
        getMatchDayRound();
    }
}
