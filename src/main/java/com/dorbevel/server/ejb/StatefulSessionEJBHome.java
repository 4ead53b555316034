package com.dorbevel.server.ejb;

import java.nio.ByteBuffer;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * The home of stateful sessions on this node, each keyed by its pair of longs. Served by
 * _StatefulSessionEJBHome_Tie.
 */
public class StatefulSessionEJBHome extends AbstractEJBHome implements SessionContainer, SessionClusterInteraction {
    public StatefulSessionEJBHome(Class homeInterface, Class remoteInterface) throws RemoteException {
        // A key is a List of two Longs, so the key class is List. These homes are sessions but not
        // stateless.
        super(homeInterface, remoteInterface, List.class, true, false);
    }

    public EJBObject getSession(long id1, long id2) throws NoSuchObjectException {
        // The key is boxed into a List, equal by elements to the one migrateSessions made, so 5, 6
        // finds the session migrated from those longs.
        final EJBObject session = find(Arrays.asList(id1, id2));
        if (session == null) {
            throw new NoSuchObjectException("No session " + id1 + "/" + id2 + " on this node");
        }
        return session;
    }

    /**
     * The bytes hold each session id as its two longs, written with DataOutputStream.
     */
    public void migrateSessions(byte[] sessions) throws RemoteException {
        final ByteBuffer ids = ByteBuffer.wrap(sessions);
        while (ids.hasRemaining()) {
            // Arguments evaluate left to right, so the first long is id1. ByteBuffer's default
            // big-endian order matches DataOutputStream. A session takes 16 bytes, so 32 bytes
            // make two. A trailing partial id throws BufferUnderflowException after the earlier
            // ids were taken. Ids already held are kept, not replaced.
            getInstance(Arrays.asList(ids.getLong(), ids.getLong()));
        }
    }
}
