/*
 * Shows one match's details, loaded by the "idMatch" intent extra, and lets the user set reminders
 * before a match that has not started. initData fetches the match, builds the static matchObj,
 * fills the header views and, half a second later, the tab pager. showOrHideAlarm reveals the
 * alarm menu item once both the menu and the data exist. The alarm dialog reads saved flags from
 * the Alarm table; saving writes them back and sets or cancels one AlarmManager broadcast per
 * reminder slot. With auto refresh on in preferences, a Timer started in onResume and cancelled in
 * onPause reloads the data about every five minutes.
 */
package com.obrera.worldcup.activities;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obrera.worldcup.R;
import com.obrera.worldcup.adapters.TabsMatchDetailAdapter;
import com.obrera.worldcup.broadcastreceiver.AlarmMatchesBroadcastReceiver;
import com.obrera.worldcup.config.GlobalValue;
import com.obrera.worldcup.database.DataBaseManager;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.network.ControllerRequest;
import com.obrera.worldcup.objects.AlarmMatch;
import com.obrera.worldcup.objects.MatchObj;
import com.obrera.worldcup.utils.DateTimeUtility;
import com.obrera.worldcup.utils.GoogleUtility;
import com.obrera.worldcup.widgets.pagerslidingtapstrip.PagerSlidingTabStrip;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedLight;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetailActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this instance and is shared with any code reading it; it is null
     * until the first successful load, and the alarm dialog and runningAlarm read it without a
     * null check.
     */
    public static MatchObj matchObj;
    /**
     * Set in onCreate to the most recently created instance and handed to the tab adapter; it is
     * never cleared here.
     */
    private static MatchDetailActivity self;
    private Toolbar mToolbar;
    private MenuItem mMenuItemAlarm;
    private ViewPager mPager;
    private PagerSlidingTabStrip mTabs;
    private TextViewRobotoCondensedRegular mDay, mHour, mScoreOne, mScoreTwo, mStadium, mNameClubOne,
            tvView, mNameClubTwo;
    private TextViewRobotoCondensedLight mStatus;
    private NetworkImageView mLogoClubOne, mLogoClubTwo;
    private TabsMatchDetailAdapter mTabAdapter;
    private ImageLoader imageLoader;
    private AlarmManager alarm;
    private MatchLitener matchLitener;
    /**
     * Base refresh period of 300000 ms, which is five minutes; changePoriodRefresh adds or
     * subtracts up to 58 seconds from it.
     */
    private static final long PERIOD = 300000;
    private JSONObject match;
    private Timer timer;
    private Random random;
    private Random controlerPoriod;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntentOnTime;
    private PendingIntent pendingIntent15;
    private PendingIntent pendingIntent30;
    private PendingIntent pendingIntent60;
    private AlertDialog.Builder builder;
    private LayoutInflater layoutInflater;
    private View view;
    private TextViewRobotoCondensedRegular tvShowTime;
    private Intent intent;


    /**
     * The Timer waits this long, five minutes, before its first tick.
     */
    private static final long delayRefreshMatchDetail = 300000;
    /**
     * Static, so a value randomised by changePoriodRefresh carries over to the next instance and
     * to the next scheduleRefreshMatchDetail call.
     */
    private static long periodRefreshMatchDetail = 300000;
    /**
     * Rebuilt each time the dialog opens; the Save listener reads them when the button is pressed,
     * so they must belong to the dialog that is currently showing.
     */
    private CheckBox cbOntime, cb15Minutes, cb30Minutes, cb60Minutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);
        GlobalValue.animationEnterOrExit(this);
        // self must be set before initUI, because initTabs passes it to the tab adapter.
        self = this;
        initUI();
        GoogleUtility.initBannerAdsOnActivity(MatchDetailActivity.this, R.id.layout_admob);
    }

    /**
     * Returns whichever instance ran onCreate last, or null if none has.
     */
    public static MatchDetailActivity getInstace() {
        return self;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Timer is made on every resume, and onPause cancels it, so only one refresh
        // schedule runs while the screen is visible.
        scheduleRefreshMatchDetail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_match_detail, menu);
        // The alarm item starts hidden. showOrHideAlarm reveals it once the match data is loaded,
        // and is called here too when the data came before the menu.
        mMenuItemAlarm = menu.findItem(R.id.action_alarm);
        mMenuItemAlarm.setVisible(false);
        if (match != null) {
            showOrHideAlarm();
        }
        Log.e("ALARM ", "ALARM");
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen with the same transition used on entry; the alarm item
        // opens the reminder dialog.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                GlobalValue.animationEnterOrExit(this);
                break;
            case R.id.action_alarm:
                handleDialogAlarmMatch();
                break;
            default:
                break;
        }

        // Every branch still falls through to the superclass, so other handlers for these items
        // also run.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A stored value of 1 checks the box; any other value, including 0, unchecks it.
     */
    private void setUpCheckBox(int i, Cursor cursor, CheckBox cbOntime) {
        if (cursor.getInt(i) == 1) {
            cbOntime.setChecked(true);
        } else {
            cbOntime.setChecked(false);

        }

    }

    /**
     * Builds the reminder dialog, presets its four boxes from the saved row for this match, and on
     * Save stores the choices and updates the matching alarms.
     */
    private void handleDialogAlarmMatch() {
        WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams();
        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParam.height = WindowManager.LayoutParams.MATCH_PARENT;

        builder = new AlertDialog.Builder(this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.alert_dialog_alarm_match, null);
        tvShowTime = (TextViewRobotoCondensedRegular) view.findViewById(R.id.tvShowTime);
        cbOntime = (CheckBox) view.findViewById(R.id.cbOnTime);
        cb15Minutes = (CheckBox) view.findViewById(R.id.cb15minutes);
        cb30Minutes = (CheckBox) view.findViewById(R.id.cb30minutes);
        cb60Minutes = (CheckBox) view.findViewById(R.id.cb60minutes);
        // Shows the kickoff three ways from the same timestamp: the default format, then
        // day-month-year, then 24-hour time.
        tvShowTime.setText(DateTimeUtility.convertTimeStampToDate(matchObj.getTime()) + ", " + DateTimeUtility.convertTimeStampToDate(matchObj.getTime(), "dd-MM-yy") + ", " + DateTimeUtility.convertTimeStampToDate(matchObj.getTime(), "HH:mm"));
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Salvar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataBaseManager instance = DataBaseManager.getInstance(getApplicationContext());
                // The four flags are saved with the match id and kickoff time, so the dialog can
                // restore them when it opens again.
                AlarmMatch alarmMatch = new AlarmMatch(matchObj.getIdMatch(), cbOntime.isChecked(), cb15Minutes.isChecked(), cb30Minutes.isChecked(), cb60Minutes.isChecked(), matchObj.getTime());
                try {
                    // Any failure to store is only printed; the alarms below are still set or
                    // cancelled.
                    instance.addAlarmMatch(alarmMatch);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Slot numbers 1 to 4 pair with offsets of 0, 15, 30 and 60 minutes; the slot
                // number keeps each PendingIntent distinct.
                if (cbOntime.isChecked()) {
                    runningAlarm(0, pendingIntentOnTime, 1);
                } else {
                    // To cancel a slot, runningAlarm builds the PendingIntent with the same
                    // request code, which finds the existing one; that one is then passed to
                    // AlarmManager.cancel.
                    stopAlarm(runningAlarm(0, pendingIntentOnTime, 1));
                }
                if (cb15Minutes.isChecked()) {
                    // For example, 15 * 60 * 1000 = 900000 ms, so this alarm fires 15 minutes
                    // before kickoff.
                    runningAlarm(15 * 60 * 1000, pendingIntentOnTime, 2);
                } else {
                    stopAlarm(runningAlarm(15 * 60 * 1000, pendingIntentOnTime, 2));
                }
                if (cb30Minutes.isChecked()) {
                    runningAlarm(30 * 60 * 1000, pendingIntentOnTime, 3);
                } else {
                    stopAlarm(runningAlarm(30 * 60 * 1000, pendingIntentOnTime, 3));
                }
                if (cb60Minutes.isChecked()) {
                    runningAlarm(60 * 60 * 1000, pendingIntentOnTime, 4);
                } else {
                    stopAlarm(runningAlarm(60 * 60 * 1000, pendingIntentOnTime, 4));
                }
                dialog.cancel();
            }
        });
        // Reads every row of the Alarm table and scans for this match's row, not a filtered query.
        SQLiteDatabase db = DataBaseManager.getInstance(getApplicationContext()).getWritableDatabase();
        Cursor cursor = db.query("Alarm", null, null, null, null, null, null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Column 0 holds the match id and columns 1 to 4 the flags for the four slots, in
                // the order of the boxes.
                if (cursor.getInt(0) == matchObj.getIdMatch()) {
                    setUpCheckBox(1, cursor, cbOntime);
                    setUpCheckBox(2, cursor, cb15Minutes);
                    setUpCheckBox(3, cursor, cb30Minutes);
                    setUpCheckBox(4, cursor, cb60Minutes);
                    break;
                }

                cursor.moveToNext();
            }
        }
        // When no row matches, the boxes keep the state the layout gives them.
        cursor.close();


        builder.setView(view);
        builder.create();
        // The window size is set after show(), in pixels, to 450 wide by 600 high.
        builder.show().getWindow().setLayout(450, 600);


    }

    /**
     * Schedules one reminder broadcast that carries the team names, kickoff time and match id, and
     * returns its PendingIntent so the caller can cancel it. The PendingIntent passed in is
     * replaced, so only the return value matters.
     */
    private PendingIntent runningAlarm(long timeAlarms, PendingIntent pendingIntent, int num) {
        intent = new Intent(getApplicationContext(), AlarmMatchesBroadcastReceiver.class);
        intent.putExtra("nameTeamOne", matchObj.getNameClubOne());
        intent.putExtra("nameTeamTwo", matchObj.getNameClubTwo());
        intent.putExtra("timePlay", matchObj.getTime());
        intent.putExtra("idMatch", matchObj.getIdMatch());
        // The match time is in seconds; for example "1530000000" becomes 1530000000000 ms, and the
        // 15-minute slot fires at 1529999100000.
        long kickOff = Long.parseLong(matchObj.getTime()) * 1000;
        // The request code is the match id times 10 plus the slot number 1 to 4, so each reminder
        // slot of each match gets its own PendingIntent, and asking again with the same code
        // returns that same one.
        // FLAG_UPDATE_CURRENT refreshes its extras with the current match data.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), matchObj.getIdMatch() * 10 + num, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP compares against wall-clock time and wakes the device; a trigger time already
        // in the past makes AlarmManager fire at once.
        alarm.set(AlarmManager.RTC_WAKEUP, kickOff - timeAlarms, pendingIntent);
        return pendingIntent;
    }

    private void stopAlarm(PendingIntent pendingIntent) {
        // Cancels only alarms whose PendingIntent matches this one, which here means the same
        // match id and slot.
        alarm.cancel(pendingIntent);
    }

    /**
     * Runs after each successful load, so every refresh attaches a new adapter to the pager.
     */
    private void initTabs() {

        //Get ViewPager from layout
        mPager = (ViewPager) findViewById(R.id.vp_view);

        //Initialize adapter
        mTabAdapter = new TabsMatchDetailAdapter(getSupportFragmentManager(), MatchDetailActivity.self);

        // Attach the adapter to the viewpager
        mPager.setAdapter(mTabAdapter);

        //Apply dimensions for tabs
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        mPager.setPageMargin(pageMargin);
    }

    /**
     * Must run after setContentView, since every view lookup reads the inflated layout; it ends by
     * starting the data load.
     */
    private void initUI() {

        // random picks the size of the refresh offset and controlerPoriod picks its sign.
        random = new Random();
        controlerPoriod = new Random();
        // Reuses the shared image loader from the request controller so logos go through the same
        // cache.
        if (imageLoader == null) {
            imageLoader = ControllerRequest.getInstance().getImageLoader();
        }
        alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        //Get toolbar
        mToolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        tvView = (TextViewRobotoCondensedRegular) findViewById(R.id.tv_view);
        mLogoClubOne = (NetworkImageView) findViewById(R.id.img_logo_club_one);
        mLogoClubTwo = (NetworkImageView) findViewById(R.id.img_logo_club_two);

        mDay = (TextViewRobotoCondensedRegular) findViewById(R.id.tv_day);
        mHour = (TextViewRobotoCondensedRegular) findViewById(R.id.tv_hour);
        mStatus = (TextViewRobotoCondensedLight) findViewById(R.id.tv_status);
        mScoreOne = (TextViewRobotoCondensedRegular) findViewById(R.id.tv_score_one);
        mScoreTwo = (TextViewRobotoCondensedRegular) findViewById(R.id.tv_score_two);
        mStadium = (TextViewRobotoCondensedRegular) findViewById(R.id.tv_stadium);
        mNameClubOne = (TextViewRobotoCondensedRegular) findViewById(R.id.tv_nameclub_one);
        mNameClubTwo = (TextViewRobotoCondensedRegular) findViewById(R.id.tv_nameclub_two);
        initData();

    }

    //Get data
    public void initData() {
        // The id is read from the launching intent each time, so refreshes always reload the same
        // match.
        ModelManager.getMatchByIdMatches(getApplicationContext(), getIntent().getStringExtra("idMatch"), new ModelManagerListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Only a "SUCCESS" status updates the screen; any other status, a JSON error
                    // or a network error leaves the views as they were.
                    if (response.getString("status").equals("SUCCESS")) {
                        match = response.getJSONObject("data");
                        // id and status go through Integer.parseInt, so a missing or non-numeric
                        // value throws NumberFormatException and none of the views below is
                        // updated.
                        matchObj = new MatchObj(match.optString("homeName"), match.optString("awayName"),
                                match.optString("home"), match.optString("away"), match.optString("stadium"),
                                match.optString("time"), match.optString("homeScore"), match.optString("awayScore"),
                                Integer.parseInt(match.optString("id")), GlobalValue.parseStringToInteger(match.getString("round")),
                                match.optString("homeImage"), match.optString("awayImage"), Integer.parseInt(match.optString("status")));
                        // Covers the case where the menu was built before the data arrived.
                        showOrHideAlarm();
                        mLogoClubOne.setImageUrl(matchObj.getLogoClubOne(), imageLoader);
                        mLogoClubTwo.setImageUrl(matchObj.getLogoClubTwo(), imageLoader);
                        mDay.setText(DateTimeUtility.convertTimeStampToString((matchObj.getTime())));
                        mHour.setText(DateTimeUtility.convertTimeStampToDate((matchObj.getTime()), "HH:mm"));
                        mScoreOne.setText(matchObj.getScoreOne());
                        mScoreTwo.setText(matchObj.getScoreTwo());
                        tvView.setText("-");
                        mNameClubOne.setText(matchObj.getNameClubOne());
                        mNameClubTwo.setText(matchObj.getNameClubTwo());
                        mStadium.setText(matchObj.getStadium());
                        // Status 0 means not started, so the scores are replaced by "?". Status 1
                        // shows live and 2 shows final; any other value leaves the status text
                        // unchanged.
                        if (matchObj.getStatus() == 0) {
                            mStatus.setText(R.string.status_Yet_Taken_Place);
                            mScoreOne.setText("?");
                            mScoreTwo.setText("?");
                        }
                        if (matchObj.getStatus() == 1) {
                            mStatus.setText(R.string.status_Live);
                        }
                        if (matchObj.getStatus() == 2) {
                            mStatus.setText(R.string.status_Final);
                        }
                        // The tabs are built 500 ms after the header is filled, and so after
                        // matchObj is set.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initTabs();

                            }
                        }, 500);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });

    }

    //Show the alarm menu item for matches that have not started yet
    private void showOrHideAlarm() {
        // Both the menu item and a status of 0 are needed; the item is only ever shown here, never
        // hidden again.
        if (mMenuItemAlarm != null && matchObj.getStatus() == 0) {
            mMenuItemAlarm.setVisible(true);
        }
    }


    public interface MatchLitener {
        void matchLitener();
    }

    private void setLitenerMatch(MatchLitener litenerMatch) {
        this.matchLitener = litenerMatch;
    }

    //Get paremeter for time call refresh API
    private void changePoriodRefresh() {
        // nextInt(59) gives 0 to 58, so the period becomes 300000 plus or minus up to 58000 ms;
        // for example 20 gives 320000 or 280000.
        int subPoriod = random.nextInt(59);
        if (controlerPoriod.nextBoolean()) {
            periodRefreshMatchDetail = (PERIOD + subPoriod * 1000);
        } else {
            periodRefreshMatchDetail = (PERIOD - subPoriod * 1000);
        }
    }

    //Refresh a time call API dynamic
    private void scheduleRefreshMatchDetail() {
        // The refresh only runs when the "AutoRefresh" flag in "Setting Auto Refresh" is true; it
        // defaults to false.
        timer = new Timer();
        SharedPreferences prefs = getSharedPreferences("Setting Auto Refresh", Context.MODE_PRIVATE);
        boolean isAuto = prefs.getBoolean("AutoRefresh", false);
        if (isAuto) {
            // The Timer period is fixed when scheduled; the randomised value only sets the extra
            // delay before each reload.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so the reload is posted to the main looper, where
                    // the view updates in initData can run.
                    changePoriodRefresh();
                    Handler refresh = new Handler(Looper.getMainLooper());
                    refresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A reload fires one Timer period plus the random delay after each
                            // tick, so the first comes about ten minutes after resume.
                            MatchDetailActivity.this.initData();
                        }
                    }, periodRefreshMatchDetail);
                }
            }, delayRefreshMatchDetail, periodRefreshMatchDetail);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops future ticks; reloads already posted to the main looper are not removed by this.
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
