// Stand-in for DODS's CacheStatistics (DODS is not served): accesses and hits of one cache.
package org.enhydra.dods.statistics;

public class CacheStatistics {
    private int accessNum = 0;
    private int hitsNum = 0;

    public synchronized void incrementCacheAccessNum(int num) {
        accessNum += num;
    }

    public synchronized void incrementCacheHitsNum(int num) {
        hitsNum += num;
    }

    // The hits in percents of the accesses
    public synchronized double getUsedPercents() {
        return accessNum == 0 ? 0 : hitsNum * 100.0 / accessNum;
    }
}
