/*
 * Checks with AutoWrite on how saved PersonDO changes travel between DBTransactions: seen at once
 * inside the saving transaction and outside only after commit, never kept when rolled back or
 * released uncommitted, and refused when the DO was read before another transaction committed.
 * byHandle and lastNamed run their queries in the given transaction, or in none when it is null.
 */
package phoneList.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static phoneList.TestDatabase.sortedNames;

import com.lutris.appserver.server.sql.DBTransaction;

import java.sql.SQLException;

import org.enhydra.dods.DODS;
import org.junit.BeforeClass;
import org.junit.Test;

import phoneList.TestDatabase;

public class TransactionTest {
    @BeforeClass
    public static void start() throws Exception {
        TestDatabase.start("AutoWrite", "true");
    }

    private static DBTransaction transaction() throws Exception {
        return DODS.getDatabaseManager().createTransaction("phoneList");
    }

    private static PersonDO byHandle(String handle, DBTransaction transaction) throws Exception {
        PersonQuery query = new PersonQuery(transaction);
        query.setQueryHandle(handle);
        // A second matching row would make getNextDO throw instead of returning one of them.
        query.requireUniqueInstance();
        return query.getNextDO();
    }

    private static String lastNamed(String lastName, DBTransaction transaction) throws Exception {
        PersonQuery query = new PersonQuery(transaction);
        query.setQueryLastName(lastName);
        return sortedNames(query.getDOArray());
    }

    @Test
    public void changeIsSeenInsideBeforeCommitAndOutsideAfter() throws Exception {
        assertEquals("Jane Smith, John Smith", lastNamed("Smith", null));
        assertEquals("", lastNamed("Smyth", null));
        DBTransaction transaction = transaction();
        try {
            PersonDO john = byHandle("1", transaction);
            john.setLastName("Smyth");
            john.save(transaction);
            // Queries in the transaction already see Smyth and give back the very DO that was
            // saved, while queries without a transaction still see the old names until the commit.
            assertEquals("John Smyth", lastNamed("Smyth", transaction));
            assertEquals("Jane Smith", lastNamed("Smith", transaction));
            assertSame(john, byHandle("1", transaction));
            assertEquals("Jane Smith, John Smith", lastNamed("Smith", null));
            assertEquals("", lastNamed("Smyth", null));
            transaction.commit();
        } finally {
            transaction.release();
        }
        assertEquals("Jane Smith", lastNamed("Smith", null));
        assertEquals("John Smyth", lastNamed("Smyth", null));
        // After this one committed save the version reads 1.
        assertEquals(1, byHandle("1", null).get_Version());
    }

    @Test
    public void rolledBackOrReleasedChangeIsNotKept() throws Exception {
        DBTransaction transaction = transaction();
        PersonDO alice = byHandle("4", transaction);
        alice.setPhoneNumber("0");
        alice.save(transaction);
        transaction.rollback();
        transaction.release();
        transaction = transaction();
        byHandle("4", transaction).setPhoneNumber("1");
        byHandle("4", transaction).save(transaction);
        // Released without commit, like the rolled back save above, so the hitDatabase read still
        // finds the original 555-0104.
        transaction.release();
        PersonQuery query = new PersonQuery();
        query.setQueryHandle("4");
        query.hitDatabase();
        assertEquals("555-0104", query.getNextDO().getPhoneNumber());
        // the version taken back, the rolled back DO is saved again
        transaction = transaction();
        // The DO from the rolled back transaction is saved in a fresh one and committed, so its
        // phone 0 is what the next read shows.
        alice.save(transaction);
        transaction.commit();
        transaction.release();
        assertEquals("0", byHandle("4", null).getPhoneNumber());
    }

    @Test
    public void changeOfAStaleDOIsRefused() throws Exception {
        DBTransaction first = transaction();
        DBTransaction second = transaction();
        try {
            PersonDO carl = byHandle("5", first);
            PersonDO staleCarl = byHandle("5", second);
            carl.setFirstName("Karl");
            carl.save(first);
            first.commit();
            staleCarl.setPhoneNumber("2");
            // Both transactions read Carl before the first committed, so this copy is stale; the
            // save itself throws, with SQL state 02000, the standard no-data state.
            staleCarl.save(second);
            fail();
        } catch (SQLException e) {
            assertEquals("02000", e.getSQLState());
        } finally {
            first.release();
            second.release();
        }
        // The committed rename is kept and the stale phone change is not.
        assertEquals("Karl Young", sortedNames(new PersonDO[] {byHandle("5", null)}));
    }
}
