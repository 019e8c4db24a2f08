/*
 * Binds a club's matches, one MatchObj per row, into a RecyclerView row. Each row shows both
 * clubs' names, logos and scores, the stadium, the kick-off day and hour, a status label and a
 * matchday label. The list is held by reference, so its owner can clear and refill it and call
 * notifyDataSetChanged without handing over a new list. Logos load through the shared Volley
 * ImageLoader from ControllerRequest, and each match's numeric status and round codes pick string
 * resources in two switches.
 */
package com.obrera.worldcup.adapters;

import android.app.Activity;
import android.content.Context;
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

import java.util.List;

public class MatchesClubsAdapter extends RecyclerView.Adapter<MatchesClubsAdapter.MatchesClubsViewHolder> {

    public Activity mActivity;
    private List<MatchObj> mArrMatchesCLubs;
    private LayoutInflater mInflater;
    /**
     * The shared loader from the ControllerRequest singleton; every row's NetworkImageView fetches
     * its logos through it.
     */
    private ImageLoader imageLoader;

    public MatchesClubsAdapter(Activity act, List<MatchObj> mList) {
        if (imageLoader == null) {
            imageLoader = ControllerRequest.getInstance().getImageLoader();
        }
        this.mActivity = act;
        // Kept as given, not copied, so the rows show whatever the caller puts in this list once
        // it notifies the adapter.
        this.mArrMatchesCLubs = mList;
        mInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MatchesClubsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_matches_club, parent, false);
        MatchesClubsViewHolder matchesClubsViewHolder = new MatchesClubsViewHolder(convertView);
        return matchesClubsViewHolder;
    }

    @Override
    public void onBindViewHolder(MatchesClubsViewHolder holder, int position) {

        MatchObj matchObj = mArrMatchesCLubs.get(position);

        // set data
        holder.mTvDay.setText(matchObj.getTime());
        // Raw score strings; for a match that has not been played yet, the status switch below
        // replaces them with "?".
        holder.mScoreOne.setText(matchObj.getScoreOne());
        holder.mScoreTwo.setText(matchObj.getScoreTwo());
        holder.mStadium.setText(matchObj.getStadium());
        holder.mNameClubOne.setText(matchObj.getNameClubOne());
        holder.mNameClubTwo.setText(matchObj.getNameClubTwo());
        // date and time
        holder.mTvDay.setText(DateTimeUtility.convertTimeStampToString(matchObj.getTime()));
        // "HH:mm" is passed as the pattern for the hour view, i.e. a 24-hour hour and minute.
        holder.mTvHour.setText(DateTimeUtility.convertTimeStampToDate(matchObj.getTime(), "HH:mm"));

        // club logos
        holder.mImgLogoOne.setDefaultImageResId(R.drawable.teamdefaut);
        holder.mImgLogoTwo.setDefaultImageResId(R.drawable.teamdefaut);
        holder.mImgLogoOne.setImageUrl(matchObj.getLogoClubOne(), this.imageLoader);
        holder.mImgLogoTwo.setImageUrl(matchObj.getLogoClubTwo(), this.imageLoader);
        // check status
        switch (matchObj.getStatus()) {
            case 0:
                holder.mTvStatus.setText(R.string.status_Yet_Taken_Place);
                holder.mScoreOne.setText("?");
                holder.mScoreTwo.setText("?");
                break;
            case 1:
                holder.mTvStatus.setText(R.string.status_Live_MC);
                break;
            case 2:
                holder.mTvStatus.setText(R.string.status_Final_MC);
                break;
        }
        // check round
        switch (matchObj.getRound()) {
            case 0:
                holder.mTvMatchday.setText(mActivity.getResources().getString(R.string.final_state));
                break;
            case 1:
                holder.mTvMatchday.setText(mActivity.getResources().getString(R.string.week1));
                break;
            case 2:
                holder.mTvMatchday.setText(mActivity.getResources().getString(R.string.week2));
                break;
            case 3:
                holder.mTvMatchday.setText(mActivity.getResources().getString(R.string.week3));
                break;
            case 4:
                holder.mTvMatchday.setText(mActivity.getResources().getString(R.string.week4));
                break;
            case 5:
                holder.mTvMatchday.setText(mActivity.getResources().getString(R.string.week5));
                break;
            case 6:
                holder.mTvMatchday.setText(mActivity.getResources().getString(R.string.week6));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mArrMatchesCLubs.size();
    }


    /**
     * Looks up each row's views once, when the row is created, so binding does no view lookups.
     */
    public static class MatchesClubsViewHolder extends RecyclerView.ViewHolder {

        public TextViewRobotoCondensedLight mTvMatchday;
        public TextViewRobotoCondensedRegular mTvDay;
        public TextViewRobotoCondensedRegular mTvHour;
        public TextViewRobotoCondensedLight mTvStatus;
        public TextViewRobotoCondensedRegular mScoreOne;
        public TextViewRobotoCondensedRegular mScoreTwo;
        public TextViewRobotoCondensedRegular mStadium;
        public TextViewRobotoCondensedRegular mNameClubOne;
        public TextViewRobotoCondensedRegular mNameClubTwo;
        public NetworkImageView mImgLogoOne;
        public NetworkImageView mImgLogoTwo;


        public MatchesClubsViewHolder(View itemView) {
            super(itemView);
            // Each id must name a view of the cast type in item_recycler_matches_club.
            mTvMatchday = (TextViewRobotoCondensedLight) itemView.findViewById(R.id.tv_matchday);
            mTvDay = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_day);
            mTvHour = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_hour);
            mTvStatus = (TextViewRobotoCondensedLight) itemView.findViewById(R.id.tv_status);
            mScoreOne = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_score_one);
            mScoreTwo = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_score_two);
            mStadium = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_stadium);

            mNameClubOne = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_nameclub_one);
            mNameClubTwo = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_nameclub_two);

            mImgLogoOne = (NetworkImageView) itemView.findViewById(R.id.img_logo_club_one);
            mImgLogoTwo = (NetworkImageView) itemView.findViewById(R.id.img_logo_club_two);

        }
    }

}
