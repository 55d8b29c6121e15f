/*
 * Builds app metadata requests and queues each as a RequestTask on one of two senders created from
 * the same token sender and executor. The queued event store takes per-package events, batches and
 * syncs; the direct bucket store is used only for bulk flushes. Each public call builds one
 * request through a protected factory method, wraps it with a backoff policy and enqueues it.
 * sendBatch and queueEvent first cancel everything pending in the event store. A lazily created
 * singleton keeps the dispatcher that flush requests carry.
 */
package com.peltara.appmetadata;

import com.peltara.net.retry.ApiRequest;
import com.peltara.net.retry.RequestTask;
import com.peltara.net.retry.RetryBackoff;
import com.peltara.net.retry.TaskExecutor;
import com.peltara.appmetadata.retry.sender.DirectRequestSender;
import com.peltara.aa.retry.QueuedRequestSender;
import com.peltara.aa.retry.RetryingRequestSender;
import com.peltara.appmetadata.net.json.TokenRequestSender;
import com.peltara.appmetadata.retry.token.request.BatchRequest;
import com.peltara.appmetadata.retry.token.request.DeleteRequest;
import com.peltara.appmetadata.retry.token.request.FlushRequest;
import com.peltara.appmetadata.retry.token.request.PostRequest;
import com.peltara.appmetadata.retry.token.request.PutRequest;
import com.peltara.appmetadata.retry.token.request.SyncRequest;
import com.peltara.appmetadata.retry.token.request.UpdateRequest;
import com.peltara.appmetadata.store.AppEntryKey;
import com.peltara.core.identity.Identity;
import com.peltara.records.RecordWriter;

import java.util.List;

import org.json.JSONObject;

/**
 * A singleton wrapper for communication with the {@link MetadataDispatcher}.
 *
 * Will handle the creation of the {@link ApiRequest}'s.
 */
public class MetadataSyncManager implements MetadataRecorder {
    protected final MetadataDispatcher dispatcher;

    protected final QueuedRequestSender eventStore;
    protected final DirectRequestSender bucketStore;

    /**
     * Synchronized so that concurrent first callers build only one instance; the first call also
     * fetches the MetadataDispatcher instance, which is kept for flush requests.
     */
    public static synchronized MetadataSyncManager getInstance() {
        if (instance == null) {
            instance =
                new MetadataSyncManager(
                    new TokenRequestSender(),
                    TaskExecutor.getInstance(),
                    MetadataDispatcher.getInstance());
        }

        return instance;
    }

    /**
     * Constructor.
     * @param tokenSender request sender.
     * @param taskExecutor executor for the senders.
     * @param appMetaStoreDispatcher The dispatcher.
     */
    protected MetadataSyncManager(
        TokenRequestSender tokenSender,
        TaskExecutor taskExecutor,
        MetadataDispatcher appMetaStoreDispatcher) {
        // Both stores are built from the same token sender and executor, so event traffic and
        // flush traffic share them.
        eventStore = createEventStore(tokenSender, taskExecutor);
        bucketStore = createBucketStore(tokenSender, taskExecutor);

        dispatcher = appMetaStoreDispatcher;
    }

    public void queueBatch(
        JSONObject batch, List eventBatch, Identity identity,
        RecordWriter writer) {

        // Uses createBackoffTask's three-argument backoff and leaves earlier queued events in
        // place, unlike sendBatch.
        RequestTask batchEventTask =
            createBackoffTask(createBatchRequest(batch, eventBatch, identity, writer), getEventStore());
        batchEventTask.enqueue();
    }

    public void sendBatch(
        JSONObject batch, List eventBatch, Identity identity,
        RecordWriter writer) {

        // Cancel and discard any pending batch events. Then persistently
        // try sending the new events.
        //
        getEventStore().cancelAll();
        // The new batch is built by createDeleteRequest and scheduled with createSyncTask's
        // backoff, the one that passes Integer.MAX_VALUE as a fourth argument.
        RequestTask batchEventTask =
            createSyncTask(createDeleteRequest(batch, eventBatch, identity, writer), getEventStore());
        batchEventTask.enqueue();

        // The count comes from the batch list's size and is recorded as soon as the task is
        // enqueued, not when the request succeeds.
        ErrorReporter.getInstance().recordCount(eventBatch.size());
    }

    /**
     * Transmit all of the app metadata entries in bulk.
     */
    public void flushEvents() {
        // Flush requests carry the dispatcher and go to the bucket store, so the cancelAll calls
        // this class makes on the event store are not aimed at them.
        ApiRequest flushRequest = createFlushRequest();
        RequestTask task = createBackoffTask(flushRequest, getBucketStore());
        task.enqueue();
    }

    /**
     * Clear all event metadata entries.
     */
    public void clearEvents() {
        // Only the event store is told to cancel; the bucket store receives no call.
        getEventStore().cancelAll();
    }

