// Stand-in for DODS's query cache Condition (DODS is not served): one condition of a cached query,
// on a column by its number (the object id's handle past the data columns).
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.dods.builder.generator.query.QueryBuilder;

public class Condition {
    private final int column;
    private final String value;
    private final String operator;

    public Condition(int column, String value, String operator) {
        this.column = column;
        this.value = value;
        this.operator = operator;
    }

    public boolean matches(CoreDataStruct DS, String database) {
        Object columnValue = DS.get_Column(column);
        if (columnValue instanceof ObjectId) {
            return value.equals(database + "." + columnValue);
        }
        return QueryBuilder.compare((String)columnValue, value, operator);
    }
}
