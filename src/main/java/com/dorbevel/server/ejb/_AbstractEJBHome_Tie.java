/*
 * Dispatches CORBA requests for an EJB home to a local AbstractEJBHome target and writes each
 * result, or a RemoveException, into the reply. The ORB calls _invoke with an operation name. A
 * switch on one character of that name picks a branch, and equals confirms the full name before
 * any arguments are read from the CORBA 2.3 stream. setTarget must run before requests arrive,
 * since every branch uses the target field.
 */
package com.dorbevel.server.ejb;

import java.io.Serializable;
import java.rmi.Remote;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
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
 * A class defining a delegation model invocation tie for AbstractEJBHome
 *
 */
public class _AbstractEJBHome_Tie extends Servant implements Tie {
    /**
     * Null until setTarget runs; a request handled before then fails with NullPointerException,
     * which is reported as UnknownException.
     */
    private AbstractEJBHome target = null;
    private static final String[] _type_ids = {"RMI:javax.ejb.EJBHome:0000000000000000",};

    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return _type_ids;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException {
        try {
            final org.omg.CORBA_2_3.portable.InputStream jin = (org.omg.CORBA_2_3.portable.InputStream)in;
            // Character 12 tells the four names apart: remove__javax_ejb_Handle has 'x' there,
            // remove__java_lang_Object has '_', _get_homeHandle has 'd' and _get_EJBMetaData has
            // 'D'. A name shorter than 13 characters throws in charAt and ends as
            // UnknownException.
            switch (method.charAt(12)) {
                case 'x':
                    if (method.equals("remove__javax_ejb_Handle")) {
                        final Handle arg0 = (Handle)(jin.read_abstract_interface());
                        try {
                            target.remove(arg0);
                        } catch (final RemoveException ex) {
                            // RemoveException is returned as an exception reply holding this ID
                            // string and then the exception as a value, rather than being thrown
                            // to the ORB.
                            final String id = "IDL:javax/ejb/RemoveEx:1.0";
                            final org.omg.CORBA_2_3.portable.OutputStream out1 = (org.omg.CORBA_2_3.portable.OutputStream)handler.createExceptionReply();
                            out1.write_string(id);
                            // The Class is loaded on first use and kept in the static field for
                            // later replies.
                            out1.write_value(ex, removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = _AbstractEJBHome_Tie.loadClass("javax.ejb.RemoveException")));
                            return out1;
                        }
                        final org.omg.CORBA.portable.OutputStream out1 = handler.createReply();
                        return out1;
                    }
                    break;
                case 'd':
                    if (method.equals("_get_homeHandle")) {
                        final HomeHandle result1 = target.getHomeHandle();
                        final org.omg.CORBA.portable.OutputStream out1 = handler.createReply();
                        Util.writeAbstractObject(out1, result1);
                        return out1;
                    }
                    break;
                case 'D':
                    if (method.equals("_get_EJBMetaData")) {
                        final EJBMetaData result1 = target.getEJBMetaData();
                        final org.omg.CORBA_2_3.portable.OutputStream out1 = (org.omg.CORBA_2_3.portable.OutputStream)handler.createReply();
                        // write_value needs a Serializable, so metadata that is not one fails here
                        // with ClassCastException.
                        out1.write_value((Serializable)result1, ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = _AbstractEJBHome_Tie.loadClass("javax.ejb.EJBMetaData")));
                        return out1;
                    }
                    break;
                case '_':
                    if (method.equals("remove__java_lang_Object")) {
                        final Object arg0 = Util.readAny(jin);
                        try {
                            target.remove(arg0);
                        } catch (final RemoveException ex) {
                            final String id = "IDL:javax/ejb/RemoveEx:1.0";
                            final org.omg.CORBA_2_3.portable.OutputStream out1 = (org.omg.CORBA_2_3.portable.OutputStream)handler.createExceptionReply();
                            out1.write_string(id);
                            out1.write_value(ex, removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = _AbstractEJBHome_Tie.loadClass("javax.ejb.RemoveException")));
                            return out1;
                        }
                        final org.omg.CORBA.portable.OutputStream out1 = handler.createReply();
                        return out1;
                    }
                    break;
            }
            throw new BAD_OPERATION();
        } catch (final SystemException ex) {
            // System exceptions, including the BAD_OPERATION above, go to the ORB unchanged.
            throw ex;
        } catch (final Throwable ex) {
            // Any other throwable, such as a failure inside the target, is wrapped as a CORBA
            // system exception.
            throw new UnknownException(ex);
        }
    }

    /**
     * A missing class becomes NoClassDefFoundError, which carries only the original message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Deactivates this servant's object ID in its POA. The three POA exceptions are swallowed, so
     * calling this on an inactive servant does nothing.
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
     * set_delegate exists only on a CORBA 2.3 ORB; any other ORB gets BAD_PARAM.
     */
    public void orb(org.omg.CORBA.ORB orb) {
        try {
            ((org.omg.CORBA_2_3.ORB)orb).set_delegate(this);
        } catch (ClassCastException bad_orb) {
            throw new BAD_PARAM("POA Servant requires an instance oforg.omg.CORBA_2_3.ORB");
        }
    }

    public void setTarget(Remote target) {
        // Another Remote type throws ClassCastException here.
        this.target = (AbstractEJBHome)target;
    }

    public org.omg.CORBA.Object thisObject() {
        return _this_object();
    }

    static Class ejbMetaDataClass;
    static Class removeExceptionClass;
}
