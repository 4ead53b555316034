package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

/**
 * An entity object. Served by _EntityEJBObject_Tie.
 */
public class EntityEJBObject extends AbstractEJBObject {
    /**
     * Accepts only an EntityEJBHome as its home.
     */
    public EntityEJBObject(EntityEJBHome home, Object primaryKey) throws RemoteException {
        super(home, primaryKey);
    }
}
