/*
 * Calls migrateSessions on a remote object over RMI-IIOP: it marshals the byte array as a value,
 * sends a request that expects a reply, and turns CORBA failures into RemoteException subclasses.
 */
package com.dorbevel.server.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _SessionClusterInteraction_Stub extends Stub implements SessionClusterInteraction
{
  /**
   * Repository ids this stub reports for the remote object.
   */
  private static final String[] _type_ids = {
          "RMI:com.dorbevel.server.ejb.SessionClusterInteraction:0000000000000000",
          "RMI:com.dorbevel.server.rmi.ClusterOnly:0000000000000000"
  };
  static Class byteArrayClass;

  public _SessionClusterInteraction_Stub()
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

  public void migrateSessions(byte[] arg0) throws RemoteException
  {
    try {
      InputStream _in = null;
      try {
        // The true flag asks for a reply; the cast to the CORBA 2.3 stream is needed for
        // write_value.
        OutputStream _out = (OutputStream) _request("migrateSessions", true);
        _out.write_value(arg0, byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")));
        // The reply carries no result, so _in stays null here and the finally block releases null.
        _invoke(_out);
      } catch (ApplicationException ex) {
        // No application exceptions are declared, so any user exception reply becomes
        // UnexpectedException carrying its repository id.
        _in = ex.getInputStream();
        String _id = _in.read_string();
        throw new UnexpectedException(_id);
      } catch (RemarshalException ex) {
        // The ORB asks for the request to be sent again, so the call repeats with the same
        // argument.
        migrateSessions(arg0);
      } finally {
        _releaseReply(_in);
      }
    } catch (SystemException ex) {
      // CORBA system exceptions are mapped to the matching RemoteException subclasses.
      throw Util.mapSystemException(ex);
    }
  }

}
