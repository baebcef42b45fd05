package phoneList.data;

import com.lutris.appserver.server.sql.CoreDO;
import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.appserver.server.sql.ObjectIdException;
import com.lutris.appserver.server.sql.standard.StandardDBTransaction;
import com.lutris.dods.builder.generator.query.DataObjectException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;
import com.lutris.dods.builder.generator.query.RDBColumn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.enhydra.dods.DODS;
import org.enhydra.dods.cache.QueryCache;
import org.enhydra.dods.statistics.TableStatistics;

/**
 * Data object of a row of the person table.
 */
public class PersonDO extends CoreDO {
    //  The columns of the person table
    public static final String columnsNameString =
        "person.oid, person.version, person.firstName, person.lastName, person.phoneNumber";
    /**
     * Column handles for query conditions and ordering; their table and column names must match
     * columnsNameString.
     */
    public static final RDBColumn PrimaryKey = new RDBColumn("person", "oid");
    public static final RDBColumn FirstName = new RDBColumn("person", "firstName");
    public static final RDBColumn LastName = new RDBColumn("person", "lastName");
    public static final RDBColumn PhoneNumber = new RDBColumn("person", "phoneNumber");

    //  Logical database of the person table
    private static final String logicalDBName = "phoneList";

    //  DO cache and query cache of the person table, with its settings and statistics
    public static QueryCache cache = new QueryCache(logicalDBName, "person");
    /**
     * Statistics are taken from the same QueryCache, so they count the activity of this table's
     * caches.
     */
    public static TableStatistics statistics = cache.getStatistics();

