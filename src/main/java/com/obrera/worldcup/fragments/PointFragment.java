/*
 * Shows a table of team points in a RecyclerView. Teams arrive through the
 * StandingsFragment.TransmissionData interface and are stored in a static list shared by all
 * instances, sorted by point from lowest to highest. The adapter is built from that list when the
 * view is created.
 */
package com.obrera.worldcup.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.obrera.worldcup.R;
import com.obrera.worldcup.adapters.PointAdapter;
import com.obrera.worldcup.objects.ClubsObj;
import com.obrera.worldcup.widgets.customviews.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PointFragment extends Fragment implements StandingsFragment.TransmissionData{
    private View view;
    private RecyclerView mRvListPoint;
    private PointAdapter mPointAdapter;
    /**
     * Because the list is static, a list handed in before this fragment's view exists is still
     * there when initData builds the adapter; it is null if nothing has been handed in yet.
     */
    private static ArrayList<ClubsObj>listTeam;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_point,null);
        setHasOptionsMenu(true);
        initUI();
        return view;
    }



    private void initUI(){
        mRvListPoint = (RecyclerView)view.findViewById(R.id.rv_point);
        mRvListPoint.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,true));
        initData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void initData(){
        // The adapter gets the list that listTeam refers to now; a later transmissionData call
        // points listTeam at another list, which reaches an adapter only when the view is built
        // again.
        mPointAdapter = new PointAdapter(getActivity(),listTeam);
        mRvListPoint.setAdapter(mPointAdapter);
    }

    @Override
    public void transmissionData(ArrayList<ClubsObj> arrayList) {
        // A null argument is replaced by an empty list, so the sort and the adapter always get a
        // list.
        if(arrayList ==null){
            arrayList = new ArrayList<>();
        }
        Log.d("TAG POINT", "ham truyen du lieu");
        listTeam = arrayList;
        // Sorts the given list in place by point in ascending order, so points 9, 3, 6 become 3,
        // 6, 9. The sort is stable, so teams with equal points keep their given order.
        Collections.sort(listTeam, new Comparator<ClubsObj>() {
            @Override
            public int compare(ClubsObj lhs, ClubsObj rhs) {
                Integer point1 = lhs.getPoint();
                Integer point2 = rhs.getPoint();

                return point1.compareTo(point2);
            }
        });
        Log.d("TAG POINT", "ham truyen du lieu");
    }
}
