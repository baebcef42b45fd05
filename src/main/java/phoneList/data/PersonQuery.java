package phoneList.data;

import com.lutris.appserver.server.sql.CoreDO;
import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.appserver.server.sql.ObjectIdException;
import com.lutris.appserver.server.sql.Query;
import com.lutris.appserver.server.sql.standard.StandardDBTransaction;
import com.lutris.dods.builder.generator.query.DataObjectException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;
import com.lutris.dods.builder.generator.query.QueryBuilder;
import com.lutris.dods.builder.generator.query.QueryException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.enhydra.dods.DODS;
import org.enhydra.dods.cache.Condition;
import org.enhydra.dods.cache.DOShell;
import org.enhydra.dods.cache.QueryCacheItem;
import org.enhydra.dods.cache.QueryResult;
import org.enhydra.dods.statistics.CacheStatistics;
import org.enhydra.dods.util.LRUMap;

/**
 * Query over the person table that yields PersonDO objects. Conditions are collected through the
 * setter methods, and the query runs on the first getNextDO, getDOArray or getCount call. Its
 * results are then kept until reset().
 */
public class PersonQuery implements Query {
    //  QueryBuilder 
    private QueryBuilder builder;

    //  Database to query
    private String logicalDatabase;

    //  ResultSet from query
    private ResultSet resultSet = null;
    
    //  Fast flag to see if the query is supposed to return a
    //  DO instance or null
    private boolean uniqueInstance = false;

    //  Flag to contol loading of lazy data
    private boolean loadData = false;

    //  Array of DOs from query
    // if the query is run, this array is used
    // for further queries - this is like a data cache for the query
    private PersonDO [ ] DOs = null;

    //  Current DO to return
    private int arrayIndex = -1;

    //  Fast flag to see if the query needs to be run
    private boolean needToRun = true;

    // Result of complex query if query already exists in cache.
    private LRUMap cacheHits = null;

    // This is true is query is by objectID
    private boolean isQueryByOId = false;
    
    // This is true if query has condiditions which are not constraints on primary key
    private boolean hasNonOidCond = false;

    // This is true if original query works on database
    private boolean hitDb = false;

    // If user call hitDatabase method this is true
    private boolean userHitDb = false;

    // Max number of retrieved rows
    private int maxDBrows = 0;

    // Order of rows in returned result is relevant
    private boolean orderRelevant = true;

    // This object is necessary for cache handling
    private QueryCacheItem queryItem = null;

    // Current handle
    private String currentHandle = null;

    // Table for created Data Objects
    private HashMap refs = new HashMap();
    
    // Fetch size of current query
    private int iCurrentFetchSize = -1;
    
    // Query timeout, in second
    private int iCurrentQueryTimeout = 0;

	  /**
	   * When null, each run takes its own connection and releases it afterwards.
	   */
	  DBTransaction transaction = null;

	  //=================================================
    // Constructors
    //=================================================

    //  Constructor for database connection
    // create the default query - does select from * from table
    public PersonQuery() {
        // reset() comes last because it needs both builder and logicalDatabase to create the query
        // cache item. If the vendor is unknown, or the lookup throws, the default database is
        // used.
        builder = new QueryBuilder(
            // The table name for the query
            "person",
            // The comma separated list of columns
            PersonDO.columnsNameString);
        // retrieve logical database for query from 
        // generated DO
        String dbName = PersonDO.get_logicalDBName();
        // set up the database vendor of the logical database
        try {
            String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
            if (vendor != null) {
                builder.setDatabaseVendor(vendor);
                logicalDatabase = dbName;
            }
            else { 
                // fall back to the default database
                builder.setDatabaseVendor();
                logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
            }
        }
        catch (Exception e) {
                builder.setDatabaseVendor();
                logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }
        // User search values are used as given, with no wildcard appended and no trimming, unless
        // the setters below change that.
        builder.setUserStringAppendWildcard(false);
        builder.setUserStringTrim(false);
        //  Set up defaults
        reset();
    }
    
    //  Constructor for transaction connection
    // create the default query - does select from * from table
    public PersonQuery(DBTransaction dbTrans) {
        builder = new QueryBuilder(
            // The table name for the query
            "person",
            // The comma separated list of columns
            PersonDO.columnsNameString);
        // retrieve logical database for query from 
        // transaction or generated DO
        String dbName = null;
        // Without a transaction, the DO's own logical database is used.
        if (dbTrans != null) {
            dbName = dbTrans.getDatabaseName();
        } else {
            dbName = PersonDO.get_logicalDBName();    
        }
        // set up the database vendor of the logical database
        try {
            // Stored first, so the transaction is kept even when the vendor lookup throws.
            transaction = dbTrans;
            String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
            if (vendor != null) {
                builder.setDatabaseVendor(vendor);
                logicalDatabase = dbName;
            }
            else { 
                // fall back to the default database
                builder.setDatabaseVendor();
                logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
            }
        }
        catch (Exception e) {
                builder.setDatabaseVendor();
                logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }
        builder.setUserStringAppendWildcard(false);
        builder.setUserStringTrim(false);
        //  Set up defaults
        reset();
    }

    //====================================================================
    //             BEGIN ADDITIONS FOR USER QUERIES
    //====================================================================
    public String getLogicalDatabase() {
        return logicalDatabase;
    }

        /**
         * Unlike the constructors, lookup errors propagate here. reset() discards conditions
         * already added, so call this before setting any.
         */
        public void setLogicalDatabase(String dbName) throws SQLException, 
                DatabaseManagerException {
            String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
            if (vendor != null) {
                builder.setDatabaseVendor(vendor);
                logicalDatabase = dbName;
            }
            else { 
                // fall back to the default database
                builder.setDatabaseVendor();
                logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
            }
            reset();
        }

    //=================================================
    // Main query result modifier functions [PUBLIC]

    // Marks the query as unique: rows with the same DO handle
    // are returned only once
    private boolean unique = false;
    
    /**
     * When true, rows whose DO handle was already returned, as in a join, are skipped. The query
     * cache is asked for unique results too.
     */
    public void setUnique(boolean newUnique) {
        unique = newUnique;
    } 

    public boolean getUnique() {
        return unique;
    } 

    // This value is used to setup how many rows of result 
    // are needed. For example, if readSkip is 4 first 
    // four rows from database are ignored and result 
    // record set contains rows from readSkip+1 
    private int readSkip = 0;

    /**
     * Example: readSkip 4 with databaseLimit 10 returns rows 5 to 14.
     */
    public void setReadSkip(int newReadSkip) {
        readSkip = newReadSkip;
    }

    public int getReadSkip() {
        return readSkip;
    }

    // This value is used to setup maximum number of rows read 
    // from database.
    // If limit is exceeded, databaseLimitExceeded is set to true
    private int databaseLimit = 0;

    /**
     * 0 means no limit.
     */
    public void setDatabaseLimit(int newLimit) {
        databaseLimit = newLimit;
    }

    public int getDatabaseLimit() {
        return databaseLimit;
    }

    // This value has meening only if databaseLimit was set 
    // and it is true if more data are available from database
    private boolean databaseLimitExceeded = false;

    /**
     * Only meaningful after the query has run.
     */
    public boolean getDatabaseLimitExceeded() {
        return databaseLimitExceeded;
    }

