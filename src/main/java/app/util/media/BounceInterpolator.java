/*
 * Interpolator that produces a damped oscillation, 1 − e^(−t/amplitude)·cos(frequency·t). It
 * starts at 0 when t is 0, overshoots, and settles toward 1. The constructor always replaces the
 * field defaults.
 */
package app.util.media;

import android.view.animation.Interpolator;

public final class BounceInterpolator implements Interpolator {

    private double amplitude = 1.0;
    private double frequency = 10.0;

    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // With amplitude 0.2 and frequency 20 at t = 1, e^−5 ≈ 0.0067 and cos 20 ≈ 0.408, giving 1
        // − 0.0027 ≈ 0.997.
        return (float) ((-1 * Math.pow(Math.E, -time / this.amplitude) *
                Math.cos(this.frequency * time)) + 1);
    }
}
