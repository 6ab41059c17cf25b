/*
 * Checks SingleLiveEvent against a LifecycleOwner whose state each test sets directly. Values set
 * or posted while the owner is active arrive once, in order. A new observer added after the old
 * owner is destroyed gets no replay, and call() delivers null. A value set while the owner is only
 * CREATED waits until the owner becomes active, then arrives once across later stop and start
 * cycles.
 */
package com.cytetro.care2.base;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** One-off events of the view models: each value reaches the screen once. */
@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    @Test
    public void eachEventIsDeliveredOnceAndNotReplayedToANewObserver() {
        SingleLiveEvent<Long> event = new SingleLiveEvent<>();
        Owner screen = new Owner();
        List<Long> seen = new ArrayList<>();
        event.observe(screen, seen::add);

        event.setValue(5L);
        // postValue goes through the main looper, so 6 only arrives after the idle below.
        event.postValue(6L);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(5L, 6L), seen);

        // The screen is recreated (rotation) and observes again: the last event is not repeated.
        screen.registry.setCurrentState(Lifecycle.State.DESTROYED);
        // A new Owner starts RESUMED, so the new observer is active at once; a replayed value
        // would land in seenAgain immediately.
        Owner recreated = new Owner();
        List<Long> seenAgain = new ArrayList<>();
        event.observe(recreated, seenAgain::add);
        assertEquals(Collections.emptyList(), seenAgain);

        // call() sends an event without a value.
        event.call();
        assertEquals(Collections.singletonList(null), seenAgain);
        // The first screen's observer was dropped when its owner was destroyed, so call() did not
        // reach it.
        assertEquals(Arrays.asList(5L, 6L), seen);
    }

    @Test
    public void anEventSetWhileTheScreenIsStoppedArrivesOnceWhenItStarts() {
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        Owner screen = new Owner();
        screen.registry.setCurrentState(Lifecycle.State.CREATED);
        List<String> seen = new ArrayList<>();
        event.observe(screen, seen::add);

        event.setValue("navigate");
        assertEquals(Collections.emptyList(), seen);
        screen.registry.setCurrentState(Lifecycle.State.RESUMED);
        // Going back to CREATED and then to RESUMED makes the observer active a second time; the
        // list still holds one entry, so the value is not delivered again.
        screen.registry.setCurrentState(Lifecycle.State.CREATED);
        screen.registry.setCurrentState(Lifecycle.State.RESUMED);
        assertEquals(Collections.singletonList("navigate"), seen);
    }

    private static final class Owner implements LifecycleOwner {
        /**
         * createUnsafe skips LifecycleRegistry's main-thread checks, so the tests can change the
         * state directly.
         */
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        Owner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
