/*
 * Tells which of two launcher packages to target by asking the package manager whether each one is
 * installed.
 */
package com.cysanix.theme.sample;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class LauncherUtil {
	/**
	 * 0 = Stom, 1 = Cookiz (when Cookiz is installed and Stom is not)
	 */
	public static int queryLauncherType(Context context) {
		// Stom wins whenever it is installed, so 0 comes back both when only Stom is present and
		// when neither is, and callers still need an install check.
		if (isInstalled(context, LaunchMarketActivity.COOKIES_PACKAGE_NAME) && !isInstalled(context, LaunchMarketActivity.STOM_PACKAGE_NAME)) return 1;
		return 0;
	}
	
	static boolean isInstalled(Context context, String packageName) {
		try {
			// The call throws NameNotFoundException for an unknown package, so reaching the next
			// line means the package exists.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}
}
