/*
 * Shows a fixed about screen from the fragment_about layout and keeps a reference to its link text
 * view. The single shared instance is handed out by getInstance.
 */
package com.obrera.worldcup.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrera.worldcup.R;

public class AboutFragment extends Fragment {
    /**
     * Created when the class loads, so getInstance returns this same object on every call.
     */
    private static final AboutFragment ABOUT_FRAGMENT = new AboutFragment();
    @Nullable
    private View view;
    private TextView tvLinkAbout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_about, null);
        initUI();
        return view;
    }

    private void initUI() {
        tvLinkAbout = (TextView) view.findViewById(R.id.tvLinkAbout);
    }

    public void onClick(View v) {

    }

    public static AboutFragment getInstance() {
        return ABOUT_FRAGMENT;
    }
}
