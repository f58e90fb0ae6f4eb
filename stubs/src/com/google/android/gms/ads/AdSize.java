package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's banner sizes (not the real SDK); BANNER is the standard banner, in dp.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    /**
     * Private here, unlike the SDK, whose constructor is public so that apps can make custom
     * sizes.
     */
    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