    // This method guarantee that database will be queried
    public void hitDatabase() {
        // reset() does not clear this flag.
        userHitDb = true;
    }

    /**
    * Sets the wildcard string used for user search values
    *
    * @param   newUserStringWildcard  String wildcard
    */
    public void setUserStringWildcard(String newUserStringWildcard) {
       builder.setUserStringWildcard(newUserStringWildcard);
    }

    /**
    * Sets the single wildcard string used for user search values
    *
    * @param   newUserStringSingleWildcard  String single wildcard
    */
    public void setUserStringSingleWildcard(String newUserStringSingleWildcard) {
       builder.setUserStringSingleWildcard(newUserStringSingleWildcard);
    }

    /**
    * Sets the single wildcard escape string used for user search values
    *
    * @param   newUserStringSingleWildcardEscape  String single wildcard escape
    */
    public void setUserStringSingleWildcardEscape(String newUserStringSingleWildcardEscape) {
       builder.setUserStringSingleWildcardEscape(newUserStringSingleWildcardEscape);
    }

    /**
    * Sets the wildcard escape string used for user search values
    *
    * @param   newUserStringWildcardEscape  String wildcard escape
    */
    public void setUserStringWildcardEscape(String newUserStringWildcardEscape) {
       builder.setUserStringWildcardEscape(newUserStringWildcardEscape);
    }

    /**
    * Sets whether the builder appends the default wild card to the end
    * of the search string if none exists already.
    *
    * @param   userStringAppendWildcard  boolean value used to turn auto wildcard appending on/off
    */
    public void setUserStringAppendWildcard(boolean userStringAppendWildcard) {
       builder.setUserStringAppendWildcard(userStringAppendWildcard);
    }

    /**
    * Sets whether the builder trims SPACES from the incoming search string
    *
    * @param   userStringTrim  boolean value used to turn trimming on/off
    */
    public void setUserStringTrim(boolean userStringTrim) {
       builder.setUserStringTrim(userStringTrim);
    }

    public String getUserStringWildcard() {
       return builder.getUserStringWildcard();
    }

    public String getUserStringSingleWildcard() {
       return builder.getUserStringSingleWildcard();
    }

    public String getUserStringSingleWildcardEscape() {
       return builder.getUserStringSingleWildcardEscape();
    }

    public String getUserStringWildcardEscape() {
       return builder.getUserStringWildcardEscape();
    }

    public boolean getUserStringAppendWildcard() {
       return builder.getUserStringAppendWildcard();
    }

    public boolean getUserStringTrim() {
       return builder.getUserStringTrim();
    }
    //====================================================================
    //              END ADDITIONS FOR USER QUERIES
    //====================================================================

    //=================================================
    // MAIN FUNCTIONS

    // Loads the DOs of the given shells one by one from the database
    private void getQueryByOIds(Vector DOs) throws DataObjectException {
        // Each shell is loaded by a separate unique-instance query on the same transaction. Any
        // failure, including a missing row, aborts the whole load, and shells already filled keep
        // their DO. An empty vector returns before the statistics are touched.
        if (DOs.size() == 0) {
            return;
        }
        PersonDO DO = null;
        DOShell shell = null;
        PersonQuery tmpQuery = null;
        // Start measuring
        Date startQueryTime = new Date();
        long queryTime = 0;
        for (int i = 0; i < DOs.size(); i++) {
            shell = (DOShell)DOs.elementAt(i);
            tmpQuery = new PersonQuery(transaction);
            try {
                tmpQuery.setQueryHandle(shell.handle);
                tmpQuery.requireUniqueInstance();
                DO = tmpQuery.getNextDO();
                if (null == DO) {
                    throw new DataObjectException(
                        "PersonDO DO not found for id=" +
                         shell.handle);
                }
            }
            catch (Exception e) {
                throw new DataObjectException("Duplicate ObjectId");
            }
            // adding simple member of DOShell which points to obtained DO,
            // this is it's destination
            shell.dataObject = DO;
        }
        // Finish measuring
        Date stopQueryTime = new Date();
        // count query time
        queryTime = stopQueryTime.getTime() - startQueryTime.getTime(); 
        // updating lazy statistics
        PersonDO.statistics.updateQueryByOIdAverageTime(
                (int)queryTime, DOs.size());
    }

