// Stand-in for Enhydra's ObjectId (DODS is not served): a row's number; its text is the handle.
package com.lutris.appserver.server.sql;

import java.math.BigDecimal;

public class ObjectId {
    private final BigDecimal value;

    public ObjectId(BigDecimal value) throws ObjectIdException {
        if (value == null) {
            throw new ObjectIdException("No object id");
        }
        this.value = value;
    }

    public ObjectId(String handle) throws ObjectIdException {
        try {
            value = new BigDecimal(handle.trim());
        } catch (RuntimeException e) {
            throw new ObjectIdException("Not an object id: " + handle);
        }
    }

    public BigDecimal toBigDecimal() {
        return value;
    }

    public String toString() {
        return value.toPlainString();
    }
}
