package app.chat.ui;

import A2.u_2;
import D2.q_2;
import D2.r_2;
import H0.I_2;
import I2.G_2;
import I2.s_2;
import androidx.lifecycle.LifecycleOwner;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LifecycleDisposable implements I_2 {

    public final LifecycleOwner owner;

    public final androidx.lifecycle.s_2 observer;

    public final s_2 target;

    public final ResetOnStopListener listener;

    public LifecycleDisposable(LifecycleOwner owner, LifecycleEventDispatcher observer, s_2 target, ResetOnStopListener listener) {

        this.owner = owner;

        this.observer = observer;

        this.target = target;

        this.listener = listener;
    }

    /**
     * Order matters. The lifecycle observer is removed first so no further events reach the target
     * during teardown, and c0() runs last.
     */
    @Override
    public final void dispose() {
        s_2 target = this.target;
        ResetOnStopListener listener = this.listener;

        owner.getLifecycle().c(observer);

        ((G_2) target).o0();

        // Throws NullPointerException here if no listener was given, before the registry is
        // touched.
        listener.getClass();

        r_2 registry = ((G_2) target).g0;

        registry.f();

        CopyOnWriteArraySet<q_2> registrations = registry.d;

        // CopyOnWriteArraySet iterates over a snapshot, so removing entries inside the loop is
        // allowed.
        for (q_2 registration : registrations) {

            // Every entry whose key equals the listener is marked and removed. g is called only
            // for entries whose c flag was still true, and the flag is cleared first so g fires
            // once.
            if (registration.a.equals(listener)) {

                registration.d = true;

                if (registration.c) {

                    registration.c = false;

                    u_2 callback = registration.b.b();

                    Object key = registration.a;

                    registry.c.g(key, callback);
                }

                registrations.remove(registration);
            }
        }

        ((G_2) target).c0();
    }
}