    /**
     * Runs the query once and fills DOs. Sources are tried in this order: transaction cache and DO
     * cache for a single-oid query, the whole in-memory table when the cache is full, then the
     * query cache, and finally the database. needToRun is cleared before any work, so a run that
     * throws is not retried. Later getNextDO calls then return null until reset().
     */
    private void runQuery()
        throws
        DataObjectException,
        NonUniqueQueryException  {
        // Once runQuery is executed, it doesn't need to be executed again.
        // This stops the query from running again.
        needToRun = false;
        // By default, array index is set to invaild value
        arrayIndex = -1;
        DBQuery dbQuery = null;
        // Start measuring
        Date startQueryTime = new Date();
        // These are the variables used to count query time
        long queryTime = 0;
        boolean readDOs = false;
        // By default, query cache will be used
        boolean canUseQueryCache = true;
        CacheStatistics stat = null;
        // Flag marks that list of results was already obtained
        // from cache and DOs are loaded into memory
        boolean resultsFromQCache = false;
        // This wrapper contains every results concerning one query
        QueryCacheItem queryCachedItem = null;
        
        // Write out pending modifications of an auto-write transaction
        // before the query runs
        if (transaction != null && transaction instanceof StandardDBTransaction) {
                // Pending changes of an auto-write transaction are written first, so that the
                // query sees them in the database. Aggregation is switched off for every
                // StandardDBTransaction, whether or not it auto-writes.
                if (((StandardDBTransaction)transaction).getAutoWrite()) {
                    try {
                        transaction.write();
                    } catch (java.sql.SQLException sqle) {
                        sqle.printStackTrace();
                        throw new DataObjectException("Couldn't write transaction: " 
                            + sqle);
                    }
                }
                ((StandardDBTransaction)transaction).dontAggregateDOModifications(); 
	           }

        try {
           //  Results contains two containers for DOs:
           //  DOs - contains fast fetched DOs
           //  lazy - contains references to DO which are supposed to be loaded lazy
           QueryResult results = null;
           DOShell shell = null;
           // The fast path applies only to a query with exactly one oid condition. A cached struct
           // that is empty cannot serve a loadData query, and any miss falls through to the
           // database.
           if (isQueryByOId && !hasNonOidCond) {
               // Try to load DO from query cache
               results = new QueryResult();
               if (currentHandle != null) {
                   if (transaction != null &&
                           _tr_(transaction).getTransactionCache() != null &&
                           !loadData) {
                       PersonDO DO = (PersonDO)_tr_(transaction).getTransactionCache().getDOByHandle(currentHandle);
                       if (DO != null) {
                           shell = new DOShell(DO);
                           results.DOs.add(shell);
                           resultsFromQCache = true;
                       }
                       else {
                           resultsFromQCache = false;
                       }
                   }	
               if (!resultsFromQCache) {
                   // currentHandle already carries the logical database prefix, which is the key
                   // the DO cache uses.
                   PersonDataStruct DS = (PersonDataStruct)PersonDO.cache.getDataStructByHandle(currentHandle);	
                   if (DS != null && (!DS.isEmpty || !loadData)) {
                       PersonDO DO = PersonDO.ceInternal(DS.get_OId(),transaction);
                       shell = new DOShell(DO);
                       results.DOs.add(shell);
                       resultsFromQCache = true;
                   }
                   else {
                       if (PersonDO.cache.isFull()) {
                           // Don't have a choice, query needed
                           resultsFromQCache = false;
                       }
                   }
               }	
	       } 
           }
           // Whole table is held in memory and no database-only condition was set
           else if (PersonDO.cache.isFull() && !hitDb) {
               resultsFromQCache = true;
           }
           // If caching level is COMPLEX, maybe there is whole
           // original query in cache - use it
           else {
               // Count supposed acces to cache
               if (PersonDO.cache.getLevelOfCaching() == 2) {
               if (hitDb) {
           	       stat = PersonDO.statistics.getCacheStatistics(2);
           	       if (stat != null) stat.incrementCacheAccessNum(1);
               }
               else {
           	       stat = PersonDO.statistics.getCacheStatistics(1);
           	       if (stat != null) stat.incrementCacheAccessNum(1);
               }
               }
               if (transaction != null) {
                   // The transaction can forbid use of the query cache.
                   canUseQueryCache = !transaction.preventCacheQueries();
               }
               if (PersonDO.cache.getLevelOfCaching() == 2 && canUseQueryCache)  {
                   String queryID = builder.getSQLwithParms(); 
                   int resNum = 0;
                   // Try to obtain query from cache 
                   if (hitDb) {
                       queryCachedItem = PersonDO.cache.getComplexQueryCacheItem(logicalDatabase, queryID);
                   }
                   else {
                       queryCachedItem = PersonDO.cache.getSimpleQueryCacheItem(logicalDatabase, queryID);
                   }
                   // Anyway, set up query identifier of the new query cache item
                   queryItem.setQueryId(queryID);
                   if (queryCachedItem == null) {
                       // Query is unknown - add it into cache and process it sequentially
                       // If query joins more tables, add it only if all DOs are read-only
                       if (!builder.isMultiTableJoin() || PersonDO.isAllReadOnly()) {
                            if (hitDb) {
                               PersonDO.cache.addComplexQuery(queryItem);
                            }
                            else {
                                PersonDO.cache.addSimpleQuery(queryItem);
                            }
                       }
                   }
                   else {
                       // If list of results is ordered and this query was before
                       // marked as modified - it can't be used again
                       // If everything is ok, continue processes
                       if (!isOrderRelevant() || !queryCachedItem.isModifiedQuery()) {
                           if (hitDb) {
               	               stat = PersonDO.statistics.getCacheStatistics(2);
               	               if (stat != null) stat.incrementCacheHitsNum(1);
                           }
                           else {
               	               stat = PersonDO.statistics.getCacheStatistics(1);
               	               if (stat != null) stat.incrementCacheHitsNum(1);
                           }
                           // Obtain DOs from cache
                           // database limit calculation 
                           int limitOfRes;
                           // The cached list is asked for one row past the window, so an overflow
                           // can be detected. Example: readSkip 4 and databaseLimit 10 give
                           // limitOfRes 15. Four handles are dropped, up to ten are kept, and an
                           // eleventh means more exist.
                           if (databaseLimit == 0) {
                               limitOfRes = 0;
                           }
                           else {
                               limitOfRes = readSkip + databaseLimit + 1;
                           }
                           if (!unique) {
                               if (hitDb) {
                                   results = PersonDO.cache.getComplexQueryResults(logicalDatabase,
                                                                 queryID, limitOfRes, maxDBrows);
                               }
                               else {
                                   results = PersonDO.cache.getSimpleQueryResults(logicalDatabase,
                                                                queryID, limitOfRes, maxDBrows);
                               }
                           }
                           else {
                               if (hitDb) {
                                   results = PersonDO.cache.getComplexQueryResults(logicalDatabase,
                                                                 queryID, limitOfRes, maxDBrows, true);
                               }
                               else {
                                   results = PersonDO.cache.getSimpleQueryResults(logicalDatabase,
                                                                queryID, limitOfRes, maxDBrows, true);
                               }
                           }
                           if (results != null) {
                                // Cached lists start at the first row, as stored by the database
                                // branch, so the first readSkip handles are dropped here. If there
                                // are no more than readSkip handles, nothing is left.
                                if (readSkip > 0) {
                                    if (results.DOs.size() > readSkip) {
                                        for (int i=0; i<readSkip; i++) {
                                            results.DOs.remove(0);
                                        }
                                    }
                                    else {
                                        results.DOs.clear();
                                    }
                                }
                                // Turns handles into shells. Handles whose DO is in neither cache
                                // end up in results.lazy as well.
                                results = getCachedResults(results);
                                resNum = results.DOs.size();
                                // An extra row means more results exist, so it is dropped. Exactly
                                // databaseLimit rows from an incomplete cached query may also have
                                // more behind them.
                                if (databaseLimit != 0) {
                                    if (resNum == databaseLimit + 1) {
                                        resNum--;
                                        databaseLimitExceeded = true;
                                        results.DOs.remove(databaseLimit);
                                    }
                                    else {
                                        if (resNum == databaseLimit && !queryCachedItem.isCompleteResult()) {
                                            databaseLimitExceeded = true;
                                        }
                                    }
                                }
                                // All results are obtained from cache, if
                                // 1. number of returned rows is equal to database limit
                                // 2. number of returned rows is equal to max number of rows
                                // 3. if query definitely obtained all results (from database)
                                if ((databaseLimit != 0 && resNum == databaseLimit) ||
                                        (maxDBrows != 0 && resNum + readSkip + results.skippedUnique == maxDBrows) ||
                                        queryCachedItem.isCompleteResult()) {
                                    // If it is more efficient to obtain DOs from DB,
                                    // continue within the main algorithm loop
                                    int lazyTime = PersonDO.statistics.getQueryByOIdAverageTime() *
                                                                                results.lazy.size();
                                    if (lazyTime <= queryCachedItem.getTime()) {
                                        resultsFromQCache = true;
                                        getQueryByOIds(results.lazy);
                                    }
                                    else {
                                        databaseLimitExceeded = false;
                                    }
                                }
                                else {
                                    databaseLimitExceeded = false;
                                }
                            }   
                        }
                    }
               }
           }
           // hitDatabase() sends every run down the database branch, even when the caches hold the
           // answer.
           if (!userHitDb && resultsFromQCache) {
               // Results are gained from objects loaded in memory
               if (PersonDO.cache.isFull() && !hitDb) {
                   results = new QueryResult();
                   if (readSkip < cacheHits.size()) {
                       // Try to load DO from cache
                       // cacheHits contain all data structures which are held in memory
                       // and no query was executed, entries in contianer cacheHit
                       // have to be accepted as result of query
                       Vector vect = new Vector(cacheHits.values());
                       results.DOs = new Vector();

                       PersonDO DO = null;
                       PersonDataStruct DS = null;
                       String cachePrefix = getLogicalDatabase() + ".";
                       // Takes up to databaseLimit + 1 entries so that an overflow can be seen.
                       // Example: readSkip 2 and limit 3 read indexes 2 to 5; the fourth entry is
                       // removed below. Every addOrderBy method sets hitDb, so this unordered path
                       // is never used for a sorted query.
                       for (int i=readSkip; i < vect.size() && 
                               (databaseLimit == 0 || i<=readSkip+databaseLimit); i++) {
                           boolean findInTransactionCache = false;
                           
                           DS = (PersonDataStruct)vect.get(i);

                           if (transaction != null && 
                                   _tr_(transaction).getTransactionCache() != null && 
                                   !loadData) {
                               DO = (PersonDO)_tr_(transaction).getTransactionCache()
                                       .getDOByHandle(cachePrefix + DS.get_OId().toString());
                               if (DO != null) {
                                   findInTransactionCache = true;
                               }
                           }	
                           if (!findInTransactionCache) {
                               DO = PersonDO.ceInternal(DS.get_OId(),transaction);
                           }
                           
                           // adding DO which has been gained from cache into results
                           results.DOs.add(DO);
                       }
                       // Here results.DOs holds PersonDO objects, not DOShells. This flag tells
                       // the copy loop below which shape to unwrap.
                       readDOs = true;
                   }
                   // check, if database limit is exceeded and set exceed flag
                   if (databaseLimit != 0 && results.DOs.size() == databaseLimit + 1) {
                       databaseLimitExceeded = true;
                       results.DOs.remove(databaseLimit);
                   }
               }
           }
           else {
               // This is the beginning of main algorithm, i.e., 
               // in case when results can't be found out in cache
               dbQuery = PersonDO.createQuery(transaction);
                int resultCount = 0;
                results = new QueryResult();
                // Execute the query 
                
                boolean bHasMoreResults = false;
                // With lazy loading or caching, only the oid and version columns are selected, and
                // the DOs fill in later. The same three-part test is repeated in both read loops
                // and before addToCache, and all copies must agree with this one. The loops read
                // either the two columns or a full row depending on it.
                if ((PersonDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching())
                        && (!builder.getPreventPrimaryKeySelect()) && !loadData) {
                    builder.resetSelectedFields();
                    builder.setSelectClause("person." + PersonDO.get_OIdColumnName() + 
                          ", person." + PersonDO.get_versionColumnName());
                } else {
                    builder.setSelectClause(PersonDO.columnsNameString);
                }
                // This calls back executeQuery, which sets resultSet.
                dbQuery.query(this); 
                
                // With unique set, rows with an already returned DO handle
                // (e.g. from a join) are skipped
                if (!unique) { 
                    // next() is evaluated before the limit check. Once databaseLimit DOs are held,
                    // one more next() tells whether another row exists. Example: with a limit of
                    // 10, a true eleventh next() leaves bHasMoreResults true and the loop exits.
                    while( (bHasMoreResults = resultSet.next()) && 
                            (databaseLimit == 0 || 
                             results.DOs.size() < databaseLimit)) {
                        PersonDO newDO;
                        if ((PersonDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching()) 
                                && (!builder.getPreventPrimaryKeySelect()) && 
                                !loadData) {
                            // In case of lazy loading makes new DOs only from oid and version
                            newDO = PersonDO.ceInternal(new ObjectId(
                                        resultSet.getBigDecimal(CoreDO.get_OIdColumnName())),
                                        refs, transaction);
                            newDO.set_Version(resultSet.getInt(PersonDO.get_versionColumnName()));
                        } else {
                            // create new 
                            newDO = PersonDO.ceInternal(resultSet, refs, transaction);
                        }
                               
                        //check if DO has transaction context and produce warning
                        if (transaction == null && newDO != null && newDO.isTransactionCheck()) {
                            DODS.getLogChannel().write(4, 
                                "DO without transaction context is created : Database: " + 
                                newDO.get_OriginDatabase() + 
                                " PersonDO class, oid: " + 
                                newDO.get_OId() + ", version: " + 
                                newDO.get_Version() + " \n");
                            new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
                        }
                            
                        // Adding DO into cache
                        if (queryItem != null) {
                            // Every row read goes into queryItem, including the ones skipped by
                            // readSkip. A cached query therefore lists its results from the first
                            // row, and the cached path must drop readSkip entries itself before
                            // use.
                            queryItem.add(newDO.originalData_get());
                        }
                        
                        // Only full rows are put in the DO cache. DOs built from oid and version
                        // alone are not added.
                        if (!(PersonDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching()) 
                                || builder.getPreventPrimaryKeySelect() || loadData) {
                            PersonDO.addToCache(newDO.originalData_get());
                        }
                        if (resultCount >= readSkip) {
                            shell = new DOShell(newDO);
                            results.DOs.add(shell);
                        }
                        resultCount++;
                    }
	               } else {
                    // for this case, use the hashset logic
                    HashSet hsResult = new HashSet(readSkip+databaseLimit);
                    while( (bHasMoreResults = resultSet.next()) &&
                            (databaseLimit == 0 || 
                             results.DOs.size() < databaseLimit)) {
                        PersonDO newDO; 
                        if ((PersonDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching()) 
                                && (!builder.getPreventPrimaryKeySelect()) && 
                                !loadData) {
                            // In case of lazy loading makes new DOs only from oid and version
                            newDO = PersonDO.ceInternal(new ObjectId(
                                        resultSet.getBigDecimal(CoreDO.get_OIdColumnName())),
                                        refs, transaction);
                            newDO.set_Version(resultSet.getInt(PersonDO.get_versionColumnName()));
                        } else {
                            // create new 
                            newDO = PersonDO.ceInternal(resultSet, refs, transaction);
                        }

                        //check if DO has transaction context and produce warning
                        if (transaction == null && newDO != null && newDO.isTransactionCheck()) {
                            DODS.getLogChannel().write(4, 
                                "DO without transaction context is created : Database: " + 
                                newDO.get_OriginDatabase() + 
                                " PersonDO class, oid: " + 
                                newDO.get_OId() + ", version: " + 
                                newDO.get_Version() + " \n");
                            new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
                        }
                         
                        // Adding DO into cache
                        if (queryItem != null) {
                            queryItem.add(newDO.originalData_get());
                        }
                        if (!(PersonDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching()) 
                                || builder.getPreventPrimaryKeySelect() || loadData) {
                            PersonDO.addToCache(newDO.originalData_get());
                        }
                        if (!hsResult.contains(newDO.get_Handle())) {
                            // Store the DO handle in the hashset to compare 
                            hsResult.add(newDO.get_Handle());
                            if (resultCount >= readSkip) {
                               shell = new DOShell(newDO);
                               results.DOs.add(shell);
                            }
                            resultCount++;
                        }
                    }
               }   
               // check, if database limit is reached while more rows exist,
               // set exceed flag and close resultset
               if (results.DOs.size() == databaseLimit && bHasMoreResults) {
                   resultSet.close();
                   databaseLimitExceeded = true;
               }
               // Mark whether all result rows were obtained
               if (maxDBrows > 0) {
                   if (!bHasMoreResults && databaseLimit > 0 && readSkip + databaseLimit < maxDBrows) {
                       queryItem.setCompleteResult(true);
                   }
               }
               else {
                   if (!bHasMoreResults) {
                       queryItem.setCompleteResult(true);
                   }
               }
               
               // Finish measuring
               Date stopQueryTime = new Date();
               // count query time
               queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
               // Updating query cache item with new results
               if (queryItem != null) {
                   queryItem.setTime((int)queryTime);
                   if (queryCachedItem != null) {
                       // Set current query as a proper query! 
                       if (queryItem.isCompleteResult() || 
                           (queryCachedItem.isModifiedQuery() && isOrderRelevant()) || 
                           queryCachedItem.getResultNum() < queryItem.getResultNum()) {
                           // Current query is better than previous, use it
                            if (!builder.isMultiTableJoin() || PersonDO.isAllReadOnly()) {
                                if (hitDb) {
                                    PersonDO.cache.addComplexQuery(queryItem);
                                }
                                else {
                                    PersonDO.cache.addSimpleQuery(queryItem);
                                }
                            }
                       }
                       else {
                           // When maxDBrows is 0, this test and the one below never pass, since a
                           // result count is never below 0.
                           if (queryCachedItem.getResultNum() < readSkip + databaseLimit && 
                               queryCachedItem.getResultNum() < maxDBrows) {
                               queryCachedItem.setCompleteResult(true);
                           }
                       }
                       if (queryItem.getResultNum() < readSkip + databaseLimit && 
                           queryItem.getResultNum() < maxDBrows) {
                           // If list of results contains less items than given bound, finish it
                           queryItem.setCompleteResult(true);
                       }
                   }   
               }
               // Checking timing, if possible
               int maxExecuteTime = PersonDO.cache.getTableConfiguration().getMaxExecuteTime();
              // A slow query is only logged; the result stands.
              if (maxExecuteTime > 0 && queryTime > maxExecuteTime) {
                 DODS.getLogChannel().write(4,
                     "sql = " + builder.getSQLwithParms() + 
                     " execute time = " + queryTime +
                     "max table execute time = " + maxExecuteTime);
            }
           }   
           if (null != results) {
               // Applies to results from the caches and from the database alike. DOs is left as it
               // was when this throws.
               if ((results.DOs.size() > 1) && uniqueInstance) { 
                 throw new NonUniqueQueryException(
                    "Too many rows returned from database");
               }
               DOs = new PersonDO[results.DOs.size()];
           
               if (readDOs) {
                   for(int i=0; i<results.DOs.size(); i++) {
                       DOs[i] = (PersonDO)(results.DOs.elementAt(i));
                   }
               }
               else {
                   for(int i=0; i<results.DOs.size(); i++) {
                     DOs[i] = (PersonDO)(
                               ((DOShell)results.DOs.elementAt(i)).dataObject);
                   }
               }
               // Set first object as a current for iteration
               arrayIndex = 0;
           }
           else {
              // getCachedResults returns null when the cached list has no vector.
              DOs = new PersonDO[0];
           }
           // Update query statistics
           if (isQueryByOId && !hasNonOidCond) {
               // only one object queried
               PersonDO.statistics.incrementQueryByOIdNum();
               PersonDO.statistics.updateQueryByOIdAverageTime(
                   (int)queryTime, 1);
           }   
           else {
               PersonDO.statistics.incrementQueryNum();
               PersonDO.statistics.updateQueryAverageTime((int)queryTime);
           }   
        }
        catch (java.sql.SQLException se) {          
            if (null == se.getSQLState()) {
               throw new DataObjectException("Unknown SQLException",se);
            } else if (se.getSQLState().startsWith("02") &&
                       se.getErrorCode() == 100) {
               // 02          - no data (no record found)
               // 100         - Row not found
               throw new DataObjectException("Update or delete DO is out of synch",se);
            } else if (se.getSQLState().equals("S1000") &&
                       se.getErrorCode() == -268) {
               // S1000       - Unknown SQL state
               // -268        - Unique/Prim key Constraint violation
               throw new DataObjectException("Integrity constraint violation",se);
            } else {
               throw new DataObjectException("Data Object Error",se);
            }
        }
        catch (ObjectIdException oe) {
            throw new DataObjectException("Object ID Error",oe);
        }      
        catch (DatabaseManagerException de) {
            throw new DataObjectException("Database connection Error",de);
        }
        finally {
           // A transaction owns its connection. Only a connection taken for this query alone is
           // released.
           if (null != dbQuery && null == transaction)
                dbQuery.release();
        }
    }


