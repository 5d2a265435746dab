/*
 * Holds TreeNode triples in three sorted sets, each ordering the same triple objects by a
 * different rotation of subject, predicate and object, so that a pair of known nodes is the
 * leading part of one of them. add inserts each triple into all three sets. Each find method picks
 * the set whose first two positions are the given nodes and calls findX with a Cons that builds
 * boundary triples in that set's order. It then wraps the resulting range in a filter that keeps
 * only exact matches.
 */
package com.hp.hpl.jena.kers.timing;

import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.util.iterator.Filter;
import com.hp.hpl.jena.util.iterator.FilterIterator;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class TreeGraph
{
/**
 * The three comparators differ only in which positions they hand to comp first:
 * subject-predicate-object, predicate-object-subject, or object-subject-predicate.
 */
SortedSet bySPO = new TreeSet( new ComparatorBase() 
    { public int compare( Object x, Object y ) 
        { TreeTriple ta = (TreeTriple) x, tb = (TreeTriple) y;
        return comp( ta.s, ta.p, ta.o, tb.s, tb.p, tb.o );
        }});

SortedSet byPOS = new TreeSet( new ComparatorBase() 
    { public int compare( Object x, Object y ) 
        { TreeTriple ta = (TreeTriple) x, tb = (TreeTriple) y;
        return comp( ta.p, ta.o, ta.s, tb.p, tb.o, tb.s );
        }});

SortedSet byOSP = new TreeSet( new ComparatorBase() 
    { public int compare( Object x, Object y ) 
        { TreeTriple ta = (TreeTriple) x, tb = (TreeTriple) y;
        return comp( ta.o, ta.s, ta.p, tb.o, tb.s, tb.p );
        }});

void add( TreeNode s, TreeNode p, TreeNode o )
    {
    TreeTriple t = new TreeTriple( s, p, o );
    // The same object goes into every set; a set ignores it if a triple comparing equal is already
    // there.
    bySPO.add( t ); byPOS.add( t ); byOSP.add( t );
    }

/**
    Answer an iterator over the part of s whose first two index
    positions are ix1 and ix2, bounded using the next-larger nodes.
*/
Iterator findX( SortedSet s, TreeNode ix1, TreeNode ix2, Cons c )
    { 
    // The start key pairs the two given nodes with TreeNode.MIN last; the end key passed to subSet
    // is exclusive.
    TreeTriple start = c.c( ix1, ix2, TreeNode.MIN);
    TreeNode ix2next = ix2.next();
    // ix2 has no successor when its hash is Integer.MAX_VALUE; the range is then bounded by ix1's
    // successor, and when that is missing too it runs to the end of the set.
    if (ix2next == null)
        {
        TreeNode ix1next = ix1.next();
        if (ix1next == null) return s.tailSet( start ).iterator();
        return s.subSet( start, c.c( ix1next, TreeNode.MIN, TreeNode.MIN ) ).iterator();
        }
    else
        return s.subSet( start, c.c( ix1, ix2next, TreeNode.MIN ) ).iterator();
    }

ExtendedIterator findUsingObjWithPred( TreeNode obj, TreeNode pred )
    {
    return new FilterIterator
        ( new Filter()
            {
            public boolean accept( Object o ) 
                { 
                // Each triple in the range is rechecked against the actual nodes, and every
                // rejected one prints "miss" on standard error.
                if (((TreeTriple)o).p.equals( pred ) && ((TreeTriple)o).o.equals( obj )) return true;
                else
                    {
                    System.err.println( "miss" );
                    return false;
                    }
                }
            },
        findX( byPOS, pred, obj, new Cons() {
            public TreeTriple c( TreeNode p, TreeNode o, TreeNode s )
                { return new TreeTriple( s, p, o ); }
            }));
    }

ExtendedIterator findUsingSubjWithPred( TreeNode subj, TreeNode pred )
    {
    return new FilterIterator
        ( new Filter()
            {
            public boolean accept( Object o ) 
                { 
                if (((TreeTriple)o).p.equals( pred ) && ((TreeTriple)o).s.equals( subj)) return true;
                else
                    {
                    System.err.println( "miss" );
                    return false;
                    }
                }
            },
        findX( bySPO, subj, pred, new Cons() {
            public TreeTriple c( TreeNode s, TreeNode p, TreeNode o )
                { return new TreeTriple( s, p, o ); }
            }));
    }

ExtendedIterator findUsingSubjWithObj( TreeNode subj, TreeNode obj )
    {
    return new FilterIterator
        ( new Filter()
            {
            public boolean accept( Object o ) 
                { 
                if (((TreeTriple)o).s.equals( subj ) && ((TreeTriple)o).o.equals( obj)) return true;
                else
                    {
                    System.err.println( "miss" );
                    return false;
                    }
                }
            },
        findX( byOSP, obj, subj, new Cons() {
            public TreeTriple c( TreeNode o, TreeNode s, TreeNode p )
                { return new TreeTriple( s, p, o ); }
            }));
    }

/**
 * Cons lets findX build boundary triples in whichever field order the chosen set uses.
 */
private interface Cons { TreeTriple c( TreeNode x, TreeNode y, TreeNode z ); }

}
