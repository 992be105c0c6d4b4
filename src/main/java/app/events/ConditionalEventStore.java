/*
 * Validates conditional event records and hands reads and writes for them to the measurement
 * context's task executor. setEvent checks the origin, whether the value survives serialization,
 * the event name and each optional follow-up event. It then flattens the record into a Bundle with
 * fixed keys, and getEvents rebuilds records from bundles using the same keys, so the two methods
 * must stay in step. Reads call the executor directly and are marked for worker threads, while
 * writes are wrapped in task objects and passed to execute. The validation rules come from the
 * static sets and checks in EventFilter.
 */
package app.events;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import app.measurement.MeasurementContext;

import app.ads.BundleUtils;

import app.common.Preconditions;

import app.filter.EventFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.tasks.ForwardEventTask;
import app.tasks.PutBundleTask;
import app.tasks.SetUserPropertyTask;
import app.tasks.TaskExecutor;

public final class ConditionalEventStore implements ConditionalEventApi {
    /**
     * Supplies the executor that every method here delegates to; the constructor checks it is
     * non-null once, so later calls do not recheck it.
     */
    public final MeasurementContext measurement;
    public static volatile ConditionalEventStore instance;

    public ConditionalEventStore(MeasurementContext measurement) {
        Preconditions.checkNotNull(measurement);
        this.measurement = measurement;
        new ConcurrentHashMap();
    }

    @WorkerThread
    @NonNull
    @Override
    public final Map<String, Object> getUserProperties(boolean includeInternal) {
        return this.measurement.executor.getUserProperties(null, null, includeInternal);
    }

    @WorkerThread
    @Override
    public final int countEvents(@Size(min = 1) @NonNull String originName) {
        return this.measurement.executor.getEventCount(originName);
    }

    @Override
    public final void clearEvent(@Size(min = 1, max = 24) @NonNull String key) {
        TaskExecutor executor = this.measurement.executor;
        // Queues a SetUserPropertyTask with the key and null for both other arguments; no work on
        // the record is done on the calling thread.
        executor.execute(new SetUserPropertyTask(executor, key, null, null));
    }

    @Override
    public final void setEvent(@NonNull ConditionalEventApi.ConditionalEventData data) {
        // Stays false unless the origin is non-empty and every later check passes; any earlier
        // return leaves the record unsaved with no error reported to the caller.
        boolean valid = false;
        String origin = data.origin;
        if (origin != null && !origin.isEmpty()) {
            Object valueObj = data.value;
            // A null value skips the serialization round trip and is allowed through.
            if (valueObj != null) {
                // Deep copy check for serializable objects
                Object copy = null;
                ObjectOutputStream out = null;
                ObjectInputStream in = null;
                try {
                    Object read;
                    try {
                        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                        out = new ObjectOutputStream(byteOut);
                        // Writing the value and reading it back through Java serialization proves
                        // it survives a round trip; a value that is not Serializable raises
                        // NotSerializableException, an IOException, so the catch below leaves copy
                        // null and the record is dropped.
                        out.writeObject(valueObj);
                        out.flush();
                        in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
                        read = in.readObject();
                    } catch (Throwable e) {
                        // Both streams are closed before the original error is rethrown; an
                        // IOException from closing or from the rethrow lands in the outer catch,
                        // which leaves copy null.
                        if (out != null) out.close();
                        if (in != null) in.close();
                        throw e;
                    }
                    out.close();
                    in.close();
                    copy = read;
                } catch (IOException | ClassNotFoundException e) {
                }
                if (copy == null) return;
            }

            // Origin blocking logic
            if (EventFilter.blockedOrigins.contains(origin)) return;

            // Name validation logic
            String name = data.name;
            boolean nameValid = false;
            // Three names are accepted only from listed origins: the two _ce names from fcm or
            // frc, and _ln from fcm or fiam. For example, name _ln with origin frc is rejected.
            if ("_ce1".equals(name) || "_ce2".equals(name)) {
                if ("fcm".equals(origin) || "frc".equals(origin)) nameValid = true;
            } else if ("_ln".equals(name)) {
                if ("fcm".equals(origin) || "fiam".equals(origin)) nameValid = true;
            } else if (!EventFilter.reservedNames.contains(name)) {
                nameValid = true;
                // Names matching any reserved pattern are rejected
                Iterator iterator = EventFilter.reservedNamePatterns.iterator();
                while (iterator.hasNext()) {
                    if (name.matches((String) iterator.next())) {
                        nameValid = false;
                        break;
                    }
                }
            }

            if (!nameValid) return;

            // Sub-event validation (expired, triggered, timedout)
            String expiredName = data.expiredEventName;
            // Each of the three optional follow-up events is checked only when its name is set.
            // Its params must pass both the generic check and the origin-specific one, or the
            // whole record is rejected.
            if (expiredName != null) {
                if (!EventFilter.isValidParams(data.expiredEventParams, expiredName) ||
                        !EventFilter.isValidForOrigin(origin, data.expiredEventParams, data.expiredEventName)) {
                    return;
                }
            }

            String triggeredName = data.triggeredEventName;
            if (triggeredName != null) {
                if (!EventFilter.isValidParams(data.triggeredEventParams, triggeredName) ||
                        !EventFilter.isValidForOrigin(origin, data.triggeredEventParams, data.triggeredEventName)) {
                    return;
                }
            }

            String timedOutName = data.timedOutEventName;
            if (timedOutName != null) {
                if (!EventFilter.isValidParams(data.timedOutEventParams, timedOutName) ||
                        !EventFilter.isValidForOrigin(origin, data.timedOutEventParams, data.timedOutEventName)) {
                    return;
                }
            }

            valid = true;
        }

        if (!valid) return;

        // The keys written here are the ones getEvents reads back. triggerEventName is stored
        // without any check above, and the long fields and the active flag are always written, so
        // they survive the round trip even when zero or false.
        MeasurementContext context = this.measurement;
        Bundle bundle = new Bundle();
        if (origin != null) bundle.putString("origin", origin);
        if (data.name != null) bundle.putString("name", data.name);
        // How the value is placed in the bundle is left to BundleUtils.put; getEvents reads it
        // back from the value key.
        if (data.value != null) BundleUtils.put(bundle, data.value);
        if (data.triggerEventName != null) bundle.putString("trigger_event_name", data.triggerEventName);
        bundle.putLong("trigger_timeout", data.triggerTimeout);
        if (data.timedOutEventName != null) bundle.putString("timed_out_event_name", data.timedOutEventName);
        if (data.timedOutEventParams != null) bundle.putBundle("timed_out_event_params", data.timedOutEventParams);
        if (data.triggeredEventName != null) bundle.putString("triggered_event_name", data.triggeredEventName);
        if (data.triggeredEventParams != null) bundle.putBundle("triggered_event_params", data.triggeredEventParams);
        bundle.putLong("time_to_live", data.timeToLive);
        if (data.expiredEventName != null) bundle.putString("expired_event_name", data.expiredEventName);
        if (data.expiredEventParams != null) bundle.putBundle("expired_event_params", data.expiredEventParams);
        bundle.putLong("creation_timestamp", data.creationTimestamp);
        bundle.putBoolean("active", data.active);
        bundle.putLong("triggered_timestamp", data.triggeredTimestamp);

        TaskExecutor executor = context.executor;
        executor.execute(new PutBundleTask(executor, bundle));
    }