    /**
     *  Sets the maximum number of rows the query will return.
     */
    public void setMaxRows(int maxRows)
            throws
            DataObjectException,
            NonUniqueQueryException {
        // Kept here as well, because the cache completeness checks in runQuery compare against it.
        maxDBrows = maxRows;
        builder.setMaxRows(maxRows);
    }
    
    
    /**
    * Returns the maximum number of rows set for the query
    *
    * @see  #setMaxRows
    * @return an int value for the max rows to retrieve
    */
    public int getMaxRows() {
        return maxDBrows;
    }
    
    /**
    * Returns true if user pays attenton to ordering of returned rows.
    * If true, cached queries marked as modified are not reused.
    * 
    * @see  #setOrderRelevant
    * @return  boolean True if order is relevant.
    */
    public boolean isOrderRelevant() {
        return orderRelevant;
    }
    
    /**
    * Sets whether the order of returned rows is relevant.
    * 
    * @param    newOrderRelevant True if order is relevant.
    * @see  #isOrderRelevant
    */
    public void setOrderRelevant(boolean newOrderRelevant) {
        orderRelevant = newOrderRelevant;
    }
    
    // Resolves the cached handles into DOs; handles whose DOs are not
    // in cache are collected in the lazy list
    public QueryResult getCachedResults(QueryResult result) throws DataObjectException {
        // Rebuilds result in place. Each handle, which has no database prefix, becomes a shell in
        // DOs, and unresolved shells are also put in lazy. Order is kept, because getQueryByOIds
        // later fills those same shells. Lookup errors are swallowed, and the handle counts as
        // unresolved. Null entries are skipped.
        Vector tempVec = result.DOs;
        if (tempVec == null) {
            return null;
        }
        result.DOs = new Vector();
        result.lazy = new Vector();
        
        DOShell shell = null;
        PersonDO cacheDO = null;
        PersonDataStruct cacheDS = null;
        String handle = "";
        String cachePrefix = getLogicalDatabase() + ".";
        for (int i=0; i< tempVec.size(); i++) {
           if (tempVec.get(i) != null) {
               cacheDO = null;
               cacheDS = null;
               handle = (String)tempVec.get(i);
               shell = new DOShell(handle);
               // Try transaction cache
               if (transaction != null && 
                       _tr_(transaction).getTransactionCache() != null &&
                       !loadData) {
                   try {
                       cacheDO = 
                           (PersonDO)_tr_(transaction).getTransactionCache()
                               .getDOByHandle(cachePrefix + handle);
                   } catch (Exception e) {};
               }
               if (cacheDO == null) {
                   cacheDS =
                       (PersonDataStruct)PersonDO.cache.
                       getDataStructByHandle(cachePrefix + handle);
                    if (cacheDS != null) {
                        try {
                            cacheDO =
                    	               PersonDO.ceInternal(cacheDS.get_OId(),transaction);
                        } catch (Exception e) {}
                    } 
                }
                if (cacheDO == null) {
                    result.lazy.add(shell);
                } else {
                    shell.dataObject = cacheDO;
                }
                result.DOs.add(shell);
            }
        }
        return result;
    }
    
