// Stand-in for Enhydra's DBQuery (DODS is not served): runs a Query on a connection.
package com.lutris.appserver.server.sql;

import java.sql.SQLException;

public class DBQuery {
    private final DBConnection connection;

    public DBQuery(DBConnection connection) {
        this.connection = connection;
    }

    public void query(Query query) throws SQLException {
        query.executeQuery(connection);
    }

    public void release() {
        connection.release();
    }
}
