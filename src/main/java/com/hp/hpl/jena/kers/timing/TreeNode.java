/*
 * Nodes for the sorted-set graph; with StringEquals false, equality and hashing are by identity,
 * though each node still carries a unique label. MIN and the nodes made by next carry fixed hash
 * codes so they can act as range bounds.
 */
package com.hp.hpl.jena.kers.timing;

import java.rmi.server.UID;

public class TreeNode 
{
static final boolean StringEquals = false;

static final String ns = "http://www.w3.org/example/example/";

final String label = ns + new UID().toString();

public TreeNode() 
    {      
    }

public int hashCode() 
    { 
    if (StringEquals)
        return label.hashCode();
    else
        return super.hashCode();
    }
    
public boolean equals( Object x )
    {
    if (StringEquals)
        return label.equals( ((TreeNode) x).label );
    else
        return super.equals( x );
    }

static final TreeNode MIN =
    new TreeNode() { public int hashCode() { return Integer.MIN_VALUE; } };

TreeNode next()
    {
    // A node with hash 7 yields a new node with hash 8; at Integer.MAX_VALUE there is no
    // successor.
    if (hashCode() == Integer.MAX_VALUE) return null;
    final int h = hashCode() + 1;
    return new TreeNode() { public int hashCode() { return h; } };
    } 
}
