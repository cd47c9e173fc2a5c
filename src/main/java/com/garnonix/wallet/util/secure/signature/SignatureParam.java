/*
 * Holds one name/value pair for signing. Pairs are ordered by name and then by value, and equality
 * checks both fields. Both fields must be set before compareTo or equals is called, since both
 * read them directly.
 */
package com.garnonix.wallet.util.secure.signature;

import java.io.Serializable;

public class SignatureParam implements Comparable, Serializable {

    private String name;
    private String value;

    public int compareParam(SignatureParam arg0) {
        // For example, "amount" sorts before "currency". Equal names fall back to comparing the
        // values.
        int result = this.name.compareTo(arg0.getName());

        if (result == 0) {
            result = this.value.compareTo(arg0.getValue());
        }

        return result;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int compareTo(Object arg0) {
        // An argument that is not a SignatureParam throws ClassCastException.
        return compareParam((SignatureParam) arg0);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj != null) {
            if (this == obj) {
                result = true;
            } else if ((obj instanceof SignatureParam)) {
                SignatureParam dest = (SignatureParam) obj;
                // Equality matches the ordering in compareParam: two pairs are equal exactly when
                // both comparisons return 0.
                result = (this.name.equals(dest.getName())) && (getValue().equals(dest.getValue()));
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "Parameter[name=" + this.name + ",value=" + this.value + "]";
    }

}
