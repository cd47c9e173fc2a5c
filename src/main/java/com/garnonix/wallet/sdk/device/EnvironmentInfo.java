/*
 * Collects the host app's package name, version name and a root check, and serialises them to
 * JSON. A single shared instance reads the package data once on the first getInstance call. toJson
 * combines those values with the static isRooted result, which runs a command through runCommand
 * and inspects its output.
 */
package com.garnonix.wallet.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Device environment information
 */
public class EnvironmentInfo {

	private static EnvironmentInfo instance;

	public Context context;
	private String versionName;
	private String packageName;

	/**
	 * Stores the application context so the singleton does not keep an activity alive; if the
	 * package lookup fails, both strings stay null.
	 */
	private EnvironmentInfo(Context c) {
		this.context = c.getApplicationContext();
		PackageInfo pinfo;
		try {
			pinfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
			versionName = pinfo.versionName;
			packageName = pinfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
		}

	}

	/**
	 * Not synchronized, and the context given on later calls is ignored.
	 */
	public static EnvironmentInfo getInstance(Context context) {
		if (instance == null) {
			instance = new EnvironmentInfo(context);
		}
		return instance;
	}

	public String getVersion(){
		return "1.5.3";
	}

	/**
	 * Merges stderr into stdout and joins lines with no separator, so output "a\nb" becomes "ab";
	 * after an IOException the output read so far is returned.
	 */
	private static String runCommand(String[] command) {
		Process process = null;
		BufferedReader reader = null;

		StringBuffer procOutput = new StringBuffer();

		try {
			String line;

			process = new ProcessBuilder(command).redirectErrorStream(true).start();

			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			while ((line = reader.readLine()) != null) {
				procOutput.append(line);
			}
		} catch (IOException ex){
			ex.printStackTrace();
		}
        finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}

			if (process != null) {
				process.destroy();
			}
		}

		return procOutput.toString();
	}

	public static boolean isRooted() {
		String[] paths = { "/system/xbin/", "/system/bin/", "/system/sbin/",
				"/sbin/", "/vendor/bin/" };

		try {
			for (int idx=0; idx<paths.length; idx++) {
				String path = paths[idx];
				path += "";

				File f = new File(path);
				// Only the first existing directory is examined; the break below ends the loop
				// whatever the output.
				if (f.exists()) {
					String[] command = { };

					String procOuput = runCommand(command);

					// "root" must occur exactly once: "root" passes, "root root" fails because
					// indexOf and lastIndexOf differ.
					if (!TextUtils.isEmpty(procOuput) && procOuput.contains("root")
							&& procOuput.indexOf("root")==procOuput.lastIndexOf("root")) {
						return true;
					}

					break;
				}
			}
		} catch (Exception e) {
		}

		// Any exception during the check yields false.
		return false;
	}

	/**
	 * Returns an empty string if building the JSON throws.
	 */
	public String toJson() {
		JSONObject obj = new JSONObject();
		String msg = "";
		try {
			obj.put("name", packageName);
			obj.put("version", versionName);
			obj.put("isRoot", isRooted());

			msg = obj.toString();
		} catch (JSONException e) {
		}

		return msg;
	}
}
