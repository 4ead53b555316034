package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The home of entity objects, which it makes on first ask. Served by _EntityEJBHome_Tie.
 */
public class EntityEJBHome extends AbstractEJBHome implements EntityContainer {
    public EntityEJBHome(Class homeInterface, Class remoteInterface, Class primaryKeyClass) throws RemoteException {
        // Entities are not sessions, so both session flags are false.
        super(homeInterface, remoteInterface, primaryKeyClass, false, false);
    }

    /**
     * Equal keys return the same object on every call.
     */
    public EJBObject getLazyInstance(Object primaryKey) throws RemoteException {
        return getInstance(primaryKey);
    }

    protected AbstractEJBObject newInstance(Object primaryKey) throws RemoteException {
        return new EntityEJBObject(this, primaryKey);
    }
}
