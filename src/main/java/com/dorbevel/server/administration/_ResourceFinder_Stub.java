/*
 * Client-side RMI-IIOP stub for the ResourceFinder remote interface. Each interface method does
 * one of two things: it marshals its arguments into a CORBA request and unmarshals the reply, or,
 * when the target object lives in the same VM, it calls the servant directly between
 * _servant_preinvoke and _servant_postinvoke. Both paths give the one declared application
 * exception, InstantiationException, back to the caller as that type, and turn other failures into
 * a RemoteException form. The static Class fields are filled lazily by loadClass and shared by all
 * instances and methods.
 */
package com.dorbevel.server.administration;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _ResourceFinder_Stub extends Stub
  implements ResourceFinder
{
  /**
   * Repository id that _ids reports to the ORB for objects of this stub's type.
   */
  private static final String[] typeIds = { "RMI:com.dorbevel.server.administration.ResourceFinder:0000000000000000" };
  /**
   * Each of these stays null until a method first needs it. It is then set through loadClass and
   * reused by every later call.
   */
  static Class stringClass;
  static Class setClass;
  static Class instantiationExceptionClass;
  static Class resourceFinderClass;
  static Class mapClass;
  static Class ejbHomeClass;

  public String[] _ids()
  {
    return typeIds;
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lazy lookups can sit
   * inside expressions without a throws clause. A missing class therefore surfaces as an Error,
   * not a RemoteException.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException notFound)
    {
      throw new NoClassDefFoundError(notFound.getMessage());
    }
  }

  public EJBHome getEJBHome(String application, String ejbName, String homeInterface, String remoteInterface, String primaryKeyClass, boolean session)
    throws RemoteException, InstantiationException
  {
    // Util.isLocal picks the path. The remote branch returns or throws in every case, so the code
    // after it runs only for a co-located object.
    if (!Util.isLocal(this))
      try
      {
        InputStream reply = null;
        try
        {
          // The true argument asks for a reply. The five strings and then the boolean are written
          // in declared parameter order, and the receiving side depends on that order, so
          // reordering these writes would misalign every parameter.
          OutputStream request = (OutputStream)_request("getEJBHome", true);
          request.write_value(application, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
          request.write_value(ejbName, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
          request.write_value(homeInterface, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
          request.write_value(remoteInterface, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
          request.write_value(primaryKeyClass, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
          request.write_boolean(session);
          // _invoke sends the request and waits for the reply. An exception declared by the method
          // arrives here as an ApplicationException instead of a normal reply.
          reply = (InputStream)_invoke(request);
          // The result travels as an object reference, not a value, so it is narrowed to EJBHome
          // rather than simply cast.
          return (EJBHome)PortableRemoteObject.narrow(reply.read_Object(), ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
        }
        catch (ApplicationException applicationException)
        {
          // Storing the exception's stream in reply lets the finally block release it as well. The
          // first item in the stream is the exception's repository id. Only the
          // InstantiationException id is recognized, and any other id becomes UnexpectedException,
          // which is a RemoteException.
          reply = (InputStream)applicationException.getInputStream();
          String exceptionId = reply.read_string();
          if (exceptionId.equals("IDL:java/lang/InstantiationEx:1.0"))
          {
            throw (InstantiationException)reply.read_value(instantiationExceptionClass != null ? instantiationExceptionClass : (instantiationExceptionClass = loadClass("java.lang.InstantiationException")));
          }
          throw new UnexpectedException(exceptionId);
        }
        catch (RemarshalException remarshalException)
        {
          // the ORB asks for the request to be sent again
          return getEJBHome(application, ejbName, homeInterface, remoteInterface, primaryKeyClass, session);
        }
        finally
        {
          _releaseReply(reply);
        }
      }
      catch (SystemException systemException)
      {
        // ORB failures, such as a lost connection, come as a CORBA SystemException. They are
        // mapped to a RemoteException subclass so they fit the method's throws clause.
        throw Util.mapSystemException(systemException);
      }
    // servant lives in this VM: call it directly and copy the result
    ServantObject servantObject = _servant_preinvoke("getEJBHome", resourceFinderClass != null ? resourceFinderClass : (resourceFinderClass = loadClass("com.dorbevel.server.administration.ResourceFinder")));
    // A null ServantObject means the local servant cannot take this call. The whole method then
    // runs again and rechecks Util.isLocal.
    if (servantObject == null)
      return getEJBHome(application, ejbName, homeInterface, remoteInterface, primaryKeyClass, session);
    try
    {
      // Copying keeps pass-by-value behaviour: the caller gets its own EJBHome instead of the
      // servant's instance, just as it would over the wire.
      return (EJBHome)Util.copyObject(((ResourceFinder)servantObject.servant).getEJBHome(application, ejbName, homeInterface, remoteInterface, primaryKeyClass, session), _orb());
    }
    catch (Throwable throwable)
    {
      // The exception is copied for the same reason. InstantiationException is rethrown as
      // declared, and anything else goes through Util.wrapException, which gives the client-side
      // form of the exception.
      Throwable copy = (Throwable)Util.copyObject(throwable, _orb());
      if (copy instanceof InstantiationException)
        throw (InstantiationException)copy;
      throw Util.wrapException(copy);
    }
    finally
    {
      // Runs on every exit, including a thrown exception, so each successful preinvoke is matched
      // by exactly one postinvoke.
      _servant_postinvoke(servantObject);
    }
  }

  public String getLocation(String application, String ejbName)
    throws RemoteException, InstantiationException
  {
    if (!Util.isLocal(this))
      try
      {
        InputStream reply = null;
        try
        {
          // Same request shape as getEJBHome, but with two strings. The reply is a value, so it is
          // read back as a String instead of being narrowed as an object reference.
          OutputStream request = (OutputStream)_request("getLocation", true);
          request.write_value(application, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
          request.write_value(ejbName, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
          reply = (InputStream)_invoke(request);
          return (String)reply.read_value(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        }
        catch (ApplicationException applicationException)
        {
          reply = (InputStream)applicationException.getInputStream();
          String exceptionId = reply.read_string();
          if (exceptionId.equals("IDL:java/lang/InstantiationEx:1.0"))
          {
            throw (InstantiationException)reply.read_value(instantiationExceptionClass != null ? instantiationExceptionClass : (instantiationExceptionClass = loadClass("java.lang.InstantiationException")));
          }
          throw new UnexpectedException(exceptionId);
        }
        catch (RemarshalException remarshalException)
        {
          // the ORB asks for the request to be sent again
          return getLocation(application, ejbName);
        }
        finally
        {
          _releaseReply(reply);
        }
      }
      catch (SystemException systemException)
      {
        throw Util.mapSystemException(systemException);
      }
    // servant lives in this VM: call it directly
    ServantObject servantObject = _servant_preinvoke("getLocation", resourceFinderClass != null ? resourceFinderClass : (resourceFinderClass = loadClass("com.dorbevel.server.administration.ResourceFinder")));
    if (servantObject == null)
      return getLocation(application, ejbName);
    try
    {
      // Neither the String arguments nor the String result is copied. Strings are immutable, so
      // sharing them cannot expose mutable state.
      return ((ResourceFinder)servantObject.servant).getLocation(application, ejbName);
    }
    catch (Throwable throwable)
    {
      Throwable copy = (Throwable)Util.copyObject(throwable, _orb());
      if (copy instanceof InstantiationException)
        throw (InstantiationException)copy;
      throw Util.wrapException(copy);
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  public Set getLocations(String application)
    throws RemoteException, InstantiationException
  {
    if (!Util.isLocal(this))
      try
      {
        InputStream reply = null;
        try
        {
          // The operation name carries the parameter type to tell the two getLocations overloads
          // apart. _servant_preinvoke below uses the same name, so both paths reach the same
          // method.
          OutputStream request = (OutputStream)_request("getLocations__CORBA_WStringValue", true);
          request.write_value(application, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
          reply = (InputStream)_invoke(request);
          return (Set)reply.read_value(setClass != null ? setClass : (setClass = loadClass("java.util.Set")));
        }
        catch (ApplicationException applicationException)
        {
          reply = (InputStream)applicationException.getInputStream();
          String exceptionId = reply.read_string();
          if (exceptionId.equals("IDL:java/lang/InstantiationEx:1.0"))
          {
            throw (InstantiationException)reply.read_value(instantiationExceptionClass != null ? instantiationExceptionClass : (instantiationExceptionClass = loadClass("java.lang.InstantiationException")));
          }
          throw new UnexpectedException(exceptionId);
        }
        catch (RemarshalException remarshalException)
        {
          // the ORB asks for the request to be sent again
          return getLocations(application);
        }
        finally
        {
          _releaseReply(reply);
        }
      }
      catch (SystemException systemException)
      {
        throw Util.mapSystemException(systemException);
      }
    // servant lives in this VM: call it directly and copy the result
    ServantObject servantObject = _servant_preinvoke("getLocations__CORBA_WStringValue", resourceFinderClass != null ? resourceFinderClass : (resourceFinderClass = loadClass("com.dorbevel.server.administration.ResourceFinder")));
    if (servantObject == null)
      return getLocations(application);
    try
    {
      // The set is mutable, so it is copied. Without the copy, the caller and the servant would
      // share one instance.
      return (Set)Util.copyObject(((ResourceFinder)servantObject.servant).getLocations(application), _orb());
    }
    catch (Throwable throwable)
    {
      Throwable copy = (Throwable)Util.copyObject(throwable, _orb());
      if (copy instanceof InstantiationException)
        throw (InstantiationException)copy;
      throw Util.wrapException(copy);
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  public Map getLocations(Map ejbApplications)
    throws RemoteException, InstantiationException
  {
    if (!Util.isLocal(this))
      try
      {
        InputStream reply = null;
        try
        {
          OutputStream request = (OutputStream)_request("getLocations__java_util_Map", true);
          // The map is cast to Serializable so it can be written as a value. A map that does not
          // implement Serializable therefore fails with ClassCastException before anything is
          // sent, and neither the ApplicationException nor the SystemException handler catches it.
          request.write_value((Serializable)ejbApplications, mapClass != null ? mapClass : (mapClass = loadClass("java.util.Map")));
          reply = (InputStream)_invoke(request);
          // The reply map is read as a value, so the caller receives a separate instance built
          // from the reply stream.
          return (Map)reply.read_value(mapClass != null ? mapClass : (mapClass = loadClass("java.util.Map")));
        }
        catch (ApplicationException applicationException)
        {
          reply = (InputStream)applicationException.getInputStream();
          String exceptionId = reply.read_string();
          if (exceptionId.equals("IDL:java/lang/InstantiationEx:1.0"))
          {
            throw (InstantiationException)reply.read_value(instantiationExceptionClass != null ? instantiationExceptionClass : (instantiationExceptionClass = loadClass("java.lang.InstantiationException")));
          }
          throw new UnexpectedException(exceptionId);
        }
        catch (RemarshalException remarshalException)
        {
          // the ORB asks for the request to be sent again
          return getLocations(ejbApplications);
        }
        finally
        {
          _releaseReply(reply);
        }
      }
      catch (SystemException systemException)
      {
        throw Util.mapSystemException(systemException);
      }
    // servant lives in this VM: call it directly on a copy and copy the result
    ServantObject servantObject = _servant_preinvoke("getLocations__java_util_Map", resourceFinderClass != null ? resourceFinderClass : (resourceFinderClass = loadClass("com.dorbevel.server.administration.ResourceFinder")));
    if (servantObject == null)
      return getLocations(ejbApplications);
    try
    {
      // The argument is copied before the servant sees it, so changes the servant makes cannot
      // reach the caller's map. The returned map is copied for the same reason, giving isolation
      // in both directions as on the remote path.
      Map mapCopy = (Map)Util.copyObject(ejbApplications, _orb());
      return (Map)Util.copyObject(((ResourceFinder)servantObject.servant).getLocations(mapCopy), _orb());
    }
    catch (Throwable throwable)
    {
      // Same exception handling as the other local paths: the copied InstantiationException keeps
      // its type, and everything else is wrapped.
      Throwable copy = (Throwable)Util.copyObject(throwable, _orb());
      if (copy instanceof InstantiationException)
        throw (InstantiationException)copy;
      throw Util.wrapException(copy);
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }
}
