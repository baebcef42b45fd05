/*
 * Checks that with person.FullCaching on, queries left to DODS give the same people as the same
 * queries forced to the database, before and after a committed change, and that
 * requireUniqueInstance behaves as without caching. CONDITIONS feeds query(), which builds a fresh
 * PersonQuery for each call, and assertSameAsDatabase runs every condition twice, once with
 * hitDatabase and once without. Each test reads or changes different rows, so they pass in either
 * order.
 */
package phoneList.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static phoneList.TestDatabase.sortedNames;

import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;

import org.enhydra.dods.DODS;
import org.junit.BeforeClass;
import org.junit.Test;

import phoneList.TestDatabase;

public class FullCachingTest {
    /**
     * Each row is field, operator, value, covering the comparisons and the pattern operators in
     * both lower and upper case.
     */
    private static final String[][] CONDITIONS = {
        {"first", "=", "Bob"}, {"last", "!=", "Smith"}, {"phone", "<", "555-0103"}, {"first", "<=", "Carl"},
        {"last", ">", "Smith"}, {"phone", ">=", "555-0104"}, {"last", "%x%", "MIT"}, {"first", "x%", "j"},
        {"phone", "%x", "05"}, {"last", "%xxxx", "smith"}, {"last", "%X%", "MIT"}, {"first", "X%", "J"},
        {"first", "%X", "ne"}};

    @BeforeClass
    public static void start() throws Exception {
        TestDatabase.start("person.FullCaching", "true");
    }

    private static PersonQuery query(String[] condition) throws Exception {
        PersonQuery query = new PersonQuery();
        // Any field other than first or last falls through to the phone number.
        if (condition[0].equals("first")) {
            query.setQueryFirstName(condition[2], condition[1]);
        } else if (condition[0].equals("last")) {
            query.setQueryLastName(condition[2], condition[1]);
        } else {
            query.setQueryPhoneNumber(condition[2], condition[1]);
        }
        return query;
    }

    private static void assertSameAsDatabase() throws Exception {
        for (String[] condition : CONDITIONS) {
            PersonQuery inDatabase = query(condition);
            inDatabase.hitDatabase();
            // Neither query sets an order, so the names are sorted; the joined condition is the
            // failure message, naming the condition that differed.
            assertEquals(String.join(" ", condition), sortedNames(inDatabase.getDOArray()),
                sortedNames(query(condition).getDOArray()));
        }
    }

    @Test
    public void tableInMemoryAnswersAsTheDatabaseAlsoAfterAnUpdate() throws Exception {
        assertEquals("Jane Smith, John Smith", sortedNames(query(new String[] {"last", "=", "Smith"}).getDOArray()));
        assertSameAsDatabase();
        DBTransaction transaction = DODS.getDatabaseManager().createTransaction("phoneList");
        // John is read without a transaction and saved in one; after the commit every condition is
        // compared again against the changed row.
        PersonDO john = query(new String[] {"first", "=", "John"}).getNextDO();
        john.setLastName("Smyth");
        john.save(transaction);
        transaction.commit();
        transaction.release();
        assertEquals("Jane Smith", sortedNames(query(new String[] {"last", "=", "Smith"}).getDOArray()));
        assertEquals("John Smyth", sortedNames(query(new String[] {"last", "=", "Smyth"}).getDOArray()));
        assertSameAsDatabase();
    }

    @Test
    public void uniqueInstanceAsWithoutCaching() throws Exception {
        PersonQuery query = new PersonQuery();
        query.setQueryHandle("99");
        query.requireUniqueInstance();
        assertNull(query.getNextDO());
        query = new PersonQuery();
        query.setQueryHandle("2");
        query.requireUniqueInstance();
        assertEquals("Jane", query.getNextDO().getFirstName());
        query = new PersonQuery();
        // All five phone numbers start with 555-010, so the unique query fails only when the DO is
        // fetched, not when it is set up.
        query.setQueryPhoneNumber("555-010", "x%");
        query.requireUniqueInstance();
        try {
            query.getNextDO();
            fail();
        } catch (NonUniqueQueryException e) {
            // five rows
        }
    }
}
