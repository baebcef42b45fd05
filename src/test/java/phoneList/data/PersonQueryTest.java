/*
 * Exercises PersonQuery on the default test database of five people: conditions and operators per
 * field, user-match wildcards, ordering, counts, paging, lookups by handle, OR and parentheses,
 * reset, and the query cache. Most checks compare the joined first and last names, so each expects
 * a fixed order or a single row. One test changes a row over plain JDBC and sets it back, so the
 * others see the same data in whatever order JUnit runs them.
 */
package phoneList.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static phoneList.TestDatabase.names;

import com.lutris.appserver.server.sql.ObjectIdException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;
import com.lutris.dods.builder.generator.query.QueryException;

import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

import phoneList.TestDatabase;

public class PersonQueryTest {
    @BeforeClass
    public static void start() throws Exception {
        TestDatabase.start();
    }

    @Test
    public void conditionsOnEachField() throws Exception {
        PersonQuery query = new PersonQuery();
        query.setQueryFirstName("Jane");
        assertEquals("Jane Smith", names(query.getDOArray()));
        query = new PersonQuery();
        query.setQueryLastName("Smith");
        // Both conditions apply together: Smith alone gives two rows, the phone leaves only John.
        query.setQueryPhoneNumber("555-0101");
        assertEquals("John Smith", names(query.getDOArray()));
        query = new PersonQuery();
        // %x% matches anywhere regardless of case, so mIT finds both Smiths; %X% below keeps case
        // and finds nobody.
        query.setQueryLastName("mIT", "%x%");
        query.addOrderByFirstName();
        assertEquals("Jane Smith, John Smith", names(query.getDOArray()));
        query = new PersonQuery();
        query.setQueryLastName("mIT", "%X%");
        assertEquals("", names(query.getDOArray()));
        query = new PersonQuery();
        // Only Alice and Bob sort before C; false makes the order descending.
        query.setQueryFirstName("C", "<");
        query.addOrderByFirstName(false);
        assertEquals("Bob Brown, Alice Baker", names(query.getDOArray()));
        query = new PersonQuery();
        // With x the value is a database pattern as written; _ is one character, and only Carl's
        // number fits.
        query.setQueryPhoneNumber("555-01_5", "x");
        assertEquals("Carl Young", names(query.getDOArray()));
    }

    @Test
    public void unknownOperatorIsRefused() throws Exception {
        try {
            // The operator is checked when the condition is set, before any database access.
            new PersonQuery().setQueryFirstName("Bob", "~");
            fail();
        } catch (QueryException e) {
            assertTrue(e.getMessage().contains("~"));
        }
    }

    @Test
    public void userMatchWithWildcards() throws Exception {
        PersonQuery query = new PersonQuery();
        query.setUserMatchLastName("B*");
        query.addOrderByLastName();
        assertEquals("Alice Baker, Bob Brown", names(query.getDOArray()));
        query = new PersonQuery();
        // ? is one character: J?n? fits Jane, but John has h as its third letter.
        query.setUserMatchFirstName("J?n?");
        assertEquals("Jane Smith", names(query.getDOArray()));
        // without wildcards, equality
        query = new PersonQuery();
        query.setUserMatchFirstName("Bo");
        assertEquals(0, query.getDOArray().length);
        // The query is reused after reset; with appending on, Bo now finds Bob where plain Bo
        // found nobody.
        query.reset();
        query.setUserStringAppendWildcard(true);
        query.setUserMatchFirstName("Bo");
        assertEquals("Bob Brown", names(query.getDOArray()));
        // other wildcards; an escaped one and the database's own are taken as they are
        query = new PersonQuery();
        query.setUserStringWildcard("#");
        query.setUserStringTrim(true);
        // Trimmed to a\##b#%_, the value maps \# to a literal #, each bare # to %, and the
        // database's own % and _ to \% and \_.
        assertEquals("a#%b%\\%\\_", query.convertUserSearchValue(" a\\##b#%_ "));
        // Only an unescaped database wildcard counts, here the bare _.
        assertFalse(query.containsWildcards("50\\%\\_"));
        assertTrue(query.containsWildcards("50\\%_"));
    }

