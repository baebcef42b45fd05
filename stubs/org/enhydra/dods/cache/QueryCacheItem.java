// Stand-in for DODS's QueryCacheItem (DODS is not served): a cached query, its conditions and
// the handles (object ids) of its results in order.
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.CoreDataStruct;

import java.util.Vector;

public class QueryCacheItem {
    private final String database;
    private String queryId;
    private final Vector conds = new Vector();
    private final Vector handles = new Vector();
    private boolean completeResult = false;
    private boolean modifiedQuery = false;
    private int time = 0;

    public QueryCacheItem(String database) {
        this.database = database;
    }

    public String getKey() {
        return database + "." + queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public void addCond(Condition cond) {
        conds.add(cond);
    }

    public synchronized void add(CoreDataStruct DS) {
        handles.add(DS.get_OId().toString());
    }

    public synchronized Vector getHandles() {
        return new Vector(handles);
    }

    public synchronized int getResultNum() {
        return handles.size();
    }

    public boolean isCompleteResult() {
        return completeResult;
    }

    public void setCompleteResult(boolean completeResult) {
        this.completeResult = completeResult;
    }

    // True once the results were changed by an update: their order may not be the database's
    public boolean isModifiedQuery() {
        return modifiedQuery;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    // A committed row: it joins the results or leaves them as the conditions now say
    public synchronized void update(CoreDataStruct DS) {
        String handle = DS.get_OId().toString();
        boolean matches = true;
        for (int i = 0; i < conds.size(); i++) {
            matches = matches && ((Condition)conds.get(i)).matches(DS, database);
        }
        if (matches != handles.contains(handle)) {
            if (matches) {
                handles.add(handle);
            } else {
                handles.remove(handle);
            }
            modifiedQuery = true;
        }
    }
}
