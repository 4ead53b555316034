/*
 * CORBA client stub for the ClusterOnly remote interface; it declares no operations and reports
 * one repository id.
 */
package com.dorbevel.server.rmi;

public class _ClusterOnly_Stub extends javax.rmi.CORBA.Stub implements com.dorbevel.server.rmi.ClusterOnly
{
    private static final String _type_ids[] = { "RMI:com.dorbevel.server.rmi.ClusterOnly:0000000000000000"};
    
    
    public String[] _ids()
    {
        return _type_ids;
    }
}
