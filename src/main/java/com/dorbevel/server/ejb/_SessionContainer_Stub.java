/*
 * Calls getSession on a remote SessionContainer over RMI-IIOP: the two long arguments go out as
 * CORBA long longs, and the returned object reference is narrowed to EJBObject. Retry, exception
 * mapping and reply release follow the usual stub pattern.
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

public class _SessionContainer_Stub extends Stub implements SessionContainer
{
  private static final String[] _type_ids = {
          "RMI:com.dorbevel.server.ejb.SessionContainer:0000000000000000"
  };

  public _SessionContainer_Stub()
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

  static Class ejbObjectClass;

  public EJBObject getSession(long arg0, long arg1) throws RemoteException
  {
    try {
      InputStream _in = null;
      try {
        // Arguments are written in declaration order, and the receiving side must read them in the
        // same order.
        OutputStream _out = _request("getSession", true);
        _out.write_longlong(arg0);
        _out.write_longlong(arg1);
        _in = _invoke(_out);
        // The reply holds a plain object reference; narrowing turns it into an EJBObject stub, and
        // the class is cached in ejbObjectClass after the first lookup.
        return (EJBObject) PortableRemoteObject.narrow(_in.read_Object(), ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject")));
      } catch (ApplicationException ex) {
        _in = ex.getInputStream();
        String _id = _in.read_string();
        // Any user exception reply is unexpected here, since getSession declares none beyond
        // RemoteException.
        throw new UnexpectedException(_id);
      } catch (RemarshalException ex) {
        // On a remarshal request the whole call is resent and its result returned.
        return getSession(arg0, arg1);
      } finally {
        // Runs after the return value is read, so the reply stream is released on success, retry
        // and failure alike.
        _releaseReply(_in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }
  }

}
