package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's banner sizes (not the real SDK); g is the standard banner, in dp.
 */
public final class d_2 {
    public static final d_2 g = new d_2(320, 50);

    final int width;
    final int height;

    private d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
