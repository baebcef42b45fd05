// Stand-in for DODS's DOShell (DODS is not served): a handle of a query's result and its DO once loaded.
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.CoreDO;

public class DOShell {
    public String handle;
    public CoreDO dataObject = null;

    public DOShell(String handle) {
        this.handle = handle;
    }

    public DOShell(CoreDO DO) {
        handle = DO.get_Handle();
        dataObject = DO;
    }
}
