/*
 * Keeps two SQLite tables through one shared helper: Alarm, one row per match with four reminder
 * flags and the match time, and Clubs, a cached club list. getInstance creates the helper once;
 * onCreate builds both tables and onUpgrade drops and recreates them. Alarm writes go through
 * addAlarmMatch, which first lets checkUpdate update an existing row, and club reads also refill
 * GlobalValue.arrClubs. Several methods report their result with a Toast built from the Context
 * held since the first getInstance call.
 */
package com.obrera.worldcup.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.obrera.worldcup.R;
import com.obrera.worldcup.activities.MatchDetailActivity;
import com.obrera.worldcup.config.GlobalValue;
import com.obrera.worldcup.objects.AlarmMatch;
import com.obrera.worldcup.objects.ClubsObj;

import java.util.ArrayList;

public class DataBaseManager extends SQLiteOpenHelper {

    /**
     * Single shared instance; later getInstance calls return it and ignore their Context argument.
     */
    private static DataBaseManager dataBaseManager;

    /**
     * Raising this makes onUpgrade drop both tables, which erases stored alarms and cached clubs.
     */
    private static final int VERSION_DATA_BASE = 1;
    private static final String NAME_DATA_BASE = "spmT.FruityData";

    //Column Name and Table Name data base Alarm
    public static final String NAME_TABLE = "Alarm";
    private static final String ID_MATCH = "idMatch";
    private static final String CHECK_ONTIME = "CheckOnTime";
    private static final String CHECK_15_MINUTES = "Check15MINUTES";
    private static final String CHECK_30_MINUTES = "Check30MINUTES";
    private static final String CHECK_60_MINUTES = "Check60MINUTES";
    private static final String TIME = "Time";

    //Column Name and Table Name data base clubs
    public static final String NAME_TABLE_CLUBS = "Clubs";
    public static final String ID_CLUB = "idClub";
    public static final String NAME_CLUB = "NameClub";
    public static final String LINK_IMAGE_LOGO_CLUB = "LinkImageLogoClub";


    private Context context;

    public static DataBaseManager getInstance(Context context) {
        if (dataBaseManager == null) {
            dataBaseManager = new DataBaseManager(context);
        }
        return dataBaseManager;
    }

    private DataBaseManager(Context context) {
        super(context, NAME_DATA_BASE, null, VERSION_DATA_BASE);
        this.context = context;
        Log.d("DATA BASE", "DATA BASE");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("onCreate Table", "onCreate Table");
        // Column order matters because checkUpdate and getClubs read columns by index, with
        // idMatch and idClub at index 0. SQLite accepts BIT and NVARCHAR, giving them numeric and
        // text affinity, and the boolean flags are stored as 1 or 0.
        String createTable = "CREATE TABLE " + NAME_TABLE
                + "("
                + ID_MATCH + " INTEGER PRIMARY KEY,"
                + CHECK_ONTIME + " BIT,"
                + CHECK_15_MINUTES + " BIT,"
                + CHECK_30_MINUTES + " BIT,"
                + CHECK_60_MINUTES + " BIT,"
                + TIME + " NVARCHAR"
                + ")";
        String createTableClubs = "CREATE TABLE " + NAME_TABLE_CLUBS
                + "("
                + ID_CLUB + " INTEGER PRIMARY KEY,"
                + NAME_CLUB + " NVARCHAR,"
                + LINK_IMAGE_LOGO_CLUB + " NVARCHAR"
                + ")";
        db.execSQL(createTableClubs);
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("onUpdate Data", "onUpdate Data");
        db.execSQL("DROP TABLE IF EXISTS " + NAME_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + NAME_TABLE_CLUBS);
        onCreate(db);
    }

    /**
     * Inserts only when checkUpdate finds no matching row; when it finds one, it has already
     * rewritten that row, so this method does nothing more. An insert shows the add_success toast.
     */
    public void addAlarmMatch(AlarmMatch alarmMatch) throws Throwable {
        SQLiteDatabase db = getWritableDatabase();
        if (!checkUpdate(alarmMatch)) {
            ContentValues values = new ContentValues();
            values.put(ID_MATCH, alarmMatch.getIdMatch());
            values.put(CHECK_ONTIME, alarmMatch.isCheckOnTime());
            values.put(CHECK_15_MINUTES, alarmMatch.isCheck15Minutes());
            values.put(CHECK_30_MINUTES, alarmMatch.isCheck30Minutes());
            values.put(CHECK_60_MINUTES, alarmMatch.isCheck60Minutes());
            values.put(TIME, alarmMatch.getTimeMatch());
            db.insert(NAME_TABLE, null, values);
            Toast.makeText(context, context.getString(R.string.add_success), Toast.LENGTH_SHORT).show();
            db.close();
        }
    }

