/*
 * Robolectric checks of MasterActivity's routing and of the apply page it opens when a launcher is
 * installed, plus helpers that LaunchMarketActivityTest imports. The helpers fake installed
 * packages and activities on the shadow package manager, so each case sets up installs first and
 * then calls open. open runs MasterActivity, checks which page it started and builds that page
 * from the same intent. click presses a view and returns the intent it started, or null.
 */
package com.cysanix.theme.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.cysanix.launcher.WonderlandAlice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {
	/**
	 * Every helper goes through the application's package manager so the activities under test see
	 * the same installs.
	 */
	static PackageManager pm() {
		return RuntimeEnvironment.getApplication().getPackageManager();
	}
	
	static void install(String packageName, String label) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = packageName;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = packageName;
		// This label is what the apply page is expected to show for a home app, for example
		// "com.example.home app" from installActivity.
		pi.applicationInfo.nonLocalizedLabel = label;
		shadowOf(pm()).installPackage(pi);
	}
	
	/** An installed app with an activity that answers this action (and scheme, if given). */
	static void installActivity(String packageName, String action, String category, String scheme) {
		install(packageName, packageName + " app");
		ComponentName cn = new ComponentName(packageName, packageName + ".Main");
		// Registers the component that the filter below attaches to; the class name only has to
		// match between the two calls.
		shadowOf(pm()).addActivityIfNotPresent(cn);
		IntentFilter filter = new IntentFilter(action);
		// CATEGORY_DEFAULT is needed because implicit starts and MATCH_DEFAULT_ONLY resolution
		// only match filters that declare it.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		if (category != null) filter.addCategory(category);
		if (scheme != null) filter.addDataScheme(scheme);
		shadowOf(pm()).addIntentFilterForActivity(cn, filter);
	}
	
	/** Opens the theme from its icon and the page that MasterActivity starts, as the app does. */
	static <T extends Activity> T open(Class<T> page) {
		// setup runs create, start and resume, so MasterActivity has already routed and finished
		// by the next line.
		MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
		assertTrue(master.isFinishing());
		// The page is then built with this exact intent so extras such as the preferred home reach
		// it.
		Intent next = shadowOf(master).getNextStartedActivity();
		assertEquals(page.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(page, next).setup().get();
	}
	
	static Intent click(Activity page, int id) {
		// Returns null when the click started nothing, which lets callers prove a button only
		// finishes or does nothing.
		page.findViewById(id).performClick();
		return shadowOf(page).getNextStartedActivity();
	}
	
	@Test
	public void opensInstallPageWhenNoLauncherIsInstalled() {
		// Nothing is installed, so the assertions inside open check the routing to the install
		// page.
		open(LaunchMarketActivity.class);
	}
	
	@Test
	public void applyPageShowsCurrentHome() {
		install(LaunchMarketActivity.STOM_PACKAGE_NAME, "Stom");
		// A CATEGORY_HOME activity lets MasterActivity's resolveActivity find it and pass its
		// package as the extra.
		installActivity("com.example.home", Intent.ACTION_MAIN, Intent.CATEGORY_HOME, null);
		shadowOf(pm()).setApplicationIcon("com.example.home", new ColorDrawable());
		
		DefaultLauncherInfoActivity page = open(DefaultLauncherInfoActivity.class);
		assertEquals("com.example.home", page.getIntent().getStringExtra("preferredHomePackageName"));
		TextView home = (TextView)page.findViewById(R.id.defaultLauncher);
		assertEquals(View.VISIBLE, home.getVisibility());
		assertEquals("com.example.home app", home.getText().toString());
	}
	
	@Test
	public void applyPageHidesHomeThatIsMissingEmptyOrNotInstalled() {
		install(LaunchMarketActivity.STOM_PACKAGE_NAME, "Stom");
		// Without any home activity nothing resolves, so the extra is absent and the label is
		// hidden.
		DefaultLauncherInfoActivity page = open(DefaultLauncherInfoActivity.class);
		assertNull(page.getIntent().getStringExtra("preferredHomePackageName"));
		assertEquals(View.GONE, page.findViewById(R.id.defaultLauncher).getVisibility());
		
		// Builds the page directly with an empty name and with a package never installed; both
		// must also hide the label.
		for (String home : new String[] { "", "com.example.gone" }) {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), DefaultLauncherInfoActivity.class).putExtra("preferredHomePackageName", home);
			page = Robolectric.buildActivity(DefaultLauncherInfoActivity.class, i).setup().get();
			// The package name is the assertion message, so a failure names its case.
			assertEquals(home, View.GONE, page.findViewById(R.id.defaultLauncher).getVisibility());
		}
	}
	
	@Test
	public void okOpensStomThemeSettingsAndDisablesMaster() {
		install(LaunchMarketActivity.STOM_PACKAGE_NAME, "Stom");
		// With both launchers present the type is 0, so the Stom settings action is expected, as
		// the next assertions show.
		install(LaunchMarketActivity.COOKIES_PACKAGE_NAME, "Cookiz");
		DefaultLauncherInfoActivity page = open(DefaultLauncherInfoActivity.class);
		Intent settings = click(page, R.id.ok_button);
		assertEquals("com.cysanix.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS", settings.getAction());
		assertEquals("com.cysanix.launcher.WonderlandAlice", settings.getStringExtra("packageName"));
		// After the settings page starts, MasterActivity's component must be disabled.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm().getComponentEnabledSetting(new ComponentName(page, MasterActivity.class)));
		assertTrue(page.isFinishing());
	}
	
	@Test
	public void okOpensCookizThemeSettingsWhenOnlyCookizIsInstalled() {
		install(LaunchMarketActivity.COOKIES_PACKAGE_NAME, "Cookiz");
		Intent settings = click(open(DefaultLauncherInfoActivity.class), R.id.ok_button);
		// Only Cookiz installed gives launcher type 1, so the Cookiz action prefix is expected.
		assertEquals("com.cysanix.cookizlauncher.intent.action.ACTION_VIEW_THEME_SETTINGS", settings.getAction());
	}
	
	@Test
	public void okKeepsPageAndMasterWhenLauncherHasNoThemeSettings() {
		install(LaunchMarketActivity.STOM_PACKAGE_NAME, "Stom");
		DefaultLauncherInfoActivity page = open(DefaultLauncherInfoActivity.class);
		// Turned on after open so the routing itself still succeeds; with no settings activity
		// installed, the ok click's start fails.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// The failed start records no intent, MasterActivity stays enabled and the page stays
		// open.
		assertNull(click(page, R.id.ok_button));
		assertFalse(PackageManager.COMPONENT_ENABLED_STATE_DISABLED == pm().getComponentEnabledSetting(new ComponentName(page, MasterActivity.class)));
		assertFalse(page.isFinishing());
	}
	
	@Test
	public void cancelClosesApplyPage() {
		install(LaunchMarketActivity.STOM_PACKAGE_NAME, "Stom");
		DefaultLauncherInfoActivity page = open(DefaultLauncherInfoActivity.class);
		assertNull(click(page, R.id.cancel_button));
		assertTrue(page.isFinishing());
	}
	
	@Test
	public void everyResourceOfRShipsUnderItsNumber() throws Exception {
		// Walks every field of every nested R class and requires each id to map back to this
		// package's resource of the same type and name.
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				// getResourceName throws Resources.NotFoundException for an unknown id, which
				// fails the case.
				String name = RuntimeEnvironment.getApplication().getResources().getResourceName(f.getInt(null));
				assertEquals("com.cysanix.launcher.WonderlandAlice:" + type.getSimpleName() + "/" + f.getName(), name);
			}
		}
	}
}
