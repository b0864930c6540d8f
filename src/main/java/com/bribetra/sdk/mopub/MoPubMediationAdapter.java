/*
 * Adapts the MoPub network to the mediation interface `i`. Configuration builds the settings `g`
 * from JSON, then builds `f` from those settings and the long-lived holder `c`. `a(h.g)` stores a
 * listener into that holder, so it reaches `f` whether it is set before or after configuration.
 * Factory methods create per-request objects bound to this adapter, and the Activity-taking ones
 * attach the activity first.
 */
package com.bribetra.sdk.mopub;

import android.app.Activity;
import android.content.Context;

import com.bribetra.sdk.mediation.c_2;
import com.mopub.common.MoPub;

import org.json.JSONObject;

public class MoPubMediationAdapter implements com.bribetra.sdk.mediation.i {

    /**
     * Rebuilt on every configuration call and left null before one; package-private so other
     * classes in this package can reach it.
     */
    f a = null;

    private g b = null;
    /**
     * Created once and kept across reconfigurations, so a listener stored in it is not lost when
     * `f` is rebuilt.
     */
    private e c = new e();

    private k d = new k();

    public MoPubMediationAdapter() {
        // Fails early if the MoPub SDK is not on the classpath
        MoPub.class.getSimpleName();
    }

    @Override
    public String f() {
        return "MoPub";
    }

    @Override
    public boolean a() {
        return this.b != null;
    }

    @Override
    public void a(Context context, JSONObject config) throws com.bribetra.sdk.d.b.b {
        this.b = new g(config);
        // Must follow the previous line, because `f` is constructed from the freshly parsed
        // settings.
        this.a = new f(this.b, this.c);
    }

    @Override
    public c_2 b() {
        return null;
    }

    @Override
    public String b(Context context) {
        return "5.6.0";
    }

    @Override
    public boolean d() {
        return true;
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
        return this.b;
    }

    @Override
    public com.bribetra.sdk.mediation.b.a_2 a(Activity activity) {
        d result = new d(this);
        result.a(activity);
        return result;
    }

    @Override
    public com.bribetra.sdk.mediation.a.a_2 a(Context context, com.bribetra.sdk.h.c.c cacheParams, boolean autoCache) {
        return new b(this, context, cacheParams, autoCache);
    }

    @Override
    public com.bribetra.sdk.mediation.c.a_2 b(Activity activity) {
        i result = new i(this);
        result.a(activity);
        return result;
    }

    @Override
    public com.bribetra.sdk.mediation.d.c g() {
        return this.d;
    }

    @Override
    public void a(com.bribetra.sdk.h.g globalListener) {
        // Only the shared holder's field is written; every `f` built from this adapter sees the
        // new value through it.
        this.c.a = globalListener;
    }
}
