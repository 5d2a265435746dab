/*
 * Checks TreeGraph lookups that fix two of a triple's three fields, using four triples over six
 * nodes, where each query has either two matches or none.
 */
package com.hp.hpl.jena.kers.timing;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import junit.framework.TestCase;

public class TreeGraphTest extends TestCase
{
TreeNode a = new TreeNode(), b = new TreeNode(), p = new TreeNode(), q = new TreeNode(), x = new TreeNode(), y = new TreeNode();

TreeTriple apx = new TreeTriple( a, p, x ), apy = new TreeTriple( a, p, y ), aqx = new TreeTriple( a, q, x ), bpx = new TreeTriple( b, p, x );

public void testFindByTwoFields()
    {
    TreeGraph g = new TreeGraph();
    g.add( a, p, x ); g.add( a, p, y ); g.add( a, q, x ); g.add( b, p, x );
    assertFinds( new TreeTriple[] { apx, apy }, g.findUsingSubjWithPred( a, p ) );
    assertFinds( new TreeTriple[] { apx, bpx }, g.findUsingObjWithPred( x, p ) );
    assertFinds( new TreeTriple[] { apx, aqx }, g.findUsingSubjWithObj( a, x ) );
    // Each empty query names nodes that occur in the graph but never together in the two fields
    // asked about.
    assertFinds( new TreeTriple[] {}, g.findUsingSubjWithPred( b, q ) );
    assertFinds( new TreeTriple[] {}, g.findUsingObjWithPred( y, q ) );
    assertFinds( new TreeTriple[] {}, g.findUsingSubjWithObj( b, y ) );
    }

void assertFinds( TreeTriple [] expected, Iterator it )
    {
    Set found = new HashSet();
    while (it.hasNext()) found.add( it.next() );
    // Comparison is as sets, using TreeTriple equality, so the order in which results come back is
    // ignored.
    assertEquals( new HashSet( Arrays.asList( expected ) ), found );
    }
}