    /**
     * Record an appmetadata entry for a specific package.
     *
     * @param key The {@link AppEntryKey} that points to this event.
     * @param payload The payload defining the event.
     */
    @Override
    public void recordEventWithPayload(AppEntryKey key, JSONObject payload, Identity identity,
        RecordWriter writer) {
        // Only the key's package name reaches the request, together with the payload, identity and
        // writer.
        ApiRequest postRequest = createPostRequest(key.getPackageName(), payload, identity, writer);
        RequestTask task = createBackoffTask(postRequest, getEventStore());
        task.enqueue();
    }

    /**
     * Record an appmetadata entry for a specific package.
     *
     * @param key The {@link AppEntryKey} that defines this event.
     */
    @Override
    public void recordEvent(AppEntryKey key, Identity identity, RecordWriter writer) {
        // Despite the variable name, this builds a PutRequest, again from the package name alone.
        ApiRequest postRequest = createPutRequest(key.getPackageName(), identity, writer);
        RequestTask task = createBackoffTask(postRequest, getEventStore());
        task.enqueue();
    }

    /**
     * Sync an appmetadata db entry to the server.
     */
    public void queueEvent(Identity identity, RecordWriter writer) {
        // Cancel the pending events from a previous sync.
        getEventStore().cancelAll();
        // Because cancelAll has already run, this sync is queued behind no events from before the
        // call, and it uses the same backoff as sendBatch.
        ApiRequest syncRequest = createSyncRequest(identity, writer);
        RequestTask task = createSyncTask(syncRequest, getEventStore());
        task.enqueue();
    }

    /**
     * Record an appmetadata entry for a specific package.
     *
     * @param key The {@link AppEntryKey} of this event entry.
     * @param payload The payload defining the event.
     */
    @Override
    public void recordBatch(AppEntryKey key, JSONObject payload, Identity identity,
        RecordWriter writer) {
        // Despite the method name, this builds a single UpdateRequest for the key's package, not a
        // BatchRequest.
        ApiRequest postRequest = createUpdateRequest(key.getPackageName(), payload, identity, writer);
        RequestTask task = createBackoffTask(postRequest, getEventStore());
        task.enqueue();
    }

    protected QueuedRequestSender getEventStore() {
        return eventStore;
    }

    protected DirectRequestSender getBucketStore() {
        return bucketStore;
    }

    /**
     * {@link MetadataDispatcher} getter
     */
    protected MetadataDispatcher getDispatcher() {
        return dispatcher;
    }

    protected BatchRequest createBatchRequest(
        JSONObject batchEvent, List eventBatch, Identity identity,
        RecordWriter writer) {
        return new BatchRequest(batchEvent, eventBatch, identity, writer);
    }

    protected FlushRequest createFlushRequest() {
        return new FlushRequest(getDispatcher());
    }

    protected SyncRequest createSyncRequest(Identity identity, RecordWriter writer) {
        return new SyncRequest(identity, writer);
    }

    protected PostRequest createPostRequest(
        String packageName, JSONObject payload, Identity identity,
        RecordWriter writer) {
        return new PostRequest(packageName, payload, identity, writer);
    }

    protected PutRequest createPutRequest(String packageName, Identity identity, RecordWriter writer) {
        return new PutRequest(packageName, identity, writer);
    }

    protected DeleteRequest createDeleteRequest(
        JSONObject batchEvent, List eventBatch, Identity identity,
        RecordWriter writer) {
        return new DeleteRequest(batchEvent, eventBatch, identity, writer);
    }

    protected UpdateRequest createUpdateRequest(
        String packageName, JSONObject payload, Identity identity,
        RecordWriter writer) {
        return new UpdateRequest(packageName, payload, identity, writer);
    }

    /**
     * Shared by sendBatch and queueEvent. It takes the same first three arguments as
     * createBackoffTask (10000L, 100000000L, 10) plus Integer.MAX_VALUE as a fourth.
     */
    protected RequestTask createSyncTask(ApiRequest request, RetryingRequestSender writer) {
        return new RequestTask(
            request,
            writer,
            new RetryBackoff(
                10000L,
                100000000L,
                10,
                Integer.MAX_VALUE));
    }

    /**
     * Used by every other enqueueing call. Each task gets its own new RetryBackoff object.
     */
    protected RequestTask createBackoffTask(ApiRequest request, RetryingRequestSender writer) {
        return new RequestTask(
            request,
            writer,
            new RetryBackoff(
                10000L,
                100000000L,
                10));
    }

    private static QueuedRequestSender createEventStore(
        TokenRequestSender apiSender,
        TaskExecutor taskExecutor) {
        return new QueuedRequestSender(apiSender, taskExecutor);
    }

    private static DirectRequestSender createBucketStore(TokenRequestSender tokenSender,
        TaskExecutor taskExecutor) {
        return new DirectRequestSender(tokenSender, taskExecutor);
    }

    /**
     * Written only inside the synchronized getInstance; it stays null until the first call.
     */
    private static MetadataSyncManager instance = null;
}
