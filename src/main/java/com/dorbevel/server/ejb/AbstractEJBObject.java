package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.portable.ObjectImpl;

/**
 * An EJB object: its home and its primary key. Served by _AbstractEJBObject_Tie.
 */
public class AbstractEJBObject extends PortableRemoteObject implements EJBObject {
    private final AbstractEJBHome home;
    private final Object primaryKey;

    public AbstractEJBObject(AbstractEJBHome home, Object primaryKey) throws RemoteException {
        this.home = home;
        this.primaryKey = primaryKey;
    }

    public EJBHome getEJBHome() {
        return home;
    }

    public Object getPrimaryKey() {
        return primaryKey;
    }

    public Handle getHandle() {
        return new HandleImpl(this);
    }

    /**
     * Identical means the same home, compared by object reference, and an equal primary key.
     */
    public boolean isIdentical(EJBObject object) throws RemoteException {
        // The keys are compared first. Both homes must be exported for toStub, and _is_equivalent
        // compares the references, not the home objects.
        return primaryKey.equals(object.getPrimaryKey())
            && ((ObjectImpl)toStub(home))._is_equivalent((ObjectImpl)toStub(object.getEJBHome()));
    }

    public void remove() throws RemoveException {
        // Drops the key from the home; a second call throws RemoveException.
        home.remove(primaryKey);
    }
}
