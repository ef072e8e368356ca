// Stand-in for the AdMob SDK's AdManager: there is no ad network here, so no device is told apart.
package com.admob.android.ads;

public class AdManager {
	public static void setTestDevices(String[] devices) {}
}
