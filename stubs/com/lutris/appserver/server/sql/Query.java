// Stand-in for Enhydra's Query (DODS is not served): a query that DBQuery runs on a connection.
package com.lutris.appserver.server.sql;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface Query {
    ResultSet executeQuery(DBConnection conn) throws SQLException;

    Object next(ResultSet rs) throws SQLException, ObjectIdException;
}
