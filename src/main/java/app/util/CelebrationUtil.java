/*
 * Celebration helpers: a random quote picker, a one-in-four chance roll and a single shared
 * confetti animation. ConfettiAnimation.start colours the status bar, shows and raises the
 * container and schedules a series of blinks on it. It then loads the particle size and bitmap and
 * waits for the anchor's next layout pass to build and run a ConfettiManager. That manager uses
 * the animation itself as its particle generator, so start must run before any confetti is
 * generated.
 */
package app.util;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.github.jinatonic.confetti.confetto.ShimmeringConfetto;

import app.ui.util.ViewAnimations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.view.ViewCompat;

import java.util.Random;

public abstract class CelebrationUtil {

    private static final String[] QUOTES = new String[]{
            "Alrighty then!",
            "Are you not entertained?",
            "Be afraid. Be very afraid.",
            "Bueller...",
            "Elementary, my dear Watson.",
            "Get to the chopper!",
            "Go ahead, make my day.",
            "Here's Johnny!",
            "How do you like them apples?",
            "I coulda been a contender.",
            "I have a feeling we're not in Kansas anymore.",
            "I'll be back.",
            "I'm going to make him an offer he can't refuse.",
            "I'm the captain now.",
            "Just keep swimming.",
            "Let Morgan take it.",
            "Live long and prosper.",
            "May the force be with you.",
            "Open the pod bay doors, HAL.",
            "Where we're going, we don't need roads.",
            "Say \"hello\" to my little friend!",
            "Show me the money!",
            "The \"D\" is silent.",
            "This town ain't big enough for the both of us.",
            "To infinity, and beyond!",
            "What do you mean I'm funny?",
            "With great power comes great responsibility.",
            "Who you gonna call?",
            "Why so serious?",
            "You can't handle the truth!",
            "You had me at \"hello.\"",
            "You talkin' to me?",
            "You're gonna need a bigger boat."
    };
    /**
     * This is the only instance because the constructor is private, so every caller shares its
     * particle size, bitmap and started flag.
     */
    public static final ConfettiAnimation ANIMATION = new ConfettiAnimation();

    public interface OnFinishListener {
        void onFinished();
    }

    public static String randomQuote() {
        // Math.random() is below 1, so the index stays between 0 and length minus 1.
        int randomIndex = (int)(Math.random() * QUOTES.length);
        return QUOTES[randomIndex];
    }

    public static boolean randomChance() {
        // True only when the random value exceeds 0.75, so about one call in four.
        return Math.random() * 4 > 3;
    }

    public static class ConfettiAnimation implements ConfettoGenerator {

        /**
         * Volatile, so values written in start are seen by any thread that later reads them in
         * generateConfetto or createAnimation.
         */
        private volatile int particleSize;
        private volatile Bitmap particleBitmap;

        public volatile boolean started = false;

        private ConfettiAnimation() {
        }

        ConfettiManager buildAnimation(ViewGroup container) {
            return this.createAnimation(container);
        }

        private ConfettiManager createAnimation(ViewGroup container) {
            // Confetti source spans the container's width, above its top edge
            ConfettiSource span = new ConfettiSource(0, -particleSize * 2, container.getWidth(), -particleSize * 2);
            // The source sits two particle sizes above the top edge, e.g. y = -40 for a size of
            // 20, so pieces enter from off screen; an emission duration of Long.MAX_VALUE gives
            // emission no practical end once animate is called.
            return new ConfettiManager(container.getContext(), this, span, container)
                    .setVelocityX(0, 40)
                    .setVelocityY(15, 20)
                    .setRotationalVelocity(0, 10)
                    .setNumInitialCount(15)
                    .setEmissionDuration(Long.MAX_VALUE)
                    .setEmissionRate(2);
        }

