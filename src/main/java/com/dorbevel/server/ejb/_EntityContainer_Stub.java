package com.dorbevel.server.ejb;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;

/**
 * Client stub for the remote clustered interface of an EJB entity object container
 *
 */
public class _EntityContainer_Stub extends Stub implements EntityContainer {
    /**
     * _ids reports both interfaces for is_a checks and narrowing.
     */
    private static final String[] _type_ids = {"RMI:com.dorbevel.server.ejb.EntityContainer:0000000000000000","RMI:com.dorbevel.server.rmi.ClusterOnly:0000000000000000",};

    public String[] _ids() {
        return _type_ids;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public javax.ejb.EJBObject getLazyInstance(java.lang.Object arg0) throws java.rmi.RemoteException {
        // a remarshal request repeats the whole call
        while (true) {
            try {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    // true means a reply is expected.
                    final org.omg.CORBA.portable.OutputStream out = _request("getLazyInstance", true);
                    Util.writeAny(out, arg0);
                    in = _invoke(out);
                    return (javax.ejb.EJBObject)(PortableRemoteObject.narrow(in.read_Object(), ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = _EntityContainer_Stub.loadClass("javax.ejb.EJBObject"))));
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = ex.getInputStream();
                    final String id = in.read_string();
                    throw new java.rmi.UnexpectedException(id);
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    continue;
                } finally {
                    // Runs on return, throw and continue, so each attempt releases its own reply.
                    // in is still null if no reply arrived.
                    _releaseReply(in);
                }
            } catch (SystemException ex) {
                // System exceptions are turned into java.rmi.RemoteException subclasses.
                throw Util.mapSystemException(ex);
            }
        }
    }

    static Class ejbObjectClass;
}
