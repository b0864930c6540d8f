/*
 * Adapts the AppNext network to the mediation interface `i`. Configuration only parses the JSON
 * into `e`, and readiness is just whether that object exists. There is no deferred init step,
 * since `b()` returns null and `a(Context)` is empty. Each factory method builds a per-request
 * object holding this adapter, and the Activity-taking ones call its `a(activity)` before
 * returning it.
 */
package com.bribetra.sdk.appnext;

import android.app.Activity;
import android.content.Context;

import com.bribetra.sdk.mediation.c_2;
import com.bribetra.sdk.mediation.i;
import com.appnext.ads.interstitial.Interstitial;

import org.json.JSONObject;

public class AppNextMediationAdapter implements i {

    private e a = null;

    private h b  = new h();

    public AppNextMediationAdapter() {
        // Fails early if the AppNext SDK is not on the classpath
        Interstitial.class.getSimpleName();
    }

    @Override
    public String f() {
        return "AppNext";
    }

    @Override
    public boolean a() {
        // Ready means configured: true after any successful `a(Context, JSONObject)`, with no SDK
        // start involved.
        return this.a != null;
    }

    @Override
    public void a(Context context, JSONObject config) throws com.bribetra.sdk.d.b.b {
        this.a = new e(config);
    }

    @Override
    public c_2 b() {
        // Null signals that this network has no init runnable to schedule.
        return null;
    }

    @Override
    public String b(Context context) {
        return "2.3.1.471";
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public void a(Context context) {
    }

    @Override
    public com.bribetra.sdk.mediation.e c() {
        return this.a;
    }

    @Override
    public com.bribetra.sdk.mediation.b.a_2 a(Activity activity) {
        // The object is bound to the activity before the caller sees it, so callers receive it
        // already attached.
        c result = new c(this);
        result.a(activity);
        return result;
    }

    @Override
    public com.bribetra.sdk.mediation.a.a_2 a(Context context, com.bribetra.sdk.h.c.c cacheParams, boolean autoCache) {
        return new a_2(this, context, cacheParams, autoCache);
    }

    @Override
    public com.bribetra.sdk.mediation.c.a_2 b(Activity activity) {
        g result = new g(this);
        result.a(activity);
        return result;
    }

    @Override
    public com.bribetra.sdk.mediation.d.c g() {
        return this.b;
    }

    @Override
    public void a(com.bribetra.sdk.h.g consentDetails) {

    }
}
