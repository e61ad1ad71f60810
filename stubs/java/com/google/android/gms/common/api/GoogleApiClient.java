// Stand-in for Google Play services (com.google.android.gms.common.api), which Robolectric lacks. The app only declares a
// field of this type, so it is an empty client.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
