// Stand-in for DODS's query cache of a table (DODS is not served): the DO cache by handle
// "database.oid", the simple and the complex query caches, the table's settings and statistics.
// A committed update goes into the DO cache and leaves no cached query answering wrongly.
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.CoreDataStruct;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.enhydra.dods.DODS;
import org.enhydra.dods.statistics.CacheStatistics;
import org.enhydra.dods.statistics.TableStatistics;
import org.enhydra.dods.util.LRUMap;

public class QueryCache {
    private final String database;
    private final TableConfiguration configuration;
    private final TableStatistics statistics = new TableStatistics();
    private final LRUMap dataStructs = new LRUMap();
    private final HashMap simpleQueries = new HashMap();
    private final HashMap complexQueries = new HashMap();

    public QueryCache(String database, String table) {
        this.database = database;
        configuration = new TableConfiguration(DODS.getDatabaseManager(), database, table);
    }

    // DOs, simple and complex queries are cached
    public int getLevelOfCaching() {
        return 2;
    }

    public TableConfiguration getTableConfiguration() {
        return configuration;
    }

    public TableStatistics getStatistics() {
        return statistics;
    }

    // The whole table is held in the DO cache
    public boolean isFull() {
        return configuration.isFullCaching();
    }

    public double getCachePercentage() {
        return configuration.getCachePercentage();
    }

    public synchronized Map getCacheContent() {
        return new LRUMap(dataStructs);
    }

    public synchronized CoreDataStruct getDataStructByHandle(String handle) {
        CacheStatistics stat = statistics.getCacheStatistics(0);
        stat.incrementCacheAccessNum(1);
        CoreDataStruct DS = (CoreDataStruct)dataStructs.get(handle);
        if (DS != null) {
            stat.incrementCacheHitsNum(1);
        }
        return DS;
    }

    // A row as read: it doesn't replace the one held, which only committed updates do
    public synchronized void addDataStruct(CoreDataStruct DS) {
        dataStructs.putIfAbsent(database + "." + DS.get_OId(), DS);
    }

    public synchronized void updateDataStruct(CoreDataStruct DS) {
        dataStructs.put(database + "." + DS.get_OId(), DS);
        complexQueries.clear();
        for (Iterator iter = simpleQueries.values().iterator(); iter.hasNext();) {
            ((QueryCacheItem)iter.next()).update(DS);
        }
    }

    public QueryCacheItem newQueryCacheItemInstance(String database) {
        return new QueryCacheItem(database);
    }

    public synchronized void addSimpleQuery(QueryCacheItem item) {
        simpleQueries.put(item.getKey(), item);
    }

    public synchronized void addComplexQuery(QueryCacheItem item) {
        complexQueries.put(item.getKey(), item);
    }

    public synchronized QueryCacheItem getSimpleQueryCacheItem(String database, String queryId) {
        return (QueryCacheItem)simpleQueries.get(database + "." + queryId);
    }

    public synchronized QueryCacheItem getComplexQueryCacheItem(String database, String queryId) {
        return (QueryCacheItem)complexQueries.get(database + "." + queryId);
    }

    public QueryResult getSimpleQueryResults(String database, String queryId, int limit, int maxRows) {
        return getResults(getSimpleQueryCacheItem(database, queryId), limit, maxRows, false);
    }

    public QueryResult getSimpleQueryResults(String database, String queryId, int limit, int maxRows,
                                             boolean unique) {
        return getResults(getSimpleQueryCacheItem(database, queryId), limit, maxRows, unique);
    }

    public QueryResult getComplexQueryResults(String database, String queryId, int limit, int maxRows) {
        return getResults(getComplexQueryCacheItem(database, queryId), limit, maxRows, false);
    }

    public QueryResult getComplexQueryResults(String database, String queryId, int limit, int maxRows,
                                              boolean unique) {
        return getResults(getComplexQueryCacheItem(database, queryId), limit, maxRows, unique);
    }

    // The handles of the results, at most limit of them and maxRows rows read (0: no bound);
    // when unique, repeated ones are skipped and counted
    private QueryResult getResults(QueryCacheItem item, int limit, int maxRows, boolean unique) {
        if (item == null) {
            return null;
        }
        QueryResult result = new QueryResult();
        HashSet seen = new HashSet();
        Vector handles = item.getHandles();
        for (int i = 0; i < handles.size(); i++) {
            if ((limit > 0 && result.DOs.size() >= limit)
                    || (maxRows > 0 && result.DOs.size() + result.skippedUnique >= maxRows)) {
                break;
            }
            if (unique && !seen.add(handles.get(i))) {
                result.skippedUnique++;
            } else {
                result.DOs.add(handles.get(i));
            }
        }
        return result;
    }
}

