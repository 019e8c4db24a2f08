/*
 * Shows the line-ups of the match held in MatchDetailActivity.matchObj, with the two club names as
 * headers. initUI fills in the names and binds the adapter to an empty list. initData then
 * requests the line-up for that match's id and refills the list in place from the response.
 * Nothing is requested when no match is set, and a status other than SUCCESS shows the no-data
 * text.
 */
package com.obrera.worldcup.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.obrera.worldcup.R;
import com.obrera.worldcup.activities.MatchDetailActivity;
import com.obrera.worldcup.adapters.LineUpsAdapter;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.modelmanager.ParseUtility;
import com.obrera.worldcup.objects.LineUpObj;
import com.obrera.worldcup.widgets.customviews.LinearLayoutManager;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedLight;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LineUpsFragment extends Fragment {
    @Nullable
    private View view;
    private RecyclerView mRvListLineUp;
    private ArrayList<LineUpObj> listLineUps;
    private LineUpsAdapter mLineUpAdapter;
    private TextViewRobotoCondensedLight mTvClubOne, mTvClubTwo, mTvNodata;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_lineup, container, false);
        initUI();
        return view;
    }
    private void initUI() {
        listLineUps = new ArrayList<>();
        mRvListLineUp = (RecyclerView) view.findViewById(R.id.rv_list_lineup);
        // setHasFixedSize tells the recycler view that adapter changes do not alter its own size,
        // so it can skip a relayout on each update.
        mRvListLineUp.setHasFixedSize(true);
        // This LinearLayoutManager is the app's own class from widgets.customviews, not the
        // support library one. It is built vertical and not reversed.
        mRvListLineUp.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mTvClubOne = (TextViewRobotoCondensedLight) view.findViewById(R.id.tv_clubs_one);
        mTvClubTwo = (TextViewRobotoCondensedLight) view.findViewById(R.id.tv_clubs_two);
        mTvNodata = (TextViewRobotoCondensedLight) view.findViewById(R.id.tv_nodata);
        // Reads the static match set by the list screen; it is null when the screen is restored
        // after the process was killed, and then the names stay empty.
        if (MatchDetailActivity.matchObj != null) {
            mTvClubOne.setText(MatchDetailActivity.matchObj.getNameClubOne());
            mTvClubTwo.setText(MatchDetailActivity.matchObj.getNameClubTwo());
        }
        if(getActivity() != null) {
            mLineUpAdapter = new LineUpsAdapter(getActivity(), listLineUps);
            mRvListLineUp.setAdapter(mLineUpAdapter);
        }
        // Called last, so the adapter exists before the response arrives and the callback can
        // notify it.
        initData();
    }

    private void initData() {
        if(MatchDetailActivity.matchObj != null) {
            ModelManager.getListLineUp(getActivity(), MatchDetailActivity.matchObj.getIdMatch(), true, new ModelManagerListener<JSONObject>() {
                @Override
                public void onError(VolleyError volleyError) {
                    Log.d("ERROR LINEUP", "LOAD DATA LINE UP  " + volleyError);
                    volleyError.printStackTrace();
                }

                @Override
                public void onSuccess(JSONObject object) {
                    // The list is cleared before the status check, so either branch starts from no
                    // rows.
                    if (!listLineUps.isEmpty()) {
                        listLineUps.clear();
                    }
                    try {
                        // getString throws JSONException when "status" is absent. The catch then
                        // only prints the trace, and the adapter is not told about the cleared
                        // list.
                        if(object.getString("status").equals("SUCCESS")) {
                            listLineUps.addAll(ParseUtility.parseJsonLineUp(object));
                            mLineUpAdapter.notifyDataSetChanged();
                        }else {
                            // Notifying with the emptied list removes any rows from an earlier
                            // load before the no-data text appears.
                            mLineUpAdapter.notifyDataSetChanged();
                            mTvNodata.setVisibility(View.VISIBLE);
                            mTvNodata.setText(R.string.noData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
