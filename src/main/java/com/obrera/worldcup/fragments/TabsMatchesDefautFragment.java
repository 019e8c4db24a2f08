package com.obrera.worldcup.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrera.worldcup.R;

/**
 * The one page the matches pager shows while no round has arrived.
 */
public class TabsMatchesDefautFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the layout: it loads nothing and keeps no state, so the pager can drop and recreate
        // it freely.
        return inflater.inflate(R.layout.fragment_tabs_default, container, false);
    }
}
