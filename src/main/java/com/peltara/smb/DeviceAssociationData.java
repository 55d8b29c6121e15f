/*
 * Immutable holder for the token, email, business name, optional first and last names and a flag
 * used in a device association. The shorter constructor leaves both names null, and withNames()
 * returns a copy with the names filled in and the other fields kept. equals() and hashCode()
 * compare the five string fields with null-safe checks but leave out the flag, so two instances
 * that differ only in the flag are equal.
 */
package com.peltara.smb;

public class DeviceAssociationData {
    private final String token;
    private final String email;
    private final String bizName;
    private final String firstName;
    private final String lastName;
    private final boolean flag;

    /**
     * The names are null here; call withNames() to add them.
     */
    public DeviceAssociationData(String mToken, String mEmail, String mBizName, boolean doFlag) {
        this.token = mToken;
        this.email = mEmail;
        this.bizName = mBizName;
        this.firstName = null;
        this.lastName = null;
        this.flag = doFlag;
    }

    public DeviceAssociationData(String mToken, String mEmail,
            String mFirstName, String mLastName, String mBizName,
            boolean doFlag) {
        this.token = mToken;
        this.email = mEmail;
        this.firstName = mFirstName;
        this.lastName = mLastName;
        this.bizName = mBizName;
        this.flag = doFlag;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getBizName() {
        return bizName;
    }

    public boolean isFlag() {
        return flag;
    }
    
    /**
     * Returns a new instance instead of changing this one, so existing references keep their
     * values.
     */
    public DeviceAssociationData withNames(String first, String last) {
        return new DeviceAssociationData(token, email, first, last, bizName, flag);
    }

    @Override
    public int hashCode() {
        final int prime1 = 31;
        // Each step multiplies by 31 and adds a field's hash, counting null as 0; with all five
        // fields null the result goes 31, 961, 29791, 923521 and then 28629151.
        int result = prime1 + (bizName == null ? 0 : bizName.hashCode());
        final int prime2 = 31;
        result = prime2 * result + (email == null ? 0 : email.hashCode());
        final int prime3 = 31;
        result = prime3 * result + (firstName == null ? 0 : firstName.hashCode());
        final int prime4 = 31;
        result = prime4 * result + (lastName == null ? 0 : lastName.hashCode());
        final int prime5 = 31;
        result = prime5 * result + (token == null ? 0 : token.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Only an object of exactly the same class can match, so a subclass instance never equals
        // a base one; each string pair matches if both are null or equals() agrees.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DeviceAssociationData other = (DeviceAssociationData)obj;
        if (bizName == null) {
            if (other.bizName != null)
                return false;
        } else if (!bizName.equals(other.bizName))
            return false;
        if (email == null) {
            if (other.email != null)
                return false;
        } else if (!email.equals(other.email))
            return false;
        if (firstName == null) {
            if (other.firstName != null)
                return false;
        } else if (!firstName.equals(other.firstName))
            return false;
        if (lastName == null) {
            if (other.lastName != null)
                return false;
        } else if (!lastName.equals(other.lastName))
            return false;
        if (token == null) {
            if (other.token != null)
                return false;
        } else if (!token.equals(other.token))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Prints the five string fields, including the token, but not the flag.
        return "DeviceAssociationData [mToken=" + token + ", mEmail=" + email +
                ", mFirstName=" + firstName + ", mLastName=" + lastName +
                ", mBizName=" + bizName + "]";
    }
}
