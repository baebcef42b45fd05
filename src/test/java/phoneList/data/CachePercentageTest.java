/*
 * Runs name conditions on Person with person.CachePercentage at 0 and person.CaseSensitive on, and
 * expects the lower-case %xxxx and x% operators to keep case: Smith and Bo find rows, smith and bo
 * find none.
 */
package phoneList.data;

import static org.junit.Assert.assertEquals;
import static phoneList.TestDatabase.names;

import org.junit.BeforeClass;
import org.junit.Test;

import phoneList.TestDatabase;

public class CachePercentageTest {
    @BeforeClass
    public static void start() throws Exception {
        TestDatabase.start("person.CachePercentage", "0", "person.CaseSensitive", "true");
    }

    @Test
    public void DOsComeByOIdAndConditionsKeepCase() throws Exception {
        PersonQuery query = new PersonQuery();
        query.setQueryLastName("Smith", "%xxxx");
        // Ordering by first name puts Jane before John, so the joined names can be compared
        // exactly.
        query.addOrderByFirstName();
        assertEquals("Jane Smith, John Smith", names(query.getDOArray()));
        query = new PersonQuery();
        query.setQueryLastName("smith", "%xxxx");
        assertEquals("", names(query.getDOArray()));
        query = new PersonQuery();
        query.setQueryFirstName("bo", "x%");
        assertEquals("", names(query.getDOArray()));
        query = new PersonQuery();
        query.setQueryFirstName("Bo", "x%");
        assertEquals("Bob Brown", names(query.getDOArray()));
    }
}
