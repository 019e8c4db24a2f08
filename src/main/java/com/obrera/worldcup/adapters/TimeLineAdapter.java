/*
 * Renders a match's event timeline as a two-sided list. Each event row goes to the side-one views
 * when its club id matches the first club of the match held statically by MatchDetailActivity, and
 * to the side-two views otherwise. The constructor captures that club id once. onCreateViewHolder
 * inflates a row that holds both sides, and onBindViewHolder fills one side through displayEvent
 * and hides the other through hideEvent. Rows follow the order of the list passed to the
 * constructor, which the adapter keeps by reference.
 */
package com.obrera.worldcup.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrera.worldcup.R;
import com.obrera.worldcup.activities.MatchDetailActivity;
import com.obrera.worldcup.objects.TimeLineObj;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.TimeLineViewHolder> {

    private LayoutInflater mInflater;
    public Activity mActivity;
    /**
     * This is the caller's own list object, so changes the caller makes to it show up only after
     * the RecyclerView is notified of them.
     */
    private List<TimeLineObj> mArrTimeLine;
    private List<TimeLineObj> mTimeLineExtraOne;
    private List<TimeLineObj> mTimeLineExtraTwo;
    private int prePosition = 0;
    /**
     * Holds the last holder created by onCreateViewHolder; the onBindViewHolder parameter of the
     * same name shadows this field.
     */
    private TimeLineViewHolder holder;
    View convertView;
    /**
     * Club id of the match's first team; events carrying this id are drawn on side one.
     */
    private String idClubOne;

    public TimeLineAdapter(Activity act, List<TimeLineObj> mList) {
        mActivity = act;
        mArrTimeLine = mList;
        if (mInflater == null) {
            mInflater = (LayoutInflater) act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }
        // Read once from the static match of MatchDetailActivity, which must be set before this
        // adapter is built; an existing adapter does not pick up a later change of match.
        idClubOne = MatchDetailActivity.matchObj.getIdClubOne();

    }

    /**
     * Holds the two mirrored halves of a timeline row, side one and side two, each with minute,
     * player, score and icon views.
     */
    public static class TimeLineViewHolder extends RecyclerView.ViewHolder  {
        public TextViewRobotoCondensedRegular mTvMinuteOne;
        public TextViewRobotoCondensedRegular mTvMinuteTwo;
        public TextViewRobotoCondensedRegular mTvPlayerOne;
        public TextViewRobotoCondensedRegular mTvPlayerTwo;
        public TextViewRobotoCondensedRegular mScoreOne;
        public TextViewRobotoCondensedRegular mScoreTwo;
        public ImageView mImgOne;
        public ImageView mImgTwo;


        public TimeLineViewHolder(View itemView) {
            super(itemView);
            mTvMinuteOne = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_minute_one);
            mTvMinuteTwo = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_minute_two);
            mTvPlayerOne = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_name_player_one);
            mTvPlayerTwo = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_name_player_two);
            mScoreOne = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_score_one);
            mScoreTwo = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_score_two);
            mImgOne = (ImageView) itemView.findViewById(R.id.img_one);
            mImgTwo = (ImageView) itemView.findViewById(R.id.img_two);
        }
    }

    /**
     * Rebuilds both extra lists from scratch. Every event whose club id equals idClubOne goes to
     * the first list and every other event goes to the second, including events of any third id.
     * Each list keeps the original order.
     */
    private void getListTimeLineExtra() {
        mTimeLineExtraOne = new ArrayList<>();
        mTimeLineExtraTwo = new ArrayList<>();
        for (int i = 0; i < mArrTimeLine.size(); i++) {
            if (mArrTimeLine.get(i).getIdClubs().equals(idClubOne)) {
                mTimeLineExtraOne.add(mArrTimeLine.get(i));
            } else {
                mTimeLineExtraTwo.add(mArrTimeLine.get(i));
            }
        }
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TimeLine", "time line onCreateviewholder");
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_timeline, parent, false);
        holder = new TimeLineViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TimeLineViewHolder holder, final int position) {
        // Both sides are set on every bind because holders are recycled: a row that last showed a
        // side-one event must hide those views before it shows a side-two event. An event with a
        // null club id throws here.
        if (mArrTimeLine.get(position).getIdClubs().equals(idClubOne)){
            displayEvent(mArrTimeLine, position, holder.mTvMinuteOne, holder.mTvPlayerOne, holder.mScoreOne, holder.mImgOne);
            hideEvent(holder.mTvMinuteTwo, holder.mTvPlayerTwo, holder.mScoreTwo, holder.mImgTwo);
        } else {
            hideEvent(holder.mTvMinuteOne, holder.mTvPlayerOne, holder.mScoreOne, holder.mImgOne);
            displayEvent(mArrTimeLine, position, holder.mTvMinuteTwo, holder.mTvPlayerTwo, holder.mScoreTwo, holder.mImgTwo);
        }
    }

    @Override
    public long getItemId(int position) {
        // Falls back to RecyclerView's default, which gives no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        Log.d("TimeLine", "getitemcount");
        return mArrTimeLine.size();
    }


    /**
     * Shows one event on the given side. Minute, icon and name are made visible here because
     * hideEvent may have hidden them on an earlier bind; for example, an event at time 45 shows as
     * "45 '".
     */
    private void displayEvent(List<TimeLineObj> listTimeLine, int position, TextViewRobotoCondensedRegular tvMinute,
                              TextViewRobotoCondensedRegular tvNamePlayer, TextViewRobotoCondensedRegular tvScore, ImageView ivLogoEvent) {
        TimeLineObj timeLineObjTeam = listTimeLine.get(position);
        tvMinute.setVisibility(View.VISIBLE);
        ivLogoEvent.setVisibility(View.VISIBLE);
        tvNamePlayer.setVisibility(View.VISIBLE);
        tvMinute.setText(timeLineObjTeam.getTimeEvent() + " '");
        // A type outside 1 to 7 matches no case, so the icon keeps whatever image the recycled
        // view last had.
        switch (timeLineObjTeam.getTypeEvent()) {
            case 1:// goal
                ivLogoEvent.setImageResource(R.mipmap.ic_goal);
                break;
            case 2:// red card
                ivLogoEvent.setImageResource(R.mipmap.ic_rc);
                break;
            case 3:// yellow card
                ivLogoEvent.setImageResource(R.mipmap.ic_yc);
                break;
            case 4:// own goal
                ivLogoEvent.setImageResource(R.mipmap.ic_own_goal);
                break;
            case 5:// penalty
                ivLogoEvent.setImageResource(R.mipmap.penalty);
                break;
            case 6:// substitution in
                ivLogoEvent.setImageResource(R.mipmap.ic_in);
                break;
            case 7:// substitution out
                ivLogoEvent.setImageResource(R.mipmap.ic_out);
                break;

        }
        tvNamePlayer.setText(timeLineObjTeam.getNamePlayer());
        // Only type 1 shows a score; every other type hides the score view so that a recycled row
        // does not keep an old score.
        if (timeLineObjTeam.getTypeEvent() == 1) {
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(timeLineObjTeam.getScore());
        } else {
            tvScore.setVisibility(View.GONE);

        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden side takes up no layout space in the row.
     */
    private void hideEvent(TextViewRobotoCondensedRegular tvMinute, TextViewRobotoCondensedRegular tvNameplayer,
                           TextViewRobotoCondensedRegular tvScore, ImageView ivLogoEvent) {
        tvMinute.setVisibility(View.GONE);
        tvNameplayer.setVisibility(View.GONE);
        tvScore.setVisibility(View.GONE);
        ivLogoEvent.setVisibility(View.GONE);
    }

}
