package cn.belrotor.launcher2.apphub;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import cn.belrotor.base.util.DeviceInfo;
import cn.belrotor.launcher2.LauncherApplication;
import cn.belrotor.launcher2.ShortcutInfo;
import cn.belrotor.launcher2.hub.IconLoader;
import cn.belrotor.launcher2.ui.ios.cb.SettingsHelper;
import cn.belrotor.launcher2.util.NetUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.espier.launcherbeta.R;

/**
 * Describes the logic for the App Hub feature.
 * 
 */
public class AppHub {

	/**
	 * Default rank for upgrade shortcuts inserted by App Hub engine.
	 */
	public static int defaultRank = 10000;

	/**
	 * Set only by the constructor, like prefs; isNetworkAllowed and evictExpired's callers rely on
	 * an AppHub having been constructed first.
	 */
	static Context appContext;
	/**
	 * 24 * 3600 * 1000 = 86,400,000, which still fits in an int; cacheTtl widens it to long,
	 * giving 604,800,000 ms for 7 days.
	 */
	static long dayMillis = 24 * 3600 * 1000;
	private static AppHub instance;

	/**
	 * Every refreshEntries call appends here and only reset() clears it, so findEntry can resolve
	 * ids from earlier loads; with duplicates the oldest match wins.
	 */
	private static ArrayList allEntries = new ArrayList();
	public static String appHubUrl;

	// 7 days
	private static long cacheTtl = dayMillis * 7;

	// Gets local store
	private static ExpiryStore expiryStore;

	// Will be downloading icons here
	IconLoader iconLoader;

	// Gets preferences
	static SharedPreferences prefs;

	// Stores available shortcuts
	private static ArrayList shortcutList = new ArrayList();

	// Stores record expiration cache
	private static HashMap timestampCache = new HashMap();

	HubListener listener;

	// Gets latest summary
	private HubState summary = new HubState();

	// -----------------------------------------------

	HubDatabase recordStore;

	/**
	 * Creates the hub icon bitmap for the given source.
	 * 
	 * @param original -
	 *            input icon
	 * @param id -
	 *            icon id
	 * @param mode -
	 *            unused, 0 is always passed on
	 * @return - resulting icon
	 */
	final Bitmap scaleIcon(Bitmap original, int id, int mode) {
		return app.createHubIcon(original, id, 0);
	}

	private final LauncherApplication app;

	// used to check installed packages
	private PackageManager packageManager;

	// Single entry for "more"
	private Bitmap moreIcon;

	// ---------------------------------------------
	// local data

	/**
	 * Gets application hub singleton.
	 * 
	 * @param context -
	 *            caller context
	 * @param listener -
	 *            update notification listener
	 * @return - application hub singleton
	 */
	public static AppHub getInstance(Context context, HubListener listener) {
		// Runs on every call, not just the first, so each lookup reloads timestampCache from the
		// store and drops records older than cacheTtl.
		expiryStore = new ExpiryStore(context);
		expiryStore.load(timestampCache);

		// drop the expired entries
		evictExpired();

		// An existing instance is returned as is; the new context and listener are ignored.
		if (instance != null)
			return instance;

		return (instance = new AppHub(context, listener));
	}

	/**
	 * Resets application hub singleton.
	 */
	public static void reset() {
		if (instance != null) {
			allEntries.clear();
			instance = null;
		}
	}

	// single entry for hub icon (substitution for individual icons not
	// downloaded or cached yet)
	Bitmap substituteIcon;

	// on/off switch to repeat processing
	boolean refreshPending = false;

	// entries shown as shortcuts
	ArrayList entries = new ArrayList();

	/**
	 * Constructor. Loads settings and icons and starts fetching from the
	 * server.
	 */
	public AppHub(Context context, HubListener listener) {
		HubData.init(context);
		appHubUrl = "http://3g.launcher.example/index.php/tools/apphub.php?clientID=" + DeviceInfo.getClientId(context) + "&locale=" + Locale.getDefault().toString();
		appContext = context;

		this.listener = listener;

		prefs = SettingsHelper.getInstance(appContext).getPreferences();
		recordStore = new HubDatabase(appContext);

		// While this flag is set (first run, or after isCacheExpired found the cache stale),
		// restart the TTL clock; this must run before isCacheExpired below, which resets the flag
		// for the next construction.
		if (prefs.getBoolean("appHubIsFarstFalg", true)) {
			prefs.edit().putLong("clear_cache_falg", new Date().getTime()).commit();
		}

		app = (LauncherApplication) context.getApplicationContext();
		packageManager = context.getPackageManager();

		loadSubstituteIcons(context);
		this.iconLoader = new IconLoader(appContext);
		// hasLanguageChanged also saves the current language, so it reports a given change only
		// once; with the "zh" default, a first run in another language counts as a change.
		if (hasLanguageChanged()) {
			recordStore.clear();
			prefs.edit().putBoolean("appHubUpdateFalg", true).commit();
		}
		if (isCacheExpired()) {
			recordStore.clear();
			prefs.edit().putBoolean("appHubUpdateFalg", true).commit();
		}
		// Started last so the background fetch sees any database clear done above.
		fetchFromServer();
	}

