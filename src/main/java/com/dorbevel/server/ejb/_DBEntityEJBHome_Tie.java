/*
 * Serves CORBA requests for a DBEntityEJBHome. _invoke matches the operation name, reads arguments
 * from the CORBA 2.3 stream, calls the target set by setTarget and writes the result into a reply
 * from the ResponseHandler. Only the four home operations are dispatched: both remove forms, the
 * home handle and the metadata. Any other name, including names from the other reported
 * interfaces, ends in BAD_OPERATION. A RemoveException from the target becomes an exception reply
 * rather than a thrown error.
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

public class _DBEntityEJBHome_Tie extends Servant implements Tie {
    /**
     * Set by setTarget; until then every dispatched call ends as UnknownException.
     */
    private DBEntityEJBHome target = null;
    /**
     * Three repository IDs are reported, but _invoke dispatches only the operations listed in its
     * switch.
     */
    private static final String[] _type_ids = {"RMI:javax.ejb.EJBHome:0000000000000000","RMI:com.dorbevel.server.ejb.EntityContainer:0000000000000000","RMI:com.dorbevel.server.rmi.ClusterOnly:0000000000000000",};

    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return _type_ids;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException {
        try {
            final org.omg.CORBA_2_3.portable.InputStream jin = (org.omg.CORBA_2_3.portable.InputStream)in;
            // Index 12 is the first character where the two remove names differ: 'x' in
            // remove__javax_ejb_Handle and '_' in remove__java_lang_Object. Shorter names throw in
            // charAt and become UnknownException.
            switch (method.charAt(12)) {
                case 'x':
                    if (method.equals("remove__javax_ejb_Handle")) {
                        // The handle is read as an abstract interface and cast; a non-Handle value
                        // fails with ClassCastException.
                        final Handle arg0 = (Handle)(jin.read_abstract_interface());
                        try {
                            target.remove(arg0);
                        } catch (final RemoveException ex) {
                            // The exception reply starts with this ID and then carries the
                            // RemoveException as a value.
                            final String id = "IDL:javax/ejb/RemoveEx:1.0";
                            final org.omg.CORBA_2_3.portable.OutputStream out1 = (org.omg.CORBA_2_3.portable.OutputStream)handler.createExceptionReply();
                            out1.write_string(id);
                            // First use loads the class and caches it in the static field.
                            out1.write_value(ex, removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = _DBEntityEJBHome_Tie.loadClass("javax.ejb.RemoveException")));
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
                        // The home handle is written as an abstract interface value.
                        Util.writeAbstractObject(out1, result1);
                        return out1;
                    }
                    break;
                case 'D':
                    if (method.equals("_get_EJBMetaData")) {
                        final EJBMetaData result1 = target.getEJBMetaData();
                        final org.omg.CORBA_2_3.portable.OutputStream out1 = (org.omg.CORBA_2_3.portable.OutputStream)handler.createReply();
                        // Metadata that is not Serializable fails at this cast with
                        // ClassCastException.
                        out1.write_value((Serializable)result1, ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = _DBEntityEJBHome_Tie.loadClass("javax.ejb.EJBMetaData")));
                        return out1;
                    }
                    break;
                case '_':
                    if (method.equals("remove__java_lang_Object")) {
                        // The key arrives as an Any, so a value of any Java type may reach remove.
                        final Object arg0 = Util.readAny(jin);
                        try {
                            target.remove(arg0);
                        } catch (final RemoveException ex) {
                            final String id = "IDL:javax/ejb/RemoveEx:1.0";
                            final org.omg.CORBA_2_3.portable.OutputStream out1 = (org.omg.CORBA_2_3.portable.OutputStream)handler.createExceptionReply();
                            out1.write_string(id);
                            out1.write_value(ex, removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = _DBEntityEJBHome_Tie.loadClass("javax.ejb.RemoveException")));
                            return out1;
                        }
                        final org.omg.CORBA.portable.OutputStream out1 = handler.createReply();
                        return out1;
                    }
                    break;
            }
            throw new BAD_OPERATION();
        } catch (final SystemException ex) {
            // System exceptions such as BAD_OPERATION pass to the ORB unchanged.
            throw ex;
        } catch (final Throwable ex) {
            // Other throwables from reading, casting or the target are wrapped as
            // UnknownException.
            throw new UnknownException(ex);
        }
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converts the checked ClassNotFoundException into NoClassDefFoundError with the same
            // message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Deactivates this servant's object ID. WrongPolicy, ObjectNotActive and ServantNotActive are
     * swallowed, so an inactive servant is left as it is.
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
     * set_delegate needs a CORBA 2.3 ORB; other ORB classes get BAD_PARAM.
     */
    public void orb(org.omg.CORBA.ORB orb) {
        try {
            ((org.omg.CORBA_2_3.ORB)orb).set_delegate(this);
        } catch (ClassCastException bad_orb) {
            throw new BAD_PARAM("POA Servant requires an instance oforg.omg.CORBA_2_3.ORB");
        }
    }

    public void setTarget(Remote target) {
        // Any Remote other than a DBEntityEJBHome throws ClassCastException.
        this.target = (DBEntityEJBHome)target;
    }

    public org.omg.CORBA.Object thisObject() {
        return _this_object();
    }

    static Class ejbMetaDataClass;
    static Class removeExceptionClass;
}
