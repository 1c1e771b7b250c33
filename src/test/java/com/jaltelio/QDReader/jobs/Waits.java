package com.jaltelio.QDReader.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * How the tests wait for the app: round after round (the main looper's work, then 10 ms in which
 * background work goes on) until the awaited state holds, bounded by time, not by a count of
 * rounds: a loaded machine makes each round slower. The bound is generous; a wait returns as soon
 * as its state holds.
 */
public final class Waits {
    /** How long a wait may last, in ms. */
    public static final long LIMIT = 60000;

    /** A round that runs the main looper's due work, its clock left where it is. */
    public static final Runnable LOOPER = () -> shadowOf(Looper.getMainLooper()).idle();

    /** A round that moves the main looper's clock on by 10 ms (delayed work, timers), as the real clock goes on. */
    public static final Runnable LOOPER_AND_CLOCK = () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

    private Waits() {
    }

    /** Runs the rounds until done holds or limit ms have passed; whether done held (as last seen). */
    public static boolean until(BooleanSupplier done, long limit, Runnable round) {
        long end = System.nanoTime() + limit * 1000000L;
        boolean held = done.getAsBoolean();
        while (!held && System.nanoTime() - end < 0) {
            round.run();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
            held = done.getAsBoolean();
        }
        return held;
    }

    /** Runs the main looper until done holds, at most LIMIT ms; whether done held. */
    public static boolean until(BooleanSupplier done) {
        return until(done, LIMIT, LOOPER);
    }

    /**
     * Tries the assertions until they pass, the main looper and its clock running between tries,
     * at most LIMIT ms; then their last failure is thrown.
     */
    public static void assertSoon(Runnable assertions) {
        Throwable[] last = {null};
        boolean passed = until(() -> {
            try {
                assertions.run();
                return true;
            } catch (AssertionError | RuntimeException e) {
                last[0] = e;
                return false;
            }
        }, LIMIT, LOOPER_AND_CLOCK);
        if (!passed && last[0] instanceof AssertionError) {
            throw (AssertionError) last[0];
        } else if (!passed) {
            throw (RuntimeException) last[0];
        }
    }
}
