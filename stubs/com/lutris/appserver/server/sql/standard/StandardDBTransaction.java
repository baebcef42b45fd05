// Stand-in for Enhydra's StandardDBTransaction (DODS is not served): changes of DOs written on
// one connection, committed or rolled back together; it holds the DOs read or changed in it.
package com.lutris.appserver.server.sql.standard;

import com.lutris.appserver.server.sql.CoreDO;
import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.DBTransaction;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

public class StandardDBTransaction implements DBTransaction {
    private final String database;
    private final DBConnection conn;
    private final boolean autoWrite;
    private boolean aggregate = true;
    private final Vector pending = new Vector();
    private final Vector written = new Vector();
    private final TransactionCache cache = new TransactionCache();

    public StandardDBTransaction(String database, DBConnection conn, boolean autoWrite) {
        this.database = database;
        this.conn = conn;
        this.autoWrite = autoWrite;
    }

    public String getDatabaseName() {
        return database;
    }

    public boolean getAutoWrite() {
        return autoWrite;
    }

    // From now on each change is written at once, not gathered until the commit
    public void dontAggregateDOModifications() {
        aggregate = false;
    }

    public TransactionCache getTransactionCache() {
        return cache;
    }

    public void update(CoreDO DO) throws SQLException {
        if (!pending.contains(DO)) {
            pending.add(DO);
        }
        if (!aggregate) {
            write();
        }
    }

    public void write() throws SQLException {
        while (!pending.isEmpty()) {
            CoreDO DO = (CoreDO)pending.remove(0);
            DO.executeUpdate(conn);
            if (!written.contains(DO)) {
                written.add(DO);
            }
        }
    }

    public boolean preventCacheQueries() {
        return !written.isEmpty();
    }

    public DBQuery createQuery() {
        return new DBQuery(conn);
    }

    public void commit() throws SQLException {
        write();
        conn.commit();
        finish(true);
    }

    public void rollback() throws SQLException {
        pending.clear();
        conn.rollback();
        finish(false);
    }

    private void finish(boolean success) {
        for (int i = 0; i < written.size(); i++) {
            ((CoreDO)written.get(i)).finalizeUpdate(success);
        }
        written.clear();
    }

    // Changes written and not committed are rolled back
    public void release() {
        try {
            if (!written.isEmpty()) {
                rollback();
            }
        } catch (SQLException e) {
            // the connection is given back all the same
        }
        conn.release();
    }

    // The DOs of the transaction by their cache handle "database.oid"
    public static class TransactionCache {
        private final HashMap DOs = new HashMap();

        public Object getDOByHandle(String handle) {
            return DOs.get(handle);
        }

        public void addDO(String handle, Object DO) {
            DOs.put(handle, DO);
        }
    }
}
