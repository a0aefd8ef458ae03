package com.google.android.gms.common;

/**
 * Stand-in for Google Play services: thrown where the Play services app would need an update.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
