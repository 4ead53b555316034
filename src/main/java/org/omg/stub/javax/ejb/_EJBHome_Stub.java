/*
 * Client stub for the standard EJBHome interface. Each method writes its arguments into a request
 * named for the operation, invokes it on the remote home and reads the reply. A declared
 * RemoveException is rebuilt from the reply by its repository id, and any other exception id
 * becomes UnexpectedException. A RemarshalException makes the method call itself again, and CORBA
 * system exceptions are mapped to RemoteExceptions through Util.
 */
package org.omg.stub.javax.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.OutputStream;

public class _EJBHome_Stub extends javax.rmi.CORBA.Stub implements javax.ejb.EJBHome
{
    /**
     * The repository id this stub claims; _ids returns it to the ORB for type checks.
     */
    private static final String _type_ids[] = { "RMI:javax.ejb.EJBHome:0000000000000000"};
    
    
    public String[] _ids()
    {
        return _type_ids;
    }
    
    
    /**
     * Loads a class by name for the static caches below; a class that cannot be found becomes
     * NoClassDefFoundError.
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
    
    
    public javax.ejb.EJBMetaData getEJBMetaData() throws RemoteException
    {
        // Holds whichever reply stream was read, normal or exception, so the finally block can
        // release it.
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try
        {
            try
            {
                in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_request("_get_EJBMetaData", true));
                // The metadata travels by value; its home inside it comes as a reference.
                return (javax.ejb.EJBMetaData) in.read_value((ejbMetaDataClass!=null) ? ejbMetaDataClass : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                // This operation declares no exception, so any id becomes an UnexpectedException.
                String id = in.read_string();
                throw new UnexpectedException(id);
            }
            catch (org.omg.CORBA.portable.RemarshalException ex)
            {
                // The ORB asked for the request to be sent again, so the whole call is repeated
                // and its result returned.
                return getEJBMetaData();
            }
            finally
            {
                // Runs on every path, handing the reply stream back to the ORB.
                _releaseReply(in);
            }
        }
        catch (org.omg.CORBA.SystemException ex)
        {
            // Covers system exceptions from sending the request and from reading the reply; the
            // mapped RemoteException is thrown to the caller.
            throw Util.mapSystemException(ex);
        }
    }
    
    
    public javax.ejb.HomeHandle getHomeHandle() throws RemoteException
    {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try
        {
            try
            {
                in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_request("_get_homeHandle", true));
                // A HomeHandle may arrive as either a value or an object reference, so it is read
                // as an abstract interface.
                return (javax.ejb.HomeHandle) in.read_abstract_interface();
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                String id = in.read_string();
                // Handled as in getEJBMetaData: this operation declares no exception either.
                throw new UnexpectedException(id);
            }
            catch (org.omg.CORBA.portable.RemarshalException ex)
            {
                return getHomeHandle();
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
    
    
    public void remove(javax.ejb.Handle handle) throws RemoteException, javax.ejb.RemoveException
    {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try
        {
            try
            {
                // The overloads of remove are told apart by their mangled operation names.
                OutputStream out = _request("remove__javax_ejb_Handle", true);
                // The handle is written as an abstract interface, as a value or as a reference
                // depending on what it is.
                Util.writeAbstractObject(out, handle);
                _invoke(out);
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                String id = in.read_string();
                // RemoveException is the only declared exception, so only its id is read back as a
                // value; the comparison is exact.
                if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                {
                    throw (javax.ejb.RemoveException) in.read_value((removeExceptionClass!=null) ? removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
                }
                throw new UnexpectedException(id);
            }
            catch (org.omg.CORBA.portable.RemarshalException ex)
            {
                remove(handle);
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
    
    
    public void remove(Object primaryKey) throws RemoteException, javax.ejb.RemoveException
    {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try
        {
            try
            {
                OutputStream out = _request("remove__java_lang_Object", true);
                // The key is written as a CORBA any, so a key of any type travels with its own
                // type description.
                Util.writeAny(out, primaryKey);
                _invoke(out);
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                String id = in.read_string();
                if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                {
                    throw (javax.ejb.RemoveException) in.read_value((removeExceptionClass!=null) ? removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
                }
                throw new UnexpectedException(id);
            }
            catch (org.omg.CORBA.portable.RemarshalException ex)
            {
                // Repeats the call with the same key after a remarshal; nothing is returned either
                // way.
                remove(primaryKey);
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
     * Filled by loadClass on first use and kept for every later call.
     */
    static Class ejbMetaDataClass;
    static Class removeExceptionClass;
}
