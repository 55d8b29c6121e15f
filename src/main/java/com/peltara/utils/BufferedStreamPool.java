package com.peltara.utils;

/**
 * Provides an object pool for {@link ReusableBufferedInputStream} instances
 */
public class BufferedStreamPool implements org.apache.a.f.c {
	
	private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(BufferedStreamPool.class);
	private static BufferedStreamPool instance;

	private org.apache.a.f.c pool;
	/**
	 * Byte limit; the constructor always replaces this value with maxPooledBufferSize.
	 */
	private int maxPooledSize = 10 * 1024 * 1024; // 10MB

	private BufferedStreamPool(int maxActive, int maxIdle, int maxPooledBufferSize) {
		// Factory-made streams have 65536-byte buffers, under the default 10485760-byte limit.
		pool = new org.apache.a.f.a.a_2(new BufferedStreamFactory(this), maxActive, maxIdle);
		this.maxPooledSize = maxPooledBufferSize;
	}

	/**
	 * Initializes the pool with specified params
	 * 
	 * @param maxActive maximum number of active instances
	 * @param maxIdle maximum number of idle instances
	 * @param maxPooledBufferSize largest buffer size that is returned to the pool
	 */
	public static synchronized void init(int maxActive, int maxIdle, int maxPooledBufferSize) {
		// Each call replaces the singleton; streams borrowed earlier belong to the previous
		// instance's pool.
		instance = new BufferedStreamPool(maxActive, maxIdle, maxPooledBufferSize);
	}

	/**
	 * Gets the instance of the <code>BufferedStreamPool</code> singleton.
	 * <code>init</code> should only be called once prior to this.
	 * 
	 * @return the instance of <code>BufferedStreamPool</code>
	 */
	public static synchronized BufferedStreamPool getInstance() {
		if (instance == null) {
			// Applies only if getInstance runs before any init.
			init(64, 8, 10 * 1024 * 1024); // 64 @ 10MB each = 640MB worst
											// case
		}
		return instance;
	}

	@Override
	public Object c() {
		return borrow();
	}

	/**
	 * Borrows an {@link ReusableBufferedInputStream} instance
	 * @return an instance of <code>ReusableBufferedInputStream</code>
	 */
	public synchronized ReusableBufferedInputStream borrow() {
		// The cast holds because BufferedStreamFactory creates only ReusableBufferedInputStream.
		return (ReusableBufferedInputStream) pool.c();
	}

	/**
	 * Invalidate the instance
	 */
	@Override
	public synchronized void a(Object instance) {
		if (!(instance instanceof ReusableBufferedInputStream))
			throw new IllegalArgumentException("Invalidated something other than ReusableBufferedInputStream");
		pool.a(instance);
	}

	/**
	 * Return an instance to the pool. The instance must have been obtained
	 * through {@link BufferedStreamPool#borrow()}
	 * 
	 * @param instance - Has to be an {@link ReusableBufferedInputStream} instance created by this pool
	 */
	@Override
	public synchronized void b(Object instance) {
		// Checked here so that a foreign object never reaches the inner pool.
		if (!(instance instanceof ReusableBufferedInputStream))
			throw new IllegalArgumentException("Returned something other than ReusableBufferedInputStream");
		returnToPool((ReusableBufferedInputStream) instance);
	}

	/**
	 * Utility method to return the StreamBuffer to the pool. Failures are
	 * logged and not rethrown.
	 * 
	 * @param object the stream buffer to return; ignored if null
	 */
	public void release(Object object) {
		// Null is skipped; any exception from b(), including its type check, is logged and never
		// thrown.
		if (object != null) {
			try {
				b(object);
			}
			catch (Exception e) {
				LOG.warn(String.format("While returning StreamBuffer to pool - [%s]: %s",
						e.getClass()
								.getName(),
						e.getMessage()));
			}
		}
	}

	/**
	 * Returns the instance to the pool, if its size is not larger than the maximum allowable size.
	 * @param instance the instance to return
	 */
	protected void returnToPool(ReusableBufferedInputStream instance) {
		// check the size
		if (instance.getBufferSize() > maxPooledSize) {
			// cannot return, invalidate so that it can be gc'd
			pool.a(instance);
		}
		else {
			// Ok to return
			pool.b(instance);
		}
	}

}
