// Stand-in for DODS's QueryBuilder (DODS is not served): one SELECT on one table, run as a
// PreparedStatement with its values bound; the user wildcard conversion; the operators in memory.
package com.lutris.dods.builder.generator.query;

import com.lutris.appserver.server.sql.DBConnection;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class QueryBuilder {
    // The driver's own fetch size and no query timeout, unless a query sets them
    private static final int DEFAULT_FETCH_SIZE = 0;
    private static final int DEFAULT_QUERY_TIMEOUT = 0;
    private static final List COMPARISONS = Arrays.asList(new String[] {"=", "!=", "<", "<=", ">", ">="});
    private static final String LIKE = " LIKE ? ESCAPE '\\'";

    private final String table;
    private final String columns;
    private String selectClause;
    private String databaseVendor = "Standard";
    private final StringBuffer where = new StringBuffer();
    private final Vector parms = new Vector();
    private final Vector orderBy = new Vector();
    private String nextJoin = " AND ";
    private int maxRows = 0;
    private int fetchSize = -1;
    private int queryTimeout = 0;
    private PreparedStatement stmt = null;

    private String userStringWildcard = "*";
    private String userStringSingleWildcard = "?";
    private String userStringWildcardEscape = "\\";
    private String userStringSingleWildcardEscape = "\\";
    private boolean userStringAppendWildcard = false;
    private boolean userStringTrim = false;

    public QueryBuilder(String table, String columns) {
        this.table = table;
        this.columns = columns;
        selectClause = columns;
    }

    public static int getDefaultFetchSize() {
        return DEFAULT_FETCH_SIZE;
    }

    public static int getDefaultQueryTimeout() {
        return DEFAULT_QUERY_TIMEOUT;
    }

    public void setDatabaseVendor(String vendor) {
        databaseVendor = vendor;
    }

    public void setDatabaseVendor() {
        databaseVendor = "Standard";
    }

    public void setSelectClause(String clause) {
        selectClause = clause;
    }

    public String getSelectClause() {
        return selectClause;
    }

    public void resetSelectedFields() {
        selectClause = columns;
    }

    // This builder selects from its one table only, always with the primary key
    public boolean isMultiTableJoin() {
        return false;
    }

    public boolean getPreventPrimaryKeySelect() {
        return false;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public void setCurrentFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
    }

    public void setCurrentQueryTimeout(int queryTimeout) {
        this.queryTimeout = queryTimeout;
    }

    public void addWhere(RDBColumn column, BigDecimal value, String cmp_op) {
        addCondition(column.getFullColumnName() + " " + (cmp_op.equals("!=") ? "<>" : cmp_op) + " ?", value);
    }

    // Operators: = != < <= > >=; %x% x% %x (contains, starts, ends) and %xxxx (equals) ignoring case,
    // %X% X% %X with case; x X a LIKE pattern, u U a user pattern, ignoring case or with it
    public void addWhere(RDBColumn column, String value, String cmp_op) throws QueryException {
        String col = column.getFullColumnName();
        if (COMPARISONS.contains(cmp_op)) {
            addCondition(col + " " + (cmp_op.equals("!=") ? "<>" : cmp_op) + " ?", value);
            return;
        }
        if (cmp_op.equals("%xxxx")) {
            addCondition("UPPER(" + col + ") = ?", value.toUpperCase());
            return;
        }
        String pattern;
        if (cmp_op.equalsIgnoreCase("%x%")) {
            pattern = "%" + escapeLike(value) + "%";
        } else if (cmp_op.equalsIgnoreCase("x%")) {
            pattern = escapeLike(value) + "%";
        } else if (cmp_op.equalsIgnoreCase("%x")) {
            pattern = "%" + escapeLike(value);
        } else if (cmp_op.equalsIgnoreCase("x")) {
            pattern = value;
        } else if (cmp_op.equalsIgnoreCase("u")) {
            pattern = convertUserSearchValue(value);
        } else {
            throw new QueryException("Unknown operator: " + cmp_op);
        }
        if (cmp_op.equals(cmp_op.toLowerCase())) {
            addCondition("UPPER(" + col + ")" + LIKE, pattern.toUpperCase());
        } else {
            addCondition(col + LIKE, pattern);
        }
    }

    // The operators of addWhere on a value in memory; patterns are matched by the database only
    public static boolean compare(String value, String x, String cmp_op) {
        if (value == null || x == null) {
            return false;
        }
        if (cmp_op.indexOf('x') >= 0) {
            value = value.toUpperCase();
            x = x.toUpperCase();
        }
        if (cmp_op.equals("=") || cmp_op.equals("%xxxx")) {
            return value.equals(x);
        } else if (cmp_op.equals("!=")) {
            return !value.equals(x);
        } else if (cmp_op.equals("<")) {
            return value.compareTo(x) < 0;
        } else if (cmp_op.equals("<=")) {
            return value.compareTo(x) <= 0;
        } else if (cmp_op.equals(">")) {
            return value.compareTo(x) > 0;
        } else if (cmp_op.equals(">=")) {
            return value.compareTo(x) >= 0;
        } else if (cmp_op.equalsIgnoreCase("%x%")) {
            return value.indexOf(x) >= 0;
        } else if (cmp_op.equalsIgnoreCase("x%")) {
            return value.startsWith(x);
        } else if (cmp_op.equalsIgnoreCase("%x")) {
            return value.endsWith(x);
        }
        return false;
    }

    // A LIKE pattern
    public void addMatchClause(RDBColumn column, String pattern) {
        addCondition(column.getFullColumnName() + LIKE, pattern);
    }

    public void addWhereOr() {
        nextJoin = " OR ";
    }

    public void addWhereOpenParen() {
        appendJoin();
        where.append("(");
    }

    public void addWhereCloseParen() {
        where.append(")");
    }

    public void addOrderByColumn(String column, String direction) {
        orderBy.add(column + " " + direction);
    }

    private void addCondition(String condition, Object value) {
        appendJoin();
        where.append(condition);
        parms.add(value);
    }

    private void appendJoin() {
        if (where.length() > 0 && where.charAt(where.length() - 1) != '(') {
            where.append(nextJoin);
        }
        nextJoin = " AND ";
    }

    // A count query carries no ORDER BY
    private String getSQL() {
        StringBuffer sql = new StringBuffer("SELECT ").append(selectClause).append(" FROM ").append(table);
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (!orderBy.isEmpty() && selectClause.toLowerCase().indexOf("count(") < 0) {
            sql.append(" ORDER BY ").append(String.join(", ", orderBy));
        }
        return sql.toString();
    }

    // The SQL with its values written in
    public String getSQLwithParms() {
        String sql = getSQL();
        StringBuffer out = new StringBuffer();
        int parm = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c != '?') {
                out.append(c);
            } else if (parms.get(parm) instanceof String) {
                out.append('\'').append(((String)parms.get(parm++)).replace("'", "''")).append('\'');
            } else {
                out.append(parms.get(parm++));
            }
        }
        return out.toString();
    }

    public ResultSet executeQuery(DBConnection conn) throws SQLException {
        close();
        stmt = conn.prepareStatement(getSQL());
        for (int i = 0; i < parms.size(); i++) {
            stmt.setObject(i + 1, parms.get(i));
        }
        if (maxRows > 0) {
            stmt.setMaxRows(maxRows);
        }
        int size = fetchSize < 0 ? DEFAULT_FETCH_SIZE : fetchSize;
        if (size > 0) {
            stmt.setFetchSize(size);
        }
        if (queryTimeout > 0) {
            stmt.setQueryTimeout(queryTimeout);
        }
        return stmt.executeQuery();
    }

    public void close() {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                // already closed with its connection
            }
            stmt = null;
        }
    }

    public void reset() {
        close();
        where.setLength(0);
        parms.clear();
        orderBy.clear();
        nextJoin = " AND ";
    }

    //  User search values: the user's wildcards become the database's, the database's own are escaped

    public String convertUserSearchValue(String value) {
        if (userStringTrim) {
            value = value.trim();
        }
        StringBuffer out = new StringBuffer();
        int i = 0;
        while (i < value.length()) {
            if (value.startsWith(userStringWildcardEscape + userStringWildcard, i)) {
                out.append(escapeLike(userStringWildcard));
                i += userStringWildcardEscape.length() + userStringWildcard.length();
            } else if (value.startsWith(userStringSingleWildcardEscape + userStringSingleWildcard, i)) {
                out.append(escapeLike(userStringSingleWildcard));
                i += userStringSingleWildcardEscape.length() + userStringSingleWildcard.length();
            } else if (value.startsWith(userStringWildcard, i)) {
                out.append('%');
                i += userStringWildcard.length();
            } else if (value.startsWith(userStringSingleWildcard, i)) {
                out.append('_');
                i += userStringSingleWildcard.length();
            } else {
                out.append(escapeLike(value.substring(i, i + 1)));
                i++;
            }
        }
        if (userStringAppendWildcard && !(out.toString().endsWith("%") && !out.toString().endsWith("\\%"))) {
            out.append('%');
        }
        return out.toString();
    }

    private static String escapeLike(String value) {
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    // True if the value holds a wildcard of the database that is not escaped
    public boolean containsWildcards(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == '%' || c == '_') {
                return true;
            }
        }
        return false;
    }

    public void setUserStringWildcard(String wildcard) {
        userStringWildcard = wildcard;
    }

    public void setUserStringSingleWildcard(String wildcard) {
        userStringSingleWildcard = wildcard;
    }

    public void setUserStringSingleWildcardEscape(String escape) {
        userStringSingleWildcardEscape = escape;
    }

    public void setUserStringWildcardEscape(String escape) {
        userStringWildcardEscape = escape;
    }

    public void setUserStringAppendWildcard(boolean append) {
        userStringAppendWildcard = append;
    }

    public void setUserStringTrim(boolean trim) {
        userStringTrim = trim;
    }

    public String getUserStringWildcard() {
        return userStringWildcard;
    }

    public String getUserStringSingleWildcard() {
        return userStringSingleWildcard;
    }

    public String getUserStringSingleWildcardEscape() {
        return userStringSingleWildcardEscape;
    }

    public String getUserStringWildcardEscape() {
        return userStringWildcardEscape;
    }

    public boolean getUserStringAppendWildcard() {
        return userStringAppendWildcard;
    }

    public boolean getUserStringTrim() {
        return userStringTrim;
    }
}
