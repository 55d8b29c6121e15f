// Stand-in under the obfuscated name org.apache.a.f.b_2: Commons Pool 1's
// org.apache.commons.pool.BasePoolableObjectFactory (a = makeObject).
package org.apache.a.f;

import org.apache.commons.pool.BasePoolableObjectFactory;

public abstract class b_2 extends BasePoolableObjectFactory<Object> {
    public abstract Object a();

    @Override
    public Object makeObject() {
        return a();
    }
}
