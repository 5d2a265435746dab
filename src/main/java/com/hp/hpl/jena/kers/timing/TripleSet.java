package com.hp.hpl.jena.kers.timing;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.util.iterator.NullIterator;

/**
 * A set of triples held in a binary tree ordered by the hash code of field c. An empty set has no
 * root entry.
 */
public class TripleSet
{
/**
 * Rises on each successful add and falls on each successful remove. Adding a duplicate leaves it
 * unchanged.
 */
int count = 0;
TripleSetEntry e = null;
final Triple.Field c;

public TripleSet( Triple.Field c )
    { this.c = c; }

/**
    add x to this TripleSet. Returns true if the add happened,
    false otherwise (it was already present).
*/
public boolean add( Triple x ) 
    { 
    if (e == null) 
        {
        e = new TripleSetEntry( x );
        count = 1;
        return true;
        } 
    else 
        {
        if (e.add( c, x )) 
            { count++;
            return true;
            }
        else return false;
        }
    }
    
public boolean remove( Triple x )
    {
    // TripleSetEntry.remove requires the triple to be present, so absence is checked first.
    if (!contains( x )) return false;
    e = e.remove( c, x );
    count--;
    return true;
    }

public boolean isEmpty()
    { return e == null; }

public boolean contains( Triple x )
    { return e == null ? false : e.contains( c, x ); }

/**
    x determines what to search in. If x is concrete, an enumeration
    of the triples whose field has x's hash code will be returned (empty
    if there are none), otherwise it'll return an enumeration of 
    everything.
*/

public ExtendedIterator iterator( Node x ) 
    { 
    // A concrete x narrows the result to triples whose field hash equals x's hash. Callers needing
    // exact matches must still compare.
    return e == null ? NullIterator.instance : e.iterator( c, x ); 
    }
    
public int size()
    { return count; }
    
public void display()
    {
    if (e==null) System.err.print( "empty" );
    else e.display();
    System.err.println();
    }
}
