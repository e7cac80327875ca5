package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzbn;
import com.google.android.gms.internal.ads.zzcz;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /** Writes down each event it is told of, with the activity and bundle it was given. */
    static class Recorder implements Application.ActivityLifecycleCallbacks {
        final List<String> events = new ArrayList<>();
        final List<Object> seen = new ArrayList<>();

        /**
         * A bundle is added only when it is non-null, so the two recorders' seen lists line up
         * entry by entry.
         */
        void note(String event, Activity activity, Bundle bundle) {
            events.add(event);
            seen.add(activity);
            if (bundle != null) seen.add(bundle);
        }

        @Override public void onActivityCreated(Activity a, Bundle b) { note("created", a, b); }
        @Override public void onActivityStarted(Activity a) { note("started", a, null); }
        @Override public void onActivityResumed(Activity a) { note("resumed", a, null); }
        @Override public void onActivityPaused(Activity a) { note("paused", a, null); }
        @Override public void onActivityStopped(Activity a) { note("stopped", a, null); }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { note("saved", a, b); }
        @Override public void onActivityDestroyed(Activity a) { note("destroyed", a, null); }
    }

    @Test
    public void callbackHostRelaysEveryEventOfAnActivityToEachCallback() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new CallbackHost(first, second));

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The controller calls the lifecycle methods in this order, and each call should reach
        // CallbackHost at once. This gives the expected sequence, with saved between paused and
        // stopped.
        controller.create(new Bundle()).start().resume().pause().saveInstanceState(new Bundle()).stop().destroy();

        List<String> expected = List.of("created", "started", "resumed", "paused", "saved", "stopped", "destroyed");
        assertEquals(expected, first.events);
        assertEquals(expected, second.events);
        assertEquals(first.seen.size(), second.seen.size());
        for (int i = 0; i < first.seen.size(); i++) {
            // assertSame checks identity: both callbacks must get the very same Activity and
            // Bundle instances.
            assertSame(first.seen.get(i), second.seen.get(i));
        }
        // The first entry seen comes from created, and it must be the controller's own activity.
        assertSame(controller.get(), first.seen.get(0));
    }

    @Test
    public void pageLoadTaskLoadsPagesInOrderUntilTheCacheSaysStop() {
        // Runnable::run executes each scheduled task on the calling thread, so every load has
        // finished by the time run() returns. zzcz has 5 pages, 0 to 4.
        zzcz cache = new zzcz(5, Runnable::run);
        new PageLoadTask(cache, 2, false).run();
        List<Integer> loaded = new ArrayList<>();
        for (zzba page : cache.getResults()) loaded.add(page.getIndex());
        // Loading starts at page 2. zzcz marks page 4 as last (pageCount − 1), and its continue
        // check is false after a last page, so 2, 3 and 4 are expected.
        assertEquals(List.of(2, 3, 4), loaded);

        new CacheReleaseTask(cache).run();
        // Releasing the cache must leave no kept pages.
        assertEquals(0, cache.getResults().size());
    }

    @Test
    public void mixUpdatesTheStateInPlace() throws Exception {
        zzbn state = new zzbn();
        Random random = new Random(7);
        // Every public field is written with setLong, so each must accept a long. Seed 7 makes the
        // values repeat on every run.
        for (Field field : zzbn.class.getFields()) field.setLong(state, random.nextLong());
        // One field is recorded before the call, so the last assertion can show that the call
        // changed it in place.
        long nBefore = state.N;

        // The empty byte arrays give the call no input data, so only the state held in the object
        // is involved.
        new BitwiseStateMixer(state, new PermutationConfig()).mix(new byte[0], new byte[0]);

        assertEquals(state.N & ~state.F, state.bt);
        assertEquals(state.F ^ state.N, state.aN);
        assertEquals(state.N & ~state.F, state.bv);
        assertEquals(state.N & state.F, state.bo);
        assertEquals(state.N & state.F, state.W);
        assertEquals(state.aT ^ (state.c | state.bk), state.ap);
        // Each equality above compares values read after mix, so they must hold among the updated
        // fields.
        assertNotEquals(nBefore, state.N);
    }
}
