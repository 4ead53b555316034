/*
 * Serves getSession and migrateSessions for a StatefulSessionEJBHome target over RMI-IIOP. _invoke
 * picks a case from the operation name's length, confirms the name, reads the arguments in the
 * order the stub writes them, calls the target and writes the reply. Any other operation name,
 * including operations of the other interfaces in the id list, ends in BAD_OPERATION, and
 * non-CORBA failures are wrapped in UnknownException. setTarget must supply the target before any
 * request is served.
 */
package com.dorbevel.server.ejb;

import java.rmi.Remote;

import javax.ejb.EJBObject;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;
import org.omg.PortableServer.Servant;

public class _StatefulSessionEJBHome_Tie extends Servant implements Tie
{
  private StatefulSessionEJBHome target = null;
  /**
   * Matches the id list of the stateful session home stub.
   */
  private static final String[] _type_ids = {
          "RMI:com.dorbevel.server.ejb.StatefulSessionEJBHome:0000000000000000",
          "RMI:com.dorbevel.server.ejb.SessionContainer:0000000000000000",
          "RMI:com.dorbevel.server.ejb.SessionClusterInteraction:0000000000000000",
          "RMI:com.dorbevel.server.rmi.ClusterOnly:0000000000000000",
          "RMI:javax.ejb.EJBHome:0000000000000000"
  };

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return _type_ids;
  }

  public OutputStream _invoke(String method, InputStream _in, ResponseHandler reply) throws SystemException
  {
    try {
      org.omg.CORBA_2_3.portable.InputStream in = (org.omg.CORBA_2_3.portable.InputStream) _in;
      // "getSession" has 10 characters and "migrateSessions" 15; the length only picks a
      // candidate, and equals confirms it.
      switch (method.length()) {
        case 10:
          // A 10-character name other than getSession falls through to the next case, fails that
          // check too, and reaches BAD_OPERATION.
          if (method.equals("getSession")) {
            // The longs are read in the order the stub writes them; swapping them would swap the
            // target's arguments.
            long arg0 = in.read_longlong();
            long arg1 = in.read_longlong();
            EJBObject result = target.getSession(arg0, arg1);
            org.omg.CORBA.portable.OutputStream out = reply.createReply();
            // The session is sent as a remote reference, so the client gets a stub.
            Util.writeRemoteObject(out, result);
            return out;
          }
        case 15:
          if (method.equals("migrateSessions")) {
            // The byte array arrives as a value and needs its class, which is looked up once and
            // cached in byteArrayClass.
            byte[] migratedSessions = (byte[]) in.read_value(byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")));
            target.migrateSessions(migratedSessions);
            // An empty normal reply marks success, since migrateSessions returns nothing.
            return reply.createReply();
          }
      }
      throw new BAD_OPERATION();
    } catch (SystemException ex) {
      throw ex;
    } catch (Throwable ex) {
      // Exceptions from the target, and Errors from classForName, reach the client as
      // UnknownException.
      throw new UnknownException(ex);
    }
  }

  static Class byteArrayClass;

  static Class classForName(String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  public void deactivate()
  {
    try {
      // Failures are ignored, so deactivating an inactive servant does nothing.
      _poa().deactivate_object(_poa().servant_to_id(this));
    } catch (WrongPolicy ex) {
    } catch (ObjectNotActive ex) {
    } catch (ServantNotActive ex) {
    }
  }

  public Remote getTarget()
  {
    return target;
  }

  public ORB orb()
  {
    return _orb();
  }

  public void orb(ORB orb)
  {
    try {
      ((org.omg.CORBA_2_3.ORB) orb).set_delegate(this);
    } catch (ClassCastException ex) {
      throw new BAD_PARAM("POA Servant requires an instance of" +
              "org.omg.CORBA_2_3.ORB");
    }
  }

  public void setTarget(Remote target)
  {
    // A target of any other type fails this cast with ClassCastException.
    this.target = (StatefulSessionEJBHome) target;
  }

  public org.omg.CORBA.Object thisObject()
  {
    return _this_object();
  }

}