    @Test
    public void orderCountAndLimits() throws Exception {
        PersonQuery query = new PersonQuery();
        query.addOrderByLastName();
        query.addOrderByFirstName();
        assertEquals(5, query.getCount());
        assertEquals("Alice Baker, Bob Brown, Jane Smith, John Smith, Carl Young", names(query.getDOArray()));
        assertEquals(5, query.getCount());
        query = new PersonQuery();
        query.setQueryLastName("Smith");
        assertEquals(2, query.getCount());

        query = new PersonQuery();
        query.addOrderByPhoneNumber();
        // By phone the order is John, Jane, Bob, Alice, Carl; skipping one and taking two gives
        // Jane and Bob with rows still after them, so the limit counts as exceeded.
        query.setReadSkip(1);
        query.setDatabaseLimit(2);
        assertEquals("Jane Smith, Bob Brown", names(query.getDOArray()));
        assertTrue(query.getDatabaseLimitExceeded());
        query = new PersonQuery();
        query.addOrderByPhoneNumber(true);
        // Skipping three leaves just Alice and Carl, so nothing lies beyond the limit.
        query.setReadSkip(3);
        query.setDatabaseLimit(2);
        assertEquals("Alice Baker, Carl Young", names(query.getDOArray()));
        assertFalse(query.getDatabaseLimitExceeded());
        // the same from a complete answer in the complex query cache
        query = new PersonQuery();
        query.setQueryPhoneNumber("555-%", "x");
        query.addOrderByPhoneNumber(false);
        assertEquals(5, query.getDOArray().length);
        query = new PersonQuery();
        query.setQueryPhoneNumber("555-%", "x");
        query.addOrderByPhoneNumber(false);
        // Descending, the five are Carl, Alice, Bob, Jane, John; skipping Carl and taking two
        // gives Alice and Bob.
        query.setReadSkip(1);
        query.setDatabaseLimit(2);
        assertEquals("Alice Baker, Bob Brown", names(query.getDOArray()));
        assertTrue(query.getDatabaseLimitExceeded());
        // a page that reads up to the maximum number of rows is no complete answer
        query = new PersonQuery();
        query.addOrderByFirstName();
        query.setReadSkip(1);
        query.setDatabaseLimit(2);
        // maxRows 3 stops the read at Alice, Bob and Carl; the unlimited query below must still
        // get all five rather than those three.
        query.setMaxRows(3);
        assertEquals("Bob Brown, Carl Young", names(query.getDOArray()));
        query = new PersonQuery();
        query.addOrderByFirstName();
        assertEquals(5, query.getDOArray().length);

        query = new PersonQuery();
        query.addOrderByLastName(false);
        query.setMaxRows(2);
        query.setUnique(true);
        assertEquals(2, query.getDOArray().length);
    }

    @Test
    public void byHandleAndUniqueInstance() throws Exception {
        PersonQuery query = new PersonQuery();
        // After the one match getNextDO gives null rather than Bob again.
        query.setQueryHandle("3");
        query.requireUniqueInstance();
        PersonDO bob = query.getNextDO();
        assertEquals("Bob", bob.getFirstName());
        assertEquals("3", bob.get_Handle());
        assertNull(query.getNextDO());
        query = new PersonQuery();
        query.setQueryHandle("99");
        query.requireUniqueInstance();
        assertNull(query.getNextDO());
        query = new PersonQuery();
        query.setQueryLastName("Smith");
        query.requireUniqueInstance();
        try {
            // The uniqueness check fails when the DO is fetched, not when the condition is set.
            query.getNextDO();
            fail();
        } catch (NonUniqueQueryException e) {
            // two rows
        }
        try {
            new PersonQuery().setQueryHandle("x3");
            fail();
        } catch (ObjectIdException e) {
            // not an object id
        }
    }

    @Test
    public void orAndParentheses() throws Exception {
        PersonQuery query = new PersonQuery();
        // The parentheses make it (Bob or Carl) and Young, which only Carl meets.
        query.openParen();
        query.setQueryFirstName("Bob");
        query.or();
        query.setQueryFirstName("Carl");
        query.closeParen();
        query.setQueryLastName("Young");
        assertEquals("Carl Young", names(query.getDOArray()));
        query = new PersonQuery();
        query.setQueryFirstName("Bob");
        query.or();
        query.setQueryFirstName("Carl");
        query.getQueryBuilder().addOrderByColumn("firstName", "DESC");
        assertEquals("Carl Young, Bob Brown", names(query.getDOArray()));
    }

    @Test
    public void resetAndOtherDatabase() throws Exception {
        PersonQuery query = new PersonQuery();
        query.setQueryFirstName("Bob");
        assertEquals("Bob Brown", names(query.getDOArray()));
        query.reset();
        query.setQueryFirstName("Carl");
        assertEquals("Carl Young", names(query.getDOArray()));
        // This call leaves the logical database at phoneList, and the query still runs there.
        query.setLogicalDatabase("nowhere");
        assertEquals("phoneList", query.getLogicalDatabase());
        // No reset precedes this condition, yet only Alice Baker comes back, so Carl's condition
        // no longer applies here.
        query.setQueryFirstName("Alice");
        assertEquals("Alice Baker", names(query.getDOArray()));
    }

    @Test
    public void repeatedQueryIsAnsweredByTheQueryCache() throws Exception {
        PersonQuery query = new PersonQuery();
        query.setQueryLastName("Young");
        assertEquals("Carl Young", names(query.getDOArray()));
        try (Connection conn = TestDatabase.connect()) {
            // Done over plain JDBC, past DODS, so the same query still answers Carl Young and only
            // hitDatabase finds nobody.
            conn.createStatement().execute("UPDATE person SET lastName = 'Old' WHERE oid = 5");
            query = new PersonQuery();
            query.setQueryLastName("Young");
            assertEquals("Carl Young", names(query.getDOArray()));
            query = new PersonQuery();
            query.setQueryLastName("Young");
            query.hitDatabase();
            assertEquals(0, query.getDOArray().length);
            // Restores the name for the tests that run later.
            conn.createStatement().execute("UPDATE person SET lastName = 'Young' WHERE oid = 5");
        }
    }
}
