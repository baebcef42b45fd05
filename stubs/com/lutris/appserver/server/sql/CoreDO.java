// Stand-in for Enhydra's CoreDO (DODS is not served): the base of the data objects,
// holding the object id and version that a transaction writes.
package com.lutris.appserver.server.sql;

import java.sql.SQLException;

public abstract class CoreDO {
    private ObjectId oid;
    private int version;

    protected CoreDO(ObjectId oid) {
        this.oid = oid;
    }

    public static String get_OIdColumnName() {
        return "oid";
    }

    public static String get_versionColumnName() {
        return "version";
    }

    public ObjectId get_OId() {
        return oid;
    }

    public String get_Handle() {
        return oid.toString();
    }

    public int get_Version() {
        return version;
    }

    public void set_Version(int version) {
        this.version = version;
    }

    // Writes the DO's changes on the connection of a transaction
    public abstract void executeUpdate(DBConnection conn) throws SQLException;

    // Called once the transaction is committed (true) or rolled back (false)
    public abstract void finalizeUpdate(boolean success);
}
