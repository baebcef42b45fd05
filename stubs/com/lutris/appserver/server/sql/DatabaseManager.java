// Stand-in for Enhydra's database manager (DODS is not served): the logical databases of the
// settings (DatabaseManager.Databases, DatabaseManager.DB.<name>.*), each with a pool of JDBC connections.
package com.lutris.appserver.server.sql;

import com.lutris.appserver.server.sql.standard.StandardDBTransaction;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class DatabaseManager {
    private final Properties settings;
    private final List databases;
    private final HashMap pools = new HashMap();

    public DatabaseManager(Properties settings) {
        this.settings = settings;
        databases = Arrays.asList(getConfig("DatabaseManager.Databases", "").trim().split("\\s*,\\s*"));
    }

    public String getConfig(String key, String defaultValue) {
        return settings.getProperty(key, defaultValue).trim();
    }

    public String getDatabaseConfig(String database, String key, String defaultValue) {
        return getConfig("DatabaseManager.DB." + database + "." + key, defaultValue);
    }

    // The type of a logical database, null for a name that is not one
    public String logicalDatabaseType(String database) {
        if (!databases.contains(database)) {
            return null;
        }
        return getDatabaseConfig(database, "ClassType", "Standard");
    }

    public String getDefaultDB() {
        return getConfig("DatabaseManager.DefaultDatabase", (String)databases.get(0));
    }

    public synchronized DBConnection allocateConnection(String database)
            throws SQLException, DatabaseManagerException {
        if (logicalDatabaseType(database) == null) {
            throw new DatabaseManagerException("Unknown logical database: " + database);
        }
        Vector pool = (Vector)pools.get(database);
        if (pool == null) {
            pool = new Vector();
            pools.put(database, pool);
        }
        if (!pool.isEmpty()) {
            return (DBConnection)pool.remove(pool.size() - 1);
        }
        try {
            Class.forName(getDatabaseConfig(database, "JdbcDriver", ""));
        } catch (ClassNotFoundException e) {
            throw new DatabaseManagerException("No JDBC driver: " + e.getMessage());
        }
        return new DBConnection(DriverManager.getConnection(
            getDatabaseConfig(database, "Connection.Url", ""),
            getDatabaseConfig(database, "Connection.User", ""),
            getDatabaseConfig(database, "Connection.Password", "")), pool);
    }

    public DBQuery createQuery(String database) throws SQLException, DatabaseManagerException {
        return new DBQuery(allocateConnection(database));
    }

    public DBTransaction createTransaction(String database) throws SQLException, DatabaseManagerException {
        DBConnection conn = allocateConnection(database);
        conn.setAutoCommit(false);
        return new StandardDBTransaction(database, conn,
            Boolean.parseBoolean(getDatabaseConfig(database, "AutoWrite", "false")));
    }
}
