// Stand-in for Google Maps' BitmapDescriptor: a marker icon (a plain stand-in draws no icons).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
