// Stand-in under the obfuscated name org.apache.a.f.a.a_2: Commons Pool 1's
// org.apache.commons.pool.impl.StackObjectPool, seen through org.apache.a.f.c.
package org.apache.a.f.a;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.StackObjectPool;

public class a_2 extends StackObjectPool<Object> implements org.apache.a.f.c {
    public a_2(PoolableObjectFactory<Object> factory, int maxIdle, int initIdleCapacity) {
        super(factory, maxIdle, initIdleCapacity);
    }

    @Override
    public Object c() {
        try {
            return borrowObject();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void a(Object obj) {
        try {
            invalidateObject(obj);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void b(Object obj) {
        try {
            returnObject(obj);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
