package com.obrera.worldcup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrera.worldcup.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command's host (see README): launches the app as a user does, against the backend
 * stand-in, and prints what its start screen shows. Not part of the test suite.
 */
public class Launch extends AppTest {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvMatchesHome);
        // Rows are printed from their child views, so both items and laid-out children must exist.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        System.out.println(activity.getSupportActionBar().getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            // The trim drops the separator left after the last text.
            System.out.println(row.toString().trim());
        }
    }

    /**
     * Walks the tree depth-first. A hidden view is skipped with its whole subtree, and each text
     * is followed by two spaces.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append("  ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
