/*
 * Runs AppHub against a stub HTTP server, started fresh for each case through StubHubServer, which
 * points the JVM proxy at it. newHub resets the singleton and waits until the listener has counted
 * one more reload; build copies buildShortcuts' list; waitUntil polls while idling the main looper
 * so callbacks posted from background work get to run. The cases cover fetching and building
 * shortcuts with a substitute icon that is later replaced, dropping an entry once its package is
 * installed at the listed version, hiding a dismissed entry for seven days, the WLAN-only setting
 * falling back to the cached response, no network deferring the fetch until resume, and a
 * locale-specific entry. The listener fields, the network shadow and the stored expiry times are
 * shared between a case and the hub.
 */
package cn.belrotor.launcher2.apphub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.widget.GridView;

import cn.belrotor.launcher2.Launcher;

import cn.belrotor.launcher2.ShortcutInfo;
import cn.belrotor.launcher2.hub.IconLoader;
import cn.belrotor.launcher2.ui.ios.cb.SettingsHelper;

import mobi.espier.launcherbeta.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppHubTest {

	// the two "en" entries of stubs/hub-catalogue.txt; MAIL is the "upgrade" one, at version 5
	static final String NOTES = "com.example.notes", MAIL = "com.example.mail";
	/**
	 * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
	 */
	static final long DAY = 24 * 3600 * 1000L;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Context ctx;
	/**
	 * Incremented by onHubReloaded; newHub compares it against a snapshot to know when a fetch has
	 * finished.
	 */
	int reloads;
	/**
	 * Collects each ShortcutInfo whose icon the hub reported as updated, in order.
	 */
	List<ShortcutInfo> updated = new ArrayList<>();
	HubListener listener = new HubListener() {
		public void onHubReloaded() {
			reloads++;
		}

		public void onShortcutUpdated(ShortcutInfo info) {
			updated.add(info);
		}
	};

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		AppHub.reset();
		// AppHub's static expiry map may hold packages dismissed in earlier tests: stored as
		// removed long ago, the next getInstance evicts them.
		new ExpiryStore(ctx).save(NOTES, 0);
		new ExpiryStore(ctx).save(MAIL, 0);
		// Every case starts with WiFi connected and active, unless it changes the network itself.
		setNetwork(true, true);
		StubHubServer.start(tmp.newFolder());
	}

	@After
	public void tearDown() throws Exception {
		StubHubServer.stop();
	}

	/**
	 * The WiFi entry is always registered, as connected or disconnected. The active network is
	 * WiFi, mobile or none; for example, (true, false) leaves WiFi disconnected with mobile
	 * active, and (false, false) leaves no active network.
	 */
	void setNetwork(boolean connected, boolean wifi) {
		NetworkInfo w = ShadowNetworkInfo.newInstance(wifi ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
		shadowOf(cm).setActiveNetworkInfo(connected ? (wifi ? w : mobile) : null);
	}

	/**
	 * Installs only a package with a versionCode and no activities, which is enough for the hub to
	 * compare versions.
	 */
	void install(String pkg, int version) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(ctx.getPackageManager()).installPackage(info);
	}

	void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for up to 20 s, idling the main looper on each pass, and fails with
		// "timed out" when time runs out.
		for (long end = System.currentTimeMillis() + 20000;; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}

	/** A new AppHub, once its fetch is done. */
	AppHub newHub() throws InterruptedException {
		// The snapshot is taken before the reset, so only a reload after this hub's own fetch ends
		// the wait.
		int before = reloads;
		AppHub.reset();
		AppHub hub = AppHub.getInstance(ctx, listener);
		waitUntil(() -> reloads > before);
		return hub;
	}

	static String titles(List<ShortcutInfo> list) {
		StringBuilder sb = new StringBuilder();
		for (ShortcutInfo s : list)
			sb.append(sb.length() > 0 ? "," : "").append(s.getTitle());
		return sb.toString();
	}

	List<ShortcutInfo> build(AppHub hub) {
		// A copy, so the list checked afterwards is not affected by later changes in the hub.
		return new ArrayList<>(hub.buildShortcuts(ctx));
	}

	@Test
	public void fetchesStoresAndBuildsShortcuts() throws Exception {
		// Mail is installed at 3, below the catalogue's 5, so it is still listed; installing
		// version 5 later must remove it.
		install(MAIL, 3);
		AppHub hub = newHub();
		assertTrue(hub.isDownloaded(NOTES));

		List<ShortcutInfo> list = build(hub);
		assertEquals("Notes,Mail,More apps", titles(list));
		assertTrue(list.get(2).isMoreEntry());
		ShortcutInfo notes = list.get(0);
		assertEquals(NOTES, notes.getIntent().getPackage());
		// Until the download finishes the shortcut holds the hub's shared substitute icon; after
		// the update it must hold a different one.
		assertSame(hub.substituteIcon, notes.getIcon());
		waitUntil(() -> updated.contains(notes));
		assertNotSame(hub.substituteIcon, notes.getIcon());

		install(MAIL, 5);
		assertEquals("Notes,More apps", titles(build(hub)));

		// the icon is read from the cache once downloaded
		String url = hub.findEntry(notes.getHubId()).iconUrl;
		// With the server stopped, the icon must still load, so it comes from the cache written
		// during the download.
		StubHubServer.stop();
		assertNotNull(new IconLoader(ctx).load(url));
	}

	@Test
	public void iconThatFailsToLoadKeepsTheSubstitute() throws Exception {
		AppHub hub = newHub();
		// A loader that always returns null: the update callback still fires, and the shared
		// substitute must not be recycled.
		hub.iconLoader = new IconLoader(ctx) {
			public Bitmap load(String url) {
				return null;
			}
		};
		ShortcutInfo notes = build(hub).get(0);
		waitUntil(() -> updated.contains(notes));
		assertFalse(hub.substituteIcon.isRecycled());
	}

	@Test
	public void removedEntryStaysHiddenSevenDays() throws Exception {
		AppHub hub = newHub();
		// a long press on the Launcher's first hub cell dismisses it
		GridView grid = Robolectric.buildActivity(Launcher.class).setup().get().findViewById(R.id.workspace);
		// The hub's cells are the last three in the grid (Notes, Mail, More apps), so count − 3 is
		// the first hub cell, Notes.
		int first = grid.getCount() - 3;
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, first, first);
		assertEquals("Mail,More apps", titles(build(hub)));

		// A new hub still hides Notes. Stored as removed 6 days ago it stays hidden; at 7 days ago
		// it comes back, so the limit is seven full days.
		assertEquals("Mail,More apps", titles(build(newHub())));
		new ExpiryStore(ctx).save(NOTES, System.currentTimeMillis() - 6 * DAY);
		assertEquals("Mail,More apps", titles(build(newHub())));
		new ExpiryStore(ctx).save(NOTES, System.currentTimeMillis() - 7 * DAY);
		assertEquals("Notes,Mail,More apps", titles(build(newHub())));
	}

	@Test
	public void wifiOnlyWithoutWifiUsesCachedResponse() throws Exception {
		// The record store is cleared so that isDownloaded can show whether this run fetched
		// anything.
		newHub().recordStore.clear();
		SettingsHelper.getInstance(ctx).getPreferences().edit().putBoolean("app_hub_wlan_switch", true).commit();
		// WLAN-only is on while only mobile is active, so the new hub must not fetch but still
		// list every entry from the cached response.
		setNetwork(true, false);

		AppHub hub = newHub();
		assertFalse(hub.isDownloaded(NOTES));
		assertEquals("Notes,Mail,More apps", titles(build(hub)));
	}

	@Test
	public void noNetworkFetchesNothingAndNextResumeFetches() throws Exception {
		setNetwork(false, false);
		ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
		GridView grid = home.get().findViewById(R.id.workspace);
		AppHub hub = AppHub.getInstance(ctx, listener);
		// Without a network the hub only marks a refresh as pending, and the grid shows just the
		// "More apps" cell.
		waitUntil(() -> hub.refreshPending);
		assertFalse(hub.isDownloaded(NOTES));
		assertEquals("More apps", titles(shortcuts(grid)));

		setNetwork(true, false);
		// Pause and resume with a network active must run the deferred fetch, fill the grid and
		// clear refreshPending.
		home.pause().resume();
		waitUntil(() -> shortcuts(grid).size() == 3);
		assertEquals("Notes,Mail,More apps", titles(shortcuts(grid)));
		assertFalse(hub.refreshPending);
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chineseFirstStartShowsChineseEntry() throws Exception {
		GridView grid = Robolectric.buildActivity(Launcher.class).setup().get().findViewById(R.id.workspace);
		waitUntil(() -> shortcuts(grid).size() == 2);
		assertEquals("笔记", shortcuts(grid).get(0).getTitle());
	}

	/**
	 * Keeps only the adapter items that are ShortcutInfo and skips items of any other type.
	 */
	static List<ShortcutInfo> shortcuts(GridView grid) {
		List<ShortcutInfo> list = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (grid.getAdapter().getItem(i) instanceof ShortcutInfo)
				list.add((ShortcutInfo) grid.getAdapter().getItem(i));
		return list;
	}
}
