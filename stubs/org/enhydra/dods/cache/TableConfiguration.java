// Stand-in for DODS's table configuration (DODS is not served): the caching settings of a table,
// DatabaseManager.DB.<database>.<table>.* in the settings.
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.DatabaseManager;

public class TableConfiguration {
    private final boolean fullCaching;
    private final boolean lazyLoading;
    private final boolean caseSensitive;
    private final double cachePercentage;
    private final int maxExecuteTime;

    public TableConfiguration(DatabaseManager manager, String database, String table) {
        fullCaching = Boolean.parseBoolean(manager.getDatabaseConfig(database, table + ".FullCaching", "false"));
        lazyLoading = Boolean.parseBoolean(manager.getDatabaseConfig(database, table + ".LazyLoading", "false"));
        caseSensitive = Boolean.parseBoolean(manager.getDatabaseConfig(database, table + ".CaseSensitive", "false"));
        cachePercentage = Double.parseDouble(manager.getDatabaseConfig(database, table + ".CachePercentage", "-1"));
        maxExecuteTime = Integer.parseInt(manager.getDatabaseConfig(database, table + ".MaxExecuteTime", "0"));
    }

    public boolean isFullCaching() {
        return fullCaching;
    }

    public boolean isLazyLoading() {
        return lazyLoading;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    // -1: off
    public double getCachePercentage() {
        return cachePercentage;
    }

    // in milliseconds, 0: no limit; a query that takes longer is logged
    public int getMaxExecuteTime() {
        return maxExecuteTime;
    }
}