    /**
     *  Method to actually kick off the query against the database.
     *  @return An array of PersonDO instances.  If zero rows were
     *          returned, the length of the array will be zero.
     */
    public PersonDO [] getDOArray()
            throws
            DataObjectException,
            NonUniqueQueryException  {
        // run query if needed
        if (needToRun) {
             runQuery();
        }
        // This is the same internal array that getNextDO walks, not a copy.
        return DOs;
    }



    //=================================================
    // Iteration functions [PUBLIC]

    /**
     * Called to iterate over results.  Returns null
     * when no more rows
     */
    public PersonDO getNextDO()
            throws
            DataObjectException,
            NonUniqueQueryException  {
        // run query if needed
        if (needToRun) {
             runQuery();
        }
        // Returns null once the array is used up; the array is not rewound.
        if (null == DOs) {
            return null;
        }
        else  {
            if (arrayIndex < DOs.length) {
                return DOs[arrayIndex++];
            }
            else {
                return null;
            }
        }
    }

    //=================================================
    // Query modifier functions [PUBLIC]
    // set the query condition explicitly by oid
    public void setQueryOId(ObjectId oid)
    {
        // If the whole table is in memory, keep only the cached entry
        // with this handle
        String handle = getLogicalDatabase() + "." + oid.toString();
        // With a full cache, cacheHits is narrowed to the one entry with this handle. A second
        // call with another oid leaves it empty, which matches the AND of both conditions.
        if (PersonDO.cache.isFull()) {
            PersonDataStruct DS = (PersonDataStruct)cacheHits.get(handle);
            cacheHits = new LRUMap();
            if (DS != null) {
                cacheHits.put(handle, DS);
            }
        }
        // A second oid condition disables the single-oid fast path; currentHandle keeps the first
        // handle.
        if (isQueryByOId) {
            // more than one oid condition
            hasNonOidCond = true;
        }
        else {
            // Single search is done according to one key value
            currentHandle = handle;
        }
        isQueryByOId = true;
        try {
            // A failure here is only logged. The builder still gets the condition, so the database
            // query stays correct.
            Condition cond = new Condition(3, handle, "=");
            queryItem.addCond(cond);
        }
        catch (Exception e) {
                DODS.getLogChannel().write(7, 
                    " PersonQuery class\n : condition are not added");
        }
        builder.addWhere(PersonDO.PrimaryKey, oid.toBigDecimal(), "=");
    }
    public void setQueryHandle(String handle)
            throws ObjectIdException {
        // The handle must parse as an ObjectId, or ObjectIdException is thrown.
        ObjectId oid = new ObjectId(handle);
        setQueryOId(oid);
    }

