/*
 * Serves the EJBObject operations of an EntityEJBObject target over RMI-IIOP. _invoke picks a case
 * from the sixth character of the operation name, confirms the full name with equals, then
 * unmarshals, calls the target and marshals the reply. Attribute getters arrive under names like
 * _get_handle. Class lookups needed for marshalling go through classForName and are cached in
 * static fields shared by all instances.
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

public class _EntityEJBObject_Tie extends Servant implements Tie
{
  private EntityEJBObject target = null;
  private static final String[] _type_ids = {
    "RMI:javax.ejb.EJBObject:0000000000000000"
  };

  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    return _type_ids;
  }

  public OutputStream _invoke (String method, InputStream _in, ResponseHandler reply) throws SystemException
  {
    try {
      org.omg.CORBA_2_3.portable.InputStream in = (org.omg.CORBA_2_3.portable.InputStream) _in;
      // Index 5 tells the names apart: "_get_EJBHome" gives 'E', "remove" 'e', "_get_handle" 'h',
      // "isIdentical" 'n' and "_get_primaryKey" 'p'. A name shorter than six characters makes
      // charAt throw, and the Throwable handler turns that into UnknownException.
      switch (method.charAt(5))
      {
        case 'E':
          // The cases have no break, so a name that matches the character but not the full name
          // falls through the later checks, all fail, and BAD_OPERATION is thrown.
          if (method.equals ("_get_EJBHome"))
          {
            EJBHome result = target.getEJBHome ();
            org.omg.CORBA.portable.OutputStream out = reply.createReply();
            Util.writeRemoteObject (out, result);
            return out;
          }
        case 'e':
          if (method.equals ("remove"))
          {
            try {
              target.remove ();
            } catch (RemoveException ex) {
              // RemoveException goes back as a user exception: the repository id string first,
              // then the exception as a value, so the client can read the id to choose the
              // exception type.
              String id = "IDL:javax/ejb/RemoveEx:1.0";
              org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
              out.write_string (id);
              // The class is looked up on first use and cached; threads that race here only repeat
              // the same lookup.
              out.write_value (ex, removeExceptionClass!=null?removeExceptionClass:(removeExceptionClass=classForName("javax.ejb.RemoveException"))
);
              return out;
            }
            // A successful remove sends an empty normal reply.
            return reply.createReply();
          }
        case 'h':
          if (method.equals ("_get_handle"))
          {
            Handle result = target.getHandle ();
            org.omg.CORBA.portable.OutputStream out = reply.createReply();
            // The handle is written as an abstract object, so it is sent as a reference if it is a
            // remote object and as a value otherwise.
            Util.writeAbstractObject (out, result);
            return out;
          }
        case 'n':
          if (method.equals ("isIdentical"))
          {
            // The argument arrives as a plain object reference and is narrowed to EJBObject before
            // the target compares it.
            EJBObject arg0 = (EJBObject)PortableRemoteObject.narrow (in.read_Object (), ejbObjectClass!=null?ejbObjectClass:(ejbObjectClass=classForName("javax.ejb.EJBObject")));
            boolean result = target.isIdentical (arg0);
            org.omg.CORBA.portable.OutputStream out = reply.createReply();
            out.write_boolean (result);
            return out;
          }
        case 'p':
          if (method.equals ("_get_primaryKey"))
          {
            Object result = target.getPrimaryKey ();
            org.omg.CORBA.portable.OutputStream out = reply.createReply();
            // The primary key's type is only known at run time, so it is written as an any.
            Util.writeAny (out, result);
            return out;
          }
      }
      throw new BAD_OPERATION();
    } catch (SystemException ex) {
      throw ex;
    } catch (Throwable ex) {
      throw new UnknownException (ex);
    }
  }

  static Class removeExceptionClass;
  /**
   * ClassNotFoundException becomes NoClassDefFoundError; inside _invoke that Error is caught as a
   * Throwable and reaches the client as UnknownException.
   */
  static Class classForName (String name)
  {
    try {
      return Class.forName (name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError (ex.getMessage ());
    }
  }

  static Class ejbObjectClass;

  public void deactivate ()
  {
    try {
      // Errors are ignored, so deactivating an inactive servant is a no-op.
      _poa().deactivate_object (_poa().servant_to_id (this));
    } catch (WrongPolicy ex) {
    } catch (ObjectNotActive ex) {
    } catch (ServantNotActive ex) {
    }
  }

  public Remote getTarget ()
  {
    return target;
  }

  public ORB orb ()
  {
    return _orb();
  }

  public void orb (ORB orb)
  {
    try {
      ((org.omg.CORBA_2_3.ORB)orb).set_delegate (this);
    } catch (ClassCastException ex) {
      throw new BAD_PARAM ("POA Servant requires an instance of"+
                           "org.omg.CORBA_2_3.ORB");
    }
  }

  public void setTarget (Remote target)
  {
    // Throws ClassCastException unless the target is an EntityEJBObject.
    this.target = (EntityEJBObject) target;
  }

  public org.omg.CORBA.Object thisObject ()
  {
    return _this_object();
  }

}