	private void refreshEntries(HubResponse response, Boolean reload) {
		// The given response is used only when the WiFi-only switch blocks the network or the
		// caller forces it; otherwise entries come from the local database.
		if ((response != null && isNetworkAllowed() == false) || reload) {
			HubResponseItem item;
			AppEntry entry;

			entries.clear();

			this.summary.total = response.total;
			this.summary.version = response.version;

			for (int i = 0; i < response.items.length; i++) {
				item = response.items[i];
				entry = new AppEntry();
				entry.id = item.id;
				entry.type = item.type;
				entry.extra = item.extra;
				entry.version = item.version;
				entry.iconUrl = item.iconUrl;
				entry.packageName = item.packageName;
				entry.description = item.description;
				entry.title = item.title;
				entry.updateTime = item.updateTime;
				entry.sortOrder = item.sortOrder;
				entry.content = item.content;
				entry.category = item.category;
				System.out.println("name-->" + item.title);
				entry.content = stripHtml(entry.content);
				entry.description = stripHtml(entry.description);
				entries.add(entry);

				allEntries.add(entry);
			}

		} else {
			List result = recordStore.loadAll();

			// An empty database leaves entries and summary untouched.
			if (result.size() > 0) {
				entries.clear();

				AppEntry entry;
				int resultSize = result.size();

				this.summary.total = resultSize;
				HubRecord tempRecord = (HubRecord) result.get(0);
				this.summary.version = tempRecord.getType();

				for (int i = 0; i < resultSize; i++) {
					entry = new AppEntry();
					entry.id = ((HubRecord) result.get(i)).getId();
					entry.type = ((HubRecord) result.get(i)).getType();
					entry.extra = ((HubRecord) result.get(i)).getExtra();
					entry.version = ((HubRecord) result.get(i)).getVersion();
					entry.iconUrl = ((HubRecord) result.get(i)).getIconUrl();
					entry.packageName = ((HubRecord) result.get(i)).getPackageName();
					entry.description = ((HubRecord) result.get(i)).getDescription();
					entry.title = ((HubRecord) result.get(i)).getTitle();
					entry.updateTime = ((HubRecord) result.get(i)).getUpdateTime();
					entry.sortOrder = ((HubRecord) result.get(i)).getSortOrder();
					entry.content = ((HubRecord) result.get(i)).getContent();
					entry.category = ((HubRecord) result.get(i)).getCategory();
					entry.content = stripHtml(entry.content);
					entry.description = stripHtml(entry.description);
					entries.add(entry);

					allEntries.add(entry);
				}

			}
		}
	}

	/**
	 * Loads "more" and "substitute" icons from resources.
	 * 
	 * @param context -
	 *            caller context
	 */
	private void loadSubstituteIcons(Context context) {
		Bitmap src;

		src = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_apphub_more);
		// src is recycled right after, so scaleIcon must hand back a different bitmap than src.
		moreIcon = scaleIcon(src, 0, 0);
		src.recycle();

