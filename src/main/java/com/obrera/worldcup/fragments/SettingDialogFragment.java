/*
 * Dialog for choosing which clubs send push notifications. Each club has a boolean flag in the
 * "SettingPushNotifications" preferences, keyed by club id. The select-all checkbox has its own
 * preferences file, and the adapter's listIdClubPush collects the ids to send. Save turns those
 * ids into the static clubIds string, sends it with "1" and stores the checkbox. Cancel and a tap
 * outside the dialog rewrite the per-club flags from the adapter's listIdClubsSetting and restore
 * the checkbox to its value when the dialog was built. The shared sharedPreferences and editor
 * fields are repointed by almost every step, so each step must set them before writing.
 */
package com.obrera.worldcup.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.obrera.worldcup.R;
import com.obrera.worldcup.adapters.SettingDialogAdapter;
import com.obrera.worldcup.config.GlobalValue;
import com.obrera.worldcup.modelmanager.ModelManager;

public class SettingDialogFragment extends DialogFragment {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private static final String SHARE_PREFERENCE_SELECT_ALL = "setting select all";
    private static final String KEY_SHARE_PRE_CHECK_ALL = "check all";
    private CheckBox cbAllClubs;
    /**
     * Static so SettingFragment can send the same ids when notifications are switched off. The
     * string is wrapped in commas: ids 3 and 7 give ",3,7,", and no ids gives ",,".
     */
    public static StringBuilder clubIds;
    private ListView lvClub;
    private LayoutInflater layoutInflater;
    private SettingDialogAdapter settingDialogAdapter;
    private View view;
    /**
     * Select-all state read when the dialog was built; the cancel paths put the checkbox back to
     * this value.
     */
    private boolean cloneCheckAll;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must run first so that the inflated view exists for setView and lvClub exists for the
        // adapter.
        initUI();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        settingDialogAdapter = new SettingDialogAdapter(getActivity(), GlobalValue.arrClubs);
        settingDialogAdapter.CHOOSE_SETTING = "setting";
        lvClub.setAdapter(settingDialogAdapter);
        builder.setPositiveButton(R.string.Save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts with a leading comma and appends each id followed by a comma. An empty
                // selection adds one more comma, giving ",,".
                clubIds = new StringBuilder(",");
                if (settingDialogAdapter.listIdClubPush.size() == 0) {
                    clubIds.append(",");
                } else {
                    for (int i = 0; i < settingDialogAdapter.listIdClubPush.size(); i++) {
                        clubIds.append(settingDialogAdapter.listIdClubPush.get(i) + ",");
                    }
                }
                    ModelManager.sendClubIdPushNotification(getActivity(), "1", clubIds.toString());
                    // The checkbox is stored only after the ids have been sent, so a later dialog
                    // opens with the state that was saved.
                    sharedPreferences = getActivity().getSharedPreferences(SHARE_PREFERENCE_SELECT_ALL, Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    editor.putBoolean(KEY_SHARE_PRE_CHECK_ALL, cbAllClubs.isChecked());
                    editor.commit();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleSelectedCancel();
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /*
    * khi click ngoai vung dialog*/
    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs on a back press or a tap outside the dialog. It restores the checkbox and the
        // per-club flags, then empties the adapter's collected ids.
        super.onCancel(dialog);
        cbAllClubs.setChecked(cloneCheckAll);
        handleSelectedCancel();
        settingDialogAdapter.listIdClubPush.clear();
    }


    private void initUI() {
        sharedPreferences = getActivity().getSharedPreferences(SHARE_PREFERENCE_SELECT_ALL, Context.MODE_PRIVATE);
        layoutInflater = getActivity().getLayoutInflater();
        view = layoutInflater.inflate(R.layout.dialog_setting, null);
        lvClub = (ListView) view.findViewById(R.id.lvTeamSetting);
        cbAllClubs = (CheckBox) view.findViewById(R.id.cbAllClubs);
        // Set before the listener is attached below, so restoring the stored state does not run
        // the listener, whose code uses settingDialogAdapter before onCreateDialog has created it.
        cbAllClubs.setChecked(sharedPreferences.getBoolean(KEY_SHARE_PRE_CHECK_ALL, false));

        /**
         * case cancel thi  cbALL se hien thi
         */
        cloneCheckAll = sharedPreferences.getBoolean(KEY_SHARE_PRE_CHECK_ALL, false);

        cbAllClubs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking marks every club true in the per-club file and adds each missing id to
                // listIdClubPush, so no id appears twice. Setting the adapter again redraws every
                // row.
                if (isChecked) {
                    sharedPreferences = getActivity().getSharedPreferences(SHARE_PREFERENCE_SELECT_ALL, Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    editor.putBoolean(KEY_SHARE_PRE_CHECK_ALL, true);
                    editor.commit();

                    sharedPreferences = getActivity().getSharedPreferences("SettingPushNotifications", Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    for (int i = 0; i < GlobalValue.arrClubs.size(); i++) {
                        editor.putBoolean(String.valueOf(GlobalValue.arrClubs.get(i).getIdClub()), true);
                        // commit writes to disk synchronously on every pass of this loop.
                        editor.commit();
                        if (!settingDialogAdapter.listIdClubPush.contains(String.valueOf(GlobalValue.arrClubs.get(i).getIdClub())))
                            settingDialogAdapter.listIdClubPush.add(String.valueOf(GlobalValue.arrClubs.get(i).getIdClub()));
                    }
                    lvClub.setAdapter(settingDialogAdapter);

                }/********************************** UNCHECK *****************************/
                else {

                    sharedPreferences = getActivity().getSharedPreferences(SHARE_PREFERENCE_SELECT_ALL, Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    editor.putBoolean(KEY_SHARE_PRE_CHECK_ALL, false);
                    editor.commit();

                    // Unchecking clears the per-club selection only when every club is collected.
                    // With 10 clubs and 10 ids, all flags are set false and the list is emptied.
                    // With 9 ids, only the select-all flag is stored as false.
                    if (settingDialogAdapter.listIdClubPush.size() == GlobalValue.arrClubs.size()) {
                        settingDialogAdapter.listIdClubPush.clear();
                        sharedPreferences = getActivity().getSharedPreferences("SettingPushNotifications", Context.MODE_PRIVATE);
                        editor = sharedPreferences.edit();
                        unSelectedAll();
                        lvClub.setAdapter(settingDialogAdapter);
                    }
                }
            }
        });
    }

    /**
     * Writes false for every club through whatever the editor field points at, so callers must
     * first point it at the "SettingPushNotifications" preferences.
     */
    private void unSelectedAll() {
        for (int i = 0; i < GlobalValue.arrClubs.size(); i++) {
            editor.putBoolean(String.valueOf(GlobalValue.arrClubs.get(i).getIdClub()), false);
            editor.commit();
        }
    }

    private void handleSelectedCancel() {
        // Restored first: its listener repoints the editor at the select-all preferences.
        cbAllClubs.setChecked(cloneCheckAll);
        // Points the editor at the per-club file, after the checkbox restore above has moved it,
        // and then resets all clubs to false.
        sharedPreferences = getActivity().getSharedPreferences("SettingPushNotifications", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        unSelectedAll();
        // Each id in the adapter's listIdClubsSetting is set back to true. An empty list leaves
        // every club false.
        if (settingDialogAdapter.listIdClubsSetting.size() > 0) {
            for (int i = 0; i < settingDialogAdapter.listIdClubsSetting.size(); i++) {
                editor.putBoolean(settingDialogAdapter.listIdClubsSetting.get(i), true);
                editor.commit();
            }
        } else {
            unSelectedAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
