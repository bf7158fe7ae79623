// Stand-in for the linchaolong ImagePicker library in this project, written from the app's
// calls (PersonalInfoFragment). The app never starts a pick and registers no callback, so this
// only keeps the settings it is given; onActivityResult has nothing to deliver.
package com.linchaolong.android.imagepicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Keeps the chooser title and crop setting; forwards no results.
 */
public class ImagePicker {

    private String title;
    private boolean cropImage;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // No pick was started through this picker, so there is no result of its own to handle.
    }
}
