/*
 * Checks with person.LazyLoading on that DOs from a list show their full data, also on a second
 * read, after a committed rename, and when one is made from its oid alone for a row inserted over
 * plain JDBC.
 */
package phoneList.data;

import static org.junit.Assert.assertEquals;
import static phoneList.TestDatabase.names;

import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.ObjectId;

import java.sql.Connection;

import org.enhydra.dods.DODS;
import org.junit.BeforeClass;
import org.junit.Test;

import phoneList.TestDatabase;

public class LazyLoadingTest {
    @BeforeClass
    public static void start() throws Exception {
        TestDatabase.start("person.LazyLoading", "true");
    }

    private static String everybody() throws Exception {
        PersonQuery query = new PersonQuery();
        // Last name first, then first name, so Jane Smith comes before John Smith.
        query.addOrderByLastName();
        query.addOrderByFirstName();
        return names(query.getDOArray());
    }

    @Test
    public void lazyDOsLoadTheirData() throws Exception {
        assertEquals("Alice Baker, Bob Brown, Jane Smith, John Smith, Carl Young", everybody());
        // again, from the DO cache
        assertEquals("Alice Baker, Bob Brown, Jane Smith, John Smith, Carl Young", everybody());
        DBTransaction transaction = DODS.getDatabaseManager().createTransaction("phoneList");
        PersonQuery query = new PersonQuery(transaction);
        query.setQueryPhoneNumber("555-0103");
        PersonDO bob = query.getNextDO();
        bob.setFirstName("Robert");
        bob.save(transaction);
        transaction.commit();
        transaction.release();
        assertEquals("Alice Baker, Robert Brown, Jane Smith, John Smith, Carl Young", everybody());
        // made by its oid alone, a DO takes the version of the data it loads
        try (Connection conn = TestDatabase.connect()) {
            conn.createStatement().execute("INSERT INTO person VALUES (6, 2, 'Dan', 'Fox', '555-0106')");
        }
        // The row was inserted past DODS, so no DO knows it yet; ceInternal builds one from the
        // oid alone, with no transaction, and the rename must reach the database for Daniel Fox to
        // be listed.
        PersonDO dan = PersonDO.ceInternal(new ObjectId("6"), null);
        dan.setFirstName("Daniel");
        transaction = DODS.getDatabaseManager().createTransaction("phoneList");
        dan.save(transaction);
        transaction.commit();
        transaction.release();
        assertEquals("Alice Baker, Robert Brown, Daniel Fox, Jane Smith, John Smith, Carl Young", everybody());
    }
}
