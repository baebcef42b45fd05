// Stand-in for DODS's QueryResult (DODS is not served): the results of a query taken from the cache.
package org.enhydra.dods.cache;

import java.util.Vector;

public class QueryResult {
    public Vector DOs = new Vector();
    // shells whose DOs are not in the cache
    public Vector lazy = new Vector();
    // results left out as repeated, for a unique query
    public int skippedUnique = 0;
}
