/*
 * Client-side RMI-IIOP proxy for a remote EJB object: each method builds a CORBA request named
 * after the remote operation, marshals any argument, invokes it and unmarshals the reply into the
 * Java return type. All methods share one error path: a user exception in the reply is read by its
 * repository id and becomes UnexpectedException, except the RemoveException id in remove, and a
 * remarshal signal repeats the whole call. CORBA system exceptions are mapped to RemoteException,
 * and reply streams are released in finally blocks. Class objects needed for narrowing and value
 * reading are loaded on first use and kept in static fields.
 */
package org.omg.stub.javax.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class _EJBObject_Stub extends javax.rmi.CORBA.Stub implements javax.ejb.EJBObject
{
    /**
     * Repository id list returned by _ids; it names only the EJBObject interface.
     */
    private static final String _type_ids[] = { "RMI:javax.ejb.EJBObject:0000000000000000"};
    
    
    public String[] _ids()
    {
        return _type_ids;
    }
    
    
    /**
     * Resolves a class by name for narrowing and value reading; a missing class becomes
     * NoClassDefFoundError, an unchecked error, so callers need no checked handler.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    
    public javax.ejb.EJBHome getEJBHome() throws RemoteException
    {
        InputStream in = null;
        try
        {
            try
            {
                in = _invoke(_request("_get_EJBHome", true));
                // Narrows the returned object reference to EJBHome; the class is loaded once and
                // cached in ejbHomeClass, so later calls skip Class.forName.
                return (javax.ejb.EJBHome) PortableRemoteObject.narrow(in.read_Object(), (ejbHomeClass!=null) ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                in = ex.getInputStream();
                // A user exception reply starts with its repository id; this getter declares no
                // application exception, so any id is wrapped in UnexpectedException.
                String id = in.read_string();
                throw new UnexpectedException(id);
            }
            catch (org.omg.CORBA.portable.RemarshalException ex)
            {
                // The ORB asked for the request to be sent again, so the whole call is repeated
                // with a fresh request; each retry adds one recursion level.
                return getEJBHome();
            }
            finally
            {
                // Runs on every exit path, including thrown exceptions, so the reply stream is
                // handed back to the ORB.
                _releaseReply(in);
            }
        }
        catch (org.omg.CORBA.SystemException ex)
        {
            // Converts CORBA system exceptions into the RemoteException form the interface
            // declares.
            throw Util.mapSystemException(ex);
        }
    }
    
    
    public javax.ejb.Handle getHandle() throws RemoteException
    {
        // The CORBA_2_3 stream type is needed because read_abstract_interface is only available on
        // that subtype.
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try
        {
            try
            {
                in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_request("_get_handle", true));
                return (javax.ejb.Handle) in.read_abstract_interface();
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                String id = in.read_string();
                throw new UnexpectedException(id);
            }
            catch (org.omg.CORBA.portable.RemarshalException ex)
            {
                return getHandle();
            }
            finally
            {
                _releaseReply(in);
            }
        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException(ex);
        }
    }
    
    
    public Object getPrimaryKey() throws RemoteException
    {
        InputStream in = null;
        try
        {
            try
            {
                in = _invoke(_request("_get_primaryKey", true));
                // The primary key is declared as Object, so it is read as a CORBA any whose type
                // code decides the Java type.
                return Util.readAny(in);
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                in = ex.getInputStream();
                String id = in.read_string();
                throw new UnexpectedException(id);
            }
            catch (org.omg.CORBA.portable.RemarshalException ex)
            {
                return getPrimaryKey();
            }
            finally
            {
                _releaseReply(in);
            }
        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException(ex);
        }
    }
    
    
    public boolean isIdentical(javax.ejb.EJBObject obj) throws RemoteException
    {
        InputStream in = null;
        try
        {
            try
            {
                OutputStream out = _request("isIdentical", true);
                // The argument is marshalled as a remote object reference, and the reply carries a
                // single boolean.
                Util.writeRemoteObject(out, obj);
                in = _invoke(out);
                return in.read_boolean();
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                in = ex.getInputStream();
                String id = in.read_string();
                throw new UnexpectedException(id);
            }
            catch (org.omg.CORBA.portable.RemarshalException ex)
            {
                return isIdentical(obj);
            }
            finally
            {
                _releaseReply(in);
            }
        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException(ex);
        }
    }
    
    
    public void remove() throws RemoteException, javax.ejb.RemoveException
    {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try
        {
            try
            {
                _invoke(_request("remove", true));
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                String id = in.read_string();
                // Only this id maps to the declared RemoveException, whose state is read as a
                // value type; every other id falls through to UnexpectedException.
                if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                {
                    throw (javax.ejb.RemoveException) in.read_value((removeExceptionClass!=null) ? removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
                }
                throw new UnexpectedException(id);
            }
            catch (org.omg.CORBA.portable.RemarshalException ex)
            {
                // Retry for remove; with no result to return, control falls through once the
                // repeated call finishes.
                remove();
            }
            finally
            {
                _releaseReply(in);
            }
        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException(ex);
        }
    }
    
    
    /**
     * Lazily filled caches for loadClass results, shared by all stub instances; null means the
     * class has not been loaded yet.
     */
    static Class ejbHomeClass;
    static Class removeExceptionClass;
}
