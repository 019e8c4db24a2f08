/*
 * Shows a points table in a RecyclerView, one ClubsObj per row. Each row holds the club name and
 * logo plus played, won, drawn, lost, goal difference and points. onCreateViewHolder inflates
 * item_recycler_point and PointViewHolder caches its views. onBindViewHolder writes the club at
 * the given position into them, using the shared ImageLoader for the logo.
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
import com.obrera.worldcup.objects.ClubsObj;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

import java.util.List;

public class PointAdapter extends RecyclerView.Adapter<PointAdapter.PointViewHolder> {
    /**
     * Fetched when the instance is created, before the constructor body runs.
     */
    private ImageLoader imageLoader=ControllerRequest.getInstance().getImageLoader();

    private List<ClubsObj> mArrPoint;
    private LayoutInflater mInflater;
    public Activity mActivity;

    public PointAdapter(Activity act, List<ClubsObj> mList) {
        mActivity = act;
        mArrPoint = mList;
        mInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class PointViewHolder extends RecyclerView.ViewHolder {

        public TextViewRobotoCondensedRegular mTvName, mTvP, mTvW, mTvD, mTvL, mTvGD, mTvPTS;
        public NetworkImageView mImgLogo;

        public PointViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_name_club);
            mTvP = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_p);
            mTvW = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_w);
            mTvD = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_d);
            mTvL = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_l);
            mTvGD = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_gd);
            mTvPTS = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_pts);
            mImgLogo=(NetworkImageView)itemView.findViewById(R.id.img_logo);
        }
    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params come from the
        // RecyclerView without adding the view to it. RecyclerView attaches the row itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_point, parent, false);
        PointViewHolder holder = new PointViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(PointViewHolder holder, int position) {
        ClubsObj clubsObj = mArrPoint.get(position);

        holder.mTvName.setText(clubsObj.getNameClub());
        holder.mTvName.setSelected(true);
        // Prefixing "" turns each statistic into a String, so setText gets text rather than a
        // number, which TextView.setText(int) would read as a resource id.
        holder.mTvP.setText("" + clubsObj.getPlayed());
        holder.mTvW.setText("" + clubsObj.getWin());
        holder.mTvD.setText("" + clubsObj.getDraw());
        holder.mTvL.setText("" + clubsObj.getLose());
        holder.mTvGD.setText("" + clubsObj.getGoalDiff());
        holder.mTvPTS.setText("" + clubsObj.getPoint());
        // The placeholder is set before the URL, so it shows while the logo loads or when no URL
        // is given.
        holder.mImgLogo.setDefaultImageResId(R.drawable.teamdefaut);
        holder.mImgLogo.setImageUrl(clubsObj.getLogoClub(),imageLoader);
    }

    @Override
    public int getItemCount() {
        // Tracks the list passed to the constructor by reference, so it reflects later additions
        // once the adapter is notified.
        return mArrPoint.size();
    }
}
