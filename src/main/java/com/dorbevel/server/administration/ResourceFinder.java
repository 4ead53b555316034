package com.dorbevel.server.administration;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBHome;

/**
 * The server's directory of its deployed EJB homes. Each EJB of an application is deployed under
 * a location, the name a client knows it by.
 */
public interface ResourceFinder extends Remote {
    /**
     * The home of that EJB, when its metadata has those class names and that session flag.
     */
    EJBHome getEJBHome(String application, String ejbName, String homeInterface, String remoteInterface, String primaryKeyClass, boolean session)
        throws RemoteException, InstantiationException;

    /**
     * The location the EJB of that application is deployed under. It throws InstantiationException
     * when the application or the EJB is unknown.
     */
    String getLocation(String application, String ejbName) throws RemoteException, InstantiationException;

    /**
     * The locations of the EJBs deployed in the application.
     */
    Set getLocations(String application) throws RemoteException, InstantiationException;

    /**
     * For a map from EJB name to application name, a map from each EJB name to its location.
     */
    Map getLocations(Map ejbApplications) throws RemoteException, InstantiationException;
}
