/*
 * Receives remote calls for a ResourceFinderImpl over CORBA. The ORB hands _invoke the operation
 * name and an argument stream; the tie reads the arguments, calls the target given to setTarget,
 * and writes the result, or a declared InstantiationException, into the reply. Any other failure
 * leaves as a CORBA system exception. Class objects for the value types are looked up through
 * loadClass on first use and kept in static fields shared by all instances.
 */
package com.dorbevel.server.administration;

import java.io.Serializable;
import java.rmi.Remote;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.UnknownException;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;
import org.omg.PortableServer.Servant;

/**
 * A class defining a delegation model invocation tie for ResourceFinderImpl
 *
 */
public class _ResourceFinderImpl_Tie extends Servant implements Tie {
    /**
     * Null until setTarget is called, and every operation in _invoke dereferences it.
     */
    private ResourceFinderImpl target = null;
    /**
     * The one repository id this servant reports, which the ORB uses to answer type queries about
     * it.
     */
    private static final String[] _type_ids = {"RMI:com.dorbevel.server.administration.ResourceFinder:0000000000000000",};

    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return _type_ids;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException {
        try {
            final org.omg.CORBA_2_3.portable.InputStream jin = (org.omg.CORBA_2_3.portable.InputStream)in;
            try {
                // The four names differ in length, and equals then checks the full name. The
                // arguments are read in the order and forms the stub writes them.
                switch (method.length()) {
                    case 10:
                        if (method.equals("getEJBHome")) {
                            // This first read fills stringClass, so the four reads after it may
                            // use the field directly.
                            final String arg0 = (String)jin.read_value(stringClass != null ? stringClass : (stringClass = _ResourceFinderImpl_Tie.loadClass("java.lang.String")));
                            final String arg1 = (String)jin.read_value(stringClass);
                            final String arg2 = (String)jin.read_value(stringClass);
                            final String arg3 = (String)jin.read_value(stringClass);
                            final String arg4 = (String)jin.read_value(stringClass);
                            // The session flag is a primitive and is read as a plain boolean, not
                            // as a value.
                            final boolean arg5 = jin.read_boolean();
                            final EJBHome result1 = target.getEJBHome(arg0, arg1, arg2, arg3, arg4, arg5);
                            final org.omg.CORBA.portable.OutputStream out1 = handler.createReply();
                            // The home goes back as an object reference, so the client gets a stub
                            // for the home rather than a copy of it.
                            Util.writeRemoteObject(out1, result1);
                            return out1;
                        }
                        break;
                    case 11:
                        if (method.equals("getLocation")) {
                            final String arg0 = (String)jin.read_value(stringClass != null ? stringClass : (stringClass = _ResourceFinderImpl_Tie.loadClass("java.lang.String")));
                            final String arg1 = (String)jin.read_value(stringClass);
                            // A name that is not deployed throws InstantiationException, which is
                            // caught below and sent back as an exception reply.
                            final String result1 = target.getLocation(arg0, arg1);
                            final org.omg.CORBA_2_3.portable.OutputStream out1 = (org.omg.CORBA_2_3.portable.OutputStream)handler.createReply();
                            out1.write_value(result1, stringClass);
                            return out1;
                        }
                        break;
                    case 32:
                        // Overloaded getLocations methods arrive with their parameter types mangled
                        // into the name, so each overload has its own case.
                        if (method.equals("getLocations__CORBA_WStringValue")) {
                            final String arg0 = (String)jin.read_value(stringClass != null ? stringClass : (stringClass = _ResourceFinderImpl_Tie.loadClass("java.lang.String")));
                            final Set result1 = target.getLocations(arg0);
                            final org.omg.CORBA_2_3.portable.OutputStream out1 = (org.omg.CORBA_2_3.portable.OutputStream)handler.createReply();
                            // The set is written as a value of type java.util.Set; the cast to
                            // Serializable holds for the HashSet that getLocations returns.
                            out1.write_value((Serializable)result1, setClass != null ? setClass : (setClass = _ResourceFinderImpl_Tie.loadClass("java.util.Set")));
                            return out1;
                        }
                        break;
                    case 27:
                        if (method.equals("getLocations__java_util_Map")) {
                            // Any Map can arrive here, and ResourceFinderImpl then casts each of
                            // its keys and values to String.
                            final Map arg0 = (Map)jin.read_value(mapClass != null ? mapClass : (mapClass = _ResourceFinderImpl_Tie.loadClass("java.util.Map")));
                            final Map result1 = target.getLocations(arg0);
                            final org.omg.CORBA_2_3.portable.OutputStream out1 = (org.omg.CORBA_2_3.portable.OutputStream)handler.createReply();
                            out1.write_value((Serializable)result1, mapClass);
                            return out1;
                        }
                        break;
                }
            } catch (final InstantiationException ex) {
                // Every operation declares InstantiationException. The repository id is written
                // before the value, and the stub compares it exactly.
                final String id = "IDL:java/lang/InstantiationEx:1.0";
                final org.omg.CORBA_2_3.portable.OutputStream out1 = (org.omg.CORBA_2_3.portable.OutputStream)handler.createExceptionReply();
                out1.write_string(id);
                out1.write_value(ex, instantiationExceptionClass != null ? instantiationExceptionClass : (instantiationExceptionClass = _ResourceFinderImpl_Tie.loadClass("java.lang.InstantiationException")));
                return out1;
            }
            // Reached when the name matches no case, or matches a case's length but not its full
            // name.
            throw new BAD_OPERATION();
        } catch (final SystemException ex) {
            // System exceptions, including the BAD_OPERATION above, go to the ORB unchanged.
            throw ex;
        } catch (final Throwable ex) {
            // Anything else, such as a RemoteException from a home's getEJBMetaData or a runtime
            // error, reaches the client wrapped in UnknownException.
            throw new UnknownException(ex);
        }
    }

    /**
     * A missing class becomes NoClassDefFoundError, which the Throwable catch in _invoke wraps
     * like any other failure.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Removes this servant from its POA; the three POA exceptions are ignored, so calling it when
     * the servant is not active does nothing.
     */
    public void deactivate() {
        try {
            POA poa = _poa();
            byte[] oid = poa.servant_to_id(this);
            poa.deactivate_object(oid);
        } catch (WrongPolicy nopolicy) {
            // ignore
        } catch (ObjectNotActive objnotactive) {
            // ignore
        } catch (ServantNotActive servnotactive) {
            // ignore
        }
    }

    public Remote getTarget() {
        return target;
    }

    public org.omg.CORBA.ORB orb() {
        return _orb();
    }

    /**
     * Attaches this servant to the ORB through set_delegate. Only a CORBA_2_3 ORB is accepted; any
     * other gives BAD_PARAM.
     */
    public void orb(org.omg.CORBA.ORB orb) {
        try {
            ((org.omg.CORBA_2_3.ORB)orb).set_delegate(this);
        } catch (ClassCastException bad_orb) {
            throw new BAD_PARAM("POA Servant requires an instance oforg.omg.CORBA_2_3.ORB");
        }
    }

    /**
     * The cast fails with ClassCastException for any target that is not a ResourceFinderImpl.
     */
    public void setTarget(Remote target) {
        this.target = (ResourceFinderImpl)target;
    }

    public org.omg.CORBA.Object thisObject() {
        return _this_object();
    }

    /**
     * Caches filled on first use in _invoke and shared by every tie of this class.
     */
    static Class stringClass;
    static Class setClass;
    static Class mapClass;
    static Class instantiationExceptionClass;
}