    /**
     *  This should return a zero instance or one instance.  If more than one
     *  is returned a NonUniqueQueryException will be thrown.
     */
    public void requireUniqueInstance() {
        // set the private instance var uniqueInstance to true
        uniqueInstance = true;
    }

    /**
     * Sets whether the PersonDO instances created during the query
     * are loaded with all their data.
     */
    public void setLoadData(boolean newValue) {
        loadData = newValue;
    }

    /**
     * Gets the loadData flag
     */
    public boolean getLoadData() {
        // Reports true when set explicitly, and also when lazy loading or caching is active, even
        // though loadData itself is false.
        if (loadData)
            return true;
        
        return (PersonDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() ||
                isCaching());
    }

    /**
     *  Utility function for reuseing an instance of a
     *  PersonQuery object.
     *  This can be useful for performance when looping through
     *  a list of transactions and you need to query for tables
     *  related to that transaction, for instance.
     *  Note: null out your references to DO when looping through your
     *        query to prevent holding up the system's resources.
     */
    public void reset() {
        // clean up
        if (PersonDO.cache.isFull()) {
            // Filtering restarts from the whole cached table. reset() leaves unique, readSkip,
            // databaseLimit, maxDBrows, orderRelevant, hitDb, userHitDb and currentHandle as they
            // were. queryItem is only replaced when the caching level test passes.
            cacheHits = new LRUMap(PersonDO.cache.getCacheContent());
        }
        DOs = null;
        //  need to reset the uniqueInstance flag to false
        uniqueInstance = false;
        // need to reset the fast flag
        needToRun = true;
        // Reset query by oid flag
        isQueryByOId = false;
        // Reset non-oid condition flag
        hasNonOidCond = false;
        // reset loadData bit
        loadData = false;
        // reset query builder
        builder.reset();
        // set query cache item only if caching level is COMPLEX
        if (PersonDO.cache.getLevelOfCaching() == 2) {
            queryItem = PersonDO.cache.newQueryCacheItemInstance(logicalDatabase);
        }
   }


    //=================================================
    // Methods required by implementing
    // com.lutris.appserver.server.sql.Query [PUBLIC]

    // This has to be implemented so that
    // it returns a ResultSet object

    public ResultSet executeQuery(DBConnection conn)
        throws SQLException {
        // Applied on every execution. The ResultSet is kept so that runQuery and selectCount can
        // read it after dbQuery.query returns.
        builder.setCurrentFetchSize(iCurrentFetchSize);
        builder.setCurrentQueryTimeout(iCurrentQueryTimeout);
        resultSet = builder.executeQuery(conn);
        return resultSet;
    }


    // Not supported, getNextDO() is used instead
    public Object next(ResultSet rs)
        throws SQLException, ObjectIdException {
        throw new ObjectIdException("next() should not be used.  Use getNextDO() instead.");
    }

    public String convertUserSearchValue(String userSearchValue) {
        return builder.convertUserSearchValue(userSearchValue);
    }

    public boolean containsWildcards(String dbSearchValue) {
        return builder.containsWildcards(dbSearchValue);
    }
    // Returns the number of result rows; uses a count query if the
    // query hasn't run yet and no database limit is set
    public int getCount()
            throws
            NonUniqueQueryException,
            DataObjectException,
            SQLException,
            DatabaseManagerException {
        int rowCount = 0;
        // count(*) counts every matching row in the database, and readSkip, unique and the caches
        // play no part in it. With a limit set, the full query runs instead, and its array then
        // serves later getNextDO calls.
        if (needToRun && databaseLimit == 0) {
            // use the more efficient db count function
            // for getting the row count and not the
            // actual contents
            rowCount = selectCount();
        }
        else {
            // run query if needed
            if (needToRun) {
                runQuery();
            }

            rowCount = DOs.length;
        }
        return rowCount;
    }

    // Method for internal use only
    protected void setRefs(HashMap queryRefs) {
        refs = queryRefs;
    }
    
    /**
     * Sets the fetch size of the query.
     * @param iCurrentFetchSizeIn New fetch size.
     */
    public void set_FetchSize(int iCurrentFetchSizeIn) {
        iCurrentFetchSize = iCurrentFetchSizeIn;
    }
    
    /**
     * Returns the fetch size of the query, or the default one if not set.
     * @return The fetch size.
     */
    public int get_FetchSize() {
        // A negative value means none was set.
        if (iCurrentFetchSize < 0) {
            return QueryBuilder.getDefaultFetchSize();
        } else {
            return iCurrentFetchSize;
        }
    }
    
    
    /**
     * Returns the current Query Timeout.
     * @return The current Query Timeout.
     */
    public int get_QueryTimeout() {
        return iCurrentQueryTimeout;
    }

	
    /**
     * Set the Query Timeout to be the value passed in for the Query 
     * that is about to run.
     * @param iQueryTimeoutIn New Query Timeout.
     */
    public void set_QueryTimeout(int iQueryTimeoutIn) {
        int localQueryTimeout;
        
        // A negative timeout is replaced by the default at the time it is set.
        if (iQueryTimeoutIn < 0) {
            localQueryTimeout = QueryBuilder.getDefaultQueryTimeout();
        } else {
            localQueryTimeout = iQueryTimeoutIn;
        }
        
        iCurrentQueryTimeout = localQueryTimeout;
    }


