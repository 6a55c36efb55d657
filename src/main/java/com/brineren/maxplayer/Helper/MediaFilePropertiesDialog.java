/*
 * Shows a centered dialog listing a media file's name, location, duration, size and resolution,
 * taken from a PropertiesModel. The constructor displays the dialog at once. show() triggers
 * onCreate, which inflates the layout, fills the text views from the model and sets the window
 * width. A tap on the OK button closes it.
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

import com.brineren.maxplayer.Model.PropertiesModel;
import com.brineren.maxplayer.R;

public class MediaFilePropertiesDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    PropertiesModel propertiesModel;

    public MediaFilePropertiesDialog(Activity activity, PropertiesModel propertiesModel) {
        super(activity);
        this.activity = activity;
        // Set before show(), because show() runs onCreate and onCreate reads this model.
        this.propertiesModel = propertiesModel;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_file_properties_dialog);
        // Only the OK button is wired to this listener.
        findViewById(R.id.ok_button).setOnClickListener(this);
        setView(propertiesModel);
        setDialogPosition();
        setCancelable(true);
    }

    /**
     * The title is the file name up to its last dot, so "clip.final.mp4" becomes "clip.final". The
     * name must contain a dot: otherwise lastIndexOf returns -1 and substring throws.
     */
    public void setView(PropertiesModel propertiesModel) {
        ((TextView) findViewById(R.id.dialog_title)).setText(propertiesModel.getFileName().substring(0, propertiesModel.getFileName().lastIndexOf(".")));
        ((TextView) findViewById(R.id.file_name)).setText(propertiesModel.getFileName());
        ((TextView) findViewById(R.id.file_location)).setText(propertiesModel.getLocation());
        ((TextView) findViewById(R.id.file_duration)).setText(propertiesModel.getDuration());
        ((TextView) findViewById(R.id.file_size)).setText(propertiesModel.getSize());
        ((TextView) findViewById(R.id.file_resolution)).setText(propertiesModel.getResolution());

    }

    /**
     * Centers the dialog and sets its width to 92% of the screen width, using integer arithmetic.
     */
    public void setDialogPosition() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        // For example, a 1080 px screen gives 1080 - 8640 / 100 = 1080 - 86 = 994 px.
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
        // Runs for every click whatever the switch matched, so a tap on OK always closes the
        // dialog.
        dismiss();
    }
}
