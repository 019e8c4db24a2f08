/*
 * Shows the ties of one knockout stage, each row with two team logos loaded through the Volley
 * ImageLoader and the two teams' goal counts. The round code passed to the constructor picks one
 * row layout for every holder. onBindViewHolder turns each KnockOutObj's first scores into text
 * and shows question marks unless both first scores are known.
 */
package com.obrera.worldcup.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obrera.worldcup.R;
import com.obrera.worldcup.network.ControllerRequest;
import com.obrera.worldcup.objects.KnockOutObj;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

import java.util.List;

public class TreeKnockOutAdapter extends RecyclerView.Adapter<TreeKnockOutAdapter.ViewHolder> {


    /**
     * Round codes accepted by the constructor; AROUND_1_2_2 is the only one that changes the
     * layout in onCreateViewHolder.
     */
    public static final int AROUND_1_2 = 2;
    public static final int AROUND_1_2_2 = 4;
    public static final int AROUND_FINAL = 5;
    private LayoutInflater layoutInflater;
    private List<KnockOutObj> listKnockOut;

    /**
     * Holds the last inflated view and holder. When parent is null, onCreateViewHolder returns the
     * previous call's holder, which is null on the first call.
     */
    private View view;
    private ViewHolder viewHolder;
    private KnockOutObj knockOutObj;
    private Context context;
    /**
     * Fixed for the adapter's lifetime, so every row uses the same layout and viewType is ignored.
     */
    private int around;
    private ImageLoader imageLoader;

    public TreeKnockOutAdapter(List<KnockOutObj> listKnockOut, int around) {
        this.listKnockOut = listKnockOut;
        this.around = around;
        imageLoader = ControllerRequest.getInstance().getImageLoader();
    }

    @Override
    public TreeKnockOutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A round other than AROUND_1_2_2, AROUND_FINAL included, gets the one-row layout of
        // AROUND_1_2.
        if (parent != null) {
            switch (around) {
                default:
                case AROUND_1_2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knock_out_1_2, parent, false);
                    viewHolder = new ViewHolder(view);
                    break;
                case AROUND_1_2_2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knock_out_1_2_2, parent, false);
                    viewHolder = new ViewHolder(view);
                    break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TreeKnockOutAdapter.ViewHolder holder, int position) {

        // The shared field is overwritten on each bind and only holds the item most recently
        // bound.
        knockOutObj = listKnockOut.get(position);
        // The default image shows while a logo loads, and the error image replaces it if loading
        // fails.
        holder.ivLogoTeamOne.setDefaultImageResId(R.drawable.teamdefaut);
        holder.ivLogoTeamTwo.setDefaultImageResId(R.drawable.teamdefaut);
        holder.ivLogoTeamOne.setImageUrl(knockOutObj.getmLogoTeamOnce(), imageLoader);
        holder.ivLogoTeamTwo.setImageUrl(knockOutObj.getmLogoTeamTwo(), imageLoader);
        holder.ivLogoTeamOne.setErrorImageResId(R.drawable.teamdefaut);
        holder.ivLogoTeamTwo.setErrorImageResId(R.drawable.teamdefaut);

        // 1000 marks a score that is not known yet
        if ((knockOutObj.getScoreTeamOneFirt() == 1000) && (knockOutObj.getScoreTeamTwoFirt() == 1000)) {
            holder.tvGoalOne.setText("?");
            holder.tvGoalTwo.setText("?");
        } else if (knockOutObj.getScoreTeamOneFirt() != 1000 && knockOutObj.getScoreTeamTwoFirt() != 1000) {
            holder.tvGoalOne.setText(knockOutObj.getScoreTeamOneFirt() + "");
            holder.tvGoalTwo.setText(knockOutObj.getScoreTeamTwoFirt() + "");
        } else if (knockOutObj.getScoreTeamOneFirt() != 1000 && knockOutObj.getScoreTeamTwoFirt() != 1000 &&
                knockOutObj.getScoreTeamOneSecond() != 1000 && knockOutObj.getScoreTeamTwoSecond() != 1000) {
            holder.tvGoalOne.setText((knockOutObj.getScoreTeamOneFirt() + knockOutObj.getScoreTeamOneSecond()) + "");
            holder.tvGoalTwo.setText((knockOutObj.getScoreTeamTwoFirt() + knockOutObj.getScoreTeamTwoSecond()) + "");
        } else {
            // Reached when exactly one first score is 1000, so both sides show a question mark;
            // for example, scores 3 and 1000 give "?" and "?".
            holder.tvGoalOne.setText("?");
            holder.tvGoalTwo.setText("?");
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items move within the list.
        return position;
    }

    @Override
    public int getItemCount() {
        return listKnockOut.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Both round
     * layouts must define ivTeamOne, ivTeamTwo, tvGoalOne and tvGoalTwo, or these fields stay
     * null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView ivLogoTeamOne;
        NetworkImageView ivLogoTeamTwo;
        TextViewRobotoCondensedRegular tvGoalOne;
        TextViewRobotoCondensedRegular tvGoalTwo;

        public ViewHolder(View itemView) {
            super(itemView);


            ivLogoTeamOne = (NetworkImageView) itemView.findViewById(R.id.ivTeamOne);
            ivLogoTeamTwo = (NetworkImageView) itemView.findViewById(R.id.ivTeamTwo);
            tvGoalOne = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tvGoalOne);
            tvGoalTwo = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tvGoalTwo);
        }
    }
}
