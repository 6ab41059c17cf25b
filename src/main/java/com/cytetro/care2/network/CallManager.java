/*
 * Routes outcome events of network calls to subscribers, keyed by each call's exact runtime class,
 * through the single shared instance from get(). Subscribers are attached with register and
 * detached with unregister. Code that runs a call reports its result through notifySuccess,
 * notifyOffline, notifyProgress or notifyFailure, and each of these fans out to the matching
 * subscriber list. Calls parked with addStandbyCall are kept per class until removeStandbyCall.
 * They are announced through onCallStandby when added, and again each time a subscriber registers
 * for that class, so late subscribers still learn about them.
 */
package com.cytetro.care2.network;

import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallManager {

    /**
     * Created eagerly at class load; the private constructor makes it the only instance.
     */
    private static final CallManager INSTANCE = new CallManager();

    public static CallManager get() {
        return INSTANCE;
    }

    /**
     * Keys are exact classes: events are looked up by valueObject.getClass(), so a subscriber
     * registered for a superclass receives nothing for its subclasses. The copy-on-write lists let
     * a subscriber unregister from inside a callback without breaking the loop, though the running
     * loop still finishes over its snapshot.
     */
    private final HashMap<Class<? extends AbstractCall>, CopyOnWriteArrayList<CallSubscriber>> subscribersMap = new HashMap<>();
    /**
     * Calls currently parked per class, replayed to subscribers in register; a list emptied by
     * removeStandbyCall stays in the map.
     */
    private final HashMap<Class<? extends AbstractCall>, CopyOnWriteArrayList<AbstractCall>> standbyCallsMap = new HashMap<>();

    private CallManager() {
    }

    @SafeVarargs
    public final void register(CallSubscriber subscriber, Class<? extends AbstractCall> valueClass, Class<? extends AbstractCall>... valueClassList) {
        __register(subscriber, valueClass);

        // Guards against an explicit null array being passed for the varargs.
        if (valueClassList != null) {
            for (Class<? extends AbstractCall> aClass : valueClassList) {
                __register(subscriber, aClass);
            }
        }
    }

    public void register(CallSubscriber subscriber, Collection<Class<? extends AbstractCall>> valueClassList) {
        for (Class<? extends AbstractCall> aClass : valueClassList) {
            __register(subscriber, aClass);
        }
    }

    private void __register(CallSubscriber subscriber, Class<? extends AbstractCall> valueClass) {
        CopyOnWriteArrayList<CallSubscriber> subscribers = subscribersMap.get(valueClass);

        if (subscribers == null) {
            subscribers = new CopyOnWriteArrayList<>();
            subscribersMap.put(valueClass, subscribers);
        }

        // There is no duplicate check, so registering the same subscriber twice for a class makes
        // it receive every event twice until it is unregistered twice.
        subscribers.add(subscriber);

        // pick up the stand by calls and push the update
        if (standbyCallsMap.containsKey(valueClass)) {
            CopyOnWriteArrayList<AbstractCall> abstractCalls = standbyCallsMap.get(valueClass);

            if (abstractCalls != null) {
                // notifyStandby reaches every subscriber of the class, not just the new one: with
                // A registered and one call parked, registering B sends onCallStandby for that
                // call to A again and to B.
                for (AbstractCall abstractCall : abstractCalls) {
                    notifyStandby(abstractCall);
                }
            }
        }
    }

    @SafeVarargs
    public final void unregister(CallSubscriber subscriber, Class<? extends AbstractCall> valueClass, Class<? extends AbstractCall>... valueClassList) {
        __unregister(subscriber, valueClass);

        if (valueClassList != null) {
            for (Class<? extends AbstractCall> aClass : valueClassList) {
                __unregister(subscriber, aClass);
            }
        }
    }

    public void unregister(CallSubscriber subscriber, Collection<Class<? extends AbstractCall>> valueClassList) {
        for (Class<? extends AbstractCall> aClass : valueClassList) {
            __unregister(subscriber, aClass);
        }
    }

    private void __unregister(CallSubscriber subscriber, Class<? extends AbstractCall> valueClass) {
        if (subscribersMap.containsKey(valueClass)) {
            CopyOnWriteArrayList<CallSubscriber> subscribers = subscribersMap.get(valueClass);

            if (subscribers != null) {
                // remove drops only the first occurrence; an unknown subscriber or class is
                // ignored.
                subscribers.remove(subscriber);
            }
        }
    }

    /**
     * Each notify method delivers synchronously on the caller's thread, in registration order;
     * with no subscribers for the class nothing happens.
     */
    public void notifySuccess(AbstractCall valueObject) {
        CopyOnWriteArrayList<CallSubscriber> subscribers = subscribersMap.get(valueObject.getClass());

        if (subscribers != null) {
            for (CallSubscriber subscriber : subscribers) {
                subscriber.onCallSuccess(valueObject);
            }
        }
    }

    public void notifyOffline(AbstractCall valueObject) {
        CopyOnWriteArrayList<CallSubscriber> subscribers = subscribersMap.get(valueObject.getClass());

        if (subscribers != null) {
            for (CallSubscriber subscriber : subscribers) {
                subscriber.onCallOffline(valueObject);
            }
        }
    }

    public void notifyProgress(AbstractCall valueObject, double progress) {
        CopyOnWriteArrayList<CallSubscriber> subscribers = subscribersMap.get(valueObject.getClass());

        if (subscribers != null) {
            for (CallSubscriber subscriber : subscribers) {
                subscriber.onCallProgress(valueObject, progress);
            }
        }
    }

    public void notifyFailure(AbstractCall valueObject, int statusCode, ErrorBody errorBody) {
        CopyOnWriteArrayList<CallSubscriber> subscribers = subscribersMap.get(valueObject.getClass());

        if (subscribers != null) {
            for (CallSubscriber subscriber : subscribers) {
                subscriber.onCallFailure(valueObject, statusCode, errorBody);
            }
        }
    }

    /**
     * Parks the call so subscribers that register later for its class are told about it, and tells
     * current subscribers immediately. Adding the same call twice stores it twice, so later
     * registrations replay it twice.
     */
    public void addStandbyCall(AbstractCall call) {
        CopyOnWriteArrayList<AbstractCall> abstractCalls = standbyCallsMap.get(call.getClass());

        if (abstractCalls == null) {
            abstractCalls = new CopyOnWriteArrayList<>();

            standbyCallsMap.put(call.getClass(), abstractCalls);
        }

        abstractCalls.add(call);

        notifyStandby(call);
    }

    /**
     * Stops future replays of the call and sends no notification itself; a call that was never
     * added is ignored.
     */
    public void removeStandbyCall(AbstractCall call) {
        CopyOnWriteArrayList<AbstractCall> abstractCalls = standbyCallsMap.get(call.getClass());

        if (abstractCalls != null) {
            abstractCalls.remove(call);
        }
    }

    private void notifyStandby(AbstractCall call) {
        CopyOnWriteArrayList<CallSubscriber> callSubscribers = subscribersMap.get(call.getClass());

        if (callSubscribers != null) {
            for (CallSubscriber subscriber : callSubscribers) {
                subscriber.onCallStandby(call);
            }
        }
    }
}
