// Stand-in for Enhydra DODS's entry point (DODS is not served): starts the database manager
// from the settings and gives the log channel.
package org.enhydra.dods;

import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DatabaseManager;
import com.lutris.appserver.server.sql.DatabaseManagerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public class DODS {
    private static DatabaseManager databaseManager;
    private static final LogChannel logChannel = new LogChannel();

    public static DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public static LogChannel getLogChannel() {
        return logChannel;
    }

    // A file, or else a resource on the class path
    private static InputStream open(String name) throws IOException {
        InputStream in = new File(name).exists() ? new FileInputStream(name) : DODS.class.getResourceAsStream("/" + name);
        if (in == null) {
            throw new FileNotFoundException(name);
        }
        return in;
    }

    public static Properties readSettings(String name) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = open(name)) {
            settings.load(in);
        }
        return settings;
    }

    // Starts the database manager; the default database gets its schema script
    // (DatabaseManager.DB.<name>.Schema) while it has no tables
    public static void startup(Properties settings) throws IOException, SQLException, DatabaseManagerException {
        databaseManager = new DatabaseManager(settings);
        String database = databaseManager.getDefaultDB();
        String schema = databaseManager.getDatabaseConfig(database, "Schema", "");
        DBConnection conn = databaseManager.allocateConnection(database);
        try {
            ResultSet rs = conn.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES"
                + " WHERE TABLE_SCHEMA = 'PUBLIC'").executeQuery();
            rs.next();
            if (rs.getInt(1) == 0 && schema.length() > 0) {
                String script;
                try (InputStream in = open(schema)) {
                    script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                for (String statement : script.replaceAll("(?m)^--.*$", "").split(";")) {
                    if (statement.trim().length() > 0) {
                        conn.prepareStatement(statement).execute();
                    }
                }
            }
        } finally {
            conn.release();
        }
    }

    // Levels: 0 emergency ... 3 error, 4 warning ... 7 debug
    public static class LogChannel {
        private static final String[] LEVELS =
            {"EMERGENCY", "ALERT", "CRITICAL", "ERROR", "WARNING", "NOTICE", "INFO", "DEBUG"};

        public void write(int level, String text) {
            getLogWriter(level).println(text);
        }

        public PrintWriter getLogWriter(int level) {
            System.err.print("DODS " + LEVELS[level] + ": ");
            return new PrintWriter(System.err, true);
        }
    }
}
