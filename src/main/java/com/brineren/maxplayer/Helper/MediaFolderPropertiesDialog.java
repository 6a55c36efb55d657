/*
 * Shows a centered dialog summarizing a MediaFolder: its display name, parent location, total
 * duration, total size and number of files. It displays itself from the constructor. onCreate then
 * inflates the layout, formats the values with FileDataHelper and sets the window to 92% of the
 * screen width. A tap on OK closes it.
 */
package com.brineren.maxplayer.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brineren.maxplayer.Model.MediaFolder;
import com.brineren.maxplayer.R;

public class MediaFolderPropertiesDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    MediaFolder mediaFolder;

    public MediaFolderPropertiesDialog(Activity activity, MediaFolder mediaFolder) {
        super(activity);
        this.activity = activity;
        this.mediaFolder = mediaFolder;
        // show() runs onCreate, which reads mediaFolder, so the field must be assigned before
        // this call.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_folder_properties_dialog);
        // The OK button is the only view routed to onClick.
        findViewById(R.id.ok_button).setOnClickListener(this);
        setView(mediaFolder);
        setDialogPosition();
        setCancelable(true);
    }

    /**
     * The location is the path up to its last slash, so "/storage/Movies" shows "/storage"; the
     * path must contain a slash or substring throws. Duration and size go through the
     * FileDataHelper formatters, and the file count becomes text by concatenation with an empty
     * string.
     */
    public void setView(MediaFolder mediaFolder) {
        ((TextView) findViewById(R.id.dialog_title)).setText(mediaFolder.getDisplayName());
        ((TextView) findViewById(R.id.file_location)).setText(mediaFolder.getPath().substring(0, mediaFolder.getPath().lastIndexOf("/")));
        ((TextView) findViewById(R.id.file_duration)).setText(FileDataHelper.getFileDurationFormated(mediaFolder.getMediaDuration()));
        ((TextView) findViewById(R.id.file_size)).setText(FileDataHelper.getFileSize(mediaFolder.getMediaSize()));
        ((TextView) findViewById(R.id.no_of_files)).setText("" + mediaFolder.getNumberOfMediaFiles());

    }

    public void setDialogPosition() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        // 92% of the screen width. For example, 720 px gives 720 - 5760 / 100 = 720 - 57 = 663 px.
        windowAttributes.width = activity.getResources().getDisplayMetrics().widthPixels - ((activity.getResources().getDisplayMetrics().widthPixels * 8) / 100);
        window.setAttributes(windowAttributes);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                break;
            default:
                break;
        }
        // Every click ends here, so the OK button always closes the dialog.
        dismiss();
    }
}
