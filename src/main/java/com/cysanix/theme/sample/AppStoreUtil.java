package com.cysanix.theme.sample;

import android.content.Context;

public class AppStoreUtil {
	/**
	 * The store that installed this app: 1 = T store, 4 = Samsung Apps, 5 = 360, 6 = Wandoujia, 0 = any other (Google Play)
	 */
	public static int queryAppStoreType(Context context) {
		// A null installer, as for a sideloaded install, matches none of the literals and gives 0.
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		// Each literal sits on the left of equals, so a null installer needs no check of its own.
		if ("com.skt.skaf.A000Z00040".equals(installer)) return 1;
		if ("com.sec.android.app.samsungapps".equals(installer)) return 4;
		if ("com.qihoo.appstore".equals(installer)) return 5;
		if ("com.wandoujia.phoenix2".equals(installer)) return 6;
		return 0;
	}
}