        private void blinkView(ViewGroup container, boolean blinkHideAfter) {
            ViewAnimations.setViewVisibility(container, true);

            // Blink: alpha 0-1, repeated 4 times
            Animation animation = new AlphaAnimation(0, 1);
            // With four repeats the fade-in plays five times at 100 ms each, about 500 ms of
            // blinking; the container is made visible first so the blink can be seen.
            animation.setRepeatCount(4);
            animation.setDuration(100);
            animation.setAnimationListener(new BlinkAnimationListener(this, blinkHideAfter, container));
            container.startAnimation(animation);
        }

        private void applyWindowStyle(Window window) {
            // Update visual style for overlay
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            String statusBarCustomColor = "#7702223b";
            window.setStatusBarColor(Color.parseColor(statusBarCustomColor));
        }

        @Override
        public Confetto generateConfetto(Random random) {
            String partGrayColorA = "#26777777";
            String partBlueColorA = "#803F5769";
            int grayColor = Color.parseColor(partGrayColorA);
            int blueColor = Color.parseColor(partBlueColorA);

            // The scale falls in [0.6, 1.6); e.g. particleSize 20, scale 1.0 and nextInt 5 give a
            // 25-pixel side, and width and height each draw their own offset.
            double scaleChange = random.nextDouble() + 0.6;
            int partWidth = (int)((particleSize * scaleChange) + random.nextInt(15));
            int partHeight = (int)((particleSize * scaleChange) + random.nextInt(15));

            // Relies on start having loaded particleBitmap before the manager asks for pieces.
            Bitmap scaled = Bitmap.createScaledBitmap(particleBitmap, partWidth, partHeight, false);
            return new ShimmeringConfetto(scaled, grayColor, blueColor, 5000, random);
        }

        public void launchAfter(ViewGroup container, int delayMs) {
            launchAfterDelay(container, delayMs, false);
        }

        public void launchAfterDelay(ViewGroup container, int delayMs, boolean blinkHideAfter) {
            // Each delay is counted from this call, so launches scheduled together fire at their
            // own offsets rather than one after another.
            container.postDelayed(() -> blinkView(container, blinkHideAfter), delayMs);
        }

        public void start(Window window, View anchor, ViewGroup container) {
            applyWindowStyle(window);

            Context ctx = container.getContext();
            ViewAnimations.setViewVisibility(container, true);
            // The very large elevation draws the container above sibling views that have normal
            // elevations.
            ViewCompat.setElevation(container, 9999);

            // Seven blinks run between 1.2 s and 11 s after this point; launchAfter passes false,
            // so none of them hides the container afterwards.
            launchAfter(container, 1200);
            launchAfter(container, 2200);
            launchAfter(container, 3200);

            launchAfter(container, 4000);

            launchAfter(container, 5500);

            launchAfter(container, 8000);

            launchAfter(container, 11000);

            // Config partical settings
            particleSize = ctx.getResources().getDimensionPixelSize(2131165843);
            particleBitmap = BitmapFactory.decodeResource(ctx.getResources(), 2131231164);

            // Building waits for the anchor's next global layout, so the chosen view already has
            // the measured width the confetti source needs; the listener removes itself after the
            // first call, so only one manager is built.
            anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The anchor hosts the confetti when it is a ViewGroup; otherwise the
                    // container does.
                    buildAnimation(anchor instanceof ViewGroup
                            ? (ViewGroup) anchor
                            : container).animate();
                    anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        /**
         * Each blink gets its own listener holding its own hide flag and target, so overlapping
         * blinks with different flags do not interfere.
         */
        class BlinkAnimationListener implements Animation.AnimationListener {

            final ConfettiAnimation confetti;
            final boolean hideOnEnd;
            final ViewGroup group;

            BlinkAnimationListener(ConfettiAnimation confetti, boolean hideOnEnd, ViewGroup group) {
                this.confetti = confetti;
                this.hideOnEnd = hideOnEnd;
                this.group = group;
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (hideOnEnd) {
                    ViewAnimations.setViewVisibility(group, false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }
    }
}
