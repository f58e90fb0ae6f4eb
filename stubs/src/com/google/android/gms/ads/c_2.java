package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's banner ad request (not the real SDK), built by c_2.a. It carries
 * nothing.
 */
public class c_2 {

    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
