/*
 * Client stub for the stateful session home, covering both SessionContainer and
 * SessionClusterInteraction. getSession sends two longs and narrows the returned reference to
 * EJBObject, while migrateSessions sends a byte array as a value and expects an empty reply. Both
 * methods resend on RemarshalException, turn user exception replies into UnexpectedException, and
 * map CORBA system exceptions to RemoteException. The cached classes used for narrowing and value
 * marshalling live in static fields shared by all instances.
 */
package com.dorbevel.server.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBObject;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

public class _StatefulSessionEJBHome_Stub extends Stub implements SessionContainer, SessionClusterInteraction
{
  /**
   * Lists the same five repository ids as the matching tie.
   */
  private static final String[] _type_ids = {
          "RMI:com.dorbevel.server.ejb.StatefulSessionEJBHome:0000000000000000",
          "RMI:com.dorbevel.server.ejb.SessionContainer:0000000000000000",
          "RMI:com.dorbevel.server.ejb.SessionClusterInteraction:0000000000000000",
          "RMI:com.dorbevel.server.rmi.ClusterOnly:0000000000000000",
          "RMI:javax.ejb.EJBHome:0000000000000000"
  };

  public _StatefulSessionEJBHome_Stub()
  {
  }

  public String[] _ids ()
  {
    return _type_ids;
  }

  static Class classForName(String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  public EJBObject getSession(long arg0, long arg1) throws RemoteException
  {
    try {
      InputStream _in = null;
      try {
        // The two longs are written in order, matching the tie's two read_longlong calls.
        OutputStream _out = _request("getSession", true);
        _out.write_longlong(arg0);
        _out.write_longlong(arg1);
        _in = _invoke(_out);
        // The EJBObject class is looked up once and cached in ejbObjectClass for later narrowing.
        return (EJBObject) PortableRemoteObject.narrow(_in.read_Object(), ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject")));
      } catch (ApplicationException ex) {
        _in = ex.getInputStream();
        String _id = _in.read_string();
        throw new UnexpectedException(_id);
      } catch (RemarshalException ex) {
        // Resends the call with the same arguments when the ORB asks for remarshalling.
        return getSession(arg0, arg1);
      } finally {
        _releaseReply(_in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }
  }

  static Class ejbObjectClass;

  /**
   * Cache for the byte[] class that write_value needs to marshal the session data.
   */
  static Class byteArrayClass;

  public void migrateSessions (byte[] arg0) throws RemoteException
  {
    try {
      InputStream _in = null;
      try {
        // The cast is needed because write_value exists only on the CORBA 2.3 output stream.
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("migrateSessions", true);
        _out.write_value(arg0, byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")));
        // No result is read, so _in stays null unless a user exception arrives.
        _invoke(_out);
      } catch (ApplicationException ex) {
        _in = ex.getInputStream();
        String _id = _in.read_string();
          throw new UnexpectedException(_id);
      } catch (RemarshalException ex) {
        // Repeats the request with the same data when the ORB asks for remarshalling.
        migrateSessions(arg0);
      } finally {
        _releaseReply(_in);
      }
    } catch (SystemException ex) {
      // Turns CORBA system exceptions into RemoteException subclasses.
      throw Util.mapSystemException(ex);
    }
  }

}
