package com.dorbevel.server.ejb;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.PortableRemoteObject;

/**
 * An EJB home: it holds its EJB objects by primary key. Served by _AbstractEJBHome_Tie, which
 * offers the EJBHome operations alone.
 */
public class AbstractEJBHome extends PortableRemoteObject implements EJBHome {
    /**
     * Keys compare with equals and hashCode, so an equal key finds the same object. An object
     * stays until remove drops it.
     */
    private final Map<Object, AbstractEJBObject> objects = new HashMap<>();
    private final EJBMetaData metaData;

    public AbstractEJBHome(Class homeInterface, Class remoteInterface, Class primaryKeyClass, boolean session, boolean statelessSession) throws RemoteException {
        metaData = new EJBMetaDataImpl(this, homeInterface, remoteInterface, primaryKeyClass, session, statelessSession);
    }

    public EJBMetaData getEJBMetaData() {
        return metaData;
    }

    public HomeHandle getHomeHandle() {
        // A new handle on each call, wrapping this same home.
        return new HomeHandleImpl(this);
    }

    public synchronized void remove(Object primaryKey) throws RemoveException {
        // An unknown key throws, so removing the same key twice fails the second time.
        if (objects.remove(primaryKey) == null) {
            throw new RemoveException("No EJB object under the key " + primaryKey);
        }
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        // The object's own remove does the work.
        handle.getEJBObject().remove();
    }

    /**
     * The EJB object under the key, or null when this home holds none.
     */
    protected synchronized AbstractEJBObject find(Object primaryKey) {
        return objects.get(primaryKey);
    }

    /**
     * The EJB object under the key, made on first ask and the same one after.
     */
    protected synchronized AbstractEJBObject getInstance(Object primaryKey) throws RemoteException {
        AbstractEJBObject object = objects.get(primaryKey);
        if (object == null) {
            objects.put(primaryKey, object = newInstance(primaryKey));
        }
        return object;
    }

    /**
     * Subclasses override this to make their kind of object. It runs under the home's lock from
     * getInstance.
     */
    protected AbstractEJBObject newInstance(Object primaryKey) throws RemoteException {
        return new AbstractEJBObject(this, primaryKey);
    }
}
