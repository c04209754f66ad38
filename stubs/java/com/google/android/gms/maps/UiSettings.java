// Stand-in for Google Maps' UiSettings: accepts the zoom-controls switch.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Ignored; Google Maps shows or hides zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
