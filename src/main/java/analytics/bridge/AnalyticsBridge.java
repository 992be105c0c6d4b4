/*
 * Adapts a TaskExecutor to the AnalyticsApi interface. Queries that return numbers, lists or maps
 * call the executor directly on the caller's thread. Writes such as events, user properties and
 * resets are wrapped in task objects and handed to execute without waiting. The four string
 * getters queue a task that fills a BlockingResult and then block the caller for a bounded time.
 * Every task is given the same executor that runs it.
 */
package analytics.bridge;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ads.AnalyticsApi;

import java.util.List;
import java.util.Map;

import tasks.AppInstanceIdTask;
import tasks.BlockingResult;
import tasks.ForwardEventTask;
import tasks.GmpAppIdTask;
import tasks.PutBundleTask;
import tasks.RemoveEventsTask;
import tasks.ResetDataTask;
import tasks.ScreenClassTask;
import tasks.ScreenNameTask;
import tasks.SetUserPropertyTask;
import tasks.TaskExecutor;

public final class AnalyticsBridge implements AnalyticsApi {
    public final TaskExecutor service;

    public AnalyticsBridge(TaskExecutor executor) {
        this.service = executor;
    }

    @Override
    public final int getMaxUserProperties(String k) {
        return this.service.getMaxUserProperties(k);
    }

    @Override
    public final long getTimeSource() {
        return this.service.getTimeSource();
    }

    @Override
    public final List getUserPropertyList(@Nullable String first, @Nullable String second) {
        return this.service.getUserPropertyList(first, second);
    }

    @Override
    public final Map getUserProperties(@Nullable String first, @Nullable String second, boolean flag) {
        return this.service.getUserProperties(first, second, flag);
    }

    @Override
    public final void logEvent(String name, @Nullable Bundle bundle, @Nullable String extra) {
        // ForwardEventTask takes the extra string before the bundle, the reverse of this method's
        // parameter order; SetUserPropertyTask below does the same.
        this.service.execute(new ForwardEventTask(this.service, name, extra, bundle));
    }

    @Override
    public final void removeEvents(String string) {
        this.service.execute(new RemoveEventsTask(this.service, string));
    }

    @Override
    public final void resetData(String string) {
        this.service.execute(new ResetDataTask(this.service, string));
    }

    @Override
    public final void setConditionalUserProperty(String name, Bundle bundle, String extra) {
        this.service.execute(new SetUserPropertyTask(this.service, name, extra, bundle));
    }

    @Override
    public final void setUserProperties(Bundle bundle) {
        this.service.execute(new PutBundleTask(this.service, bundle));
    }

    // The getters below queue a task and wait up to the given time for its string result
    @Override
    @Nullable
    public final String getAppInstanceId() {
        // Each call creates a new BlockingResult, so concurrent callers never share a result slot.
        BlockingResult result = new BlockingResult();
        this.service.execute(new AppInstanceIdTask(this.service, result));
        // The app instance id gets a 50 ms wait, a tenth of the 500 ms that the screen and app-id
        // getters allow, which keeps a slow executor from blocking this call for as long.
        return result.awaitString(50L);
    }

    @Override
    @Nullable
    public final String getCurrentScreenClass() {
        BlockingResult result = new BlockingResult();
        this.service.execute(new ScreenClassTask(this.service, result));
        return result.awaitString(500L);
    }

    @Override
    @Nullable
    public final String getCurrentScreenName() {
        BlockingResult result = new BlockingResult();
        this.service.execute(new ScreenNameTask(this.service, result));
        return result.awaitString(500L);
    }

    @Override
    @Nullable
    public final String getGmpAppId() {
        BlockingResult result = new BlockingResult();
        this.service.execute(new GmpAppIdTask(this.service, result));
        return result.awaitString(500L);
    }
}