    public int selectCount() throws SQLException,
            DatabaseManagerException {
        // do the real count from the database instead of run the query and get
        // the count
        int rowCount = 0;

        // build query builder
        String tempClause = builder.getSelectClause();
        // The quoted alias must match the column name read back below. The original select clause
        // is restored before returning.
        builder.setSelectClause(" count(*) as \"counter\" ");

        // run query
        DBQuery dbQuery = PersonDO.createQuery(transaction);
        dbQuery.query(this);

        // A count(*) without GROUP BY returns exactly one row, so a single next() is enough.
        resultSet.next();
        rowCount = resultSet.getInt("counter");
            resultSet.close();

        if (null == transaction)
            dbQuery.release();
        builder.close();
        resultSet = null;

        // build query builder back
        builder.setSelectClause(tempClause);
        return rowCount;
    }
    
    /**
     * A cache percentage of -1 means no caching and 0 means always caching. Otherwise caching
     * counts once the used share passes the percentage. Example: 0.5 means more than 50 used
     * percent. A statistics error counts as not caching.
     */
    private boolean isCaching() {
        double cachePercentage = PersonDO.cache.getCachePercentage();
        double usedPercentage = 0;
        if (cachePercentage == -1) {
            return false;
        }
        if (cachePercentage == 0) {
            return true;
        }
        try {
            usedPercentage = 
                PersonDO.getConfigurationAdministration().getStatistics().getCacheStatistics(0).getUsedPercents();
        } catch (Exception ex) {
            return false;
        }
        if (usedPercentage > (PersonDO.cache.getCachePercentage()*100)) {
            return true;
        }
        else {
            return false;
        }
    }
   
    /**
     * Plain cast: a transaction of another type throws ClassCastException.
     */
    private static StandardDBTransaction _tr_(DBTransaction dbt) {
        return (StandardDBTransaction)dbt;
    }


    //===========================
    // BEGIN cmp_op wildcard fix
    //===========================


    // this function take in a comparison
    // and if the case sensitive flag
    // is false returns the passed in comparison operator
    // but if it is true, returns the uppercase
    // version of the operator
    private String fixCaseSensitiveCondition(String cmp_op) {
        // support for string with case sensitive search
        boolean isCaseSensitive = PersonDO.getConfigurationAdministration().getTableConfiguration().isCaseSensitive();
        if (isCaseSensitive) {
            if (cmp_op.equals("%x%")) {
                cmp_op = "%X%";
            } else if (cmp_op.equals("x%")) {
                cmp_op = "X%";
            } else if (cmp_op.equals("%x")) {
                cmp_op = "%X";
            } else if (cmp_op.equals("%xxxx")) {
                cmp_op = "=";
            } else if (cmp_op.equals("x")) {
                cmp_op = "X";
            } else if (cmp_op.equals("u")) {
                cmp_op = "U";
            }
        }
        return cmp_op;
    }

    //=================================================
    // Functions for query objects [PUBLIC]

    // The first name <cmp_op> value
	public void setQueryFirstName(String x, String cmp_op)
        throws 
            DataObjectException,
                QueryException  { 
        String cachePrefix = getLogicalDatabase() + ".";
        // condition defined in addWhere method of builder
        // is not constraint on primary keys
        hasNonOidCond = true;
        // Must run before the Condition is built and before the operator test below, because both
        // see the mapped operator.
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        Condition cond;
        cond = new Condition(0, x, cmp_op);
        // Adding actual condition will be helpful for checking
        // whether is it possible to get certain query from cache
        queryItem.addCond(cond);
        
        // Operators in these four cases cannot be checked against memory, so the query goes to the
        // database. Other operators narrow cacheHits in place. This makes conditions combine as
        // AND, so a full-cache result is just what survives every filter.
        if (cmp_op.equals("x") ||
            cmp_op.equals("X") ||
            cmp_op.equals("U") ||
            cmp_op.equals("u")) {
            hitDb = true;
        }
        else {
            if (PersonDO.cache.isFull()) {
                //  Corrects value gained from cache
                PersonDO DO = null;
                PersonDataStruct DS = null;
                // Iterates over a copy because entries are removed from cacheHits inside the loop.
                Iterator iter = new HashSet(cacheHits.values()).iterator();
                while (iter.hasNext()) {
                   try {
                       boolean findInTransactionCache = false;
                       DS =(PersonDataStruct)iter.next();
                       // The transaction's own copy is preferred, so that changes made in this
                       // transaction decide whether the row still matches.
                       if (transaction != null && 
            	               _tr_(transaction).getTransactionCache() != null) {
            	           DO = (PersonDO)_tr_(transaction).getTransactionCache()
            	                   .getDOByHandle(cachePrefix + DS.get_OId().toString());
            	           if (DO != null) {
            	               findInTransactionCache = true;
            	           }
            	           }	
            	       if (!findInTransactionCache) {
                            DO = PersonDO.ceInternal(DS.get_OId(),transaction);
                       }
                   }
                   catch (Exception ex) {
                       System.out.println("Error in query member stuff");
                   }
                   String m = DO.getFirstName();
                   if (!QueryBuilder.compare(m, x, cmp_op)) {
                       try {
                           String cacheHandle = DO.get_CacheHandle();
                           cacheHits.remove(cacheHandle);
                       } catch (DatabaseManagerException e) {
                            throw new DataObjectException("Error in loading data object's handle.");
                       }
                   }
                }
            }
        }   
        
        builder.addWhere(PersonDO.FirstName, x, cmp_op);
    }
    
        public void setQueryFirstName(String x)
            throws 
                DataObjectException,
                    QueryException  {
            setQueryFirstName(x, "=");
        }

    public void addOrderByFirstName(boolean direction_flag) {
    	  // In-memory results carry no order, so any ordering forces the database.
    	  hitDb = true;
        builder.addOrderByColumn("firstName", direction_flag ? "ASC" : "DESC");
    }
    
        public void addOrderByFirstName() {
        	  hitDb = true;
            builder.addOrderByColumn("firstName", "ASC");
        }
        
        public void setUserMatchFirstName(String x)
            throws 
                DataObjectException,
                    QueryException  {
            // Applies the builder's wildcard and trim settings before matching.
            String y = this.convertUserSearchValue(x);
            setDBMatchFirstName(y);
        }
                 
        public void setDBMatchFirstName(String x)
            throws 
                DataObjectException,
                    QueryException  {
      	  // With no wildcard and no auto-append, this is plain equality, which the caches can
      	  // still answer. A match clause always needs the database.
      	  if (!containsWildcards(x) && !builder.getUserStringAppendWildcard()) {
            setQueryFirstName(x, "=");
        }
        else {
                builder.addMatchClause(PersonDO.FirstName, x);
                hitDb = true;
            }
        }

