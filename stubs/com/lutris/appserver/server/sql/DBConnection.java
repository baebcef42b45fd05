// Stand-in for Enhydra's DBConnection (DODS is not served): one JDBC connection of a pool;
// releasing it closes its statements and gives it back.
package com.lutris.appserver.server.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

public class DBConnection {
    private final Connection connection;
    private final List pool;
    private final Vector statements = new Vector();

    public DBConnection(Connection connection, List pool) {
        this.connection = connection;
        this.pool = pool;
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        PreparedStatement stmt = connection.prepareStatement(sql);
        statements.add(stmt);
        return stmt;
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException {
        connection.setAutoCommit(autoCommit);
    }

    public void commit() throws SQLException {
        connection.commit();
    }

    public void rollback() throws SQLException {
        connection.rollback();
    }

    public void release() {
        for (int i = 0; i < statements.size(); i++) {
            try {
                ((PreparedStatement)statements.get(i)).close();
            } catch (SQLException e) {
                // a statement that can't be closed is dropped all the same
            }
        }
        statements.clear();
        try {
            connection.setAutoCommit(true);
            pool.add(this);
        } catch (SQLException e) {
            // a broken connection is not given back
        }
    }
}