    @Override
    public final void sendTriggeredEvent(@NonNull Bundle params, @NonNull String name) {
        // Triggered events always use the fixed origin fp; if that origin is blocked or either
        // params check fails, the event is dropped silently.
        if (!EventFilter.blockedOrigins.contains("fp")) {
            if (EventFilter.isValidParams(params, name)) {
                if (EventFilter.isValidForOrigin("fp", params, name)) {
                    TaskExecutor executor = this.measurement.executor;
                    executor.execute(new ForwardEventTask(executor, "fp", name, params));
                }
            }
        }
    }

    @WorkerThread
    @NonNull
    @Override
    public final ArrayList getEvents(@NonNull String originName) {
        ArrayList result = new ArrayList();
        // Each returned bundle must carry origin and name; checkNotNull fails on the first bundle
        // that lacks either.
        List<Bundle> bundles = (List<Bundle>) this.measurement.executor.getConditionalEvents(originName, "");
        for (Bundle bundle : bundles) {
            Preconditions.checkNotNull(bundle);
            ConditionalEventApi.ConditionalEventData data = new ConditionalEventApi.ConditionalEventData();
            data.origin = (String) BundleUtils.get(bundle, "origin", String.class, null);
            Preconditions.checkNotNull(data.origin);
            data.name = (String) BundleUtils.get(bundle, "name", String.class, null);
            Preconditions.checkNotNull(data.name);
            data.value = BundleUtils.get(bundle, "value", Object.class, null);
            data.triggerEventName = (String) BundleUtils.get(bundle, "trigger_event_name", String.class, null);
            // Missing numeric and boolean keys fall back to 0 or false, so a bundle without
            // trigger_timeout yields a triggerTimeout of 0.
            data.triggerTimeout = (Long) BundleUtils.get(bundle, "trigger_timeout", Long.class, 0L);
            data.timedOutEventName = (String) BundleUtils.get(bundle, "timed_out_event_name", String.class, null);
            data.timedOutEventParams = (Bundle) BundleUtils.get(bundle, "timed_out_event_params", Bundle.class, null);
            data.triggeredEventName = (String) BundleUtils.get(bundle, "triggered_event_name", String.class, null);
            data.triggeredEventParams = (Bundle) BundleUtils.get(bundle, "triggered_event_params", Bundle.class, null);
            data.timeToLive = (Long) BundleUtils.get(bundle, "time_to_live", Long.class, 0L);
            data.expiredEventName = (String) BundleUtils.get(bundle, "expired_event_name", String.class, null);
            data.expiredEventParams = (Bundle) BundleUtils.get(bundle, "expired_event_params", Bundle.class, null);
            data.active = (Boolean) BundleUtils.get(bundle, "active", Boolean.class, false);
            data.creationTimestamp = (Long) BundleUtils.get(bundle, "creation_timestamp", Long.class, 0L);
            data.triggeredTimestamp = (Long) BundleUtils.get(bundle, "triggered_timestamp", Long.class, 0L);
            result.add(data);
        }
        return result;
    }
}
