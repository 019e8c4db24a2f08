/*
 * Shows one RecyclerView card per group, with the group's title and the names and logos of its
 * first four teams. onCreateViewHolder inflates the group card and builds a GroupsViewHolder,
 * which looks up the title, four name views and four logo views once per card. onBindViewHolder
 * then fills those views from the GroupsObj at the bound position. Every bind loads its logos
 * through the one image loader that the constructor takes from the ControllerRequest singleton.
 */
package com.obrera.worldcup.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.obrera.worldcup.objects.GroupsObj;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedLight;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

import java.util.List;

public class StandingsAdapter extends RecyclerView.Adapter<StandingsAdapter.GroupsViewHolder> {

    /**
     * Shared by every bind, so all logo requests go through the same loader and its cache.
     */
    private ImageLoader imageLoader;
    private List<GroupsObj> mArrGroups;
    private LayoutInflater mInflater;
    public Activity mActivity;

    /**
     * The list is kept by reference: getItemCount and onBindViewHolder read it directly, so
     * changes the caller makes to it appear only after the adapter is notified.
     */
    public StandingsAdapter(Activity act, List<GroupsObj> mList) {
        mActivity = act;
        mArrGroups = mList;
        if (imageLoader == null) {
            imageLoader = ControllerRequest.getInstance().getImageLoader();
        }
        mInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public GroupsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the view to RecyclerView.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_group, parent, false);
        GroupsViewHolder groupsViewHolder = new GroupsViewHolder(convertView);
        return groupsViewHolder;
    }

    @Override
    public void onBindViewHolder(GroupsViewHolder holder, int position) {
        // Each group's team list must hold at least four entries, because indices 0 to 3 are read
        // without a check; a shorter list throws IndexOutOfBoundsException.
        GroupsObj groupsObj = mArrGroups.get(position);
        // The title is the localized group word, a space, then the group name; for example, a
        // resource value of "Group" and a name of "A" give "Group A".
        holder.mTvGroup.setText(mActivity.getResources().getString(R.string.group) + " " + groupsObj.getNameGroup());
        holder.mTvClubOne.setText(groupsObj.getListTeam().get(0).getNameClub());
        // TextView scrolls a marquee only while the view is selected or focused, so selecting each
        // name view lets long club names scroll if the layout asks for a marquee.
        holder.mTvClubOne.setSelected(true);
        holder.mTvClubTwo.setText(groupsObj.getListTeam().get(1).getNameClub());
        holder.mTvClubTwo.setSelected(true);
        holder.mTvClubThree.setText(groupsObj.getListTeam().get(2).getNameClub());
        holder.mTvClubThree.setSelected(true);
        holder.mTvClubFour.setText(groupsObj.getListTeam().get(3).getNameClub());
        holder.mTvClubFour.setSelected(true);


        // The default logo is set before the URL so that it shows while the request is in flight.
        holder.mImgLogoOne.setDefaultImageResId(R.drawable.teamdefaut);
        holder.mImgLogoTwo.setDefaultImageResId(R.drawable.teamdefaut);
        holder.mImgLogoThree.setDefaultImageResId(R.drawable.teamdefaut);
        holder.mImgLogoFour.setDefaultImageResId(R.drawable.teamdefaut);

        // Setting a new URL on a recycled holder replaces the image that the view showed for its
        // previous group.
        holder.mImgLogoOne.setImageUrl(groupsObj.getListTeam().get(0).getLogoClub(), imageLoader);
        holder.mImgLogoTwo.setImageUrl(groupsObj.getListTeam().get(1).getLogoClub(), imageLoader);
        holder.mImgLogoThree.setImageUrl(groupsObj.getListTeam().get(2).getLogoClub(), imageLoader);
        holder.mImgLogoFour.setImageUrl(groupsObj.getListTeam().get(3).getLogoClub(), imageLoader);
    }

    @Override
    public int getItemCount() {
        return mArrGroups.size();
    }

    /**
     * Slides the item vertically from 300 px below (goesdown true) or 300 px above back to 0, and
     * at the same time shakes it horizontally with shrinking offsets 50, -50, 30, -30, 20, -20, 5,
     * -5, 0. Both run together over 1000 ms.
     */
    private void animate(RecyclerView.ViewHolder viewHolder, boolean goesdown) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(viewHolder.itemView, "translationY", goesdown == true ? 300 : -300, 0);
        ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(viewHolder.itemView, "translationX", 50, -50, 30, -30, 20, -20, 5, -5, 0);
        animatorTranslateY.setDuration(1000);
        animatorTranslateX.setDuration(1000);
        animatorSet.playTogether(animatorTranslateX, animatorTranslateY);
        animatorSet.start();
    }

    /**
     * Only the title and the first four name and logo fields are assigned in the constructor; the
     * remaining name and logo fields stay null until something assigns them.
     */
    public static class GroupsViewHolder extends RecyclerView.ViewHolder {
        public TextViewRobotoCondensedLight mTvGroup;
        public TextViewRobotoCondensedRegular mTvClubOne;
        public TextViewRobotoCondensedRegular mTvClubTwo;
        public TextViewRobotoCondensedRegular mTvClubThree;
        public TextViewRobotoCondensedRegular mTvClubFour;
        public TextViewRobotoCondensedRegular mTvClubFive;
        public TextViewRobotoCondensedRegular mTvClubSix;
        public TextViewRobotoCondensedRegular mTvClubSeven;
        public TextViewRobotoCondensedRegular mTvClubEigth;
        public TextViewRobotoCondensedRegular mTvClubNine;
        public TextViewRobotoCondensedRegular mTvClubTen;
        public TextViewRobotoCondensedRegular mTvClubEleven;
        public TextViewRobotoCondensedRegular mTvClubTwelve;
        public TextViewRobotoCondensedRegular mTvClubThirteen;
        public TextViewRobotoCondensedRegular mTvClubFourteen;
        public TextViewRobotoCondensedRegular mTvClubFiveteen;
        public TextViewRobotoCondensedRegular mTvClubSixteen;
        public TextViewRobotoCondensedRegular mTvClubSeventeen;
        public TextViewRobotoCondensedRegular mTvClubEighteen;
        public TextViewRobotoCondensedRegular mTvClubNineteen;
        public TextViewRobotoCondensedRegular mTvClubTwenty;

        public NetworkImageView mImgLogoOne;
        public NetworkImageView mImgLogoTwo;
        public NetworkImageView mImgLogoThree;
        public NetworkImageView mImgLogoFour;
        public NetworkImageView mImgLogoFive;
        public NetworkImageView mImgLogoSix;
        public NetworkImageView mImgLogoSeven;
        public NetworkImageView mImgLogoEigth;
        public NetworkImageView mImgLogoNine;
        public NetworkImageView mImgLogoTen;
        public NetworkImageView mImgLogoEleven;
        public NetworkImageView mImgLogoTwelve;
        public NetworkImageView mImgLogoThirteen;
        public NetworkImageView mImgLogoFourteen;
        public NetworkImageView mImgLogoFiveteen;
        public NetworkImageView mImgLogoSixteen;
        public NetworkImageView mImgLogoSeventeen;
        public NetworkImageView mImgLogoEighteen;
        public NetworkImageView mImgLogoNineteen;
        public NetworkImageView mImgLogoTwenty;

        public GroupsViewHolder(View itemView) {
            super(itemView);
            // Each cast must match the view type declared in item_recycler_group, or construction
            // throws ClassCastException.
            mTvGroup = (TextViewRobotoCondensedLight) itemView.findViewById(R.id.tv_group);
            mTvClubOne = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_club_one);
            mTvClubTwo = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_club_two);
            mTvClubThree = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_club_three);
            mTvClubFour = (TextViewRobotoCondensedRegular) itemView.findViewById(R.id.tv_club_four);

            mImgLogoOne = (NetworkImageView) itemView.findViewById(R.id.img_club_one);
            mImgLogoTwo = (NetworkImageView) itemView.findViewById(R.id.img_club_two);
            mImgLogoThree = (NetworkImageView) itemView.findViewById(R.id.img_club_three);
            mImgLogoFour = (NetworkImageView) itemView.findViewById(R.id.img_club_four);

        }
    }
}
