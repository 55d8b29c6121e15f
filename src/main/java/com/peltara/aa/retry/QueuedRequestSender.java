package com.peltara.aa.retry;

import com.peltara.net.retry.HttpRequestSender;
import com.peltara.net.retry.RequestTask;
import com.peltara.net.retry.TaskExecutor;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Runs at most one request at a time. The others wait in a FIFO queue that holds at most 1000.
 */
public class QueuedRequestSender extends RetryingRequestSender {
    private final ArrayBlockingQueue pendingRequests;
    protected volatile RequestTask currentRequest;

    public QueuedRequestSender(HttpRequestSender sender, TaskExecutor scheduler) {
        super(sender, scheduler);
        this.pendingRequests = createQueue();
        currentRequest = null;
    }

    @Override
    public void enqueue(RequestTask request) {
        // add throws IllegalStateException once 1000 requests are already waiting.
        pendingRequests.add(request);
        sendNext();
    }

    public synchronized void cancelAll() {
        pendingRequests.clear();
        if (currentRequest != null) {
            getScheduler().cancel(currentRequest);
            currentRequest = null;
        }
    }

    @Override
    protected synchronized void onRequestFinish(RequestTask request) {
        if (request == currentRequest) {
            currentRequest = null;
        }
        sendNext();
    }

    /**
     * A request cancelled while it was in flight is not tried again.
     */
    @Override
    protected synchronized void retryOrGiveUp(RequestTask request) {
        if (request == currentRequest) {
            super.retryOrGiveUp(request);
        }
    }

    /**
     * Does nothing while a request is in flight or when the queue is empty.
     */
    protected synchronized void sendNext() {
        if (currentRequest == null) {
            RequestTask next = (RequestTask) getPendingRequests().poll();
            if (next != null) {
                currentRequest = next;
                onRequestStart(next);
                getScheduler().execute(next);
            }
        }
    }

    @Override
    protected void onRequestStart(RequestTask request) {
        // Do nothing
    }

    protected ArrayBlockingQueue getPendingRequests() {
        return pendingRequests;
    }

    protected static ArrayBlockingQueue createQueue() {
        return new ArrayBlockingQueue(1000);
    }
}
