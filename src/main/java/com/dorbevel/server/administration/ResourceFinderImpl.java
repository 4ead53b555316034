/*
 * Keeps two maps: one from application and EJB name to location, one from location to home. deploy
 * fills both together, so every location getLocation can return has a home. getEJBHome goes
 * through getLocation, then checks the home's metadata against the class names and flag the caller
 * expects. Failed lookups throw InstantiationException instead of returning null.
 */
package com.dorbevel.server.administration;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.rmi.PortableRemoteObject;

/**
 * The server's directory of its deployed EJB homes, each deployed as an EJB of an application
 * under a location. Served by _ResourceFinderImpl_Tie.
 */
public class ResourceFinderImpl extends PortableRemoteObject implements ResourceFinder {
    /**
     * application name -> EJB name -> location
     */
    private final Map<String, Map<String, String>> locations = new HashMap<>();
    /**
     * location -> home
     */
    private final Map<String, EJBHome> homes = new HashMap<>();

    /**
     * The PortableRemoteObject constructor exports this object, which is why it may throw
     * RemoteException.
     */
    public ResourceFinderImpl() throws RemoteException {
    }

    /**
     * Deploying again under the same location replaces the home seen by every EJB name that maps
     * to it.
     */
    public synchronized void deploy(String application, String ejbName, String location, EJBHome home) {
        locations.computeIfAbsent(application, name -> new HashMap<>()).put(ejbName, location);
        homes.put(location, home);
    }

    public synchronized EJBHome getEJBHome(String application, String ejbName, String homeInterface, String remoteInterface, String primaryKeyClass, boolean session)
        throws RemoteException, InstantiationException {
        final EJBHome home = homes.get(getLocation(application, ejbName));
        final EJBMetaData metaData = home.getEJBMetaData();
        // Names are compared through Class.getName, so the Entity deployment, keyed by String,
        // fails when asked for java.lang.Long.
        if (!metaData.getHomeInterfaceClass().getName().equals(homeInterface)
            || !metaData.getRemoteInterfaceClass().getName().equals(remoteInterface)
            || !metaData.getPrimaryKeyClass().getName().equals(primaryKeyClass)
            || metaData.isSession() != session) {
            throw new InstantiationException(ejbName + " of " + application + " is deployed with other interfaces, key class or session flag than "
                + homeInterface + ", " + remoteInterface + ", " + primaryKeyClass + ", session " + session);
        }
        return home;
    }

    public synchronized String getLocation(String application, String ejbName) throws InstantiationException {
        // An unknown application falls back to an empty map, so it gives the same error as an
        // unknown EJB name.
        final String location = locations.getOrDefault(application, Map.of()).get(ejbName);
        if (location == null) {
            throw new InstantiationException("No EJB " + ejbName + " deployed in " + application);
        }
        return location;
    }

    public synchronized Set getLocations(String application) throws InstantiationException {
        final Map<String, String> deployed = locations.get(application);
        if (deployed == null) {
            throw new InstantiationException("No EJB deployed in " + application);
        }
        // A new set of the values, so EJBs that share a location yield it once.
        return new HashSet<>(deployed.values());
    }

    public Map getLocations(Map ejbApplications) throws InstantiationException {
        final Map<Object, String> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>)ejbApplications).entrySet()) {
            // The first name with no location throws out of the loop, so no partial map is
            // returned.
            result.put(entry.getKey(), getLocation((String)entry.getValue(), (String)entry.getKey()));
        }
        return result;
    }
}
