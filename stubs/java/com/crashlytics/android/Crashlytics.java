package com.crashlytics.android;

/** Stand-in for the crash-report kit handed to Fabric.with; it does nothing. */
public class Crashlytics {
}
