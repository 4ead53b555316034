/*
 * Exercises the EJB home and object classes through real CORBA calls, checking identity, removal,
 * metadata, session lookup and narrowing from the client side. startOrbs starts a server ORB with
 * an active root POA and a client ORB before any test, and stopOrbs destroys both after all tests.
 * remote exports a server object and returns the client's view of it. sessionIds encodes session
 * ids into the byte form that migrateSessions receives. Each test builds its own homes, so the
 * tests share only the two ORBs.
 */
package com.dorbevel.server.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.ServerException;
import java.util.Arrays;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.RemoveException;
import javax.rmi.PortableRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POAHelper;

import com.dorbevel.server.rmi.ClusterOnly;

/**
 * Each call goes client stub -> IIOP -> tie -> class: a server ORB and a client ORB on loopback.
 */
public class EJBContainerTest {
    private static ORB server;
    private static ORB client;

    @BeforeClass
    public static void startOrbs() throws Exception {
        final Properties properties = new Properties();
        // Both ORBs are built from the same properties, so the server host they use for references
        // is loopback.
        properties.setProperty("com.sun.corba.ee.ORBServerHost", "localhost");
        server = ORB.init(new String[0], properties);
        // Until the root POA manager is activated, requests reaching the server are held rather
        // than dispatched, so no remote call in the tests would complete.
        POAHelper.narrow(server.resolve_initial_references("RootPOA")).the_POAManager().activate();
        client = ORB.init(new String[0], properties);
    }

    @AfterClass
    public static void stopOrbs() {
        client.destroy();
        server.destroy();
    }

    /** A server object as the client ORB sees it. */
    private static Object remote(Remote object, Class type) throws Exception {
        // Turning the stub into a string with the server ORB and parsing it with the client ORB
        // makes every later call on the result cross IIOP instead of staying in-process.
        final String reference = server.object_to_string((org.omg.CORBA.Object)PortableRemoteObject.toStub(object));
        return PortableRemoteObject.narrow(client.string_to_object(reference), type);
    }

