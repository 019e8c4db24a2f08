/*
 * Shows the matches of one club in a list that can be pulled down to reload; the club's id and
 * name come from the launching intent's extras. initUI wires up the toolbar, the list, its adapter
 * and the swipe layout. Both onCreate and onRefresh then post initData, which asks ModelManager
 * for the club's matches and rebuilds the shared listMatchesClub from the JSON answer. The adapter
 * reads that same list, so every load clears and refills it in place and then notifies the
 * adapter. Tapping a row hands the chosen match to MatchDetailActivity and opens it.
 */
package com.obrera.worldcup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.obrera.worldcup.R;
import com.obrera.worldcup.adapters.MatchesClubsAdapter;
import com.obrera.worldcup.config.GlobalValue;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.objects.MatchObj;
import com.obrera.worldcup.utils.GoogleUtility;
import com.obrera.worldcup.widgets.twowayview.ItemClickSupport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesClubActivity extends AppCompatActivity implements ItemClickSupport.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Toolbar mToolbar;
    private MatchesClubActivity self;
    /**
     * Extras of the launching intent; initUI reads the club name from its "nameClubs" key for the
     * toolbar title.
     */
    public Bundle packageFromCaller;
    /**
     * Built once in initUI and reused for every tap, so each onItemClick overwrites its "idMatch"
     * extra before starting the detail screen.
     */
    private Intent intent;
    /**
     * The "data" array of the last successful answer and its current element; they are kept in
     * fields but only read inside the parse loop.
     */
    private JSONArray listMatch;
    private JSONObject match;
    private MatchObj matchObj;
    private SwipeRefreshLayout refreshDataMatchClub;
    private RecyclerView mRvListMatchesOfClubs;
    // adapter
    private MatchesClubsAdapter mMatchesOfClubsAdapter;
    // list
    private ArrayList<MatchObj> listMatchesClub;

    /**
     * Hidden as soon as initUI finds it; loading is shown through refreshDataMatchClub instead.
     */
    private RelativeLayout rrlSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches_club);
        GlobalValue.animationEnterOrExit(this);
        self = this;
        initUI();
        GoogleUtility.initBannerAdsOnActivity(this, R.id.layout_admob);
        // Posting defers the first load until the message queue runs it, after onCreate has
        // returned. By then initUI has assigned refreshDataMatchClub, which initData uses at once.
        refreshDataMatchClub.post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    private void initData() {
        // show progress bar
        refreshDataMatchClub.setRefreshing(true);
        // A missing "idClubs" extra gives 0, which is still sent as the club id "0".
        int clubId = getIntent().getIntExtra("idClubs", 0);
        // The request runs asynchronously, and each of the two callbacks below turns the refresh
        // indicator off.
        ModelManager.getListMatchesOfClubs(self, String.valueOf(clubId), false, new ModelManagerListener<JSONObject>() {
            @Override
            public void onError(VolleyError volleyError) {
                // On a network error the list keeps the matches from the previous load, and only
                // the indicator stops.
                Log.d("ERROR Match Club", "load data");
                refreshDataMatchClub.setRefreshing(false);
            }

            @Override
            public void onSuccess(JSONObject object) {
                // check exist list matches of clubs
                if (!listMatchesClub.isEmpty()) {
                    listMatchesClub.clear();
                }
                try {
                    String status = object.getString("status");
                    // With any status other than "SUCCESS" the list stays emptied.
                    if (status.equals("SUCCESS")) {
                        listMatch = object.getJSONArray("data");
                        int lenght = listMatch.length();
                        for (int i = 0; i < lenght; i++) {
                            match = listMatch.getJSONObject(i);
                            // optString yields an empty string for an absent key, so the text
                            // fields cannot fail here. Id and status go through Integer.parseInt,
                            // and round goes through GlobalValue.parseStringToInteger. The
                            // argument order must match MatchObj's constructor, because the
                            // adapters read the values back through getters such as getStatus and
                            // getRound.
                            MatchObj matchObj = new MatchObj(match.optString("homeName"),
                                    match.optString("awayName"),
                                    match.optString("home"),
                                    match.optString("away"),
                                    match.optString("stadium"),
                                    match.optString("time"),
                                    match.optString("homeScore"),
                                    match.optString("awayScore"),
                                    Integer.parseInt(match.optString("id")),
                                    GlobalValue.parseStringToInteger(match.getString("round")),
                                    match.optString("homeImage"),
                                    match.optString("awayImage"),
                                    Integer.parseInt(match.optString("status")));
                            listMatchesClub.add(matchObj);
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    // A missing "data" or "round" key raises JSONException, and an empty or
                    // non-numeric "id" or "status" raises NumberFormatException. Either one ends
                    // the loop with the matches added so far, and the adapter is still notified
                    // below.
                    e.printStackTrace();
                }
                // The adapter holds this same list instance, so a single notifyDataSetChanged
                // after any answer redraws every row.
                mMatchesOfClubsAdapter.notifyDataSetChanged();
                // hide progress bar
                refreshDataMatchClub.setRefreshing(false);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow, enabled in initUI; it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            GlobalValue.animationEnterOrExit(this);
        }
        return super.onOptionsItemSelected(item);
    }

    private void initUI() {
        mToolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above has run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        rrlSpinner = (RelativeLayout) findViewById(R.id.rllSpinner);
        rrlSpinner.setVisibility(View.GONE);
        packageFromCaller = getIntent().getExtras();
        intent = new Intent(getApplicationContext(), MatchDetailActivity.class);
        // Created before the adapter, which keeps this instance; initData must refill this list,
        // not replace it, for the rows to follow each load.
        listMatchesClub = new ArrayList<>();
        mRvListMatchesOfClubs = (RecyclerView) findViewById(R.id.rv_list_matches_club);
        mRvListMatchesOfClubs.setHasFixedSize(true);
        mRvListMatchesOfClubs.setLayoutManager(new LinearLayoutManager(self));
        // Needs mRvListMatchesOfClubs, which is assigned just above.
        initControl();
        refreshDataMatchClub = (SwipeRefreshLayout) findViewById(R.id.reFreshDataMatchClub);
        refreshDataMatchClub.setOnRefreshListener(this);
        // Get string data inside package
        getSupportActionBar().setTitle(packageFromCaller.getString("nameClubs"));
        mMatchesOfClubsAdapter = new MatchesClubsAdapter(self, listMatchesClub);
        mRvListMatchesOfClubs.setAdapter(mMatchesOfClubsAdapter);
    }

    private void initControl() {
        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(mRvListMatchesOfClubs);
        itemClickSupport.setOnItemClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // The same deferred load as at startup; the swipe gesture has already shown the indicator,
        // and initData sets it again.
        refreshDataMatchClub.post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The static field is set before startActivity so the detail screen finds the tapped
        // match. The position indexes listMatchesClub, which the adapter shows in the same order.
        MatchDetailActivity.matchObj = listMatchesClub.get(position);
        intent.putExtra("idMatch", String.valueOf(listMatchesClub.get(position).getIdMatch()));
        startActivity(intent);
    }

}
