/*
 * Builds a 600 ms shake animation for any view with the nineoldandroids animator. scaleX and
 * scaleY stay at 1 on every keyframe. Rotation swings between -8n and +8n degrees and starts and
 * ends at 0.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ShakeAnimations
{
    public ShakeAnimations() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    public static ObjectAnimator shake(final View view) {
        // The default intensity of 1.1 gives swings of 8 × 1.1 = 8.8 degrees either way.
        return shake(view, 1.1f);
    }
    
    /**
     * n scales the rotation amplitude; a negative n mirrors the pattern and 0 gives no motion. The
     * eleven keyframes sit a tenth of the duration apart, so with 600 ms the angle changes every
     * 60 ms. The caller must start the returned animator.
     */
    public static ObjectAnimator shake(final View view, final float n) {
        // The constant 1.0 scale tracks mean a view that was scaled beforehand is drawn at normal
        // size while it shakes.
        return ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[] { PropertyValuesHolder.ofKeyframe("scaleX", new Keyframe[] { Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.1f, 1.0f), Keyframe.ofFloat(0.2f, 1.0f), Keyframe.ofFloat(0.3f, 1.0f), Keyframe.ofFloat(0.4f, 1.0f), Keyframe.ofFloat(0.5f, 1.0f), Keyframe.ofFloat(0.6f, 1.0f), Keyframe.ofFloat(0.7f, 1.0f), Keyframe.ofFloat(0.8f, 1.0f), Keyframe.ofFloat(0.9f, 1.0f), Keyframe.ofFloat(1.0f, 1.0f) }), PropertyValuesHolder.ofKeyframe("scaleY", new Keyframe[] { Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.1f, 1.0f), Keyframe.ofFloat(0.2f, 1.0f), Keyframe.ofFloat(0.3f, 1.0f), Keyframe.ofFloat(0.4f, 1.0f), Keyframe.ofFloat(0.5f, 1.0f), Keyframe.ofFloat(0.6f, 1.0f), Keyframe.ofFloat(0.7f, 1.0f), Keyframe.ofFloat(0.8f, 1.0f), Keyframe.ofFloat(0.9f, 1.0f), Keyframe.ofFloat(1.0f, 1.0f) }), PropertyValuesHolder.ofKeyframe("rotation", new Keyframe[] { Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.1f, -8.0f * n), Keyframe.ofFloat(0.2f, -8.0f * n), Keyframe.ofFloat(0.3f, 8.0f * n), Keyframe.ofFloat(0.4f, -8.0f * n), Keyframe.ofFloat(0.5f, 8.0f * n), Keyframe.ofFloat(0.6f, -8.0f * n), Keyframe.ofFloat(0.7f, 8.0f * n), Keyframe.ofFloat(0.8f, -8.0f * n), Keyframe.ofFloat(0.9f, 8.0f * n), Keyframe.ofFloat(1.0f, 0.0f) }) }).setDuration(600L);
    }
}
