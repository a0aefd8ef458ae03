package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult): the result handed to a failed
 * connection's listener. Play services cannot run here, so no connection fails.
 */
public class ConnectionResult {
}
