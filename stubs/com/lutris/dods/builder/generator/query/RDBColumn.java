// Stand-in for DODS's RDBColumn (DODS is not served): a column of a table.
package com.lutris.dods.builder.generator.query;

public class RDBColumn {
    private final String table;
    private final String column;

    public RDBColumn(String table, String column) {
        this.table = table;
        this.column = column;
    }

    public String getFullColumnName() {
        return table + "." + column;
    }
}
