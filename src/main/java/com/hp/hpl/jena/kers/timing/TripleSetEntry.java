/*
 * Binary search tree node for a set of triples keyed on the hash code of one chosen field. Triples
 * whose keys hash alike are chained through right links directly below the first of them.
 * contains, add and remove descend by comparing hashes, then walk that chain using equals. remove
 * returns the subtree that replaces this one, so the caller must store its result. The two
 * iterator methods either follow one hash chain for a concrete node or walk the whole tree, using
 * an explicit stack of left subtrees.
 */
package com.hp.hpl.jena.kers.timing;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.shared.JenaException;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.util.iterator.NiceIterator;
import com.hp.hpl.jena.util.iterator.NullIterator;

public class TripleSetEntry 
{
protected Triple here;
protected TripleSetEntry left, right;

public TripleSetEntry( Triple x ) 
    { here = x; }

public TripleSetEntry( Triple x, TripleSetEntry right )
    { this.here = x; this.right = right; }

public boolean contains( Triple.Field c, Triple x ) 
    { 
    // On equal hashes a non-equal triple may still be further along this node's chain, which
    // continues to the right.
    int cmp = Integer.compare( c.getField( x ).hashCode(), c.getField( here ).hashCode() ); 
    if (cmp == 0)
        if (x.equals( here )) return true;
        else 
            return right == null ? false : right.contains( c, x );
    if (cmp < 0) return left == null ? false : left.contains( c, x );
    return right == null ? false : right.contains( c, x ); 
    }

/**
    Add the triple x to this subtree. Return true if something was
    added, false if x already there.
*/
public boolean add( Triple.Field c, Triple x ) 
    {
    TripleSetEntry self = this;
    // Insertion walks down in a loop instead of recursing, and computes the new triple's key hash
    // only once.
    final int xCode = c.getField( x ).hashCode();
    while (true)
        {
        int cmp = Integer.compare( xCode, c.getField( self.here ).hashCode() );
        if (cmp < 0) 
            {
            if (self.left == null) 
                {
                self.left = new TripleSetEntry( x );
                return true;
                }
            else
                self = self.left;
            }
        else if (cmp > 0) 
            {
            if (self.right == null) 
                {
                self.right = new TripleSetEntry( x );
                return true;
                }
            else
                self = self.right;
            }
        else // cmp == 0
            {
            // An equal triple is already present, so nothing is added and add answers false.
            if (x.equals( self.here )) return false;
            else if (self.right == null)
                {
                self.right = new TripleSetEntry( x );
                return true;
                }
            else if (xCode == c.getField( self.right.here ).hashCode())
                {
                self = self.right; // this may be the degenerate case
                } // of using the tree to store a list
            else 
                {
                // The next node has a different hash, so the new node is spliced in between: under
                // a hash-5 node whose right child has hash 9, a new hash-5 triple becomes the
                // right child and takes the hash-9 node as its own right.
                self.right = new TripleSetEntry( x, self.right );
                return true;
                }
            }
        }
    }

public ExtendedIterator iterator( Triple.Field field, Node target )
    {
    // A non-concrete target matches anything, so every triple in the tree is returned.
    if (target.isConcrete())
        {
        TripleSetEntry root = this;
        final int hash = target.hashCode();
        do 
            { int hashHere = field.getField( root.here ).hashCode();
            // The descent compares the target's own hash with each node's key, which is the same
            // field-value hash that add stored.
            if (hash < hashHere) root = root.left;
            else if (hash > hashHere) root = root.right;
            else { 
                // The first node reached with the matching hash heads its chain; the iterator
                // returns it and then follows right links until the hash changes or the links end.
                final TripleSetEntry froot = root;
                return new NiceIterator()
                    {
                    TripleSetEntry current = froot;
                    
                    public boolean hasNext() { return current != null; }
                    public Object next()
                        {
                        final Object result = current.here;
                        current = current.right;
                        if (current != null && field.getField( current.here ).hashCode() != hash) current = null;
                        return result;                        
                        }                    
                    };                
                }
            } while (root != null);
        // The descent fell off the tree, so no triple has that hash.
        return NullIterator.instance;
        }
    else
        return iterator();
    }

public ExtendedIterator iterator()
    {
    final TripleSetEntry start = this;
    return new NiceIterator() 
        {
        TripleSetEntry current = start;
        
        // Left subtrees set aside while the walk follows right links; once a path ends, they are
        // taken back last-in first-out.
        final TripleSetEntry [] pending = new TripleSetEntry[100];
        int count = 0;
        
        public boolean hasNext() { return current != null; }
        public Object next() 
            { 
            // The finally block moves on to the next node after the current triple has become the
            // return value.
            try { return current.here; }
            finally
                {
                if (current.right == null)
                    {
                    current = current.left;
                    if (current == null && count > 0) current = pending[--count];
                    }
                else
                    {
                    // When a node has both children, the left is pushed and the right is followed,
                    // so each node is returned once, before its subtrees.
                    if (current.left != null) pending[count++] = current.left;
                    current = current.right; 
                    }
                }
            }
        // Removal through this iterator is not supported and throws a JenaException.
        public void remove() { throw new JenaException( "not yet" ); }
        };
    }

/**
 * Prints the subtree in order on standard error, with brackets around each subtree.
 */
public void display()
    {
    System.err.print( "[" );
    if (left != null) left.display();
    System.err.print( " " + here + " " );
    if (right != null) right.display();
    System.err.print( "]" );
    }

/**
    Remove x, which must be present, from this subtree. Answer the
    subtree that takes this one's place (null if it is now empty).
*/
public TripleSetEntry remove( Triple.Field c, Triple x )
    {
    // x must be present: the descent follows left or right without checking for null.
    final int xCode = c.getField( x ).hashCode(), hereCode = c.getField( here ).hashCode();
    if (xCode < hereCode) { left = left.remove( c, x ); return this; }
    // Same hash but a different triple means x is further along this node's chain on the right.
    if (xCode > hereCode || !x.equals( here )) { right = right.remove( c, x ); return this; }
    // When this node heads a chain, the next member replaces it and inherits its left subtree,
    // which keeps the rest of the chain in order.
    if (right != null && c.getField( right.here ).hashCode() == hereCode)
        { right.left = left; return right; } // the next in the chain takes our place
    if (left == null) return right;
    if (right == null) return left;
    // With both children, the leftmost node of the right subtree has the least hash above this
    // one, and its whole equal-hash chain, from head to tail, moves up into this position.
    TripleSetEntry parent = null, head = right;
    while (head.left != null) { parent = head; head = head.left; }
    TripleSetEntry tail = head; // move the chain of the least hash on the right here
    final int headCode = c.getField( head.here ).hashCode();
    while (tail.right != null && c.getField( tail.right.here ).hashCode() == headCode) tail = tail.right;
    // When head is not the right child itself, whatever follows the chain takes its old place
    // under parent, and the chain's tail adopts this node's right subtree; otherwise head keeps
    // its own right link.
    if (parent != null) { parent.left = tail.right; tail.right = right; }
    head.left = left;
    return head;
    }


}
