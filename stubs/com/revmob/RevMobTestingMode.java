// Stand-in for the ad SDK's testing modes.
package com.revmob;

public enum RevMobTestingMode {
	WITH_ADS, WITHOUT_ADS, DISABLED
}
