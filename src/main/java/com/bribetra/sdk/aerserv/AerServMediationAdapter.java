/*
 * Adapts the AerServ network to the mediation interface `i`. `a(Context, JSONObject)` builds the
 * config object `f`, and `a()` reports ready as soon as that config exists. Starting the AerServ
 * SDK is deferred into a `c_2` wrapping a Runnable, which `a(Context)` triggers after
 * configuration. The factory methods create per-request objects bound to this adapter; the ones
 * taking an Activity call `a(activity)` on the new object before returning it.
 */
package com.bribetra.sdk.aerserv;

import android.app.Activity;
import android.content.Context;

import com.bribetra.sdk.mediation.c_2;
import com.aerserv.sdk.AerServSdk;

import org.json.JSONObject;

public class AerServMediationAdapter implements com.bribetra.sdk.mediation.i {

    /**
     * Null until `a(Context, JSONObject)` runs; `a()` treats non-null as configured, and the
     * deferred runnable reads its field `a` as the AerServ init argument.
     */
    private f b = null;
    private c_2 c;
    /**
     * True only once the deferred runnable has actually called `AerServSdk.init`, which needs the
     * configuration context to be an Activity.
     */
    boolean a = false;

    private i d = new i();

    public AerServMediationAdapter() {
        // Fails early if the AerServ SDK is not on the classpath
        AerServSdk.class.getSimpleName();
    }

    @Override
    public String f() {
        return "AerServ";
    }

    @Override
    public boolean a() {
        return this.b != null;
    }

    @Override
    public void a(final Context context, JSONObject config) throws com.bribetra.sdk.d.b.b {
        this.b = new f(config);

        // Only built here, so `b()` returns null and `a(Context)` does nothing until configuration
        // has happened.
        this.c = new c_2(new Runnable() {
            @Override
            public void run() {
                // The context captured at configuration time is used, not the one later passed to
                // `a(Context)`; a non-Activity context skips init and leaves the flag false.
                if (context instanceof Activity) {
                    AerServMediationAdapter.this.a = true;
                    AerServSdk.init((Activity) context, AerServMediationAdapter.this.b.a);
                }
            }
        });
    }

    @Override
    public c_2 b() {
        return this.c;
    }

    @Override
    public String b(Context context) {
        return "3.1.8";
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
        // The null check makes a call before configuration a no-op instead of a
        // NullPointerException.
        if (this.c != null) {
            this.c.a();
        }
    }

    @Override
    public com.bribetra.sdk.mediation.e c() {
        return this.b;
    }

    @Override
    public com.bribetra.sdk.mediation.b.a_2 a(Activity activity) {
        com.bribetra.sdk.mediation.b.a_2 result = new e(this);
        result.a(activity);
        return result;
    }

    @Override
    public com.bribetra.sdk.mediation.a.a_2 a(Context context, com.bribetra.sdk.h.c.c cacheParams, boolean autoCache) {
        return new a_2(this, context, cacheParams, autoCache);
    }

    @Override
    public com.bribetra.sdk.mediation.c.a_2 b(Activity activity) {
        com.bribetra.sdk.mediation.c.a_2 result = new h(this);
        result.a(activity);
        return result;
    }

    @Override
    public com.bribetra.sdk.mediation.d.c g() {
        return this.d;
    }

    @Override
    public void a(com.bribetra.sdk.h.g consentDetails) {

    }
}
