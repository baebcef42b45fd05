// Stand-in for DODS's table statistics (DODS is not served): query counts and times, and the
// statistics of the table's caches: 0 the DO cache, 1 simple queries, 2 complex queries.
package org.enhydra.dods.statistics;

public class TableStatistics {
    private final CacheStatistics[] cacheStatistics =
        {new CacheStatistics(), new CacheStatistics(), new CacheStatistics()};
    private int queryNum = 0;
    private long queryTime = 0;
    private int queryByOIdNum = 0;
    private int timedByOIdNum = 0;
    private long queryByOIdTime = 0;

    public CacheStatistics getCacheStatistics(int type) {
        return cacheStatistics[type];
    }

    public synchronized void incrementQueryNum() {
        queryNum++;
    }

    public synchronized void updateQueryAverageTime(int time) {
        queryTime += time;
    }

    public synchronized void incrementQueryByOIdNum() {
        queryByOIdNum++;
    }

    // time taken by num queries by oid
    public synchronized void updateQueryByOIdAverageTime(int time, int num) {
        queryByOIdTime += time;
        timedByOIdNum += num;
    }

    public synchronized int getQueryByOIdAverageTime() {
        return timedByOIdNum == 0 ? 0 : (int)(queryByOIdTime / timedByOIdNum);
    }
}
