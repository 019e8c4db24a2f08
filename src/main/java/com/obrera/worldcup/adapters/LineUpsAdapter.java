/*
 * Lays out two teams' lineups side by side, one row per pair of players, from a single list that
 * holds the first team's players followed by the second team's. getItemCount returns half the list
 * size. Each bound row takes the player at its position and the one half a list further on. It
 * then turns each player's position code into a short label string.
 */
package com.obrera.worldcup.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrera.worldcup.R;
import com.obrera.worldcup.objects.LineUpObj;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

import java.util.List;

public class LineUpsAdapter extends RecyclerView.Adapter<LineUpsAdapter.LineupViewHolder> {

    public Activity mActivity;
    private List<LineUpObj> mArrLineup;
    private LayoutInflater mInflater;
    /**
     * Position codes as returned by LineUpObj.getPosition, matched exactly (case-sensitive) in
     * setPositionPlayer.
     */
    private final static String GK = "gk";
    private final static String MF = "mf";
    private final static String DF = "df";
    private final static String FW = "fw";

    public LineUpsAdapter(Activity act, List<LineUpObj> mList) {
        this.mActivity = act;
        this.mArrLineup = mList;
        mInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public LineupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the row keep its XML layout parameters
        // while RecyclerView adds the row itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_lineup, parent, false);
        LineupViewHolder lineupViewHolder = new LineupViewHolder(convertView);
        return lineupViewHolder;
    }

    @Override
    public void onBindViewHolder(LineupViewHolder holder, int position) {
        LineUpObj lineUpObj = mArrLineup.get(position);

        // player of the second team in the same row, one team's length further on
        LineUpObj lineUpObjTwo = mArrLineup.get(position + getItemCount());


        // Selecting the name views lets them scroll as a marquee when their layout uses marquee
        // ellipsizing.
        holder.mTvNamePlayerOne.setText(lineUpObj.getNamePlayer());
        holder.mTvNamePlayerOne.setSelected(true);
        holder.mTvNamePlayerTwo.setText(lineUpObjTwo.getNamePlayer());
        holder.mTvNamePlayerTwo.setSelected(true);
        // Each side's label comes from its own player's code; for example, "gk" sets
        // R.string.GK_P.
        setPositionPlayer(lineUpObj.getPosition(), holder.mTvPositionOne);
        setPositionPlayer(lineUpObjTwo.getPosition(),holder.mTvPositionTwo);

    }

    private void setPositionPlayer(String positionPlayer, TextViewRobotoCondensedRegular tvPosition){
        // A code outside these four cases, or in another letter case, sets no text in this call.
        switch (positionPlayer){
            case GK :
                tvPosition.setText(R.string.GK_P);
                break;
            case MF :
                tvPosition.setText(R.string.MF_P);
                break;
            case DF :
                tvPosition.setText(R.string.DF_P);
                break;
            case FW:
                tvPosition.setText(R.string.FW_P);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Half the list size gives one row per pair. For a 22-player list that is 11 rows, and
        // position + 11 stays within index 21; a 20-player list gives 10 rows.
        return mArrLineup.size() / 2;
    }

    /**
     * Caches the four views that a row sets: each side's player name and position label.
     */
    public static class LineupViewHolder extends RecyclerView.ViewHolder {
        public TextViewRobotoCondensedRegular mTvNumberOne;
        public TextViewRobotoCondensedRegular mTvNumberTwo;
        public TextViewRobotoCondensedRegular mTvNamePlayerOne;
        public TextViewRobotoCondensedRegular mTvNamePlayerTwo;
        public TextViewRobotoCondensedRegular mTvPositionOne;
        public TextViewRobotoCondensedRegular mTvPositionTwo;

        public LineupViewHolder(View itemView) {
            super(itemView);
            mTvNamePlayerOne = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_clubs_one);
            mTvNamePlayerTwo = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_clubs_two);
            mTvPositionOne = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_position_one);
            mTvPositionTwo = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_position_two);
        }
    }

}
