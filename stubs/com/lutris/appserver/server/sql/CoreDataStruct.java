// Stand-in for the DODS data struct base (DODS is not served): what the query cache reads of a row.
package com.lutris.appserver.server.sql;

public abstract class CoreDataStruct {
    public abstract ObjectId get_OId();

    // The value of the table's column number index, as the query cache's conditions number them;
    // the object id past the last data column
    public abstract Object get_Column(int index);
}
