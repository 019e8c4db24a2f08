/*
 * Binds a list of knock-out MatchObj entries to RecyclerView rows inflated from item_sticky_row.
 * The constructor keeps the caller's list and takes the shared ImageLoader from ControllerRequest.
 * onCreateViewHolder inflates a row, and ViewHolder looks up its child views once.
 * onBindViewHolder then fills the date, time, stadium, club names, logos and the status-dependent
 * score for the match at each position. The row count follows the list's current size, so the
 * caller's later edits appear once the adapter is notified.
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

public class MatchesKnockOutAdapter extends RecyclerView.Adapter<MatchesKnockOutAdapter.ViewHolder> {
    /**
     * Holds the most recently inflated row, and each onCreateViewHolder call overwrites it.
     */
    private View view;
    private ArrayList<MatchObj> listMatches;
    private ImageLoader imageLoader;

    public MatchesKnockOutAdapter(ArrayList<MatchObj> listMatches) {
        // The list is kept by reference, so it must stay indexable for every position below
        // getItemCount().
        this.listMatches = listMatches;
        imageLoader = ControllerRequest.getInstance().getImageLoader();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the row's root element are not applied.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticky_row, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MatchObj matchObj = listMatches.get(position);
        // An empty time string shows the pattern text itself as a placeholder instead of calling
        // DateTimeUtility. Otherwise the same timestamp is passed twice, once with a
        // day-month-year pattern and once with HH:mm. getTime() must not be null, since equals is
        // called on it.
        if (matchObj.getTime().equals("")){
            holder.mTvDay.setText("yyyy-MM-dd");
            holder.mTvHour.setText("HH:mm");
        }else {
            holder.mTvDay.setText(DateTimeUtility.convertTimeStampToDate(matchObj.getTime(), "dd-MM-yyyy"));
            holder.mTvHour.setText(DateTimeUtility.convertTimeStampToDate(matchObj.getTime(), "HH:mm"));
        }
        holder.mStadium.setText(matchObj.getStadium());
        holder.mNameClubOne.setText(matchObj.getNameClubOne());
        holder.mNameClubTwo.setText(matchObj.getNameClubTwo());
        // The default drawable is set before the URL, so NetworkImageView shows the team
        // placeholder while the logo loads or when no URL is given.
        holder.mImgLogoOne.setDefaultImageResId(R.drawable.teamdefaut);
        holder.mImgLogoTwo.setDefaultImageResId(R.drawable.teamdefaut);
        holder.mImgLogoOne.setImageUrl(matchObj.getLogoClubOne(), imageLoader);
        holder.mImgLogoTwo.setImageUrl(matchObj.getLogoClubTwo(), imageLoader);

        // Status 0 hides the score behind "?"; 1 is labelled Live and 2 Final.
        switch (matchObj.getStatus()) {
            // Any status other than 0, 1 or 2 matches no case, so the status and score views keep
            // whatever text they already had.
            case 0:
                holder.mTvStatus.setText("");
                holder.mScoreOne.setText("?");
                holder.mScoreTwo.setText("?");
                break;
            case 1:
                holder.mTvStatus.setText("Live");
                holder.mScoreOne.setText(matchObj.getScoreOne());
                holder.mScoreTwo.setText(matchObj.getScoreTwo());
                break;
            case 2:
                holder.mTvStatus.setText("Final");
                holder.mScoreOne.setText(matchObj.getScoreOne());
                holder.mScoreTwo.setText(matchObj.getScoreTwo());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listMatches.size();
    }

    /**
     * Looks up each row view once at creation, so binding does not repeat findViewById. The casts
     * require the layout's ids to hold these view types.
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
