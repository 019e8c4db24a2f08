/*
 * Backs a dialog list of clubs, each with a name, logo and checkbox recording whether push
 * notifications are on for that club. Choices live in a private SharedPreferences file keyed by
 * the club id as a string. The constructor reads every stored entry and fills the static
 * listIdClubPush with the enabled ids, then copies it into listIdClubsSetting. getView sets each
 * row's checkbox from the stored value. Its listener commits every change to the preferences and
 * adds or removes the id in listIdClubPush.
 */
package com.obrera.worldcup.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obrera.worldcup.R;
import com.obrera.worldcup.network.ControllerRequest;
import com.obrera.worldcup.objects.ClubsObj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SettingDialogAdapter extends ArrayAdapter<ClubsObj> {

    /**
     * Name of the SharedPreferences file whose keys are club ids and whose Boolean values mark
     * push as on or off.
     */
    public static final String SHARE_PREFERENCS_SETTING = "SettingPushNotifications";

    public static final String SETTING_ALL = "setting all";
    public static final String UNCHECK_ALL="uncheck All";
    public String CHOOSE_SETTING;
    public static final String SETTING="setting";

    private LayoutInflater layoutInflater;
    private List<ClubsObj> listClub;
    private Context context;
    private ViewHolder viewHolder;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ClubsObj clubsObj;
    private ImageLoader imageLoader;
    private Map<String, Boolean> mapIdClubs;
    /**
     * Copy of listIdClubPush taken at construction. It keeps the ids enabled when the adapter was
     * built, while listIdClubPush follows checkbox changes.
     */
    public ArrayList<String > listIdClubsSetting;
    /**
     * Static, and replaced with a new list by every constructor call, so all instances share the
     * list belonging to the one built last.
     */
    public static ArrayList<String> listIdClubPush;



    public SettingDialogAdapter(Context context, List<ClubsObj> listClub) {
        super(context, 0, listClub);
        // imageLoader is a fresh instance field at this point, so this check fetches the shared
        // loader for every new adapter.
        if (imageLoader==null){
            imageLoader= ControllerRequest.getInstance().getImageLoader();
        }
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listClub=listClub;
        this.context=context;
        listIdClubPush = new ArrayList<>();

        sharedPreferences=context.getSharedPreferences(SHARE_PREFERENCS_SETTING, Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        // Snapshot of every stored entry, cast on the assumption that each value in this file is a
        // Boolean.
        mapIdClubs=(Map<String, Boolean>) sharedPreferences.getAll();

        // Must run after mapIdClubs is read and listIdClubPush is recreated, since the copy on the
        // next line takes its result.
        getListIdClubsPush();
        listIdClubsSetting=new ArrayList<>(listIdClubPush);
    }

    @Override
    public ClubsObj getItem(int position) {
        return listClub.get(position);
    }

    @Override
    public int getCount() {
        return listClub.size();
    }

    @Override
    public int getPosition(ClubsObj item) {
        return super.getPosition(item);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView = layoutInflater.inflate(R.layout.item_dialog_setting, null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        clubsObj = listClub.get(position);

        viewHolder.tvNameClub.setText(clubsObj.getNameClub());
        viewHolder.ivClub.setDefaultImageResId(R.drawable.teamdefaut);
        viewHolder.ivClub.setImageUrl(clubsObj.getLogoClub(), imageLoader);
        // The listener is attached before setChecked below, so restoring a recycled checkbox can
        // fire it. It then writes back the value just read. For example, if club 7 is stored true
        // and the checkbox was left unchecked by an earlier row, setChecked(true) re-adds "7" and
        // commits true.
        viewHolder.cbChoiseTeam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking writes false and removes the id from listIdClubPush; checking skips
                // ids already in the list.
                if(isChecked) {
                    if(!listIdClubPush.contains(String.valueOf(listClub.get(position).getIdClub()))){
                        listIdClubPush.add(String.valueOf(listClub.get(position).getIdClub()));
                    }
                    editor.putBoolean(String.valueOf(listClub.get(position).getIdClub()),true);
                    editor.commit();
                } else {
                    listIdClubPush.remove(String.valueOf(listClub.get(position).getIdClub()));
                    editor.putBoolean(String.valueOf(listClub.get(position).getIdClub()),false);
                    editor.commit();
                }
            }
        });
        // A club with no stored key reads as false, so it starts unchecked.
        if(sharedPreferences.getBoolean(String.valueOf(clubsObj.getIdClub()),false)) {
            viewHolder.cbChoiseTeam.setChecked(true);
        } else {
            viewHolder.cbChoiseTeam.setChecked(false);
        }
        viewHolder.tvNameClub.setText(clubsObj.getNameClub());
        return convertView;
    }

    // Collects the ids of clubs enabled for push notifications, emptying mapIdClubs
    private ArrayList<String> getListIdClubsPush() {
        // Only entries whose value is true add their key, but every entry is removed as it is
        // visited. A second call would therefore add nothing.
        Iterator<Map.Entry<String,Boolean>> iterator=mapIdClubs.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,Boolean> entry=iterator.next();
            if(entry.getValue()){
                listIdClubPush.add(entry.getKey());
            }
            iterator.remove();
        }
        return listIdClubPush;
    }

    /**
     * Caches the row's image, name and checkbox once per inflated row. It also marks the name
     * selected when the holder is built.
     */
    class ViewHolder {
        private NetworkImageView ivClub;
        private TextView tvNameClub;
        private CheckBox cbChoiseTeam;

        public ViewHolder(View view) {
            ivClub = (NetworkImageView) view.findViewById(R.id.ivClub);
            tvNameClub = (TextView) view.findViewById(R.id.tvNameTeam);
            cbChoiseTeam = (CheckBox) view.findViewById(R.id.cbSetting);
            tvNameClub.setSelected(true);
        }
    }
}
