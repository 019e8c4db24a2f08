/*
 * Shows the standings for one group in a swipeable pager under a toolbar with an up button.
 * onCreate sets the layout and the transition animation, then initUI reads the group id from the
 * launching intent. initTabs then hands that id to TabsStandingsAdapter, so initUI must run first.
 * Pressing the up button finishes the screen with the same transition helper used on entry.
 */
package com.obrera.worldcup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import com.obrera.worldcup.R;
import com.obrera.worldcup.adapters.TabsStandingsAdapter;
import com.obrera.worldcup.config.GlobalValue;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

public class GroupDetailActivity extends AppCompatActivity{

  private GroupDetailActivity self;
  private Toolbar mToolbar;
  private TextViewRobotoCondensedRegular tvTitleToolBar;
  private Intent packageFromCaller;
  public ViewPager mPager;
  private TabsStandingsAdapter mTabAdapter;
  private int idGroup;
  private MenuItem menuItem;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_detail);
    GlobalValue.animationEnterOrExit(this);
    self = this;
    initUI();
    initTabs();
  }

  private void initUI() {
    mToolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    tvTitleToolBar = (TextViewRobotoCondensedRegular) findViewById(R.id.tvTitleToolBar);
    packageFromCaller = getIntent();
    // A caller that omits the extra yields group id 0, which is passed to the tab adapter
    // unchanged.
    idGroup = packageFromCaller.getIntExtra("idGroup", 0);
    tvTitleToolBar.setText(getResources().getString(R.string.group_TABELA));
  }

  private void initTabs() {
    mPager = (ViewPager)findViewById(R.id.vpView);
    mTabAdapter = new TabsStandingsAdapter(getSupportFragmentManager(), self, idGroup);
    mPager.setAdapter(mTabAdapter);
    // Converts 4 dp into pixels for the current screen density, so a density of 2.0 gives an
    // 8-pixel gap between pages after the int cast.
    final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    mPager.setPageMargin(pageMargin);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Only the toolbar's up button is handled here, and every item, this one included, still goes
    // on to the superclass.
    if (id == android.R.id.home) {
      finish();
      GlobalValue.animationEnterOrExit(this);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_group, menu);
    menuItem = menu.findItem(R.id.ic_back);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public void onResume() {
    super.onResume();
  }
}
