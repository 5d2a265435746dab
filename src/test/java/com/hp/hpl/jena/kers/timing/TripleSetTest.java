/*
 * Exercises a TripleSet indexed by subject, adding and removing triples and then calling
 * assertHolds to check size, membership and per-subject iteration against a plain list. Subjects
 * are chosen in sorted hash order to give equal, neighbouring and far-apart hashes.
 */
package com.hp.hpl.jena.kers.timing;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class TripleSetTest extends TestCase
{
TripleSet set = new TripleSet( Triple.Field.getSubject );

static Node uri( int i ) { return Node.createURI( "http://example.org/" + i + "/node" ); }

/**
 * The predicate is always uri(-1), so triples with the same subject differ only in their object
 * number.
 */
static Triple triple( Node s, int o ) { return Triple.create( s, uri( -1 ), uri( o ) ); }

public void testAddFindAndRemove()
    {
    List triples = new ArrayList();
    // Subjects cycle through 300 nodes, so uri(0) to uri(199) get seven triples each and the other
    // 100 get six; all objects differ, so every add is new.
    for (int i = 0; i < 2000; i += 1) triples.add( triple( uri( i % 300 ), i ) );
    for (int i = 0; i < triples.size(); i += 1) assertTrue( set.add( (Triple) triples.get( i ) ) );
    // This triple equals the first one added, so the add is refused.
    assertFalse( set.add( triple( uri( 0 ), 0 ) ) );
    assertEquals( 2000, set.iterator( Node.ANY ).toList().size() );
    assertHolds( triples );
    List removed = new ArrayList();
    // List.remove(int) on a shrinking list takes every other element: step 0 takes original index
    // 0, then step 1 finds original index 2 at index 1, so the 1000 even-indexed triples go and
    // the odd ones stay.
    for (int i = 0; i < 1000; i += 1) removed.add( triples.remove( i ) );
    for (int i = 0; i < removed.size(); i += 1) assertTrue( set.remove( (Triple) removed.get( i ) ) );
    assertHolds( triples );
    for (int i = 0; i < removed.size(); i += 1) assertFalse( set.remove( (Triple) removed.get( i ) ) );
    for (int i = 0; i < triples.size(); i += 1) assertTrue( set.remove( (Triple) triples.get( i ) ) );
    assertTrue( set.isEmpty() );
    assertEquals( 0, set.size() );
    }

public void testEqualHashesAfterALargerHash()
    {
    Node [] s = byHash( 2 );
    // byHash sorts ascending, so the last triple reuses the first subject's hash after a triple
    // whose hash is no smaller.
    assertHolds( addAll( new Triple[] { triple( s[0], 1 ), triple( s[1], 1 ), triple( s[0], 2 ) } ) );
    }

public void testHashesFarApart()
    {
    Node [] s = byHash( 20 );
    // Measured in long, the gap exceeds Integer.MAX_VALUE, so a difference taken in int would wrap
    // round.
    assertTrue( (long) s[19].hashCode() - s[0].hashCode() > Integer.MAX_VALUE );
    assertHolds( addAll( new Triple[] { triple( s[0], 1 ), triple( s[19], 1 ) } ) );
    }

public void testRemoveKeepsTheRestFindable()
    {
    Node [] s = byHash( 4 );
    List triples = addAll( new Triple[] { triple( s[1], 1 ), triple( s[1], 2 ), triple( s[0], 1 ),
        triple( s[3], 1 ), triple( s[3], 2 ), triple( s[2], 1 ), triple( s[2], 2 ) } );
    // a chain member, then the root with two children, then the new root, first of a chain
    Triple [] gone = { triple( s[1], 2 ), triple( s[1], 1 ), triple( s[2], 1 ) };
    for (int i = 0; i < gone.length; i += 1)
        {
        triples.remove( gone[i] );
        assertTrue( set.remove( gone[i] ) );
        assertFalse( set.contains( gone[i] ) );
        assertHolds( triples );
        }
    }

List addAll( Triple [] triples )
    {
    for (int i = 0; i < triples.length; i += 1) set.add( triples[i] );
    // A copy is returned because the fixed-size list from Arrays.asList cannot have triples
    // removed later.
    return new ArrayList( Arrays.asList( triples ) );
    }

static Node [] byHash( int n )
    {
    Node [] nodes = new Node[n];
    for (int i = 0; i < n; i += 1) nodes[i] = uri( i );
    Arrays.sort( nodes, new Comparator() 
        { public int compare( Object x, Object y ) { return Integer.compare( x.hashCode(), y.hashCode() ); } } );
    return nodes;
    }

/**
    Assert that the set holds exactly triples: each is found by contains, and
    iteration by each subject yields just that subject's triples.
*/
void assertHolds( List triples )
    {
    assertEquals( triples.size(), set.size() );
    Map bySubject = new HashMap();
    for (int i = 0; i < triples.size(); i += 1)
        {
        Triple t = (Triple) triples.get( i );
        assertTrue( t.toString(), set.contains( t ) );
        if (!bySubject.containsKey( t.getSubject() )) bySubject.put( t.getSubject(), new HashSet() );
        ((Set) bySubject.get( t.getSubject() )).add( t );
        }
    for (Iterator it = bySubject.keySet().iterator(); it.hasNext();)
        {
        Node s = (Node) it.next();
        List found = set.iterator( s ).toList();
        assertEquals( s.toString(), bySubject.get( s ), new HashSet( found ) );
        // The count catches repeated results that the set comparison above would hide.
        assertEquals( s.toString(), ((Set) bySubject.get( s )).size(), found.size() );
        }
    }
}
