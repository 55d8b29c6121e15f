package com.peltara.network.queue;

import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestClient;
import com.peltara.network.RestException;
import com.peltara.network.bus.BusProvider;
import com.peltara.network.bus.flags.ClientFlags;
import com.peltara.network.bus.flags.Flag;
import com.peltara.network.loadshed.LoadShedException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The stored requests of one service, sent in order on a thread of the queue's own. A request
 * stays at the head while the server answers with a status the retry policy retries, sheds load,
 * or (when the policy retries on failure) can't be reached; sending resumes with the next request
 * added, when the device gets a connection, or when the queue is made anew at the next start.
 * Once the queue is empty a {@link Flag} is posted on the service's bus.
 */
public class RequestQueue {
	private final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(RequestQueue.class);

	private final String serviceName;
	private final BoundedRequestQueue store;
	private final RestClient client;
	private final RetryPolicy retryPolicy;
	private final boolean requiresAuth;
	private final ExecutorService worker;

	RequestQueue(final String serviceName, BoundedRequestQueue store, RestClient client, RetryPolicy retryPolicy,
			boolean requiresAuth) {
		this.serviceName = serviceName;
		this.store = store;
		this.client = client;
		this.retryPolicy = retryPolicy;
		this.requiresAuth = requiresAuth;
		this.worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable task) {
				Thread thread = new Thread(task, "RequestQueue-" + serviceName);
				thread.setDaemon(true);
				return thread;
			}
		});
		BusProvider.getDefaultBus().b(this);
		process();
	}

	public void add(LookoutRestRequest request) {
		store.add(request);
		process();
	}

	@com.d.a.l
	public void onConnectivityChange(ClientFlags flags) {
		if (flags.getEnabled()) {
			process();
		}
	}

	private void process() {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				sendAll();
			}
		});
	}

	private void sendAll() {
		if (store.size() == 0) {
			return;
		}
		if (requiresAuth && client.getAuthToken(serviceName) == null) {
			log.info("No token for " + serviceName + " yet; the queue waits");
			return;
		}
		while (store.size() > 0) {
			LookoutRestRequest request = store.poll();
			try {
				LookoutRestResponse response = client.execute(request);
				if (retryPolicy.isRetryableStatus(response.getStatusCode())) {
					log.warn("Status " + response.getStatusCode() + " from " + serviceName + "; retrying later");
					return;
				}
			} catch (LoadShedException e) {
				log.warn(e.getMessage());
				return;
			} catch (RestException e) {
				if (retryPolicy.getRetryOnFailure()) {
					log.warn("Sending to " + serviceName + " failed; retrying later", e);
					return;
				}
				log.error("Sending to " + serviceName + " failed; dropping the request", e);
			}
			store.removeHead();
		}
		BusProvider.getBus(serviceName).a(new Flag(true));
	}
}