		src = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_apphub_substitute);
		substituteIcon = scaleIcon(src, 1, 0);
		src.recycle();
	}

	/**
	 * Checks if network allows app hub switch or not.
	 * 
	 * @return - true if we should go on and false otherwise
	 */
	public static boolean isNetworkAllowed() {
		boolean result = true;

		// With the WiFi-only switch on, a WiFi link that is still CONNECTING already counts as
		// allowed.
		if (prefs.getBoolean("app_hub_wlan_switch", false)) {

			ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			State current = wifi.getState();
			if ((State.CONNECTED == current) || (State.CONNECTING == current))
				result = true;
			else
				result = false;
		} else {
			// If WiFi-only switch is off, state does not matter
			result = true;
		}

		return result;
	}

	/**
	 * Checks if unique identifier is in cache.
	 * 
	 * @param id -
	 *            unique identifier
	 * @return - true if in cache and false otherwise
	 */
	private boolean isCached(String id) {
		// timestampCache maps package name to the removal time, so a dismissed package stays
		// hidden until evictExpired drops it.
		return (timestampCache.get(id) != null);
	}

	// Removes HTML tags and entities
	private String stripHtml(String html) {

		// Order matters: "<br />" becomes a newline before the generic tag pass would erase it,
		// e.g. "a<br />b &amp; <i>c</i>" gives "a\nb  c" (entities are dropped, not decoded).
		Pattern pt = Pattern.compile("<br />");
		Matcher mc = pt.matcher(html);
		if (mc.find()) {
			html = html.replaceAll("<br />", "\n");
		}

		pt = Pattern.compile("<([^>]*)>");
		mc = pt.matcher(html);
		if (mc.find()) {
			html = html.replaceAll("<([^>]*)>", "");
		}

		pt = Pattern.compile("&([^;]*);");
		mc = pt.matcher(html);
		if (mc.find()) {
			html = html.replaceAll("&([^;]*);", "");
		}

		pt = Pattern.compile("br/");
		mc = pt.matcher(html);
		if (mc.find()) {
			html = html.replaceAll("br/", "");
		}

		return html;
	}

	/**
	 * Evicts expired cache records.
	 */
	private static void evictExpired() {
		Iterator it = timestampCache.entrySet().iterator();
		String removedAt;
		long removedTime;
		long actualTime;
		String key;

		// Expired keys are collected and removed after the loop, because removing from the map
		// while iterating its entry set throws ConcurrentModificationException.
		ArrayList list = new ArrayList();

		actualTime = new Date().getTime();

		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();

			removedAt = (String) pairs.getValue();
			key = (String) pairs.getKey();
			removedTime = Long.parseLong(removedAt);

			// A record exactly cacheTtl old is evicted too.
			if ((actualTime - removedTime) >= cacheTtl) {
				expiryStore.remove(key, removedTime);
				list.add(key);
			}
		}

		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				timestampCache.remove(list.get(i));
			}
		}
	}

	/**
	 * Finds particular entry.
	 * 
	 * @param id -
	 *            entry id
	 * 
	 */
	public AppEntry findEntry(String id) {
		AppEntry entry = null;

		if (id == null)
			return entry;

		// Lazily fills allEntries from the database the first time an id is looked up.
		if (allEntries.size() == 0)
			refreshEntries(null, false);

		for (int i = 0; i < allEntries.size(); i++) {
			entry = (AppEntry) allEntries.get(i);

			if (id.equals(entry.id)) {
				break;
			} else
				entry = null;
		}

		return entry;
	}

	/**
	 * Compile list of shortcuts from App HUB entries and "more..." link.
	 * 
	 * @return - list of shortcuts
	 */
	public ArrayList buildShortcuts(Context context) {
		int i;
		Bitmap small;
		Bitmap icon;
		AppEntry entry;
		ShortcutInfo shortcut;
		ShortcutInfo footer = null;

		// A lone leftover shortcut is taken to be the previous "more" footer and reused, keeping
		// its identity.
		if (shortcutList.size() == 1) {
			footer = (ShortcutInfo) shortcutList.get(0);
		}

		// Without network the flag stays set, so the next build retries; an exception also leaves
		// it set.
		if (refreshPending) {

			try {
				shortcutList.clear();
				if (NetUtil.isNetworkAvailable(appContext)) {
					if (isNetworkAllowed()) {
						HubData.clearCache();
						refreshEntries(null, false);
					} else {
						HubResponse resp = HubData.loadResponse();
						refreshEntries(resp, true);
					}
					refreshPending = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			shortcutList.clear();
			if (this.entries.size() == 0)
				refreshEntries(null, false);
		}

		for (i = 0; i < this.entries.size(); i++) {
			entry = (AppEntry) this.entries.get(i);
		
			// skip entries already up to date or in the expiry cache
			if (!entry.isUpToDate(packageManager, appContext) && !isCached(entry.packageName)) {

				// create shortcut
				shortcut = new ShortcutInfo(new Intent("mobi.espier.launcherbeta.hub.application"));
				shortcut.getIntent().setPackage(entry.packageName);
				shortcut.setTitle(entry.title);
				// loadIconFor and removeShortcut find the entry again through this id.
				shortcut.setHubId(entry.id);

				// compute scaled bitmap if type is "upgrade", use substitute
				// icon and load the real one otherwise
				if ("upgrade".equals(((AppEntry) this.entries.get(i)).type)) {
					
					try {
						// Upgrade entries reuse the installed app's icon; a missing package or a
						// non-bitmap drawable lands in the catch and gets the substitute.
						icon = ((BitmapDrawable) context.getPackageManager().getApplicationIcon(entry.packageName)).getBitmap();
						small = scaleIcon(icon, icon.hashCode(), 0);
						shortcut.setIcon(small);
					} catch (Exception e) {
						shortcut.setIcon(substituteIcon);
					}

				} else {
					shortcut.setIcon(substituteIcon);
					// The substitute shows at once; the real icon arrives asynchronously through
					// the listener.
					loadIconFor(shortcut);
				}

				shortcutList.add(shortcut);
				if ("upgrade".equals(entry.type))
					shortcut.setRank(defaultRank);
			}
		}

		if (footer != null) {
			// The footer's hub id is the hub URL rather than an entry id, so entry lookups for it
			// return null.
			footer.setHubId(AppHub.appHubUrl);
		} else {

			String footName = context.getResources().getString(R.string.hub_app_more);
			footer = new ShortcutInfo(new Intent("mobi.espier.launcherbeta.hub.application"));
			footer.setTitle(footName);
			footer.setHubId(AppHub.appHubUrl);

			// mark for special treatment
			footer.setMoreEntry(true);

			// use the "more" icon for both regular and pressed state
			footer.setIcon(moreIcon);
			footer.setPressedIcon(moreIcon);
		}

		// The footer is always last; the returned list is the shared static one and is cleared on
		// the next build.
		shortcutList.add(footer);

		return shortcutList;
	}

	/**
	 * Loads real icon for application. Will invoke listener when it is ready,
	 * thus triggering UI updates for appropriate shortcut.
	 * 
	 * @param shortcut -
	 *            shortcut data object
	 */
	public void loadIconFor(ShortcutInfo shortcut) {
		final AppEntry entry = findEntry(shortcut.getHubId());

		if (entry != null) {
			IconLoadCallback iconLoad;

			TaskCallback onReady = new ShortcutUpdateCallback(this, shortcut);

			final String iconUrl = entry.iconUrl;
			iconLoad = new IconLoadCallback(this, iconUrl, shortcut);

			TaskRequest request = new TaskRequest(iconLoad, onReady);
			new BackgroundTask(0).execute(request);

		}
		return;
	}

	public void setRefreshPending(boolean refreshPending) {
		this.refreshPending = refreshPending;
	}

	/**
	 * Checks if particular package is up-to-date.
	 * 
	 * @param context -
	 *            caller context
	 * @param packageName -
	 *            package name
	 * 
	 * @return - always true
	 */
	public boolean isPackageUpToDate(Context context, String packageName) {
		boolean result = true;

		String store = recordStore.getSignature(packageName);
		String remote = DeviceInfo.getPackageSignature(context, packageName);
		if ((store == "") || (store == null) || (remote == null) || (remote == "")
				|| !(store.equals(remote)))
			;

		return result;
	}

	/**
	 * Starts loading data from the server in the background.
	 * 
	 */
	public void fetchFromServer() {
		TaskCallback reloadCallback;

		reloadCallback = new HubReloadCallback(this);

		TaskRequest request = new TaskRequest(new HubFetchCallback(this), reloadCallback);
		new BackgroundTask(0).execute(request);
	}

	/**
	 * Removes particular shortcut.
	 * 
	 * @param shortcutModel -
	 *            target app shortcut model
	 */
	public void removeShortcut(ShortcutInfo shortcutModel) {
		AppEntry entry = findEntry(shortcutModel.getHubId());

		if (entry != null) {
			entries.remove(entry);
		}

		// Removed from the list even when no entry matches, as for the footer.
		shortcutList.remove(shortcutModel);

		// Persisting the removal time lets the next getInstance load it into timestampCache,
		// hiding the package until cacheTtl elapses.
		if (entry != null)
			expiryStore.save(entry.packageName, new Date().getTime());
	}

	/**
	 * Checks if particular package is already in database.
	 * 
	 * @param packageName -
	 *            name of package / id
	 * @return - true if present
	 */
	public boolean isDownloaded(String packageName) {
		return recordStore.isStored(packageName);
	}

	public boolean hasLanguageChanged() {
		boolean res = true;
		Configuration config = appContext.getResources().getConfiguration();
		String lang = config.locale.getLanguage();
		String locallang = prefs.getString("language_falg", "zh");
		prefs.edit().putString("language_falg", lang).commit();
		if (locallang.equals(lang))
			res = false;

		return res;
	}

	public Boolean isCacheExpired() {
		Boolean res;

		// With no stored stamp the default 0 makes the cache count as expired; a stamp 8 days old
		// gives 691,200,000 ≥ 604,800,000, also expired.
		if (new Date().getTime() - prefs.getLong("clear_cache_falg", 0) >= cacheTtl) {
			prefs.edit().putBoolean("appHubIsFarstFalg", true).commit();
			res = true;
		} else {
			prefs.edit().putBoolean("appHubIsFarstFalg", false).commit();
			res = false;
		}

		return res;
	}

}
