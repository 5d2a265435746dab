package com.hp.hpl.jena.kers.timing;

import java.util.Comparator;

/**
    Base for the TreeGraph index comparators: orders triples of
    TreeNodes position by position by the nodes' hash codes.
*/
public abstract class ComparatorBase implements Comparator
{
protected int comp( TreeNode a1, TreeNode a2, TreeNode a3, TreeNode b1, TreeNode b2, TreeNode b3 )
    {
    // Integer.compare cannot overflow as a difference of hashes could; distinct nodes with equal
    // hashes compare as 0.
    int c = Integer.compare( a1.hashCode(), b1.hashCode() );
    if (c == 0) c = Integer.compare( a2.hashCode(), b2.hashCode() );
    return c == 0 ? Integer.compare( a3.hashCode(), b3.hashCode() ) : c;
    }
}
