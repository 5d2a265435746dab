/*
 * Triple of TreeNodes that is equal to another only when all three positions are equal by the
 * nodes' own equals, with a hash that mixes the three node hashes using shifts.
 */
package com.hp.hpl.jena.kers.timing;

public class TreeTriple
{
final TreeNode s, p, o;

TreeTriple( TreeNode ss, TreeNode pp, TreeNode oo )
    { s = ss; p = pp; o = oo; }    
        
public int hashCode() { return s.hashCode() >> 1 ^ p.hashCode() ^ (o.hashCode() << 1); }

public boolean equals( Object x ) 
    { return x instanceof TreeTriple && ((TreeTriple) x).sameAs( s, p, o );}  

public boolean sameAs( TreeNode ss, TreeNode pp, TreeNode oo ) 
    { return ss.equals( s ) && pp.equals( p ) && oo.equals( o ); }
}