    /**
     * Walks every Alarm row and compares column 0 with the id held by
     * MatchDetailActivity.matchObj, so that object must be set before this runs. On the first hit
     * it updates the row from alarmMatch, shows update_successs and returns true. An empty table
     * or no hit returns false.
     */
    private boolean checkUpdate(AlarmMatch alarmMatch) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(NAME_TABLE, null, null, null, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return false;
        }
        cursor.moveToFirst();
        boolean check = false;
        while (!cursor.isAfterLast()) {
            if (cursor.getInt(0) == MatchDetailActivity.matchObj.getIdMatch()) {
                upDateAlarmMatch(alarmMatch);
                Toast.makeText(context, context.getString(R.string.update_successs), Toast.LENGTH_SHORT).show();
                check = true;
                break;
            }
            cursor.moveToNext();
        }
        cursor.close();
        return check;
    }

    /**
     * Rewrites every column of the row whose idMatch equals the alarm's id; if no row has that id,
     * nothing changes.
     */
    public void upDateAlarmMatch(AlarmMatch alarmMatch) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(ID_MATCH, alarmMatch.getIdMatch());
        values.put(CHECK_ONTIME, alarmMatch.isCheckOnTime());
        values.put(CHECK_15_MINUTES, alarmMatch.isCheck15Minutes());
        values.put(CHECK_30_MINUTES, alarmMatch.isCheck30Minutes());
        values.put(CHECK_60_MINUTES, alarmMatch.isCheck60Minutes());
        values.put(TIME, alarmMatch.getTimeMatch());
        db.update(NAME_TABLE, values, ID_MATCH + "=?", new String[]{String.valueOf(alarmMatch.getIdMatch())});
        db.close();

    }

    public void deleteAlarmMatch(AlarmMatch alarmMatch) {
        SQLiteDatabase db = getWritableDatabase();
        // The returned row count picks the toast, and it is 0 when no alarm existed for that
        // match.
        int i = db.delete(NAME_TABLE, ID_MATCH + "=?", new String[]{String.valueOf(alarmMatch.getIdMatch())});
        if (i == 0) Toast.makeText(context, "delete that bai", Toast.LENGTH_SHORT).show();
        else Toast.makeText(context, "delete thanh cong", Toast.LENGTH_SHORT).show();
        db.close();
    }

    /**
     * Inserts one club; SQLiteDatabase.insert returns -1 rather than throwing when the idClub
     * already exists, so duplicates are dropped silently.
     */
    public void addClub(ClubsObj clubsObj) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID_CLUB, clubsObj.getIdClub());
        values.put(NAME_CLUB, clubsObj.getNameClub());
        values.put(LINK_IMAGE_LOGO_CLUB, clubsObj.getLogoClub());
        db.insert(NAME_TABLE_CLUBS, null, values);
        db.close();
    }

    /**
     * Reads clubs sorted by name and appends each one to listClubs and to GlobalValue.arrClubs.
     * The global list is cleared first but listClubs is not, so callers must pass an empty list to
     * avoid duplicates. Returns false when the table is empty.
     */
    public boolean getClubs(ArrayList<ClubsObj> listClubs) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + NAME_TABLE_CLUBS + " ORDER BY " + NAME_CLUB + " ASC", null);
        if (!GlobalValue.arrClubs.isEmpty()) {
            GlobalValue.arrClubs.clear();
        }
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ClubsObj clubsObj = new ClubsObj(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
                listClubs.add(clubsObj);
                GlobalValue.arrClubs.add(clubsObj);
                cursor.moveToNext();
            }
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Empties the Clubs table but keeps its schema.
     */
    public void deleteDataClubsOlder() {
        SQLiteDatabase db = getWritableDatabase();
        String deleteData = "DELETE FROM " + NAME_TABLE_CLUBS;
        db.execSQL(deleteData);
        db.close();
    }

}
