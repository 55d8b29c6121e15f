package com.peltara.net.retry;

import com.peltara.ConfigException;
import com.peltara.aa.retry.RetryingRequestSender;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * RequestTask is a base class representing a task that can be
 * executed. It maintains its own backoff policy, and reports itself to
 * RetryingRequestSender for control of execution.
 */
public class RequestTask implements Runnable {

	protected final ApiRequest request;
	private final RetryingRequestSender manager;
	private final RetryBackoff backoff;

	/**
	 * Constructs a new RequestTask from an ApiRequest
	 *
	 * @param req
	 */
	public RequestTask(ApiRequest req, RetryingRequestSender manager, RetryBackoff backoff) {
		request = req;
		this.manager = manager;
		this.backoff = backoff;

	}

	/**
	 * Each call advances the shared backoff. A result of -1 means no further attempt should be
	 * made.
	 */
	public long nextDelay() {
		return backoff.nextDelay();
	}

	/**
	 * Returns the underlying {@link ApiRequest} for this task.
	 * @return The {@link ApiRequest}
	 */
	public ApiRequest getRequest() {
		return request;
	}

	/**
	 * Hands this task to its RetryingRequestSender, which runs it.
	 */
	public void enqueue() {
		getManager().enqueue(this);
	}

	/**
	 * Asks the ApiRequest to create an HttpUriRequest, and executes it using the
	 * provided RequestSender. Returns the result of the request, or null
	 * if an HttpUriRequest was not created.
	 *
	 * @param sender
	 * @return The result of the request, or null
	 * @throws ConfigException
	 */
	public String execute(RequestSender sender) throws
			ConfigException {
		String result = null;
		HttpUriRequest httpRequest = getRequest().createRequest();
		// When createRequest returns null, the sender is never called and null is returned.
		if (httpRequest != null) {
			result = sender.send(httpRequest);
		}
		return result;
	}

	protected RetryingRequestSender getManager() {
		return manager;
	}

	/**
	 * Makes a request using the RetryingRequestSender and then sends the result
	 * to the request's result callback if a result was created.
	 */
	@Override
	public void run() {
		// The callback fires only for a non-null result from the manager, on the thread running
		// this task.
		String result = getManager().sendRequest(this);
		if (result != null) {
			getRequest().onResult(result);
		}
	}
}
