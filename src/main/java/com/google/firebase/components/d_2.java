/*
 * Wraps one of three argument pairs as a Runnable so a static call can run later. The constructor
 * used fixes f at 0, 1 or 2, and run() switches on f to cast g and h back and pass them to
 * ComponentRuntime.d, ComponentRuntime.c or EventBus.a.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class d_2 implements Runnable {

    public final int f;
    public final Object g;
    public final Object h;

    public d_2(OptionalProvider prop, Provider provider) {
        this.f = 0;
        this.g = prop;
        this.h = provider;
    }

    public d_2(LazySet set, Provider provider) {
        this.f = 1;
        this.g = set;
        this.h = provider;
    }

    public d_2(Map.Entry entry, Event event) {
        this.f = 2;
        this.g = entry;
        this.h = event;
    }

    @Override
    public final void run() {
        switch (f) {
            case 0:
                ComponentRuntime.d((OptionalProvider) g, (Provider) h);
                break;
            case 1:
                ComponentRuntime.c((LazySet) g, (Provider) h);
                break;
            // Any f other than 0 or 1 lands here; only the Map.Entry constructor sets 2.
            default:
                EventBus.a((Map.Entry) g, (Event) h);
        }
    }
}
