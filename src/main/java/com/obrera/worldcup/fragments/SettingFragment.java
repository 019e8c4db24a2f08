/*
 * Settings screen with two checkboxes: auto refresh and push notifications. Each one mirrors a
 * boolean in its own preferences file. Their stored states are applied before the listeners are
 * attached, so opening the screen neither writes back nor sends anything. Turning push on shows
 * the link that opens the club-selection dialog. Turning it off hides the link and sends
 * SettingDialogFragment.clubIds with "0". The dialog fragment is created on the first tap and
 * reused afterwards.
 */
package com.obrera.worldcup.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obrera.worldcup.R;
import com.obrera.worldcup.modelmanager.ModelManager;
import com.obrera.worldcup.widgets.textview.TextViewRobotoCondensedRegular;

public class SettingFragment extends Fragment {
    private SharedPreferences sharedPreferencesAutoRefresh;
    private SharedPreferences sharedPreferences;
    private TextViewRobotoCondensedRegular tvAutoRefresh, tvSelectPushNotification, tvLanguages;
    private CheckBox cbAutoRefresh, cbPushNotification;
    private FragmentManager fragmentManager;
    private boolean isSelected;
    private SettingDialogFragment settingDialogFragment;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting, null);
        fragmentManager = getFragmentManager();
        // Holds the "On/Off" switch. This file is separate from the "SettingPushNotifications"
        // file where the dialog keeps its per-club flags.
        sharedPreferences = getActivity().getSharedPreferences("SettingPushNotification", Context.MODE_PRIVATE);
        sharedPreferencesAutoRefresh = getActivity().getSharedPreferences("Setting Auto Refresh", Context.MODE_PRIVATE);
        initUI();
        initControlUI();
        return view;
    }

    private void initControlUI() {
        isSelected = false;

        /******************set trang thai cbs************************/
        cbAutoRefresh.setChecked(sharedPreferencesAutoRefresh.getBoolean("AutoRefresh", false));
        // Both states are set before initControlCheckBox and the push listener attach, so loading
        // them triggers no save or network call.
        cbPushNotification.setChecked(sharedPreferences.getBoolean("On/Off", false));

        // The club-selection link is visible only while push is stored as on.
        if (cbPushNotification.isChecked()) {
            tvSelectPushNotification.setVisibility(View.VISIBLE);
        } else {
            tvSelectPushNotification.setVisibility(View.GONE);
        }

        initControlCheckBox(cbAutoRefresh, "Setting Auto Refresh", "AutoRefresh");

        /** trang thai cbs lay tu cbPushNotification**/

        cbPushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvSelectPushNotification.setVisibility(View.VISIBLE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("On/Off", isChecked);
                    editor.commit();
                } else {
                    sharedPreferences = getActivity().getSharedPreferences("SettingPushNotification", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("On/Off", isChecked);
                    editor.commit();
                    tvSelectPushNotification.setVisibility(View.GONE);
                    // clubIds stays null until the dialog's Save has run in this process. In that
                    // case "," is sent.
                    if (SettingDialogFragment.clubIds == null)
                        SettingDialogFragment.clubIds = new StringBuilder(",");
                    // "0" is sent together with the last saved ids.
                    ModelManager.sendClubIdPushNotification(getActivity(), "0", SettingDialogFragment.clubIds.toString());
                }
            }
        });

        tvSelectPushNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Created on the first tap and reused on later taps, so the same dialog fragment
                // instance is shown each time.
                if (settingDialogFragment == null)
                    settingDialogFragment = new SettingDialogFragment();
                settingDialogFragment.show(fragmentManager, "hello");
            }
        });
    }

    private void initUI() {
        cbAutoRefresh = (CheckBox) view.findViewById(R.id.cbAutoRefresh);
        tvAutoRefresh = (TextViewRobotoCondensedRegular) view.findViewById(R.id.tvAutoRefresh);
        cbPushNotification = (CheckBox) view.findViewById(R.id.cbPushNotification);
        tvSelectPushNotification = (TextViewRobotoCondensedRegular) view.findViewById(R.id.tvSelectPushNotification);
    }

    /**
     * Binds a checkbox to a boolean stored under keyStores in the named preferences file. Both
     * branches store the new checked state.
     */
    private void initControlCheckBox(CheckBox cb, final String nameSettingStores, final String keyStores) {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    saveSetting(nameSettingStores, keyStores, isChecked);
                } else {
                    saveSetting(nameSettingStores, keyStores, isChecked);
                }
            }
        });
    }

    private void saveSetting(String nameSettingStores, String keyStores, boolean isChecked) {
        // This local variable hides the field of the same name; the file is looked up by the name
        // passed in, and commit writes it synchronously.
        SharedPreferences sharedPreferencesAutoRefresh = getActivity().getSharedPreferences(nameSettingStores, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesAutoRefresh.edit();
        editor.putBoolean(keyStores, isChecked);
        editor.commit();
    }
}
