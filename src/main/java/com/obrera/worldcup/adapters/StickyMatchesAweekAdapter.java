/*
 * Feeds a sticky-header list of matches: each row shows one match, and each header names the group
 * that the rows beneath it belong to. The header id is the match's group id, and the list library
 * draws one header for each run of adjacent rows with equal ids, so matches need to be sorted by
 * group to appear under a single header. getView and getHeaderView both reuse recycled views
 * through holders stored with setTag. A row's date and time come from DateTimeUtility, and its
 * status and scores from the match status code.
 */
package com.obrera.worldcup.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obrera.worldcup.R;
import com.obrera.worldcup.network.ControllerRequest;
import com.obrera.worldcup.objects.MatchObj;
import com.obrera.worldcup.utils.DateTimeUtility;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedLight;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class StickyMatchesAweekAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Read directly by position in every callback, so its order decides both row order and header
     * grouping.
     */
    private List<MatchObj> mArrMatch;
    private Activity mActivity;
    private LayoutInflater mInflate;

    /**
     * Loads every row's two team logos through the shared ControllerRequest loader.
     */
    private ImageLoader imageLoader;

    public StickyMatchesAweekAdapter(Activity activity, List<MatchObj> arrMatch) {
        if (imageLoader == null) {
            imageLoader = ControllerRequest.getInstance().getImageLoader();
        }
        this.mArrMatch = arrMatch;
        mActivity = activity;
        mInflate = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A recycled header keeps its holder in the view tag. A group id outside the switch leaves the
     * label unchanged, so such a header still shows the text from its previous use.
     */
    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderViewHolder headerViewHolder;
        final LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (view == null) {
            view = inflater.inflate(R.layout.item_sticky_header_match, viewGroup, false);
            headerViewHolder = new HeaderViewHolder(view);
            view.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) view.getTag();
        }
        int idGroup = mArrMatch.get(i).getIdGroup();
        // Group ids 49..56 map to groups A..H
        switch (idGroup) {
            case 49:
                headerViewHolder.mTvGroup.setText(mActivity.getResources().getString(R.string.groupA));
                break;
            case 50:
                headerViewHolder.mTvGroup.setText(mActivity.getResources().getString(R.string.groupB));
                break;
            case 51:
                headerViewHolder.mTvGroup.setText(mActivity.getResources().getString(R.string.groupC));
                break;
            case 52:
                headerViewHolder.mTvGroup.setText(mActivity.getResources().getString(R.string.groupD));
                break;
            case 53:
                headerViewHolder.mTvGroup.setText(mActivity.getResources().getString(R.string.groupE));
                break;
            case 54:
                headerViewHolder.mTvGroup.setText(mActivity.getResources().getString(R.string.groupF));
                break;
            case 55:
                headerViewHolder.mTvGroup.setText(mActivity.getResources().getString(R.string.groupG));
                break;
            case 56:
                headerViewHolder.mTvGroup.setText(mActivity.getResources().getString(R.string.groupH));
                break;
        }
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        return mArrMatch.get(i).getIdGroup();
    }

    @Override
    public int getCount() {
        return mArrMatch.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the MatchObj, so callers that need the
        // match must read it from the list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an item's id changes whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final LayoutInflater inflater = LayoutInflater.from(mActivity);
        ViewHolder mViewHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.item_sticky_row, viewGroup, false);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        MatchObj matchObj = mArrMatch.get(i);
        // An empty time shows the literal pattern text as a placeholder. A null time throws
        // NullPointerException here, because equals is called on it.
        if (matchObj.getTime().equals("")) {
            mViewHolder.mTvDay.setText("yyyy-MM-dd");
            mViewHolder.mTvHour.setText("HH:mm");
        } else {
            mViewHolder.mTvDay.setText(DateTimeUtility.convertTimeStampToString(matchObj.getTime()));
            // The hour comes from the same timestamp formatted with "HH:mm", so an evening kickoff
            // shows as 24-hour time such as "21:00".
            mViewHolder.mTvHour.setText(DateTimeUtility.convertTimeStampToDate(matchObj.getTime(), "HH:mm"));
        }
        mViewHolder.mStadium.setText(matchObj.getStadium());
        mViewHolder.mNameClubOne.setText(matchObj.getNameClubOne());
        mViewHolder.mNameClubTwo.setText(matchObj.getNameClubTwo());

        mViewHolder.mImgLogoOne.setDefaultImageResId(R.drawable.teamdefaut);
        mViewHolder.mImgLogoTwo.setDefaultImageResId(R.drawable.teamdefaut);

        mViewHolder.mImgLogoOne.setImageUrl(matchObj.getLogoClubOne(), imageLoader);
        mViewHolder.mImgLogoTwo.setImageUrl(matchObj.getLogoClubTwo(), imageLoader);
        // Status 0 shows the not-yet-played text and "?" for both scores; 1 (live) and 2 (final)
        // show the stored scores. Any other code matches no case, so a recycled row keeps its
        // previous status and scores.
        switch (matchObj.getStatus()) {
            case 0:
                mViewHolder.mTvStatus.setText(R.string.status_Yet_Taken_Place);
                mViewHolder.mScoreOne.setText("?");
                mViewHolder.mScoreTwo.setText("?");
                break;
            case 1:
                mViewHolder.mTvStatus.setText(R.string.status_Live);
                mViewHolder.mScoreOne.setText(matchObj.getScoreOne());
                mViewHolder.mScoreTwo.setText(matchObj.getScoreTwo());
                break;
            case 2:
                mViewHolder.mTvStatus.setText(R.string.status_Final);
                mViewHolder.mScoreOne.setText(matchObj.getScoreOne());
                mViewHolder.mScoreTwo.setText(matchObj.getScoreTwo());
                break;
        }
        return view;
    }

    /**
     * Caches the header label so recycled headers skip findViewById.
     */
    private class HeaderViewHolder {
        private TextViewRobotoCondensedLight mTvGroup;

        public HeaderViewHolder(View v) {
            mTvGroup = (TextViewRobotoCondensedLight) v.findViewById(R.id.tv_header_text);
        }
    }

    /**
     * Caches the row's views once per inflated row, so that rebinding costs no further lookups.
     */
    private class ViewHolder {

        public TextViewRobotoCondensedRegular mTvDay;
        public TextViewRobotoCondensedRegular mTvHour;
        public TextViewRobotoCondensedRegular mScoreOne;
        public TextViewRobotoCondensedRegular mScoreTwo;
        public TextViewRobotoCondensedRegular mStadium;
        public TextViewRobotoCondensedRegular mNameClubOne;
        public TextViewRobotoCondensedRegular mNameClubTwo;
        public TextViewRobotoCondensedLight mTvStatus;

        public NetworkImageView mImgLogoOne;
        public NetworkImageView mImgLogoTwo;

        public ViewHolder(View v) {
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
