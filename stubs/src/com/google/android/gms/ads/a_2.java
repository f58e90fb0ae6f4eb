package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's banner listener (not the real SDK): a() is called once the banner has
 * loaded; b() is never called by the stand-in.
 */
public class a_2 {
    public void a() {
    }

    public void b() {
    }
}
