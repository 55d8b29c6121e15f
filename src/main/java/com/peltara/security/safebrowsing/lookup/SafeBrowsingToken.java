/*
 * Holds a token string paired with its expiration date; only the token is exposed by a getter,
 * while the date still takes part in toString, equals and hashCode.
 */
package com.peltara.security.safebrowsing.lookup;

import java.util.Date;

/**
 * Container for the token, including expiration date
 */
public class SafeBrowsingToken {

    private final Date expiration;

    private final String token;

    public SafeBrowsingToken(final Date expiration, final String token) {
        this.expiration = expiration;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "[expiration=" + expiration + ", token=" + token + "]";
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Exact class match rather than instanceof, so a subclass instance never equals this one
        // even with identical fields.
        if (obj.getClass() != getClass()) {
            return false;
        }
        SafeBrowsingToken rhs = (SafeBrowsingToken)obj;
        return new org.apache.commons.lang.builder.EqualsBuilder().append(expiration, rhs.expiration)
                .append(token, rhs.token)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping equal tokens' hash codes equal.
        return new org.apache.commons.lang.builder.HashCodeBuilder(13, 41)
            .append(expiration)
            .append(token)
            .toHashCode();
    }

}
