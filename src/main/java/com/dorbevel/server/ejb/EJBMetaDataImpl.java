/*
 * Holds a home's metadata, fixed at construction: the home itself, its home and remote interface
 * classes, the primary key class and the two session flags, each returned unchanged. Being
 * Serializable, it is sent whole to the caller. ResourceFinderImpl.getEJBHome matches the three
 * class names and the session flag against what a caller asks for.
 */
package com.dorbevel.server.ejb;

import java.io.Serializable;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;

/**
 * The metadata of a home, sent by value; the home travels as a reference.
 */
public class EJBMetaDataImpl implements EJBMetaData, Serializable {
    /**
     * Set by AbstractEJBHome's constructor to the home that is building this metadata.
     */
    private final EJBHome home;
    private final Class homeInterface;
    private final Class remoteInterface;
    private final Class primaryKeyClass;
    private final boolean session;
    private final boolean statelessSession;

    public EJBMetaDataImpl(EJBHome home, Class homeInterface, Class remoteInterface, Class primaryKeyClass, boolean session, boolean statelessSession) {
        this.home = home;
        this.homeInterface = homeInterface;
        this.remoteInterface = remoteInterface;
        this.primaryKeyClass = primaryKeyClass;
        this.session = session;
        this.statelessSession = statelessSession;
    }

    public EJBHome getEJBHome() {
        return home;
    }

    public Class getHomeInterfaceClass() {
        return homeInterface;
    }

    public Class getRemoteInterfaceClass() {
        return remoteInterface;
    }

    public Class getPrimaryKeyClass() {
        return primaryKeyClass;
    }

    public boolean isSession() {
        return session;
    }

    public boolean isStatelessSession() {
        return statelessSession;
    }
}
