/*
 * Shows a confirmation screen that names the current preferred home app with its icon and label.
 * On OK it opens the theme settings screen of the launcher type that LauncherUtil reports, then
 * disables MasterActivity and closes. The package name arrives in the "preferredHomePackageName"
 * extra. If that extra is absent or does not resolve to an installed app, the label view is
 * hidden. Cancel only finishes the activity.
 */
package com.cysanix.theme.sample;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cysanix.launcher.WonderlandAlice.R;

public class DefaultLauncherInfoActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_launcher_info);
		
		String curPreferredHome = getIntent().getStringExtra("preferredHomePackageName");
		
		TextView txtDefault = findViewById(R.id.defaultLauncher);
		// The do/while(false) wrappers run their body exactly once, so each guard can use break to
		// skip the remaining steps without deeper nesting.
		do {
			if (txtDefault == null) break;
			
			// When the layout already hides the label, there is nothing to fill in, so the package
			// lookups are skipped.
			if (txtDefault.getVisibility() != TextView.VISIBLE) break;
			
			PackageManager pm = getPackageManager();
			ApplicationInfo ai = null;
			do {
				// no preferred home package given
				if (curPreferredHome == null || curPreferredHome == "") break;
				
				try {
					ai = pm.getApplicationInfo(curPreferredHome, 0);
				} catch (NameNotFoundException e) {
					ai = null;
				}
			} while (false);
			
			// getApplicationIcon can still throw if the package vanishes after the first lookup;
			// resetting ai then hides the view just below.
			if (ai != null) {
				try {
					Drawable icon = pm.getApplicationIcon(curPreferredHome);
					txtDefault.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
					
					CharSequence label = pm.getApplicationLabel(ai);
					txtDefault.setText(label);
				} catch (NameNotFoundException e) {
					ai = null;
				}
			}
			
			if (ai == null) txtDefault.setVisibility(TextView.GONE);
		} while (false);
		
		View cancelBtn = findViewById(R.id.cancel_button);
		if (cancelBtn != null) cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		View okBtn = findViewById(R.id.ok_button);
		if (okBtn != null) okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					String targetIntent = "";
					// Launcher type 0 selects the launcher's theme-settings action and type 1
					// selects the cookizlauncher one; this theme's own package name is sent as the
					// "packageName" extra.
					int launcher = LauncherUtil.queryLauncherType(DefaultLauncherInfoActivity.this);
					if(launcher == 0)
					{
						targetIntent = "com.cysanix.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS";
					}
					else if(launcher == 1)
					{
						targetIntent = "com.cysanix.cookizlauncher.intent.action.ACTION_VIEW_THEME_SETTINGS";
					}

					Intent i = new Intent(targetIntent);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("packageName", getApplicationInfo().packageName);
					startActivity(i);

					// disabling master
					Log.d("DefaultLauncherInfoActivity", "disabling master");
					// MasterActivity is disabled only after startActivity returns. If no activity
					// handles the intent, ActivityNotFoundException skips both the disabling and
					// finish, so this screen stays open. DONT_KILL_APP keeps the current process
					// alive while the component state changes.
					ComponentName cn = new ComponentName(DefaultLauncherInfoActivity.this, MasterActivity.class);
					getPackageManager().setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

					finish();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
