/*
 * Lists installed packages through the activity's PackageManager. getInstalledApps collects label,
 * package name, version and icon into PInfo records, and installedApps logs the labels of
 * non-system apps. getPackages chains the steps: it gathers the records, then has each one print
 * itself.
 */
package com.mobile.skustack.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SystemUtils {

	private ArrayList<PInfo> getPackages(Activity activity) {
		ArrayList<PInfo> apps = getInstalledApps(activity, false);
		final int max = apps.size();
		for (int i=0; i<max; i++) {
			apps.get(i).prettyPrint();
		}
		return apps;
	}

	public static ArrayList<PInfo> getInstalledApps(Activity activity, boolean getSysPackages) {
		ArrayList<PInfo> res = new ArrayList<PInfo>();
		List<PackageInfo> packs = activity.getPackageManager().getInstalledPackages(0);
		for(int i=0;i<packs.size();i++) {
			PackageInfo p = packs.get(i);
			// With getSysPackages false, a package is skipped only when its versionName is null;
			// the system-app flag is not checked here.
			if ((!getSysPackages) && (p.versionName == null)) {
				continue ;
			}
			PInfo newInfo = new PInfo();
			newInfo.appname = p.applicationInfo.loadLabel(activity.getPackageManager()).toString();
			newInfo.pname = p.packageName;
			newInfo.versionName = p.versionName;
			newInfo.versionCode = p.versionCode;
			newInfo.icon = p.applicationInfo.loadIcon(activity.getPackageManager());
			res.add(newInfo);
		}
		return res;
	}

	public static class PInfo {
		private String appname = "";
		private String pname = "";
		private String versionName = "";
		private int versionCode = 0;
		private Drawable icon;
		public void prettyPrint() {
			// Writes a tab-separated line under an empty tag; the icon is not printed.
			Log.i("", appname + "\t" + pname + "\t" + versionName + "\t" + versionCode);
		}
	}

	public static void installedApps(Activity activity) {
		PackageManager packageManager = activity.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			// Keeps packages whose FLAG_SYSTEM bit is clear. The log tag uses the index in the
			// full list, so the numbers skip wherever system apps were dropped.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				String name = packageInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString();
				String iteration = "App \u2116 " + Integer.toString(i);
				Log.e(iteration, name);
			}
		}
	}
}