    // The last name <cmp_op> value
	public void setQueryLastName(String x, String cmp_op)
        throws 
            DataObjectException,
                QueryException  { 
        // Same steps as setQueryFirstName, applied to the last name.
        String cachePrefix = getLogicalDatabase() + ".";
        // condition defined in addWhere method of builder
        // is not constraint on primary keys
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        Condition cond;
        cond = new Condition(1, x, cmp_op);
        // Adding actual condition will be helpful for checking
        // whether is it possible to get certain query from cache
        queryItem.addCond(cond);
        
        if (cmp_op.equals("x") ||
            cmp_op.equals("X") ||
            cmp_op.equals("U") ||
            cmp_op.equals("u")) {
            hitDb = true;
        }
        else {
            if (PersonDO.cache.isFull()) {
                //  Corrects value gained from cache
                PersonDO DO = null;
                PersonDataStruct DS = null;
                Iterator iter = new HashSet(cacheHits.values()).iterator();
                while (iter.hasNext()) {
                   try {
                       boolean findInTransactionCache = false;
                       DS =(PersonDataStruct)iter.next();
                       if (transaction != null && 
            	               _tr_(transaction).getTransactionCache() != null) {
            	           DO = (PersonDO)_tr_(transaction).getTransactionCache()
            	                   .getDOByHandle(cachePrefix + DS.get_OId().toString());
            	           if (DO != null) {
            	               findInTransactionCache = true;
            	           }
            	           }	
            	       if (!findInTransactionCache) {
                            DO = PersonDO.ceInternal(DS.get_OId(),transaction);
                       }
                   }
                   catch (Exception ex) {
                       System.out.println("Error in query member stuff");
                   }
                   String m = DO.getLastName();
                   if (!QueryBuilder.compare(m, x, cmp_op)) {
                       try {
                           String cacheHandle = DO.get_CacheHandle();
                           cacheHits.remove(cacheHandle);
                       } catch (DatabaseManagerException e) {
                            throw new DataObjectException("Error in loading data object's handle.");
                       }
                   }
                }
            }
        }   
        
        builder.addWhere(PersonDO.LastName, x, cmp_op);
    }
    
        public void setQueryLastName(String x)
            throws 
                DataObjectException,
                    QueryException  {
            setQueryLastName(x, "=");
        }

    public void addOrderByLastName(boolean direction_flag) {
    	  hitDb = true;
        builder.addOrderByColumn("lastName", direction_flag ? "ASC" : "DESC");
    }
    
        public void addOrderByLastName() {
        	  hitDb = true;
            builder.addOrderByColumn("lastName", "ASC");
        }
        
        public void setUserMatchLastName(String x)
            throws 
                DataObjectException,
                    QueryException  {
            String y = this.convertUserSearchValue(x);
            setDBMatchLastName(y);
        }
                 
        public void setDBMatchLastName(String x)
            throws 
                DataObjectException,
                    QueryException  {
      	  if (!containsWildcards(x) && !builder.getUserStringAppendWildcard()) {
            setQueryLastName(x, "=");
        }
        else {
                builder.addMatchClause(PersonDO.LastName, x);
                hitDb = true;
            }
        }

    // The phone number <cmp_op> value
	public void setQueryPhoneNumber(String x, String cmp_op)
        throws 
            DataObjectException,
                QueryException  { 
        // Same steps as setQueryFirstName, applied to the phone number.
        String cachePrefix = getLogicalDatabase() + ".";
        // condition defined in addWhere method of builder
        // is not constraint on primary keys
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        Condition cond;
        cond = new Condition(2, x, cmp_op);
        // Adding actual condition will be helpful for checking
        // whether is it possible to get certain query from cache
        queryItem.addCond(cond);
        
        if (cmp_op.equals("x") ||
            cmp_op.equals("X") ||
            cmp_op.equals("U") ||
            cmp_op.equals("u")) {
            hitDb = true;
        }
        else {
            if (PersonDO.cache.isFull()) {
                //  Corrects value gained from cache
                PersonDO DO = null;
                PersonDataStruct DS = null;
                Iterator iter = new HashSet(cacheHits.values()).iterator();
                while (iter.hasNext()) {
                   try {
                       boolean findInTransactionCache = false;
                       DS =(PersonDataStruct)iter.next();
                       if (transaction != null && 
            	               _tr_(transaction).getTransactionCache() != null) {
            	           DO = (PersonDO)_tr_(transaction).getTransactionCache()
            	                   .getDOByHandle(cachePrefix + DS.get_OId().toString());
            	           if (DO != null) {
            	               findInTransactionCache = true;
            	           }
            	           }	
            	       if (!findInTransactionCache) {
                            DO = PersonDO.ceInternal(DS.get_OId(),transaction);
                       }
                   }
                   catch (Exception ex) {
                       System.out.println("Error in query member stuff");
                   }
                   String m = DO.getPhoneNumber();
                   if (!QueryBuilder.compare(m, x, cmp_op)) {
                       try {
                           String cacheHandle = DO.get_CacheHandle();
                           cacheHits.remove(cacheHandle);
                       } catch (DatabaseManagerException e) {
                            throw new DataObjectException("Error in loading data object's handle.");
                       }
                   }
                }
            }
        }   
        
        builder.addWhere(PersonDO.PhoneNumber, x, cmp_op);
    }
    
        public void setQueryPhoneNumber(String x)
            throws 
                DataObjectException,
                    QueryException  {
            setQueryPhoneNumber(x, "=");
        }

    public void addOrderByPhoneNumber(boolean direction_flag) {
    	  hitDb = true;
        builder.addOrderByColumn("phoneNumber", direction_flag ? "ASC" : "DESC");
    }
    
        public void addOrderByPhoneNumber() {
        	  hitDb = true;
            builder.addOrderByColumn("phoneNumber", "ASC");
        }
        
        public void setUserMatchPhoneNumber(String x)
            throws 
                DataObjectException,
                    QueryException  {
            String y = this.convertUserSearchValue(x);
            setDBMatchPhoneNumber(y);
        }
                 
        public void setDBMatchPhoneNumber(String x)
            throws 
                DataObjectException,
                    QueryException  {
      	  if (!containsWildcards(x) && !builder.getUserStringAppendWildcard()) {
            setQueryPhoneNumber(x, "=");
        }
        else {
                builder.addMatchClause(PersonDO.PhoneNumber, x);
                hitDb = true;
            }
        }

    
    //====================================================================
    //         BEGIN ADDITIONS FOR USER QUERIES/COMPLEX QUERIES
    //====================================================================
    // public access to the QueryBuilder object for the alternate query setup
    /**
    * Returns QueryBuilder which works with query in the case of complex queries.
    * The query will then always hit the database.
    */
    public QueryBuilder getQueryBuilder() {
        // Conditions added straight to the builder are not mirrored in cacheHits or queryItem, so
        // the database must be queried.
        hitDb = true;
        return builder;
    } 

    // public access to the OR control for the alternate query construction
    /**
    * Informs the builder to generate an 'OR' condition.
    */
    public void or() {
        // In-memory filtering can only AND conditions, so OR and grouping force the database.
        hitDb = true;
        builder.addWhereOr();
    }

    // public access to the OPEN Parentheses control for the alternate query
    // construction
    /**
    * Informs the builder to generate an 'OPEN PAREN' condition.
    */
    public void openParen() {
        hitDb = true;
        builder.addWhereOpenParen();
    }

    // public access to the CLOSE Parentheses control for the alternate query
    // construction
    /**
    * Informs the builder to generate an 'CLOSE PAREN' condition.
    */
    public void closeParen() {
        hitDb = true;
        builder.addWhereCloseParen();
    }


}
