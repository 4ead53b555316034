package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

/**
 * A database entity object. Served by _DBEntityEJBObject_Tie.
 */
public class DBEntityEJBObject extends EntityEJBObject {
    /**
     * Accepts only a DBEntityEJBHome as its home.
     */
    public DBEntityEJBObject(DBEntityEJBHome home, Object primaryKey) throws RemoteException {
        super(home, primaryKey);
    }
}
