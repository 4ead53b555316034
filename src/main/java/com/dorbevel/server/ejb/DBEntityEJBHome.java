/*
 * An entity home whose newInstance makes DBEntityEJBObject instances, so getLazyInstance hands
 * those out; the rest, including its non-session metadata, comes from EntityEJBHome.
 */
package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

/**
 * The home of database entity objects. Served by _DBEntityEJBHome_Tie.
 */
public class DBEntityEJBHome extends EntityEJBHome {
    public DBEntityEJBHome(Class homeInterface, Class remoteInterface, Class primaryKeyClass) throws RemoteException {
        super(homeInterface, remoteInterface, primaryKeyClass);
    }

    protected AbstractEJBObject newInstance(Object primaryKey) throws RemoteException {
        return new DBEntityEJBObject(this, primaryKey);
    }
}
