/*
 * Loads and shows the events of the match held in MatchDetailActivity's static matchObj. The view
 * is inflated, then the adapter is attached and the request sent only if that match is set; the
 * response replaces the list contents and toggles the no-data label.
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
import com.obrera.worldcup.activities.MatchDetailActivity;
import com.obrera.worldcup.adapters.TimeLineAdapter;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.modelmanager.ParseUtility;
import com.obrera.worldcup.objects.TimeLineObj;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedLight;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The events of the match open in MatchDetailActivity, latest first.
 */
public class TimeLineFragment extends Fragment {
    private ArrayList<TimeLineObj> listTimeLines;
    private TimeLineAdapter timeLineAdapter;
    private TextViewRobotoCondensedLight tvNoData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeline, container, false);
        // A fresh list on every view creation, so a recreated view starts empty until the request
        // answers.
        listTimeLines = new ArrayList<>();
        tvNoData = (TextViewRobotoCondensedLight) view.findViewById(R.id.tv_nodata);
        RecyclerView rvTimeLine = (RecyclerView) view.findViewById(R.id.rv_timeline);
        rvTimeLine.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The static match is null when the screen is restored after the process was killed.
        if (MatchDetailActivity.matchObj != null) {
            // Without a match no adapter is set and no request is sent, so the RecyclerView stays
            // empty and tvNoData keeps its layout visibility.
            timeLineAdapter = new TimeLineAdapter(getActivity(), listTimeLines);
            rvTimeLine.setAdapter(timeLineAdapter);
            getTimeLine();
        }
        return view;
    }

    private void getTimeLine() {
        // Reads the match id from the static field at call time; onCreateView only calls this
        // after checking the field is not null.
        ModelManager.getTimeLine(getActivity(), MatchDetailActivity.matchObj.getIdMatch(), false, new ModelManagerListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Clearing before addAll makes each answer replace the events instead of adding to
                // them.
                listTimeLines.clear();
                listTimeLines.addAll(ParseUtility.parseJsonTimeLine(object));
                timeLineAdapter.notifyDataSetChanged();
                // The no-data label shows exactly when the parsed answer has no events.
                tvNoData.setVisibility(listTimeLines.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error the label is shown while any events already listed stay in
                // place.
                tvNoData.setVisibility(View.VISIBLE);
            }
        });
    }
}
