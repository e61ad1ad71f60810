// Stand-in for Google Play services (com.google.android.gms.common), which Robolectric lacks: thrown when Play services
// need an update before use (the stand-ins never throw it).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
