/*
 * Binds scheduled MatchObj entries to RecyclerView rows inflated from item_sticky_row. Its flow is
 * the same as the knock-out adapter's. The constructor keeps the list and the shared ImageLoader
 * from ControllerRequest, and ViewHolder caches the child views of each inflated row.
 * onBindViewHolder fills day, hour, stadium, club names, logos, status and scores for one
 * position. The status labels come from string resources reached through the last inflated row.
 */
package com.obrera.worldcup.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obrera.worldcup.R;
import com.obrera.worldcup.network.ControllerRequest;
import com.obrera.worldcup.objects.MatchObj;
import com.obrera.worldcup.utils.DateTimeUtility;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedLight;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

import java.util.ArrayList;

public class MatchesScheduleAdapter extends RecyclerView.Adapter<MatchesScheduleAdapter.ViewHolder> {
    /**
     * Holds the last inflated row. onBindViewHolder uses it only to reach Resources for the status
     * strings, so at least one row must have been created before any bind.
     */
    private View view;
    private ArrayList<MatchObj> listMatchesSchedule;
    private ImageLoader imageLoader;

    public MatchesScheduleAdapter(ArrayList<MatchObj> listMatchesSchedule) {
        this.listMatchesSchedule = listMatchesSchedule;
        imageLoader = ControllerRequest.getInstance().getImageLoader();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticky_row, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Guards the lookup by the list's size, the same value getItemCount() returns, so
        // RecyclerView only asks for positions inside it.
        if (listMatchesSchedule.size() > 0) {
            MatchObj matchObj = listMatchesSchedule.get(position);
            // The day text comes from DateTimeUtility.convertTimeStampToString, while the hour
            // uses the HH:mm pattern. There is no branch for an empty time here, so every match's
            // time goes straight to the utility.
            holder.mTvDay.setText(DateTimeUtility.convertTimeStampToString(matchObj.getTime()));
            holder.mTvHour.setText(DateTimeUtility.convertTimeStampToDate(matchObj.getTime(), "HH:mm"));

            holder.mStadium.setText(matchObj.getStadium());
            holder.mNameClubOne.setText(matchObj.getNameClubOne());
            holder.mNameClubTwo.setText(matchObj.getNameClubTwo());
            // Setting the team placeholder before the URL keeps a drawable visible while each logo
            // loads or when none is given.
            holder.mImgLogoOne.setDefaultImageResId(R.drawable.teamdefaut);
            holder.mImgLogoTwo.setDefaultImageResId(R.drawable.teamdefaut);
            holder.mImgLogoOne.setImageUrl(matchObj.getLogoClubOne(), imageLoader);
            holder.mImgLogoTwo.setImageUrl(matchObj.getLogoClubTwo(), imageLoader);

            switch (matchObj.getStatus()){
                // Status 0 blanks the label and shows "?" for both scores.
                case 0:
                    holder.mTvStatus.setText("");
                    holder.mScoreOne.setText("?");
                    holder.mScoreTwo.setText("?");
                    break;
                case 1:
                    // Status 1 maps to the Live string and 2 to Final, as in the knock-out
                    // adapter.
                    holder.mTvStatus.setText(view.getResources().getString(R.string.status_Live));
                    holder.mScoreOne.setText(matchObj.getScoreOne());
                    holder.mScoreTwo.setText(matchObj.getScoreTwo());
                    break;
                case 2:
                    // Any status value other than 0, 1 or 2 falls through the switch and leaves
                    // the row's previous label and scores in place.
                    holder.mTvStatus.setText(view.getResources().getString(R.string.status_Final));
                    holder.mScoreOne.setText(matchObj.getScoreOne());
                    holder.mScoreTwo.setText(matchObj.getScoreTwo());
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return listMatchesSchedule.size();
    }

    /**
     * Caches the row's child views once per inflated row. Each cast requires the matching id in
     * item_sticky_row to be of that view type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextViewRobotoCondensedRegular mTvDay, mTvHour, mScoreOne, mScoreTwo, mStadium, mNameClubOne, mNameClubTwo;
        public TextViewRobotoCondensedLight mTvStatus;
        public NetworkImageView mImgLogoOne,mImgLogoTwo;

        public ViewHolder(View v) {
            super(v);
            mTvDay = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_day);
            mTvHour = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_hour);
            mTvStatus = (TextViewRobotoCondensedLight) v.findViewById(R.id.tv_status);
            mScoreOne = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_score_one);
            mScoreTwo = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_score_two);
            mStadium=(TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_stadium);
            mNameClubOne = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_nameclub_one);
            mNameClubTwo = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_nameclub_two);
            mImgLogoOne = (NetworkImageView) v.findViewById(R.id.img_logo_club_one);
            mImgLogoTwo = (NetworkImageView) v.findViewById(R.id.img_logo_club_two);
        }
    }
}
