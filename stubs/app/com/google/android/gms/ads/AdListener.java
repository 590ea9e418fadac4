// Stand-in for Google Mobile Ads (not served here): a() closed, a(int) failed to load, d() loaded;
// c() and e() are the SDK's other events, never reported here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
