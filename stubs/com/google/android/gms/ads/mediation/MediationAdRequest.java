/* Stand-in for AdMob's mediation request: nothing the adapters here read. */
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
