/*
 * Dispatches CORBA requests for an EJB object to a local AbstractEJBObject target and writes each
 * result, or a RemoveException, into the reply. _invoke switches on one character of the operation
 * name and confirms the name with equals. It then reads any argument from the CORBA 2.3 stream and
 * returns the stream from the ResponseHandler. setTarget must run first, because every branch
 * calls the target; the Servant base class supplies the POA and ORB used by deactivate, orb and
 * thisObject.
 */
package com.dorbevel.server.ejb;

import java.rmi.Remote;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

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
 * A class defining a delegation model invocation tie for AbstractEJBObject
 *
 */
public class _AbstractEJBObject_Tie extends Servant implements Tie {
    /**
     * Stays null until setTarget; a request before then ends as UnknownException.
     */
    private AbstractEJBObject target = null;
    private static final String[] _type_ids = {"RMI:javax.ejb.EJBObject:0000000000000000",};

    /**
     * Ignores both arguments and returns the shared array, so every object of this tie reports the
     * same interfaces.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return _type_ids;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException {
        try {
            final org.omg.CORBA_2_3.portable.InputStream jin = (org.omg.CORBA_2_3.portable.InputStream)in;
            // Character 5 separates the five names: 'n' in isIdentical, 'h' in _get_handle, 'e' in
            // remove, 'E' in _get_EJBHome and 'p' in _get_primaryKey. Names shorter than six
            // characters throw in charAt and end as UnknownException.
            switch (method.charAt(5)) {
                case 'n':
                    if (method.equals("isIdentical")) {
                        // The argument arrives as a plain object reference and is narrowed to
                        // EJBObject; a reference that cannot be narrowed throws
                        // ClassCastException.
                        final EJBObject arg0 = (EJBObject)(PortableRemoteObject.narrow(jin.read_Object(), ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = _AbstractEJBObject_Tie.loadClass("javax.ejb.EJBObject"))));
                        final boolean result1 = target.isIdentical(arg0);
                        final org.omg.CORBA.portable.OutputStream out1 = handler.createReply();
                        out1.write_boolean(result1);
                        return out1;
                    }
                    break;
                case 'h':
                    if (method.equals("_get_handle")) {
                        final Handle result1 = target.getHandle();
                        final org.omg.CORBA.portable.OutputStream out1 = handler.createReply();
                        Util.writeAbstractObject(out1, result1);
                        return out1;
                    }
                    break;
                case 'e':
                    if (method.equals("remove")) {
                        try {
                            target.remove();
                        } catch (final RemoveException ex) {
                            // RemoveException is sent back as an exception reply: this ID string
                            // first, then the exception as a value.
                            final String id = "IDL:javax/ejb/RemoveEx:1.0";
                            final org.omg.CORBA_2_3.portable.OutputStream out1 = (org.omg.CORBA_2_3.portable.OutputStream)handler.createExceptionReply();
                            out1.write_string(id);
                            out1.write_value(ex, removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = _AbstractEJBObject_Tie.loadClass("javax.ejb.RemoveException")));
                            return out1;
                        }
                        final org.omg.CORBA.portable.OutputStream out1 = handler.createReply();
                        return out1;
                    }
                    break;
                case 'E':
                    if (method.equals("_get_EJBHome")) {
                        final EJBHome result1 = target.getEJBHome();
                        final org.omg.CORBA.portable.OutputStream out1 = handler.createReply();
                        // The home goes out as a remote object reference, not as a value.
                        Util.writeRemoteObject(out1, result1);
                        return out1;
                    }
                    break;
                case 'p':
                    if (method.equals("_get_primaryKey")) {
                        final Object result1 = target.getPrimaryKey();
                        final org.omg.CORBA.portable.OutputStream out1 = handler.createReply();
                        // The key's type is not fixed, so it is written as an Any.
                        Util.writeAny(out1, result1);
                        return out1;
                    }
                    break;
            }
            throw new BAD_OPERATION();
        } catch (final SystemException ex) {
            // BAD_OPERATION and other system exceptions reach the ORB unchanged.
            throw ex;
        } catch (final Throwable ex) {
            // Other throwables, including failures in the target, become UnknownException.
            throw new UnknownException(ex);
        }
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as an Error, not a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Removes this servant's object ID from its POA. The POA exceptions are ignored, so a second
     * call does nothing.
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
     * Only a CORBA 2.3 ORB offers set_delegate; any other ORB is rejected with BAD_PARAM.
     */
    public void orb(org.omg.CORBA.ORB orb) {
        try {
            ((org.omg.CORBA_2_3.ORB)orb).set_delegate(this);
        } catch (ClassCastException bad_orb) {
            throw new BAD_PARAM("POA Servant requires an instance oforg.omg.CORBA_2_3.ORB");
        }
    }

    public void setTarget(Remote target) {
        // A target that is not an AbstractEJBObject throws ClassCastException.
        this.target = (AbstractEJBObject)target;
    }

    public org.omg.CORBA.Object thisObject() {
        return _this_object();
    }

    static Class removeExceptionClass;
    static Class ejbObjectClass;
}
