package com.peltara.appmetadata;

import com.peltara.net.retry.ApiRequest;
import com.peltara.net.retry.RequestTask;
import com.peltara.net.retry.RetryBackoff;
import com.peltara.net.retry.TaskExecutor;
import com.peltara.net.retry.auth.BismarckAuthInterceptor;
import com.peltara.net.retry.auth.ByteArrayPostRequest;
import com.peltara.appmetadata.retry.sender.DirectRequestSender;

/**
 * Top level entry point to communicate with the app metadata service.
 */
public class MetadataDispatcher {
    protected final MetadataSender sender;

    protected final DirectRequestSender writer;

    /**
     * Returns the stored instance when one is set. While it is null, each call builds a new
     * dispatcher with default collaborators.
     */
    public static MetadataDispatcher getInstance() {
        return (instance == null)
            ? new MetadataDispatcher(
                new BismarckAuthInterceptor(),
                TaskExecutor.getInstance(),
                new MetadataSender())
            : instance;
    }

    public MetadataSender getSender() {
        return sender;
    }

    /**
     * Package only constructor.
     */
    protected MetadataDispatcher(BismarckAuthInterceptor authInterceptor,
        TaskExecutor taskExecutor,
        MetadataSender apiSender) {
        writer = createWriter(authInterceptor, taskExecutor);
        sender = apiSender;
    }

    /**
     * Enqueues a byte array and submits new task.
     * @param bytes Raw byte or string data to send.
     * @param mimeType Mimetype of data.
     */
    public void enqueue(byte[] bytes, String mimeType) {
        // The raw bytes and mime type are wrapped in a post request before being handed to flush.
        flush(createPayload(bytes, mimeType));
    }

    /**
     * Constructor of sync request.
     */
    protected RequestTask createSyncTask(ApiRequest request) {
        // Uses the default RetryBackoff, unlike the tasks MetadataSyncManager builds with explicit
        // arguments.
        return new RequestTask(request, getWriter(), new RetryBackoff());
    }

    /**
     * Factory for buffer writers.
     */
    protected static DirectRequestSender createWriter(
        BismarckAuthInterceptor authInterceptor,
        TaskExecutor taskExecutor) {
        return new DirectRequestSender(authInterceptor, taskExecutor);
    }

    /**
     * Accessor for buffer writer.
     */
    protected DirectRequestSender getWriter() {
        return writer;
    }

    /**
     * Factory for creation of request payload.
     */
    protected ByteArrayPostRequest createPayload(byte[] bytes, String mimeType) {
        return new ByteArrayPostRequest(bytes, mimeType);
    }

    /**
     * Creates a task for the request and hands it to the writer.
     * @param request Request api to dispatch.
     */
    private void flush(ApiRequest request) {
        createSyncTask(request).enqueue();
    }

    private static MetadataDispatcher instance = null;
}
