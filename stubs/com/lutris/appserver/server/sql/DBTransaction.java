// Stand-in for Enhydra's DBTransaction (DODS is not served): written from its callers.
package com.lutris.appserver.server.sql;

import java.sql.SQLException;

public interface DBTransaction {
    String getDatabaseName();

    // Adds a changed DO to the changes the transaction writes
    void update(CoreDO DO) throws SQLException;

    // Runs the pending changes on the transaction's connection, without commit
    void write() throws SQLException;

    // True while the transaction holds written, uncommitted changes
    boolean preventCacheQueries();

    DBQuery createQuery();

    void commit() throws SQLException;

    void rollback() throws SQLException;

    void release();
}
