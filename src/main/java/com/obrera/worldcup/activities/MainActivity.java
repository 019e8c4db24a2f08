/*
 * Hosts the app's main screen: a navigation drawer that swaps section fragments into one content
 * frame, a toolbar with a club spinner, and banner and interstitial ads. onCreate applies the
 * saved language and starts push registration when Google Play services are present. It then
 * builds the UI, which loads the club list from the local database or, on a new day of the month
 * or when the database load fails, from the network. Picking a club in the spinner opens that
 * club's matches. A notification intent carrying a match id opens the match detail screen on
 * resume or on a new intent.
 */
package com.obrera.worldcup.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.android.volley.VolleyError;
import com.obrera.worldcup.R;
import com.obrera.worldcup.adapters.ClubsSpinnerAdapter;
import com.obrera.worldcup.config.GlobalValue;
import com.obrera.worldcup.database.DataBaseManager;
import com.obrera.worldcup.fragments.AboutFragment;
import com.obrera.worldcup.fragments.HomeFragment;
import com.obrera.worldcup.fragments.MatchesFragment;
import com.obrera.worldcup.fragments.NewsFragment;
import com.obrera.worldcup.fragments.SettingFragment;
import com.obrera.worldcup.fragments.StandingsFragment;
import com.obrera.worldcup.fragments.TopScorersFragment;
import com.obrera.worldcup.gcm.RegistrationIntentService;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.modelmanager.ModelManagerListener;
import com.obrera.worldcup.objects.ClubsObj;
import com.obrera.worldcup.utils.GoogleUtility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

  private MainActivity self;
  private Spinner mSpinnerClubs;
  private NavigationView mNavigationView;
  private DrawerLayout mDrawerLayout;
  private Toolbar mToolbar;
  private ArrayList<ClubsObj> listTeams;
  private ClubsSpinnerAdapter mClubsApdater;
  private View mView;
  private MenuItem menuItem;
  /**
   * Decides whether the refresh action shows when the options menu is built; every section switch
   * in this class sets it to false.
   */
  private boolean isItemRefresh;
  private Intent openMatchDetail;
  private RelativeLayout rllSpiner;
  private static final String TAG = "GET ALL MATCHES";
  private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before setContentView so the layout is inflated with the saved locale rather than the
    // device one.
    changeLanguage();
    GlobalValue.addLangues(getApplicationContext());
    setContentView(R.layout.activity_main);
    GlobalValue.animationEnterOrExit(this);
    self = this;

    // When services are missing, checkPlayServices shows a fix dialog or finishes the activity and
    // registration is skipped, but the rest of onCreate still runs.
    if (checkPlayServices()){
      Intent intent = new Intent(this, RegistrationIntentService.class);
      startService(intent);
    }

    initUI();
    GoogleUtility.initBannerAdsOnActivity(MainActivity.this,R.id.layout_admob);
    GoogleUtility.initInterstitialAdMobOnActivity(MainActivity.this);
  }

  private void changeLanguage() {
    Configuration config = new Configuration(getResources().getConfiguration());
    // Both codes come from the "language" preferences file, falling back to "en" and an empty
    // region; a saved "pt" with region "BR" gives the locale pt_BR.
    config.locale = new Locale(getSharedPreferences("language",Context.MODE_PRIVATE).getString("code language", "en"), getSharedPreferences("language",Context.MODE_PRIVATE).getString("code region", ""));
    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
  }

  @Override public void onBackPressed() {
    // Back first closes an open drawer; only with the drawer shut does it ask to exit and call the
    // interstitial ad setup again.
    if (!mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
      alertExitApp();
      GoogleUtility.initInterstitialAdMobOnActivity(this);
    } else {
      mDrawerLayout.closeDrawers();
    }
  }

  private void alertExitApp() {
    AlertDialog.Builder alert = new AlertDialog.Builder(self);
    alert.setTitle(R.string.text_exit_app);
    alert.setMessage(R.string.text_confirm_exit);
    alert.setNegativeButton(R.string.text_btn_cancel, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    alert.setPositiveButton(R.string.text_btn_ok, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        finish();
        GlobalValue.animationEnterOrExit(MainActivity.this);
      }
    });
    AlertDialog alertDialog = alert.create();
    alertDialog.show();
  }

  @Override public void onResume() {
    super.onResume();
    // Uses the intent that started the activity, so a notification that launched the app is
    // handled on its first resume.
    processNotification(getIntent());
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    menuItem = menu.findItem(R.id.action_refresh);
    // Visibility comes from isItemRefresh as it stands when the menu is created.
    visibleItemRefresh();
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      // The home button shows the menu icon set in initUI and opens the drawer rather than
      // navigating up.
      mDrawerLayout.openDrawer(Gravity.START);
    }
    return super.onOptionsItemSelected(item);
  }

  /*
   * get data from notification
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    processNotification(intent);
  }

  private void processNotification(Intent intent) {
    // Relies on openMatchDetail, which initUI creates during onCreate before any resume or new
    // intent arrives.
    Bundle extras = intent.getExtras();
    if (extras != null) {
      if (extras.containsKey("notification")) {
        boolean start = extras.getBoolean("notification", false);
        if (start) {
          String idMatch = extras.getString("matchId");
          openMatchDetail.putExtra("idMatch", idMatch);
          startActivity(openMatchDetail);
          // Setting the flag false on this same intent stops a later resume from opening the match
          // screen again.
          intent.putExtra("notification", false);
        }
      }
    }
  }

  private void visibleItemRefresh() {
    // Must only run after onCreateOptionsMenu has set menuItem.
    if (isItemRefresh) {
      menuItem.setVisible(true);
    } else {
      menuItem.setVisible(false);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  private void initUI() {
    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    // This must run before the spinner's adapter is built, because it creates listTeams.
    initDataListTeams();
    mView = findViewById(R.id.v_view);
    // mView starts visible to match the home section; each later section sets it through the
    // visibleShadow flag of initUIFragment.
    mView.setVisibility(View.VISIBLE);
    mToolbar = (Toolbar) findViewById(R.id.tb_toolbar);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_menu);
    rllSpiner = (RelativeLayout) mToolbar.findViewById(R.id.rllSpinner);
    // Built once and reused for every notification, so each one overwrites the previous idMatch
    // extra.
    openMatchDetail = new Intent(getApplicationContext(), MatchDetailActivity.class);
    mSpinnerClubs = (Spinner) mToolbar.findViewById(R.id.spn_clubs);
    mClubsApdater = new ClubsSpinnerAdapter(self, listTeams);
    mSpinnerClubs.setAdapter(mClubsApdater);
    onClickItemsToSpinner();
    // The club spinner stays hidden until a section asks for it, and only the matches entry does.
    rllSpiner.setVisibility(View.GONE);
    initHomeFragment();
    mNavigationView = (NavigationView) findViewById(R.id.nav_view);
    // Checks the first drawer entry at start-up, alongside the home fragment loaded just before.
    mNavigationView.getMenu().getItem(0).setChecked(true);
    mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
      @Override public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Each entry builds a fresh fragment with its own title and flags: About hides mView,
        // Matches alone shows the spinner, and none shows the refresh action. An unlisted id does
        // nothing, yet the selection is still accepted by returning true.
        switch (menuItem.getItemId()) {
          case R.id.home:
            initUIFragment(new HomeFragment(), R.string.Title_Home, true, false, false, menuItem);
            break;
          case R.id.settings:
            initUIFragment(new SettingFragment(), R.string.TitleSetting, true, false, false, menuItem);
            break;
          case R.id.standings:
            initUIFragment(new StandingsFragment(), R.string.TitleStading, true, false, false, menuItem);
            break;
          case R.id.matches:
            initUIFragment(MatchesFragment.newInstance(), R.string.Title_Matches, false, true, false, menuItem);
            break;
          case R.id.topscorers:
            initUIFragment(new TopScorersFragment(), R.string.TitleTopScore, true, false, false, menuItem);
            break;
          case R.id.aboutUs:
            initUIFragment(new AboutFragment(), R.string.TitleAbout1, false, false, false, menuItem);
            break;
          case R.id.news:
            initUIFragment(new NewsFragment(), R.string.TitleNew, true, false, false, menuItem);
            break;
        }
        return true;
      }
    });
  }

  /*
   * init list Clubs
   */
  private void initDataListTeams() {
    if (listTeams == null) {
      // The first entry is a placeholder with id 0 and an empty image, so spinner position 0 never
      // opens a club.
      listTeams = new ArrayList<>();
      listTeams.add(new ClubsObj(0, getResources().getString(R.string.matches_clubs), ""));
      SharedPreferences sareddate = getSharedPreferences("save date", Context.MODE_PRIVATE);
      SharedPreferences.Editor editdate = sareddate.edit();
      long timesnow = System.currentTimeMillis();
      Calendar c = Calendar.getInstance();
      c.setTimeInMillis(timesnow);
      int mDay = c.get(Calendar.DAY_OF_MONTH);
      // Refreshes when the stored day of month differs from today's: a stored 14 on the 15th
      // deletes older clubs and fetches anew. The default 0 never equals a day, so the first
      // launch always fetches.
      if (sareddate.getInt("date", 0) != mDay) {
        editdate.putInt("date", mDay);
        // commit writes synchronously, so the new day is saved before the fetch starts.
        editdate.commit();
        DataBaseManager.getInstance(getApplicationContext()).deleteDataClubsOlder();
        initListClub();
      } else if (!DataBaseManager.getInstance(self).getClubs(listTeams)) {
        initListClub();
      }
    }
  }

  private void initListClub() {
    // The request is asynchronous, so listTeams grows and the spinner updates only in the success
    // callback. Errors are ignored, and the spinner keeps whatever listTeams already holds.
    ModelManager.getListClubs(MainActivity.this, false, new ModelManagerListener<JSONObject>() {
      @Override public void onError(VolleyError error) {

      }

      @Override public void onSuccess(JSONObject response) {
        try {
          if (response.getString("status").equals("SUCCESS")) {
            // The shared GlobalValue.arrClubs is emptied before refilling, so a repeat fetch does
            // not duplicate clubs there.
            if (!GlobalValue.arrClubs.isEmpty()) {
              GlobalValue.arrClubs.clear();
            }
            JSONArray data = response.getJSONArray("data");
            int lenght = data.length();
            for (int i = 0; i < lenght; i++) {
              JSONObject object = data.getJSONObject(i);
              ClubsObj club =
                  new ClubsObj(GlobalValue.parseStringToInteger(object.getString("id")), object.getString("name"),
                      object.getString("image"));
              // Each club is stored in the database, which feeds the same-day branch of
              // initDataListTeams on later launches.
              DataBaseManager.getInstance(getApplicationContext()).addClub(club);
              GlobalValue.arrClubs.add(club);
            }
          }
          // Runs whatever the status, appending the shared list's current contents after the
          // placeholder; notifyDataSetChanged makes the spinner show them.
          listTeams.addAll(GlobalValue.arrClubs);
          mClubsApdater.notifyDataSetChanged();
        } catch (JSONException ex) {
          ex.printStackTrace();
        }
      }
    });
  }

  public void initHomeFragment() {
    HomeFragment home = new HomeFragment();
    FragmentTransaction fragmentTransaction_home =
        getSupportFragmentManager().beginTransaction();
    // replace swaps out any fragment already in fl_content, the same container initUIFragment
    // uses.
    fragmentTransaction_home.replace(R.id.fl_content, home);
    fragmentTransaction_home.commit();
    getSupportActionBar().setTitle(R.string.Title_Home);
    // Keeps the refresh action hidden for the home section when the menu is built.
    isItemRefresh = false;
  }

  private void initUIFragment(Fragment fragment, int title, boolean visibleShadow, boolean visibleSpinner,
      boolean visibleItemRefresh, MenuItem item) {
    isItemRefresh = visibleItemRefresh;
    if (visibleShadow) {
      mView.setVisibility(View.VISIBLE);
    } else {
      mView.setVisibility(View.GONE);
    }
    if (visibleSpinner) {
      rllSpiner.setVisibility(View.VISIBLE);
    } else {
      rllSpiner.setVisibility(View.GONE);
    }
    // The picked section stays checked, also when it is picked again.
    item.setChecked(true);
    mDrawerLayout.closeDrawers();
    FragmentTransaction fragmentTransaction =
        getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.fl_content, fragment);
    // The commit is scheduled rather than run at once, so the fragment attaches on a later
    // main-thread pass while the title changes immediately.
    fragmentTransaction.commit();
    getSupportActionBar().setTitle(title);
  }

  /*
   * click items to spinner
   */
  public void onClickItemsToSpinner() {
    mSpinnerClubs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        // The spinner also fires this at start-up for position 0; its id 0 makes that call do
        // nothing, as do any negative ids.
        int idPosition = listTeams.get(position).getIdClub();

        if (idPosition != 0) {
          if (idPosition >= 1) {
            Intent open = new Intent(self, MatchesClubActivity.class);
            String nameclub = listTeams.get(position).getNameClub();
            open.putExtra("nameClubs", nameclub);
            open.putExtra("idClubs", idPosition);
            startActivity(open);
            // Resetting to the placeholder lets the same club be chosen again, and the resulting
            // position 0 callback does nothing.
            mSpinnerClubs.setSelection(0);
          }
        }
      }

      @Override public void onNothingSelected(AdapterView<?> arg0) {
      }
    });
  }

  private boolean checkPlayServices() {
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    // Only SUCCESS lets push registration go ahead; any other code returns false.
    int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
    if (resultCode != ConnectionResult.SUCCESS) {
      if (apiAvailability.isUserResolvableError(resultCode)) {
        // A fixable problem shows Google's dialog and keeps the activity open, while an unfixable
        // one finishes it.
        apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
      } else {
        finish();
      }
      return false;
    }
    return true;
  }
}
