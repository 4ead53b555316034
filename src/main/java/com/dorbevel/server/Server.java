package com.dorbevel.server;

import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.rmi.CORBA.Stub;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POAHelper;

import com.dorbevel.server.administration.ResourceFinderImpl;
import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.DBEntityEJBHome;
import com.dorbevel.server.ejb.EntityContainer;
import com.dorbevel.server.ejb.EntityEJBHome;
import com.dorbevel.server.ejb.SessionContainer;
import com.dorbevel.server.ejb.StatefulSessionEJBHome;
import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

/**
 * Starts the server: an ORB on this machine with its name service, and the ResourceFinder with
 * one home of each kind deployed in it, bound there as "ResourceFinder".
 * Usage: Server [port], or the setting -Dcom.sun.corba.ee.ORBServerPort=port (default 1050).
 */
public class Server {
    public static final String APPLICATION = "dorbevel";

    public static void main(String[] args) throws Exception {
        // The first argument wins, then the system property, then 1050; the same string is used
        // for the server port and for the printed address.
        final String port = args.length > 0 ? args[0] : System.getProperty("com.sun.corba.ee.ORBServerPort", "1050");
        final ORB orb = start(port);
        System.out.println("ResourceFinder ready at corbaloc::localhost:" + port + "/NameService");
        // Blocks this thread until the ORB shuts down, so the ready line is printed first.
        orb.run();
    }

    public static ORB start(String port) throws Exception {
        // The project's own stubs and ties are used only when this is set before the first ORB.
        System.setProperty("com.sun.corba.ee.ORBUseDynamicStub", "false");
        final Properties properties = new Properties();
        properties.setProperty("com.sun.corba.ee.ORBServerHost", "localhost");
        properties.setProperty("com.sun.corba.ee.ORBServerPort", port);
        // Lets a stub in this ORB call its servant directly, on the stubs' same-VM path.
        properties.setProperty("com.sun.corba.ee.ORBAllowLocalOptimization", "true");
        final ORB orb = ORB.init(new String[0], properties);
        // The POA manager starts out holding requests; until it is activated, no servant of the
        // root POA answers.
        POAHelper.narrow(orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
        // Must run before NameService is resolved below. The service is transient, so its bindings
        // last only as long as this ORB.
        new TransientNameService((com.sun.corba.ee.spi.orb.ORB)orb);

        final ResourceFinderImpl finder = new ResourceFinderImpl();
        // Every EJB goes into the same application, so a client asks with APPLICATION and the EJB
        // name. The plain home is neither a session nor stateless.
        finder.deploy(APPLICATION, "Plain", "ejb/Plain", new AbstractEJBHome(EJBHome.class, EJBObject.class, String.class, false, false));
        finder.deploy(APPLICATION, "Entity", "ejb/Entity", new EntityEJBHome(EntityContainer.class, EJBObject.class, String.class));
        finder.deploy(APPLICATION, "DBEntity", "ejb/DBEntity", new DBEntityEJBHome(EJBHome.class, EJBObject.class, String.class));
        finder.deploy(APPLICATION, "Session", "ejb/Session", new StatefulSessionEJBHome(SessionContainer.class, EJBObject.class));

        final Stub stub = (Stub)PortableRemoteObject.toStub(finder);
        // The stub is attached to this ORB before it is bound, so the name service holds a
        // reference it can call.
        stub.connect(orb);
        final NamingContextExt names = NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService"));
        // Rebind replaces an existing binding under this name instead of failing.
        names.rebind(names.to_name("ResourceFinder"), stub);
        return orb;
    }
}
