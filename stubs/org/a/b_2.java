// Stand-in under the obfuscated name org.a.b_2: hands on to SLF4J's Logger
// (a = debug, b = info, c = warn, d = error; a() = isDebugEnabled).
package org.a;

import org.slf4j.Logger;

public final class b_2 {
    private final Logger logger;

    b_2(Logger logger) {
        this.logger = logger;
    }

    public boolean a() {
        return logger.isDebugEnabled();
    }

    public void a(String msg) {
        logger.debug(msg);
    }

    public void a(String format, Object arg) {
        logger.debug(format, arg);
    }

    public void a(String format, Object... args) {
        logger.debug(format, args);
    }

    public void a(String msg, Throwable t) {
        logger.debug(msg, t);
    }

    public void b(String msg) {
        logger.info(msg);
    }

    public void b(String format, Object arg) {
        logger.info(format, arg);
    }

    public void b(String msg, Throwable t) {
        logger.info(msg, t);
    }

    public void c(String msg) {
        logger.warn(msg);
    }

    public void c(String msg, Throwable t) {
        logger.warn(msg, t);
    }

    public void d(String msg) {
        logger.error(msg);
    }

    public void d(String msg, Throwable t) {
        logger.error(msg, t);
    }
}
