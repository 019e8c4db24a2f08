/*
 * Feeds a ListView-style list of News items, one row each. Each row shows a title, description,
 * timestamp, a network image sized to the screen width, and a button that opens the item's link in
 * another app. getView reuses recycled rows through a ViewHolder kept in the row's tag. It rebinds
 * all fields and replaces the click listener on every call. The Activity passed in supplies the
 * inflater and window metrics and starts the view intent.
 */
package com.obrera.worldcup.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obrera.worldcup.R;
import com.obrera.worldcup.network.ControllerRequest;
import com.obrera.worldcup.objects.News;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<News> listNews;
    private Activity context;
    /**
     * viewHolder and news are shared fields reassigned on every getView call, so they only ever
     * hold the row most recently bound.
     */
    private ViewHolder viewHolder;
    private News news;
    private ImageLoader imageLoader;
    private Intent intent;

    public NewsAdapter(Activity context, ArrayList<News> listNews) {
        this.context = context;
        this.listNews = listNews;
        imageLoader = ControllerRequest.getInstance().getImageLoader();
        // One Intent is shared by every row, and its data is replaced on each click just before
        // startActivity.
        intent = new Intent(Intent.ACTION_VIEW);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listNews.size();
    }

    @Override
    public Object getItem(int position) {
        return listNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are cached in a ViewHolder stored as the tag. A recycled row gets its holder back
        // from that tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_news, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextViewRobotoCondensedRegular) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvDescription = (TextViewRobotoCondensedRegular) convertView.findViewById(R.id.tvDescription);
            viewHolder.ivNews = (NetworkImageView) convertView.findViewById(R.id.ivNews);
            viewHolder.tvTitle.setSelected(true);
            viewHolder.btnMore = (Button) convertView.findViewById(R.id.btnMoreNews);
            viewHolder.tvTimes = (TextView) convertView.findViewById(R.id.tvTimes);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        news = listNews.get(position);
        // The final local copy pins this row's News for the click listener, because the news field
        // changes on the next getView call.
        final News rowNews = news;
        viewHolder.tvTitle.setText(news.getTile());
        viewHolder.tvDescription.setText(news.getDescription());
        // The height is recalculated, and new layout params are set, on every bind, including
        // recycled rows.
        reSizeImageNews(viewHolder.ivNews);
        viewHolder.ivNews.setDefaultImageResId(R.drawable.uefa);
        viewHolder.ivNews.setImageUrl(news.getUrlImage(), imageLoader);
        viewHolder.tvTimes.setText(news.getTime());
        viewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity needs an installed app that handles ACTION_VIEW for this URI.
                intent.setData(Uri.parse(rowNews.getLinkNews()));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    // Sets the image height to a 16:9 ratio of the screen width
    private void reSizeImageNews(NetworkImageView ivNews) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(display);
        int width = display.widthPixels;
        // Integer arithmetic truncates, so a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607
        // pixels.
        int ivHeight = (width*9)/16;
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ivHeight);
        ivNews.setLayoutParams(parms);
    }

    class ViewHolder {
        TextViewRobotoCondensedRegular tvTitle, tvDescription;
        NetworkImageView ivNews;
        Button btnMore;
        TextView tvTimes;
    }
}
