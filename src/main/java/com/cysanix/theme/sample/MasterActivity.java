/*
 * Routes the user with no screen of its own. It picks a launcher package through LauncherUtil,
 * then starts DefaultLauncherInfoActivity when that launcher is installed, or LaunchMarketActivity
 * when it is not. It then finishes itself.
 */
package com.cysanix.theme.sample;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

public class MasterActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// With neither launcher installed the type is 0, so the Stom name is chosen, and the
		// isInstalled check below then sends the user to the install page.
		String launcherPackage = LauncherUtil.queryLauncherType(this) == 1 ? LaunchMarketActivity.COOKIES_PACKAGE_NAME : LaunchMarketActivity.STOM_PACKAGE_NAME;
		Intent i;
		if (LauncherUtil.isInstalled(this, launcherPackage)) {
			i = new Intent(this, DefaultLauncherInfoActivity.class);
			
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			// MATCH_DEFAULT_ONLY asks for the current default home; when nothing resolves, the
			// extra is left out and the next page must handle its absence.
			ResolveInfo ri = getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
			if (ri != null && ri.activityInfo != null) i.putExtra("preferredHomePackageName", ri.activityInfo.packageName);
		} else {
			i = new Intent(this, LaunchMarketActivity.class);
		}
		startActivity(i);
		// Finishing keeps this router from staying open behind the page it started; tests assert
		// isFinishing right after onCreate.
		finish();
	}
}
