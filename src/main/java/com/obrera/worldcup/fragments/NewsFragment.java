/*
 * Loads an RSS-style feed string through ModelManager, cuts out the span from the first <item> to
 * the last </item>, strips media tags, and pull-parses the rest into News objects shown by a
 * NewsAdapter in a ListView. A load runs once after the view is first posted, on swipe-to-refresh
 * and on the refresh menu item. Each load replaces the list contents and stops the spinner when it
 * finishes. A progress dialog, made on first use, can be shown or dismissed.
 */
package com.obrera.worldcup.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.obrera.worldcup.R;
import com.obrera.worldcup.adapters.NewsAdapter;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.objects.News;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private View view;
    private ListView listNews;
    private ArrayList<News> listNewsObject;
    private NewsAdapter newsAdapter;
    /**
     * The item being filled while parsing; a new one is made at each item start tag and added to
     * the list at its end tag.
     */
    News news;
    private static final String LINK = "link";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    /**
     * Image URLs come from the url attribute of the enclosure tag, not from its text.
     */
    private static final String URL_IMAGE = "enclosure";
    private static final String TIME = "pubDate";
    private SwipeRefreshLayout refreshDataNews;
    private ProgressDialog progressDialog;

    String feed;
    /**
     * The pattern is greedy: .* and [\s|\S]* match as far as they can, so one match runs from the
     * first <item> to the last </item> and normally holds every item.
     */
    private String regex = "<item>.*[\\s|\\S]*</item>";
    private Pattern pattern;
    private Matcher matcher;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news,null);
        // Without this call, onOptionsItemSelected is not called for this fragment.
        setHasOptionsMenu(true);
        initUI();
        return view;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.action_refresh){
            // The event still goes on to super, which returns false by default.
            initData();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initUI(){
        listNews = (ListView)view.findViewById(R.id.listNews);
        listNewsObject = new ArrayList<>();
        refreshDataNews = (SwipeRefreshLayout)view.findViewById(R.id.reFreshDataNews);
        refreshDataNews.setOnRefreshListener(this);
        newsAdapter = new NewsAdapter(getActivity(),listNewsObject);
        listNews.setAdapter(newsAdapter);
        refreshDataNews.post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }


    private void initData(){
        refreshDataNews.setRefreshing(true);
        ModelManager.getFeed(getActivity(), new ModelManagerListener<String>() {
            @Override
            public void onSuccess(String object) {
                pattern = Pattern.compile(regex);
                matcher = pattern.matcher(object);
                // Only the last match is kept in feed; if nothing matches, feed is empty and the
                // list is emptied.
                feed = "";
                while(matcher.find()){
                    feed = matcher.group();
                    // Media-prefixed start tags and media:description closers are removed; the
                    // cut-out text declares no namespace for that prefix, and the parser below is
                    // namespace-aware.
                    feed = feed.replaceAll("<media[^>]*>","");
                    feed = feed.replace("</media:description>","");
                    Log.e("FEED","FEED: "+feed);
                }
                StringReader xmlFile = new StringReader(feed);
                // Each load replaces the list with the feed's items.
                listNewsObject.clear();
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    XmlPullParser xmlPullParser = factory.newPullParser();
                    xmlPullParser.setInput(xmlFile);

                    int eventType = xmlPullParser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        // getName is null for text and other non-tag events; it is read only in
                        // the tag cases below.
                        String tagName = xmlPullParser.getName();
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                // The text begins at <item>, so the first start tag is an item and
                                // news is set before any field tag is read.
                                if (tagName.equals("item")) {
                                    news = new News();
                                }
                                if (tagName.equals(TITLE)) {
                                    // Each newline-tab pair is removed first, then any other
                                    // newline; for example, "Goal\n\tscored\n" becomes
                                    // "Goalscored".
                                    news.setTile(xmlPullParser.nextText().replaceAll("\n\t", "").replaceAll("\n", ""));
                                }
                                if (tagName.equals(LINK)) {
                                    news.setLinkNews(xmlPullParser.nextText().replaceAll("\n\t","").replaceAll("\n",""));
                                }
                                if (tagName.equals(DESCRIPTION)) {
                                    news.setDescription(xmlPullParser.nextText().replaceAll("\n\t", "").replaceAll("\n", ""));
                                }
                                if (tagName.equals(URL_IMAGE)) {
                                    // A null namespace lets the attribute match in any namespace;
                                    // the value is null when the attribute is absent.
                                    news.setUrlImage(xmlPullParser.getAttributeValue(null, "url"));
                                }
                                if (tagName.equals(TIME)) {
                                    news.setTime(xmlPullParser.nextText().replaceAll("\n\t", "").replaceAll("\n", ""));
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                if (tagName.equals("item")) {
                                    // news is not reset here, so any field tag that falls between
                                    // items is written to the item already added.
                                    listNewsObject.add(news);
                                }
                                break;
                        }
                        eventType = xmlPullParser.next();
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // On a parse exception the items read before it are shown.
                newsAdapter.notifyDataSetChanged();
                refreshDataNews.setRefreshing(false);

                Log.e("","" + object);
            }

            @Override
            public void onError(VolleyError volleyError) {
                // On error, the items from the previous load stay in the list.
                refreshDataNews.setRefreshing(false);
            }
        });
    }
    /**
     * The dialog is made once and reused: true shows it as indeterminate with a custom layout set
     * after show, and false dismisses it.
     */
    private void progressDialog(boolean isCheck){
        if(progressDialog ==null){
            progressDialog = new ProgressDialog(getActivity());
        }
        if(isCheck){
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            progressDialog.setContentView(R.layout.layout_progress_dialog);
        }else {
            progressDialog.dismiss();
        }

    }
    @Override
    public void onRefresh() {
        initData();
    }
}
