package com.dorbevel.server.ejb;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The remote interface of a container of stateful sessions, each named by a pair of longs.
 */
public interface SessionContainer extends Remote {
    /**
     * The order matters: sessions 5/6 and 6/5 are different.
     */
    EJBObject getSession(long id1, long id2) throws RemoteException;
}
