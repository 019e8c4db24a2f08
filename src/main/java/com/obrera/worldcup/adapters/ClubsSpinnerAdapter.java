package com.obrera.worldcup.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrera.worldcup.objects.ClubsObj;

import java.util.ArrayList;

/**
 * The toolbar spinner of clubs, one row per club name; it holds the caller's list, so the caller
 * notifies it after changing that list.
 */
public class ClubsSpinnerAdapter extends ArrayAdapter<ClubsObj> {

    /**
     * The closed spinner and its drop-down use different platform layouts; both are single
     * TextViews, which setName's cast relies on.
     */
    public ClubsSpinnerAdapter(Activity activity, ArrayList<ClubsObj> listClubs) {
        super(activity, android.R.layout.simple_spinner_item, listClubs);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return setName(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * ArrayAdapter would show the item's toString(), so every row, recycled or new, has its text
     * replaced with the club name.
     */
    private View setName(View view, int position) {
        ((TextView) view).setText(getItem(position).getNameClub());
        return view;
    }
}
