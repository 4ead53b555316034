package com.dorbevel.server.rmi;

import java.rmi.Remote;

/**
 * Marks the remote interfaces that only other nodes of the cluster call.
 */
public interface ClusterOnly extends Remote {
}
