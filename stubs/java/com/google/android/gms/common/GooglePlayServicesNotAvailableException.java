package com.google.android.gms.common;

/**
 * Stand-in for Google Play services: thrown where the Play services app would be missing.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
