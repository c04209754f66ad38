// Replacement for multi-image-selector's MultiImageSelector: starts the picker screen for a result.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MultiImageSelector {
    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** One image per pick: the only mode this picker has. */
    public MultiImageSelector single() {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        // Sends no extras; the library passes mode, count, camera flags.
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class), requestCode);
    }
}
