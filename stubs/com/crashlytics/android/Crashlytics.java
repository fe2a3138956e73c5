// Plain stand-in for Crashlytics, which no registry serves: crash reporting is a service not rebuilt here.
package com.crashlytics.android;

public class Crashlytics {
}
