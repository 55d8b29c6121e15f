package com.peltara.kddi;

import java.security.SecureRandom;

public class RandomProvider {

    private SecureRandom random;

    /**
     * Get a lazy instance of SecureRandom.
     *
     * @return secure random
     */
    public synchronized SecureRandom getRandom() {
        if (null == random) {
            this.random = new SecureRandom();
        }
        return random;
    }
}