    static {
        // With full caching, the whole table is read into the DO cache
        if (cache.isFull()) {
            // Reading the whole table with load data on fills the DO cache before any DO of this
            // class is handed out.
            try {
                PersonQuery query = new PersonQuery();
                query.hitDatabase();
                query.setLoadData(true);
                // The array is dropped; the call is made only for the reading it causes.
                query.getDOArray();
            } catch (Exception e) {
                // A failed initial read makes the class unusable; later uses of it get
                // NoClassDefFoundError.
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    //  Data as read; null until a lazily loaded DO is first asked for its data
    private PersonDataStruct originalData = null;

    //  Data with the changes made to this DO
    private PersonDataStruct data = null;

    /**
     * The database the DO came from: the transaction's database, or the logical one without a
     * transaction. It is the prefix of every cache handle of this DO.
     */
    private String originDatabase;

    /**
     * May be null; checkLoad loads through this transaction.
     */
    private DBTransaction transaction;

    protected PersonDO(ObjectId oid, DBTransaction dbTrans) {
        super(oid);
        originDatabase = dbTrans != null ? dbTrans.getDatabaseName() : logicalDBName;
        transaction = dbTrans;
    }

    public static String get_logicalDBName() {
        return logicalDBName;
    }

    public static QueryCache getConfigurationAdministration() {
        return cache;
    }

    // Person DOs are written
    public static boolean isAllReadOnly() {
        return false;
    }

    public static void addToCache(PersonDataStruct DS) {
        cache.addDataStruct(DS);
    }

    public static DBQuery createQuery(DBTransaction dbTrans) throws SQLException, DatabaseManagerException {
        if (dbTrans != null) {
            return dbTrans.createQuery();
        }
        return DODS.getDatabaseManager().createQuery(logicalDBName);
    }

    //=================================================
    // Creation of existing DOs [for PersonQuery]

    // The DO with this oid: the transaction's own, or a new one whose data comes
    // from the DO cache or, when not there, is loaded when first asked for
    public static PersonDO ceInternal(ObjectId oid, DBTransaction dbTrans) {
        // The DO cache key is "<logical name>.<oid>", so oid 42 gives "phoneList.42". A missing or
        // empty entry leaves the DO unloaded until checkLoad.
        return existing(oid, (PersonDataStruct)cache.getDataStructByHandle(logicalDBName + "." + oid), dbTrans);
    }

    // As above; a DO already made in the query is given again
    public static PersonDO ceInternal(ObjectId oid, HashMap refs, DBTransaction dbTrans) {
        // refs is keyed by oid.toString(), so one query result holds one DO per oid.
        PersonDO DO = (PersonDO)refs.get(oid.toString());
        if (DO == null) {
            DO = ceInternal(oid, dbTrans);
            refs.put(oid.toString(), DO);
        }
        return DO;
    }

    // The DO of the current row of the result set
    public static PersonDO ceInternal(ResultSet rs, HashMap refs, DBTransaction dbTrans)
            throws SQLException, ObjectIdException {
        // The oid column is read as BigDecimal. The other columns are read by their plain names.
        PersonDataStruct DS = new PersonDataStruct(new ObjectId(rs.getBigDecimal(get_OIdColumnName())),
                                                   rs.getInt(get_versionColumnName()));
        DS.firstName = rs.getString("firstName");
        DS.lastName = rs.getString("lastName");
        DS.phoneNumber = rs.getString("phoneNumber");
        // If a row repeats an oid already in refs, the DO made first is kept and the new row's
        // data is dropped.
        PersonDO DO = (PersonDO)refs.get(DS.get_OId().toString());
        if (DO == null) {
            DO = existing(DS.get_OId(), DS, dbTrans);
            refs.put(DS.get_OId().toString(), DO);
        }
        return DO;
    }

    private static PersonDO existing(ObjectId oid, PersonDataStruct DS, DBTransaction dbTrans) {
        PersonDO DO = null;
        StandardDBTransaction.TransactionCache transactionCache = null;
        // Only a StandardDBTransaction keeps a DO cache, so only there does a transaction get back
        // the same DO for the same oid.
        if (dbTrans instanceof StandardDBTransaction) {
            transactionCache = ((StandardDBTransaction)dbTrans).getTransactionCache();
            DO = (PersonDO)transactionCache.getDOByHandle(dbTrans.getDatabaseName() + "." + oid);
        }
        if (DO == null) {
            DO = new PersonDO(oid, dbTrans);
            if (transactionCache != null) {
                // originDatabase is dbTrans.getDatabaseName() here, so the key matches the lookup
                // above.
                transactionCache.addDO(DO.originDatabase + "." + oid, DO);
            }
        }
        // A DO that is already loaded keeps its own data and pending changes. An empty struct
        // leaves loading to checkLoad. data shares the struct with originalData until the first
        // change.
        if (DO.originalData == null && DS != null && !DS.isEmpty) {
            DO.originalData = DO.data = DS;
            DO.set_Version(DS.version);
        }
        return DO;
    }

    //=================================================
    // Handles and state

    public String get_CacheHandle() throws DatabaseManagerException {
        // Same "<database>.<oid>" form as the keys of the DO cache and the transaction cache.
        return originDatabase + "." + get_OId();
    }

    public String get_OriginDatabase() {
        return originDatabase;
    }

    // Whether a DO made without a transaction is to be reported
    public boolean isTransactionCheck() {
        // The setting is read on every call; it is false when not set.
        return Boolean.parseBoolean(
            DODS.getDatabaseManager().getDatabaseConfig(originDatabase, "TransactionCheck", "false"));
    }

    // The data as read; for a DO whose data is not loaded, only its oid and version
    public PersonDataStruct originalData_get() {
        if (originalData == null) {
            PersonDataStruct DS = new PersonDataStruct(get_OId(), get_Version());
            // Marked empty so that existing() and checkLoad() never take it as loaded data.
            DS.isEmpty = true;
            return DS;
        }
        return originalData;
    }

    // Loads the data of a lazily made DO, from the DO cache or the database
    private void checkLoad() throws DataObjectException {
        if (originalData != null) {
            return;
        }
        PersonDataStruct DS = (PersonDataStruct)cache.getDataStructByHandle(originDatabase + "." + get_OId());
        if (DS == null || DS.isEmpty) {
            try {
                PersonQuery query = new PersonQuery(transaction);
                query.setQueryOId(get_OId());
                query.setLoadData(true);
                // Two rows with this oid raise NonUniqueQueryException, reported as "Duplicate
                // ObjectId".
                query.requireUniqueInstance();
                PersonDO DO = query.getNextDO();
                if (DO == null) {
                    throw new DataObjectException("PersonDO DO not found for id=" + get_OId());
                }
                // Within the same transaction the query may return this very DO, already loaded
                // through existing(); that is why originalData is tested again below.
                DS = DO.originalData;
            } catch (NonUniqueQueryException e) {
                throw new DataObjectException("Duplicate ObjectId", e);
            }
        }
        if (originalData == null) {
            originalData = data = DS;
            set_Version(DS.version);
        }
    }

    // Changes are made to a copy of the data as read
    private void modify() throws DataObjectException {
        checkLoad();
        // The struct is copied only at the first change, so originalData keeps the data and
        // version as read.
        if (data == originalData) {
            data = originalData.duplicate();
        }
    }

    //=================================================
    // Columns

    public String getFirstName() throws DataObjectException {
        checkLoad();
        return data.firstName;
    }

    public void setFirstName(String firstName) throws DataObjectException {
        modify();
        data.firstName = firstName;
    }

    public String getLastName() throws DataObjectException {
        checkLoad();
        return data.lastName;
    }

    public void setLastName(String lastName) throws DataObjectException {
        modify();
        data.lastName = lastName;
    }

    public String getPhoneNumber() throws DataObjectException {
        checkLoad();
        return data.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) throws DataObjectException {
        modify();
        data.phoneNumber = phoneNumber;
    }

    //=================================================
    // Saving

    // Adds the DO's changes to the transaction; they are written with the version + 1
    public void save(DBTransaction dbTrans) throws DataObjectException, SQLException {
        // The data is loaded and split from originalData even if nothing was changed, so every
        // save writes version + 1.
        modify();
        if (dbTrans instanceof StandardDBTransaction) {
            ((StandardDBTransaction)dbTrans).getTransactionCache().addDO(originDatabase + "." + get_OId(), this);
        }
        dbTrans.update(this);
    }

    public void executeUpdate(DBConnection conn) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement("UPDATE person SET version = ?, firstName = ?,"
            + " lastName = ?, phoneNumber = ? WHERE oid = ? AND version = ?");
        // Optimistic locking: a row read at version 3 is written only while it still has version
        // 3, and then gets version 4.
        stmt.setInt(1, get_Version() + 1);
        stmt.setString(2, data.firstName);
        stmt.setString(3, data.lastName);
        stmt.setString(4, data.phoneNumber);
        stmt.setBigDecimal(5, get_OId().toBigDecimal());
        stmt.setInt(6, get_Version());
        // No matching row gives an SQLException with SQLState "02000" and vendor code 100.
        if (stmt.executeUpdate() != 1) {
            // the row was changed or deleted since it was read
            throw new SQLException("PersonDO oid " + get_OId() + " is out of synch", "02000", 100);
        }
        // Only the DO's version is raised here; data.version still holds the old one until
        // finalizeUpdate.
        set_Version(get_Version() + 1);
    }

    // A commit puts the data written into the DO cache; a rollback takes back the version
    public void finalizeUpdate(boolean success) {
        if (success) {
            // On commit, a new copy that carries the new version becomes both originalData and
            // data, so the next change copies again. The DO cache gets that same copy.
            PersonDataStruct DS = data.duplicate();
            DS.version = get_Version();
            originalData = data = DS;
            cache.updateDataStruct(DS);
        } else {
            // On rollback, the version goes back to the one read, undoing the increment in
            // executeUpdate. The changes in data stay.
            set_Version(originalData.version);
        }
    }
}
