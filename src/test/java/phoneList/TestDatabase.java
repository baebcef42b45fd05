package phoneList;

import com.lutris.dods.builder.generator.query.DataObjectException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.enhydra.dods.DODS;

import phoneList.data.PersonDO;

// Starts DODS with the shipped settings on an in-memory database made from the schema script
public class TestDatabase {
    /**
     * Every connection in this JVM that uses this URL reaches the same in-memory database.
     */
    public static final String URL = "jdbc:hsqldb:mem:phoneList;hsqldb.tx=mvcc";

    // settings: pairs of key (below DatabaseManager.DB.phoneList.) and value
    public static void start(String... settings) throws Exception {
        DODS.startup(settings(settings));
    }

    public static Properties settings(String... settings) throws Exception {
        Properties properties = DODS.readSettings("phoneList.conf");
        properties.setProperty("DatabaseManager.DB.phoneList.Connection.Url", URL);
        properties.setProperty("Connection.Port", "0");
        for (int i = 0; i < settings.length; i += 2) {
            properties.setProperty("DatabaseManager.DB.phoneList." + settings[i], settings[i + 1]);
        }
        return properties;
    }

    // A connection behind DODS's back
    public static Connection connect() throws Exception {
        return DriverManager.getConnection(URL, "SA", "");
    }

    // "first last" of each DO
    public static String names(PersonDO[] people) throws DataObjectException {
        StringBuilder names = new StringBuilder();
        for (PersonDO person : people) {
            // The separator goes before every name but the first; no people gives "".
            names.append(names.length() == 0 ? "" : ", ").append(person.getFirstName()).append(' ')
                .append(person.getLastName());
        }
        return names.toString();
    }

    // The same, in alphabetical order
    public static String sortedNames(PersonDO[] people) throws DataObjectException {
        // Names are split on ", ", so a name holding ", " would be split too.
        String[] names = names(people).split(", ");
        java.util.Arrays.sort(names);
        return String.join(", ", names);
    }
}
