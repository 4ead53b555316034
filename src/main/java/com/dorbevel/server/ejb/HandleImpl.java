package com.dorbevel.server.ejb;

import javax.ejb.EJBObject;
import javax.ejb.Handle;

/**
 * A handle to an EJB object, sent by value; the object travels as a reference.
 */
public class HandleImpl implements Handle {
    /**
     * Holds the object itself; getEJBObject returns it with no lookup.
     */
    private final EJBObject object;

    public HandleImpl(EJBObject object) {
        this.object = object;
    }

    public EJBObject getEJBObject() {
        return object;
    }
}
