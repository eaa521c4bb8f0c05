/*
 * Robolectric checks of the install page that MasterActivity opens when the target launcher is
 * missing. Each case reaches the page through MasterActivityTest.open, so routing is exercised
 * too, then clicks ok or cancel and inspects the next started intent. The installer set on the
 * shadow package manager selects the store. checkActivities(true) makes a start fail unless an
 * installed activity matches, which drives the web-page fallbacks.
 */
package com.cysanix.theme.sample;

import static com.cysanix.theme.sample.MasterActivityTest.click;
import static com.cysanix.theme.sample.MasterActivityTest.installActivity;
import static com.cysanix.theme.sample.MasterActivityTest.open;
import static com.cysanix.theme.sample.MasterActivityTest.pm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.cysanix.launcher.WonderlandAlice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchMarketActivityTest {
	/**
	 * A tracking query expected only on the two Play links; the other store links must match
	 * without it.
	 */
	private static final String UTM = "&utm_source=theme&utm_medium=click&utm_campaign=theme_appinstall&utm_content=btn";
	
	static void installedBy(String installer) {
		// Sets the installer of the app's own package, which AppStoreUtil reads. A different
		// package name here would leave the store type at 0.
		pm().setInstallerPackageName("com.cysanix.launcher.WonderlandAlice", installer);
	}
	
	@Test
	public void okOpensStomInPlayStore() {
		// No installer means store type 0, and since activities are not checked, the market URI is
		// recorded even with no app to handle it.
		Intent market = click(open(LaunchMarketActivity.class), R.id.ok_button);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.cysanix.launcher" + UTM, market.getDataString());
	}
	
	@Test
	public void okOpensPlayWebPageWhenNoMarketApp() {
		// Only an https browser exists, so the market link cannot start and the https Play address
		// is expected as the next started intent.
		installActivity("com.example.browser", Intent.ACTION_VIEW, null, "https");
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent page = click(open(LaunchMarketActivity.class), R.id.ok_button);
		assertEquals("https://play.google.com/store/apps/details?id=com.cysanix.launcher" + UTM, page.getDataString());
	}
	
	@Test
	public void okOpensTStoreApp() {
		// With the T store as installer, the page targets an explicit store component with a
		// custom action instead of a URI.
		installedBy("com.skt.skaf.A000Z00040");
		Intent tstore = click(open(LaunchMarketActivity.class), R.id.ok_button);
		assertEquals("COLLAB_ACTION", tstore.getAction());
		assertEquals("com.skt.skaf.A000Z00040.A000Z00040", tstore.getComponent().getClassName());
		// The extra is a byte array, so it is turned into a String to compare.
		assertEquals("PRODUCT_VIEW/0000400599/0", new String(tstore.getByteArrayExtra("com.skt.skaf.COL.URI")));
	}
	
	@Test
	public void okOpensTStoreWebPageWhenTStoreAppIsMissing() {
		installedBy("com.skt.skaf.A000Z00040");
		// Only an http browser is installed, so the store component cannot start and the short
		// http link is expected instead.
		installActivity("com.example.browser", Intent.ACTION_VIEW, null, "http");
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent page = click(open(LaunchMarketActivity.class), R.id.ok_button);
		assertEquals("http://tsto.re/0000400599", page.getDataString());
	}
	
	@Test
	public void okOpensPageOfOtherStores() {
		// One page serves every row, so the store type has to be read at click time for each
		// installer change to show.
		LaunchMarketActivity page = open(LaunchMarketActivity.class);
		String[][] stores = {
			{ "com.sec.android.app.samsungapps", "samsungapps://ProductDetail/com.cysanix.launcher" },
			{ "com.qihoo.appstore", "http://zhushou.360.cn/detail/index/soft_id/1698300" },
			{ "com.wandoujia.phoenix2", "http://www.wandoujia.com/apps/com.cysanix.launcher" },
		};
		for (String[] store : stores) {
			installedBy(store[0]);
			assertEquals(store[1], click(page, R.id.ok_button).getDataString());
		}
	}
	
	@Test
	public void imagesFollowLanguage() {
		// Each row gives a locale qualifier and the drawable entry names expected for the main
		// image and for the button-text image.
		String[][] languages = {
			{ "ko", "installation_img02", "installation_btn_text" },
			{ "en", "installation_img02_eng", "installation_btn_text_eng" },
			{ "zh", "installation_img02_zh", "installation_btn_text_zh" },
			{ "in", "installation_img02_in", "installation_btn_text_in" },
		};
		for (String[] language : languages) {
			// The qualifier changes before the page is built, so each row opens a fresh page
			// through MasterActivity.
			RuntimeEnvironment.setQualifiers(language[0]);
			LaunchMarketActivity page = open(LaunchMarketActivity.class);
			assertEquals(language[1], image(page, R.id.installImg));
			assertEquals(language[2], image(page, R.id.buttonTextImg));
		}
	}
	
	static String image(LaunchMarketActivity page, int id) {
		// getCreatedFromResId gives the id the drawable was loaded from, and the entry name drops
		// package and type so rows compare by bare name.
		int res = shadowOf(((ImageView)page.findViewById(id)).getDrawable()).getCreatedFromResId();
		return page.getResources().getResourceEntryName(res);
	}
	
	@Test
	public void cancelClosesInstallPage() {
		LaunchMarketActivity page = open(LaunchMarketActivity.class);
		// A null next intent shows cancel starts nothing and only finishes the page.
		assertNull(click(page, R.id.cancel_button));
		assertTrue(page.isFinishing());
	}
}
