/*
 * Binds a list of matches into item_sticky_row rows. Each row shows the kick-off day and hour, the
 * stadium, both clubs' names and logos, and a status label and score that depend on the match
 * status. The adapter reads the list it was given by reference, so its owner refills that list and
 * notifies the adapter. Unlike the club screen's adapter, it sets no matchday, and it writes
 * scores only inside the status switch.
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

public class MatchesHomeAdapter extends RecyclerView.Adapter<MatchesHomeAdapter.ViewHolder> {
    /**
     * The same instance the caller passed; it is never copied or replaced here.
     */
    private ArrayList<MatchObj> listMatchesHome;
    /**
     * Reassigned on every onCreateViewHolder call; each ViewHolder keeps its own row view.
     */
    private View view;
    private ImageLoader imageLoader;

    public MatchesHomeAdapter(ArrayList<MatchObj> listMatchesHome) {
        this.listMatchesHome = listMatchesHome;
        // Taken from the ControllerRequest singleton, so all rows load logos through the same
        // loader.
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
        if (listMatchesHome.size() > 0) {
            MatchObj matchObj = listMatchesHome.get(position);
            // set data
            // date and time
            holder.mTvDay.setText(DateTimeUtility.convertTimeStampToString(matchObj.getTime()));
            // The same "HH:mm" pattern the club adapter uses for the hour view.
            holder.mTvHour.setText(DateTimeUtility.convertTimeStampToDate(matchObj.getTime(), "HH:mm"));
            holder.mStadium.setText(matchObj.getStadium());
            holder.mNameClubOne.setText(matchObj.getNameClubOne());
            holder.mNameClubTwo.setText(matchObj.getNameClubTwo());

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
                    holder.mTvStatus.setText(R.string.status_Live);
                    holder.mScoreOne.setText(matchObj.getScoreOne());
                    holder.mScoreTwo.setText(matchObj.getScoreTwo());
                    break;
                case 2:
                    holder.mTvStatus.setText(R.string.status_Final);
                    holder.mScoreOne.setText(matchObj.getScoreOne());
                    holder.mScoreTwo.setText(matchObj.getScoreTwo());
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        return listMatchesHome.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; it looks up the
     * row's views once, when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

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

        public ViewHolder(View v) {
            super(v);
            // Each id must name a view of the cast type in item_sticky_row.
            mTvDay = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_day);
            mTvHour = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_hour);
            mTvStatus = (TextViewRobotoCondensedLight) v.findViewById(R.id.tv_status);
            mScoreOne = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_score_one);
            mScoreTwo = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_score_two);
            mStadium = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_stadium);

            mNameClubOne = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_nameclub_one);
            mNameClubTwo = (TextViewRobotoCondensedRegular) v.findViewById(R.id.tv_nameclub_two);

            mImgLogoOne = (NetworkImageView) v.findViewById(R.id.img_logo_club_one);
            mImgLogoTwo = (NetworkImageView) v.findViewById(R.id.img_logo_club_two);

        }
    }

}
