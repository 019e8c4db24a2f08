/*
 * Builds a tab pager of match rounds. On view creation it makes empty title and page lists, hands
 * them to a TabsMatchesAdapter, and asks ModelManager for the round list. When the answer arrives,
 * each round adds one title and one page fragment to those same lists, and the adapter is
 * refreshed and set again on the pager. Round ids below 40 get a week page; all other ids get a
 * knockout page. Once the activity exists, the activity's ad layout is shown or hidden depending
 * on whether Google Play services are available.
 */
package com.obrera.worldcup.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.obrera.worldcup.R;
import com.obrera.worldcup.adapters.TabsMatchesAdapter;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.objects.MatchObj;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesFragment extends Fragment {
    private View view;
    private LinearLayout layout;
    private TabsMatchesAdapter mTabAdapter;
    /**
     * Tab titles, one per loaded round, in the order the server lists them; index i titles the
     * page at index i of listMatchesAweekFragment.
     */
    private ArrayList<String> listTabs;
    private ViewPager mPager;
    private PagerTabStrip mTabs;
    private  ArrayList<Fragment> listMatchesAweekFragment;

    public static MatchesFragment newInstance(){
        return new MatchesFragment();
    }
    public static final String TAG = "Matches InAWeekFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_matches_in_a_week,null);
        // initTabs looks up its views in view, so the inflate must come first.
        initTabs();
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ad layout is looked up in the activity's view tree, not this fragment's, which is
        // why this runs in onActivityCreated rather than onCreateView.
        layout = (LinearLayout) getActivity().findViewById(R.id.layout_admob);
        if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity())== ConnectionResult.SUCCESS){
            layout.setVisibility(View.VISIBLE);
        }else {
            layout.setVisibility(View.GONE);
            // The availability check runs again to get the result code for the error dialog;
            // request code 1 is passed on to the activity.
            GooglePlayServicesUtil.getErrorDialog(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()),
                    getActivity(), 1).show();
        }
    }
    private void getRoundChampionLeague(Context context){
        ModelManager.getListRoundChampionLeague(context, Boolean.FALSE, new ModelManagerListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // The user may have left this screen before the answer came.
                if (!isAdded()) {
                    return;
                }
                try {
                    String status = object.getString("status");
                    // Any other status adds no tabs, but the adapter is still refreshed and set
                    // below.
                    if(status.equals("SUCCESS")){
                        JSONArray listRound = object.getJSONArray("data");
                        int length = listRound.length();
                        for(int i=0;i<length;i++){
                            JSONObject round = listRound.getJSONObject(i);
                            String tab = null;
                            String idRound = round.getString("id");
                            // A missing or non-numeric id ends the loop; the rounds before it
                            // are kept.
                            int numberRound = Integer.parseInt(idRound);
                            // Ids 1 to 8 pick a week title. Any other id leaves tab null, so that
                            // page is still added but has a null title; for example, id "41" gives
                            // a null title and a knockout page.
                            switch (numberRound){
                                case 1:
                                    tab = getActivity().getResources().getString(R.string.week1);
                                    break;
                                case 2:
                                    tab = getActivity().getResources().getString(R.string.week2);
                                    break;
                                case 3:
                                    tab = getActivity().getResources().getString(R.string.week3);
                                    break;
                                case 4:
                                    tab = getActivity().getResources().getString(R.string.week4);
                                    break;
                                case 5:
                                    tab = getActivity().getResources().getString(R.string.week5);
                                    break;
                                case 6:
                                    tab = getActivity().getResources().getString(R.string.week6);
                                    break;
                                case 7:
                                    tab = getActivity().getResources().getString(R.string.week7);
                                    break;
                                case 8:
                                    tab = getActivity().getResources().getString(R.string.week8);
                                    break;
                            }
                            // Title and page are added together, so both lists stay the same
                            // length.
                            listTabs.add(tab);
                            listMatchesAweekFragment.add(initRoundFragment(idRound));
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                // Notifying and then setting the adapter again makes the pager read the new page
                // count. This also runs after a caught exception, showing the rounds added so far.
                mTabAdapter.notifyDataSetChanged();
                mPager.setAdapter(mTabAdapter);
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network error leaves the pager with no pages, and nothing here retries the
                // request.
                volleyError.printStackTrace();
            }
        });
    }
    private void initTabs() {
        listTabs = new ArrayList<String>();
        mPager = (ViewPager) view.findViewById(R.id.vp_view);
        mTabs = (PagerTabStrip) view.findViewById(R.id.psts_tabs);
        listMatchesAweekFragment = new ArrayList<Fragment>();
        //set margin each tab
        int pageMargins = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics());
        mPager.setPageMargin(pageMargins);
        // The adapter receives the same list instances that the callback appends to later, so
        // those lists must never be replaced, only added to. The pages belong to this fragment's
        // own manager.
        mTabAdapter = new TabsMatchesAdapter(getChildFragmentManager(),listMatchesAweekFragment,listTabs);
        mPager.setAdapter(mTabAdapter);

        // The request starts before onCreateView returns; its callback checks isAdded before it
        // uses the activity.
        getRoundChampionLeague(getActivity());
    }

    private Fragment initRoundFragment(String idRound){
        Fragment roundFragment;
        // Ids below 40 are week rounds and the rest are knockout rounds: "3" gives a
        // MatchesAweekFragment and "41" a MatchesKnockOutFragment. A non-numeric id throws
        // NumberFormatException, which the callback's catch handles.
        if(Integer.parseInt(idRound) < 40){
            MatchesAweekFragment matchesAweekFragment = new MatchesAweekFragment();
            roundFragment = matchesAweekFragment;
            matchesAweekFragment.setRound(idRound);
            // On a newly made fragment, this fills in an empty list whenever the getter returns
            // null, so the page starts with an empty list before it loads.
            if(matchesAweekFragment.getListMatchs()==null){
                ArrayList<MatchObj> listMatch = new ArrayList<>();
                matchesAweekFragment.setListMatchs(listMatch);
            }
        }else {
            MatchesKnockOutFragment matchesKnockOutFragment = new MatchesKnockOutFragment();
            roundFragment = matchesKnockOutFragment;
            matchesKnockOutFragment.setRound(idRound);
            // MatchesKnockOutFragment makes a new list again in its own initUI, so this list only
            // serves until that fragment's view is created.
            if(matchesKnockOutFragment.getListMatches()==null){
                ArrayList<MatchObj>listMatch = new ArrayList<>();
                matchesKnockOutFragment.setListMatches(listMatch);
            }
        }
        return roundFragment;
    }
}
