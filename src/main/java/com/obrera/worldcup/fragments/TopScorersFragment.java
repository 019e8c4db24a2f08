/*
 * Fetches the top scorers once per view creation and shows them in a RecyclerView. The adapter is
 * built on a list this fragment owns, and the success callback refills that list in the order the
 * parser returns and notifies the adapter.
 */
package com.obrera.worldcup.fragments;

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
import com.obrera.worldcup.adapters.TopScorersAdapter;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.modelmanager.ParseUtility;
import com.obrera.worldcup.objects.TopScoreObj;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The top scorers, ranked by the server, with their clubs' logos.
 */
public class TopScorersFragment extends Fragment {
    private ArrayList<TopScoreObj> listTopScores;
    private TopScorersAdapter topScorersAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_scorers, container, false);
        listTopScores = new ArrayList<>();
        RecyclerView rvTopScorers = (RecyclerView) view.findViewById(R.id.rv_top_scorers);
        rvTopScorers.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps this list, which is why the callback changes its contents rather than
        // assigning a new list.
        topScorersAdapter = new TopScorersAdapter(getActivity(), listTopScores);
        rvTopScorers.setAdapter(topScorersAdapter);
        // Sent after the adapter is set, since the callback notifies it.
        getTopScores();
        return view;
    }

    private void getTopScores() {
        ModelManager.getTopScores(getActivity(), false, new ModelManagerListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Clearing first keeps a repeated answer from doubling the rows.
                listTopScores.clear();
                listTopScores.addAll(ParseUtility.parseJsonTopCore(object));
                topScorersAdapter.notifyDataSetChanged();
            }

            // Errors are dropped silently; the list stays empty or keeps its last contents.
            @Override
            public void onError(VolleyError error) {
            }
        });
    }
}
