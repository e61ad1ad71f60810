// Stand-in for Google Play services (com.google.android.gms.common), which Robolectric lacks: thrown when Play services
// are missing (the stand-ins never throw it).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
