// Stands in for Otto's ThreadEnforcer (com.squareup.otto.ThreadEnforcer, otto 1.3.8) under its
// obfuscated name. Otto's enforcer takes Otto's own Bus, which b_2 is not, so this is the same
// check for b_2. a = ThreadEnforcer.ANY: the bus may be used from any thread.
package com.d.a;

public interface m {
    m a = bus -> { };

    /** Called before each register, unregister and post. */
    void enforce(b_2 bus);
}
