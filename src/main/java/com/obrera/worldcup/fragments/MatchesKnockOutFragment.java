/*
 * Shows the matches of one knockout round in a RecyclerView with pull-to-refresh. The caller sets
 * the round id before the view is made; initUI then builds the list, adapter and listeners and
 * posts the first load. Each load clears the list, refills it from ModelManager's JSON answer
 * through ParseUtility, and stops the refresh spinner on success or error. Tapping a row opens
 * MatchDetailActivity for that match.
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
import com.obrera.worldcup.adapters.MatchesKnockOutAdapter;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.modelmanager.ParseUtility;
import com.obrera.worldcup.objects.MatchObj;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;
import com.obrera.worldcup.widgets.twowayview.ItemClickSupport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesKnockOutFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,ItemClickSupport.OnItemClickListener{
    private View view;
    private RecyclerView rvMatchesKnockout;
    private RecyclerView.LayoutManager layoutManager;
    private MatchesKnockOutAdapter matchesKnockOutAdapter;
    /**
     * Backing list of the adapter. Each load clears and refills it in place, so the adapter keeps
     * seeing the same instance.
     */
    private ArrayList<MatchObj> listMatches;
    private SwipeRefreshLayout refreshDataMatchesKnockOut;
    private TextViewRobotoCondensedRegular tvNoDataMatchesKnockOut;
    /**
     * Built once and reused for every tap; each tap overwrites its idMatch extra.
     */
    private Intent intent;
    /**
     * Round id sent with each request; it is null if setRound was never called.
     */
    private String round;

    public ArrayList<MatchObj> getListMatches() {
        return listMatches;
    }

    public void setListMatches(ArrayList<MatchObj> listMatches) {
        this.listMatches = listMatches;
    }

    public void setRound(String round) {
        this.round = round;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_matches_knockout,null);
        initUI();
        return view;
    }
    private void initUI(){
        // A new list is made here, so any list passed through setListMatches before the view was
        // created is replaced.
        listMatches = new ArrayList<>();
        if(intent ==null){
            intent = new Intent(getActivity(), MatchDetailActivity.class);
        }
        rvMatchesKnockout = (RecyclerView)view.findViewById(R.id.rvMatchesKnockOut);
        refreshDataMatchesKnockOut = (SwipeRefreshLayout)view.findViewById(R.id.reFreshMatchesKnockOut);
        tvNoDataMatchesKnockOut = (TextViewRobotoCondensedRegular)view.findViewById(R.id.tvNoDataMatchesKnockOut);
        refreshDataMatchesKnockOut.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        matchesKnockOutAdapter = new MatchesKnockOutAdapter(listMatches);
        rvMatchesKnockout.setLayoutManager(layoutManager);
        rvMatchesKnockout.setAdapter(matchesKnockOutAdapter);

        // Posting the first load to the layout's queue runs it once the view is attached, so
        // setRefreshing(true) in getMatchesKnockOut takes effect on screen.
        refreshDataMatchesKnockOut.post(new Runnable() {
            @Override
            public void run() {
                getMatchesKnockOut();
            }
        });
        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(rvMatchesKnockout);
        itemClickSupport.setOnItemClickListener(this);
    }
    private void getMatchesKnockOut(){
        refreshDataMatchesKnockOut.setRefreshing(true);
        ModelManager.getMatchesKnockOut(getActivity(), round, false, new ModelManagerListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // The list is cleared before the status is read, so an ERROR answer, an unknown
                // status or a JSON error leaves the round empty.
                if(listMatches.size()>0){
                    listMatches.clear();
                }
                Log.d("Match day", ""+round);
                try {
                    String status = object.getString("status");
                    switch (status){
                        case "SUCCESS"://load data thanh cong
                            JSONArray listMatch = object.getJSONArray("data");

                            int length = listMatch.length();

                            // The no-data label shows only while the round is empty.
                            if(length == 0){
                                tvNoDataMatchesKnockOut.setVisibility(View.VISIBLE);
                            }else {
                                tvNoDataMatchesKnockOut.setVisibility(View.GONE);
                                // Rows are built by ParseUtility from the whole answer object, not
                                // from the data array counted above.
                                listMatches.addAll(ParseUtility.parseListMatches(object));
                            }
                            break;
                        case "ERROR"://load data loi
                            Log.d("ERROR SERVER DATA MATCH", "load data man Match");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Whatever the answer, the adapter sees the list as it is now.
                matchesKnockOutAdapter.notifyDataSetChanged();
                refreshDataMatchesKnockOut.setRefreshing(false);
            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.d("VolleyError mactchday", volleyError.toString());
                // On a network error, the list keeps the rows from the last successful load.
                refreshDataMatchesKnockOut.setRefreshing(false);
            }
        });
    }
    @Override
    public void onRefresh() {
        getMatchesKnockOut();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Taps on an empty list do nothing.
        if(!listMatches.isEmpty()){
            // The chosen match reaches MatchDetailActivity through a static field, and its id also
            // goes as a string extra; for example, id 12 is sent as "12".
            MatchDetailActivity.matchObj  = listMatches.get(position);
            intent.putExtra("idMatch",String.valueOf(listMatches.get(position).getIdMatch()));
            startActivity(intent);
        }
    }
}