    /**
     * Each id becomes eight big-endian bytes, in argument order; for example, sessionIds(1, 2)
     * gives 16 bytes, with 01 at offset 7 and 02 at offset 15.
     */
    private static byte[] sessionIds(long... ids) throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        for (long id : ids) {
            out.writeLong(id);
        }
        return bytes.toByteArray();
    }

    @Test
    public void entityHomeGivesOneObjectPerKey() throws Exception {
        final EntityContainer home = (EntityContainer)remote(new EntityEJBHome(EntityContainer.class, EJBObject.class, String.class), EntityContainer.class);
        final EJBObject a = home.getLazyInstance("a");
        assertTrue(a.isIdentical(home.getLazyInstance("a")));
        assertFalse(a.isIdentical(home.getLazyInstance("b")));
        assertEquals("a", a.getPrimaryKey());
        // The handle must resolve back to the same object, and getEJBHome must narrow to a home
        // that yields that object again for its key.
        assertTrue(a.getHandle().getEJBObject().isIdentical(a));
        final EntityContainer itsHome = (EntityContainer)PortableRemoteObject.narrow(a.getEJBHome(), EntityContainer.class);
        assertTrue(itsHome.getLazyInstance("a").isIdentical(a));
    }

    @Test
    public void objectRemovedOnce() throws Exception {
        final EJBObject entity = ((EntityContainer)remote(new EntityEJBHome(EntityContainer.class, EJBObject.class, String.class), EntityContainer.class)).getLazyInstance("e");
        final EJBObject dbEntity = (EJBObject)remote(new DBEntityEJBHome(EJBHome.class, EJBObject.class, String.class).getLazyInstance("d"), EJBObject.class);
        final StatefulSessionEJBHome sessions = new StatefulSessionEJBHome(SessionContainer.class, EJBObject.class);
        // Ids are fed to the home before it is exported, so getSession(1, 2) below finds the
        // session made from that pair.
        sessions.migrateSessions(sessionIds(1, 2));
        final EJBObject session = ((SessionContainer)remote(sessions, SessionContainer.class)).getSession(1, 2);
        for (EJBObject object : new EJBObject[] {entity, dbEntity, session}) {
            // The first remove must succeed, and a second remove must raise RemoveException for
            // each of the entity, DB entity and session objects.
            object.remove();
            assertThrows(RemoveException.class, object::remove);
        }
    }

    @Test
    public void homeCalls() throws Exception {
        final DBEntityEJBHome dbHome = new DBEntityEJBHome(EJBHome.class, EJBObject.class, String.class);
        final AbstractEJBHome plainHome = new AbstractEJBHome(EntityContainer.class, EJBObject.class, String.class, true, true);
        for (AbstractEJBHome served : new AbstractEJBHome[] {dbHome, plainHome}) {
            final EJBHome home = (EJBHome)remote(served, EJBHome.class);
            final EJBMetaData metaData = home.getEJBMetaData();
            final EJBMetaData expected = served.getEJBMetaData();
            assertEquals(expected.getHomeInterfaceClass(), metaData.getHomeInterfaceClass());
            assertEquals(expected.getRemoteInterfaceClass(), metaData.getRemoteInterfaceClass());
            assertEquals(expected.getPrimaryKeyClass(), metaData.getPrimaryKeyClass());
            assertEquals(expected.isSession(), metaData.isSession());
            assertEquals(expected.isStatelessSession(), metaData.isStatelessSession());
            assertEquals(expected.getHomeInterfaceClass(), home.getHomeHandle().getEJBHome().getEJBMetaData().getHomeInterfaceClass());

            // getInstance on the server side creates the entry that the remote remove by key then
            // deletes; the handle case creates and exports its own object.
            served.getInstance("byKey");
            home.remove("byKey");
            home.remove(((EJBObject)remote(served.getInstance("byHandle"), EJBObject.class)).getHandle());
            // After both removals, find returns null for each key, and removing by key again must
            // fail.
            assertNull(served.find("byKey"));
            assertNull(served.find("byHandle"));
            assertThrows(RemoveException.class, () -> home.remove("byKey"));
        }
    }

    @Test
    public void migratedSessionsAreFound() throws Exception {
        final SessionContainer home = (SessionContainer)remote(new StatefulSessionEJBHome(SessionContainer.class, EJBObject.class), SessionContainer.class);
        ((SessionClusterInteraction)home).migrateSessions(sessionIds(7, 8, -1, Long.MAX_VALUE));
        // The four migrated ids are read in pairs, giving sessions (7, 8) and (-1,
        // Long.MAX_VALUE), each keyed by its two-element list.
        assertEquals(Arrays.asList(7L, 8L), home.getSession(7, 8).getPrimaryKey());
        assertEquals(Arrays.asList(-1L, Long.MAX_VALUE), home.getSession(-1, Long.MAX_VALUE).getPrimaryKey());
        // A reversed pair matches no session, and the client sees a ServerException whose detail
        // is a NoSuchObjectException.
        final ServerException notHere = assertThrows(ServerException.class, () -> home.getSession(8, 7));
        assertTrue(notHere.detail instanceof NoSuchObjectException);
    }

    @Test
    public void narrowedToClusterInterfaces() throws Exception {
        final StatefulSessionEJBHome sessions = new StatefulSessionEJBHome(SessionContainer.class, EJBObject.class);
        ((SessionClusterInteraction)remote(sessions, SessionClusterInteraction.class)).migrateSessions(sessionIds(3, 4));
        // migrateSessions was called through the client stub, and the server-side find then sees
        // the session keyed by the list [3, 4].
        assertEquals(Arrays.asList(3L, 4L), sessions.find(Arrays.asList(3L, 4L)).getPrimaryKey());

        // One exported DB entity home is narrowed first to ClusterOnly and then to EJBHome, and
        // its metadata must report the Integer key class it was built with.
        final ClusterOnly clusterOnly = (ClusterOnly)remote(new DBEntityEJBHome(EJBHome.class, EJBObject.class, Integer.class), ClusterOnly.class);
        assertEquals(Integer.class, ((EJBHome)PortableRemoteObject.narrow(clusterOnly, EJBHome.class)).getEJBMetaData().getPrimaryKeyClass());
    }
}
