package com.dorbevel.server.ejb;

import javax.ejb.EJBHome;
import javax.ejb.HomeHandle;

/**
 * A handle to an EJB home, sent by value; the home travels as a reference.
 */
public class HomeHandleImpl implements HomeHandle {
    /**
     * Holds the home itself; getEJBHome returns it with no lookup.
     */
    private final EJBHome home;

    public HomeHandleImpl(EJBHome home) {
        this.home = home;
    }

    public EJBHome getEJBHome() {
        return home;
    }
}
