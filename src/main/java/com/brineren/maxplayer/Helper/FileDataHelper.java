/*
 * Turns raw byte counts and millisecond durations into display strings, and builds the small UI
 * pieces used for per-file actions. The two formatters are static and feed the folder properties
 * dialog. The instance methods return configured popups and a rename dialog that are not yet
 * shown. Callers attach click handling, call show() and read any entered text.
 */
package com.brineren.maxplayer.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import com.brineren.maxplayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileDataHelper {

    /**
     * Picks the largest unit whose power of 1024 fits in size, divides by it, and appends the unit
     * name.
     */
    public static String getFileSize(long size) {
        // Non-positive sizes return a bare "0" with no unit, before log10 is reached, because
        // log10(0) is negative infinity.
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // This is log base 1024 of size, truncated. For example, 1536 bytes gives 1.058, which
        // becomes 1 (KB), and 1023 bytes gives 0 (B).
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern groups thousands and keeps at most one decimal. So 1536 / 1024 = 1.5 prints
        // "1.5 KB", and 1023 prints "1,023 B".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String getFileDurationFormated(int milliSeconds) {
        // Convert total duration into time
        int minutes = (milliSeconds % 3600000) / 60000;
        // For example, 3,725,000 ms gives hours 1, minutes 125,000 / 60,000 = 2, seconds 5,000 /
        // 1,000 = 5, and so "01:02:05".
        int seconds = (milliSeconds % 60000) / 1000;
        int hours = milliSeconds / 3600000;

        // The hours field is included only when there is at least one full hour, so 125,000 ms
        // prints as "02:05".
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Builds a popup listing Properties, Rename and Delete, anchored to the given view. The caller
     * must set the item click listener and call show().
     */
    public ListPopupWindow createFileSelectionOptions(Context context, View anchorView) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        final List<HashMap<String, String>> availableList = new ArrayList<HashMap<String, String>>();
        String[] strRes = new String[]{"Properties", "Rename", "Delete"};
        if (availableList.isEmpty()) {
            availableList.clear();
            for (int j = 0; j < strRes.length; j++) {
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("item_title", strRes[j]);
                availableList.add(hm);
            }
        }
        // Each map's "item_title" value is bound to the item_text view of every media_menu_item
        // row.
        String[] from = {"item_title"};
        int[] to = {R.id.item_text};

        SimpleAdapter adapter = new SimpleAdapter(context, availableList, R.layout.media_menu_item, from, to);

        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setAdapter(adapter);

        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Converts 130 dp to pixels, rounding to the nearest pixel. At density 2.0 this is 260 px.
        int width = (int) (130 * scale + 0.5f);

        listPopupWindow.setWidth(width);
        // The negative offset moves the popup left so its right edge lines up with the anchor's
        // right edge. For example, a 100 px anchor and a 260 px popup give an offset of -160.
        listPopupWindow.setHorizontalOffset(anchorView.getWidth() - listPopupWindow.getWidth());

        return listPopupWindow;
    }

    /**
     * Built the same way as the file options popup, but with Rate and Share entries.
     */
    public ListPopupWindow createToolbarMenu(Context context, View anchorView) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        final List<HashMap<String, String>> availableList = new ArrayList<HashMap<String, String>>();
        String[] strRes = new String[]{"Rate", "Share"};
        if (availableList.isEmpty()) {
            availableList.clear();
            for (int j = 0; j < strRes.length; j++) {
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("item_title", strRes[j]);
                availableList.add(hm);
            }
        }
        String[] from = {"item_title"};
        int[] to = {R.id.item_text};

        SimpleAdapter adapter = new SimpleAdapter(context, availableList, R.layout.media_menu_item, from, to);

        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setAdapter(adapter);

        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        int width = (int) (130 * scale + 0.5f);

        listPopupWindow.setWidth(width);
        listPopupWindow.setHorizontalOffset(anchorView.getWidth() - listPopupWindow.getWidth());

        return listPopupWindow;
    }

    /**
     * The caller passes in the EditText so it can read the new name later. Both buttons have null
     * listeners, so either one simply closes the dialog unless the caller replaces them after
     * create().
     */
    public AlertDialog createRenameDialog(Context context, String fileName, EditText input) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Rename file");
        // The field is pre-filled with the current name so the user edits it rather than retyping
        // it.
        input.setText(fileName);
        alert.setView(input);
        alert.setPositiveButton("Ok", null);
        alert.setNegativeButton("Cancel", null);
        return alert.create();
    }
}
