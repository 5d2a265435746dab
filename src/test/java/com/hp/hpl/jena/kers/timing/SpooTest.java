/*
 * Runs Spoo.main with a temporary output path, reads the result back as N3 and checks that it
 * describes each of four data files. Each file's subject, found by its rdfs:label, must carry the
 * file's triple count as loaded through FileManager, its length in bytes, and all six timing
 * properties.
 */
package com.hp.hpl.jena.kers.timing;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.util.FileManager;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import junit.framework.TestCase;

public class SpooTest extends TestCase
{
public void testMainWritesFiguresForEachDataFile() throws Exception
    {
    File out = File.createTempFile( "spoo", ".n3" );
    out.deleteOnExit();
    Spoo.main( new String[] { out.getPath() } );
    Model m = ModelFactory.createDefaultModel();
    InputStream in = new FileInputStream( out );
    m.read( in, null, "N3" );
    in.close();
    String [] names = { "data/not-galen.owl", "data/othmane.rdf", "data/allSWGroups.rdf", "data/OWLSSimple.owl" };
    Property [] timings = { Spoo.timeParseRDF, Spoo.timeReadBytes, Spoo.timeReadTriples, Spoo.timeReadGraph, Spoo.timeReadXML, Spoo.timeReadXMLAttributes };
    // Exactly four subjects overall, so nothing but the per-file resources may be written.
    assertEquals( names.length, m.listSubjects().toList().size() );
    for (int i = 0; i < names.length; i += 1)
        {
        List roots = m.listSubjectsWithProperty( RDFS.label, m.createLiteral( names[i] ) ).toList();
        // The label must pick out a single subject, or the figures checked below could belong to
        // either.
        assertEquals( names[i], 1, roots.size() );
        Resource r = (Resource) roots.get( 0 );
        long triples = FileManager.get().loadModel( names[i] ).size();
        // Counts are compared as strings, so the stored literal must be the plain decimal value.
        assertEquals( "" + triples, r.getProperty( Spoo.countTriples ).getString() );
        assertEquals( "" + new File( names[i] ).length(), r.getProperty( Spoo.countBytes ).getString() );
        for (int j = 0; j < timings.length; j += 1)
            assertTrue( names[i] + " " + timings[j], r.hasProperty( timings[j] ) );
        }
    }
}
