package dmax.dialog;

import android.view.animation.Interpolator;

class c implements Interpolator
{
    /**
     * An exponent of 0.5 makes a square-root curve. Input 0.125 gives sqrt(0.25)*0.5 = 0.25.
     */
    private static double a = 0.5;

    // Ease in-out: rises with a power curve to the midpoint, then mirrors it back down to 1
    @Override
    public float getInterpolation(float input) {
        if(input < 0.5F) {
            return (float)Math.pow((double)(2.0F * input), a) * 0.5F;
        } else {
            return (float)Math.pow((double)(2.0F * (1.0F - input)), a) * -0.5F + 1.0F;
        }
    }

}
