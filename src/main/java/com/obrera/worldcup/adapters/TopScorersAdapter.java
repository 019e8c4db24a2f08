/*
 * Binds a ranked list of top scorers to RecyclerView rows that show rank, player name, goal count
 * and a club logo loaded over the network. The logo is loaded through the Volley ImageLoader taken
 * from ControllerRequest.getInstance() when the adapter is built. Ranks 1 to 4 are drawn in a
 * highlight color and all other ranks in a dark color, and each bind sets the color again for
 * recycled rows.
 */
package com.obrera.worldcup.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obrera.worldcup.R;
import com.obrera.worldcup.network.ControllerRequest;
import com.obrera.worldcup.objects.TopScoreObj;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

import java.util.List;

public class TopScorersAdapter extends RecyclerView.Adapter<TopScorersAdapter.TopViewHolder> {
    private LayoutInflater mInflater;
    public Activity mActivity;
    private List<TopScoreObj> mArrTopScorer;
    private ImageLoader imageLoader;

    public TopScorersAdapter(Activity act, List<TopScoreObj> mList) {
        mActivity = act;
        // The field is null in every new instance at this point, so each adapter fetches the
        // loader.
        if (imageLoader == null) {
            imageLoader = ControllerRequest.getInstance().getImageLoader();
        }
        // Kept by reference, so the rows reflect the caller's list as it stands when each row is
        // bound.
        mArrTopScorer = mList;
        mInflater = (LayoutInflater) act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

    }

    public static class TopViewHolder extends RecyclerView.ViewHolder {

        public TextViewRobotoCondensedRegular mTvNumber;
        public TextViewRobotoCondensedRegular mTvName;
        public TextViewRobotoCondensedRegular mTvScore;
        public NetworkImageView mImgLogo;

        public TopViewHolder(View itemView) {
            super(itemView);
            mTvNumber = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_number);
            mTvName = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_name);
            mTvScore = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_score);
            mImgLogo = (NetworkImageView) itemView.findViewById(R.id.img_logo);
        }
    }

    @Override
    public TopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_topscorers, parent, false);
        TopViewHolder holder = new TopViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TopViewHolder holder, final int position) {
        TopScoreObj topScorers = mArrTopScorer.get(position);
        // Concatenating with an empty string makes a String, so the number is shown as text and
        // not taken as a string resource id; the score below works the same way.
        holder.mTvNumber.setText(topScorers.getIdTop() + "");
        holder.mTvName.setText(topScorers.getPlayer());
        // A TextView set to marquee ellipsizing scrolls only while it is selected, which this line
        // sets.
        holder.mTvName.setSelected(true);
        holder.mTvScore.setText("" + topScorers.getScore());
        // The default image is set before the URL so that it shows while the logo loads and also
        // when the URL is null or empty.
        holder.mImgLogo.setDefaultImageResId(R.drawable.teamdefaut);
        holder.mImgLogo.setImageUrl(topScorers.getLogoClub(), imageLoader);
        // Ranks 1 through 4 inclusive are highlighted; for example, rank 4 is highlighted, while
        // rank 5 and rank 0 are not.
        if (topScorers.getIdTop() >= 1 && topScorers.getIdTop() <= 4) {
            holder.mTvNumber.setTextColor(Color.parseColor("#D32F2F"));
            holder.mTvName.setTextColor(Color.parseColor("#D32F2F"));
            holder.mTvScore.setTextColor(Color.parseColor("#D32F2F"));
        } else {
            // Resets the color because a recycled holder may still carry the highlight from a
            // top-four row.
            holder.mTvNumber.setTextColor(Color.parseColor("#212121"));
            holder.mTvName.setTextColor(Color.parseColor("#212121"));
            holder.mTvScore.setTextColor(Color.parseColor("#212121"));
        }

    }

    @Override
    public int getItemCount() {
        return mArrTopScorer.size();
    }


}
