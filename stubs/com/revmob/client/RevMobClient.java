// Stand-in for the ad SDK's client: it keeps the SDK name and version for the environment
// information. An ad service is not rebuilt here.
package com.revmob.client;

public class RevMobClient {

	private static String sdkName;
	private static String sdkVersion;

	public static void setSDKName(String name) {
		sdkName = name;
	}

	public static void setSDKVersion(String version) {
		sdkVersion = version;
	}

	public static String getSDKName() {
		return sdkName;
	}

	public static String getSDKVersion() {
		return sdkVersion;
	}
}
