/*
 * Lists the tournament's groups from the backend in a RecyclerView and reacts to row taps. The
 * adapter is built on the shared GlobalValue.arrGroups list, and the download clears and refills
 * that same list before notifying the adapter, so other screens reading it see the latest groups.
 * A tap looks up the group by row position in that list, passes its teams to a TransmissionData
 * receiver and starts GroupDetailActivity with the group's id.
 */
package com.obrera.worldcup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.obrera.worldcup.R;
import com.obrera.worldcup.activities.GroupDetailActivity;
import com.obrera.worldcup.adapters.StandingsAdapter;
import com.obrera.worldcup.config.ConfigsData;
import com.obrera.worldcup.config.GlobalValue;
import com.obrera.worldcup.config.KeyIntentData;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.objects.ClubsObj;
import com.obrera.worldcup.objects.GroupsObj;
import com.obrera.worldcup.widgets.twowayview.ItemClickSupport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The groups with their clubs; a tap on a group hands its teams to the points tab and opens the
 * group's detail.
 */
public class StandingsFragment extends Fragment implements ItemClickSupport.OnItemClickListener {

    /**
     * Receives the teams of the group that is opened.
     */
    public interface TransmissionData {
        /**
         * Called with the tapped group's team list before the detail activity starts.
         */
        void transmissionData(ArrayList<ClubsObj> arrayList);
    }

    private StandingsAdapter standingsAdapter;
    /**
     * The receiver is a PointFragment created along with this fragment.
     */
    private TransmissionData transmissionData = new PointFragment();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standings, container, false);
        RecyclerView rvStandings = (RecyclerView) view.findViewById(R.id.rv_standings);
        rvStandings.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter draws straight from GlobalValue.arrGroups, so rows change whenever that list
        // is changed and notifyDataSetChanged is called.
        standingsAdapter = new StandingsAdapter(getActivity(), GlobalValue.arrGroups);
        rvStandings.setAdapter(standingsAdapter);
        ItemClickSupport.addTo(rvStandings).setOnItemClickListener(this);
        // The fetch starts only after the adapter exists, because the success callback calls
        // notifyDataSetChanged on it.
        getGroups();
        return view;
    }

    private void getGroups() {
        ModelManager.getListGroups(getActivity(), false, new ModelManagerListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // Only a response whose status field equals the success value touches the
                    // list; any other status leaves the previous groups on screen.
                    if (object.getString(ConfigsData.STATUS).equals(ConfigsData.STATUS_SUCCESS)) {
                        // Clearing first makes a reload replace the groups instead of appending a
                        // second copy of each.
                        GlobalValue.arrGroups.clear();
                        JSONArray groups = object.getJSONArray(ConfigsData.DATA);
                        for (int i = 0; i < groups.length(); i++) {
                            GlobalValue.arrGroups.add(parseGroup(groups.getJSONObject(i)));
                        }
                        standingsAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A missing key or wrongly typed value anywhere in the response ends parsing
                    // here.
                    e.printStackTrace();
                }
            }

            // Network errors are ignored; the list keeps what it held before.
            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Builds one group with its teams from a JSON object; each team needs every listed field, and
     * getInt or getString throws JSONException when one is missing or of the wrong type.
     */
    private GroupsObj parseGroup(JSONObject group) throws JSONException {
        ArrayList<ClubsObj> listTeam = new ArrayList<>();
        JSONArray teams = group.getJSONArray(ConfigsData.KEY_GROUPS_TEAMS);
        for (int i = 0; i < teams.length(); i++) {
            JSONObject team = teams.getJSONObject(i);
            listTeam.add(new ClubsObj(team.getInt(ConfigsData.KEY_GROUPS_ID), team.getInt(ConfigsData.KEY_GROUPS_GROUP_ID),
                    team.getString(ConfigsData.KEY_CLUB_NAME), team.getString(ConfigsData.KEY_GROUPS_LOGO_CLUB),
                    team.getInt(ConfigsData.KEY_GROUPS_PLAYED), team.getInt(ConfigsData.KEY_GROUPS_WIN),
                    team.getInt(ConfigsData.KEY_GROUPS_DRAW), team.getInt(ConfigsData.KEY_GROUPS_LOSE),
                    team.getInt(ConfigsData.KEY_GROUPS_GDIFF), team.getInt(ConfigsData.KEY_GROUPS_POINT)));
        }
        return new GroupsObj(group.getInt(ConfigsData.KEY_GROUPS_GROUP_ID), group.getString(ConfigsData.KEY_GROUPS_GROUP_NAME), listTeam);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The tapped position indexes GlobalValue.arrGroups directly, which holds because the
        // adapter is built on that same list.
        GroupsObj group = GlobalValue.arrGroups.get(position);
        transmissionData.transmissionData(group.getListTeam());
        Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
        // The detail screen gets only the group id; the teams travel through transmissionData
        // instead.
        intent.putExtra(KeyIntentData.ID_GROUP, group.getIdGroup());
        startActivity(intent);
    }
}
