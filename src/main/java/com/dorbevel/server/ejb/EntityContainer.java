package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import com.dorbevel.server.rmi.ClusterOnly;

/**
 * The remote clustered interface of an EJB entity object container.
 */
public interface EntityContainer extends ClusterOnly {
    /**
     * Returns the object under the key; the home shown makes it on the first call.
     */
    EJBObject getLazyInstance(Object primaryKey) throws RemoteException;
}
