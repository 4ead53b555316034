/*
 * Starts the server on a free port and connects a separate client ORB to its name service. Through
 * the ResourceFinder found there, the tests check that the deployed homes answer, that lookup
 * failures reach the client as InstantiationException, and that locations come back as deployed. A
 * last test checks that a lookup from the server's own ORB is handled locally. All tests share the
 * ORBs and the finder made once in start.
 */
package com.dorbevel.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExtHelper;

import com.dorbevel.server.administration.ResourceFinder;
import com.dorbevel.server.ejb.EntityContainer;
import com.dorbevel.server.ejb.SessionClusterInteraction;
import com.dorbevel.server.ejb.SessionContainer;

/**
 * The start's own deployment, called by a client ORB on loopback.
 */
public class ServerTest {
    private static ORB server;
    private static ORB client;
    private static ResourceFinder finder;

    @BeforeClass
    public static void start() throws Exception {
        final int port;
        // Port 0 lets the system pick a free port, which is released again before the server binds
        // it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = Server.start(String.valueOf(port));
        // The initial reference points the client's NameService at the server's transient name
        // service, so find resolves through it.
        client = ORB.init(new String[] {"-ORBInitRef", "NameService=corbaloc::localhost:" + port + "/NameService"}, null);
        finder = find(client);
    }

    @AfterClass
    public static void stop() {
        client.destroy();
        server.destroy();
    }

    private static ResourceFinder find(ORB orb) throws Exception {
        // The name matches the one Server.start binds the finder stub under.
        final Object reference = NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService")).resolve_str("ResourceFinder");
        return (ResourceFinder)PortableRemoteObject.narrow(reference, ResourceFinder.class);
    }

    private static EJBHome home(ResourceFinder finder, String ejbName, String homeInterface, String primaryKeyClass, boolean session) throws Exception {
        // Every home Server.start deploys uses EJBObject as its remote interface, so it is fixed
        // here.
        return finder.getEJBHome(Server.APPLICATION, ejbName, homeInterface, "javax.ejb.EJBObject", primaryKeyClass, session);
    }

    @Test
    public void deployedHomesWork() throws Exception {
        final EntityContainer entities = (EntityContainer)PortableRemoteObject.narrow(home(finder, "Entity", "com.dorbevel.server.ejb.EntityContainer", "java.lang.String", false), EntityContainer.class);
        // The entity home makes the object for key a on this first ask.
        assertEquals("a", entities.getLazyInstance("a").getPrimaryKey());

        final EJBHome sessions = home(finder, "Session", "com.dorbevel.server.ejb.SessionContainer", "java.util.List", true);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream ids = new DataOutputStream(bytes);
        // Two longs, 16 bytes, make one session id, which migrateSessions reads back as the key
        // [5, 6].
        ids.writeLong(5);
        ids.writeLong(6);
        ((SessionClusterInteraction)PortableRemoteObject.narrow(sessions, SessionClusterInteraction.class)).migrateSessions(bytes.toByteArray());
        // getSession only finds what migration made, so this also shows the migration took effect.
        assertEquals(Arrays.asList(5L, 6L), ((SessionContainer)PortableRemoteObject.narrow(sessions, SessionContainer.class)).getSession(5, 6).getPrimaryKey());
    }

    @Test
    public void notDeployedReachesClient() {
        // Entity is deployed keyed by String, so asking for Long fails the metadata check.
        assertThrows(InstantiationException.class, () -> home(finder, "Entity", "com.dorbevel.server.ejb.EntityContainer", "java.lang.Long", false));
        assertThrows(InstantiationException.class, () -> home(finder, "Missing", "com.dorbevel.server.ejb.EntityContainer", "java.lang.String", false));
        assertThrows(InstantiationException.class, () -> finder.getLocations("nowhere"));
        // The map lookup fails on its one key and throws rather than returning a partial map.
        assertThrows(InstantiationException.class, () -> finder.getLocations(Collections.singletonMap("Missing", Server.APPLICATION)));
    }

    @Test
    public void locations() throws Exception {
        assertEquals("ejb/Entity", finder.getLocation(Server.APPLICATION, "Entity"));
        // The four locations deployed in Server.start.
        assertEquals(new HashSet<>(Arrays.asList("ejb/Plain", "ejb/Entity", "ejb/DBEntity", "ejb/Session")), finder.getLocations(Server.APPLICATION));
        final Map<String, String> ejbs = new HashMap<>();
        ejbs.put("Entity", Server.APPLICATION);
        ejbs.put("Session", Server.APPLICATION);
        final Map<String, String> expected = new HashMap<>();
        expected.put("Entity", "ejb/Entity");
        expected.put("Session", "ejb/Session");
        assertEquals(expected, finder.getLocations(ejbs));
    }

    @Test
    public void sameVirtualMachineCall() throws Exception {
        // Looks up the finder through the server's own ORB, for which Server.start turned on local
        // optimization.
        final ResourceFinder local = find(server);
        // The ORB answers a thread's first local check with false, and its next ones truly.
        Util.isLocal((Stub)local);
        assertTrue(Util.isLocal((Stub)local));
        final EJBHome plain = home(local, "Plain", "javax.ejb.EJBHome", "java.lang.String", false);
        // The Plain home was deployed with EJBHome.class as its home interface, read here from its
        // metadata over the local path.
        assertEquals(EJBHome.class, plain.getEJBMetaData().getHomeInterfaceClass());
    }
}
