package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import com.dorbevel.server.rmi.ClusterOnly;

/**
 * The calls a node makes on another node's session container.
 */
public interface SessionClusterInteraction extends ClusterOnly {
    /**
     * Takes over sessions from another node: each session id is two longs written with
     * DataOutputStream.
     */
    void migrateSessions(byte[] sessions) throws RemoteException;
}
