/*
 * Measures how long the stages of reading RDF files take and records the averages as RDF. main
 * loads one model first as a warm-up, then runTimings calls doTimings once per data file.
 * doTimings runs doOneTiming three times into one shared long array indexed by the int constants,
 * averages the array, and attaches each slot to a fresh resource under the stats properties. Each
 * timing method returns elapsed wall-clock milliseconds, and two of them also add size counts into
 * the same array. The results model is then written as N3 to the file named by the first argument.
 */
package com.hp.hpl.jena.kers.timing;

import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.graph.TripleMatch;
import com.hp.hpl.jena.graph.impl.GraphBase;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.test.ModelTestBase;
import com.hp.hpl.jena.util.FileManager;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Spoo extends ModelTestBase {

    public Spoo( String x ) { super( x ); }

    public static void main( String[] args ) throws Exception {
        // Loading one model before any measurement means class loading and other first-use work
        // falls outside the timed runs.
        warmup();
        // args[0] names the output file; it is read only after the warm-up load has already
        // happened.
        new Spoo( "irrelevant" ).runTimings( args[ 0 ] );
    }

    protected static void warmup() {
        FileManager.get().loadModel( "/home/devuser/eclipse/workspace/Scratch/devuser/data/othmane.rdf" );
    }

    /**
     * Indices into the ten-slot array that doTimings creates; slots 0 to 7 are used and 8 and 9
     * stay zero, and slots 5 and 6 hold counts rather than times.
     */
    public static final int FULL_PARSE = 0, READ_BYTES = 1, READ_XML = 2, READ_TRIPLES = 3, READ_GRAPH = 4, COUNT_TRIPLES = 5, COUNT_BYTES = 6, READ_XML_ATTRIBUTES = 7;
    
    public static final Property timeParseRDF = p( "timeParseRDF" );
    public static final Property timeReadXML = p("timeReadXML");
    public static final Property timeReadBytes = p( "timeReadBytes" );
    public static final Property timeReadTriples = p( "timeReadTriples" );
    public static final Property timeReadGraph = p( "timeReadGraph" );
    public static final Property timeReadXMLAttributes = p( "timeReadXMLAttributes" );
    public static final Property countBytes = p( "countBytes" );
    public static final Property countTriples = p( "countTriples" );
    
    public void runTimings( String outFile ) throws Exception {
        Model results = ModelFactory.createDefaultModel();
        doTimings( results.createResource(), "data/not-galen.owl" );
        doTimings( results.createResource(), "data/othmane.rdf" );
        doTimings( results.createResource(), "data/allSWGroups.rdf" );
        doTimings( results.createResource(), "data/OWLSSimple.owl" );
        OutputStream out = new FileOutputStream( outFile );
        results.write( out, "N3" );
        out.close();
    }    
    
    /**
     * Every stats property shares one namespace, so p("countBytes") is that namespace followed by
     * countBytes.
     */
    public static Property p( String x ) { return property( "http://jena.hpl.hp.com/RDF/stats#" + x ); }

    public void doTimings( Resource root, String name ) throws Exception {
        // Sums from COUNT runs are divided with integer division, so runs of 10, 11 and 13 ms
        // record 11; counts are divided too, giving a per-run figure when every run reads the same
        // file.
        final int COUNT = 3;
        long [] result = new long[10];
        for (int i = 0; i < COUNT; i += 1 ) 
            doOneTiming( result, name );
        for (int j = 0; j < result.length; j += 1)
            result[j] /= COUNT;
        // The file name as label is what tells the result resources apart in the written model.
        root.addProperty( RDFS.label, name );
        root.addProperty( timeParseRDF, result[FULL_PARSE] );
        root.addProperty( timeReadBytes, result[READ_BYTES] );
        root.addProperty( timeReadTriples, result[READ_TRIPLES] );
        root.addProperty( timeReadGraph, result[READ_GRAPH] );
        root.addProperty( timeReadXML, result[READ_XML] );
        root.addProperty( countTriples, result[COUNT_TRIPLES] );
        root.addProperty( countBytes, result[COUNT_BYTES] );
        root.addProperty( timeReadXMLAttributes, result[READ_XML_ATTRIBUTES] );
        }
    
    public void doOneTiming( long[] results, String name) throws Exception {
        // Besides its elapsed time, timeReadModel adds into results[COUNT_TRIPLES], and
        // timeReadBytes adds into results[COUNT_BYTES].
        results[FULL_PARSE] += timeReadModel( results, name );
        results[READ_BYTES] += timeReadBytes( results, name );
        results[READ_TRIPLES] += timeReadTriples( name );
        results[READ_GRAPH] += timeReadIgnoringGraph( name );
        results[READ_XML] += timeReadXML( name );
        results[READ_XML_ATTRIBUTES] += timeReadXMLAttributes( name );
        }

    protected long timeReadModel( long[] results, String name ) {
        long base = System.currentTimeMillis();
        // The size of the freshly loaded model is the triple count added for this run.
        results[COUNT_TRIPLES] += FileManager.get().loadModel( name ).size();
        return System.currentTimeMillis() - base;
        }

    protected long timeReadBytes( long[] results, String name ) throws IOException {
        long count = 0;
        byte [] bytes = new byte[1024];
        long base = System.currentTimeMillis();
        // Reading 1024-byte buffers until read returns -1 puts opening and reading the whole
        // stream inside the measurement.
        InputStream in = FileManager.get().open( name );
        while (true) {
            int n = in.read( bytes );
            if (n < 0) break;
            count += n;
            }
        results[COUNT_BYTES] += count;
        return System.currentTimeMillis() - base;
        }

    protected long timeReadTriples( String name ) throws IOException, SAXException {
        long base = System.currentTimeMillis();
        // Only opening the stream falls inside this measurement; nothing is read from it.
        FileManager.get().open( name );
        return System.currentTimeMillis() - base;
        }

    protected long timeReadIgnoringGraph( String name ) throws IOException, SAXException {
        // performAdd discards every triple, so the measured time covers RDF parsing and model
        // plumbing without storing anything.
        Model m = ModelFactory.createModelForGraph( new GraphBase() {
            public void performAdd( Triple t ) { }
            public ExtendedIterator graphBaseFind( TripleMatch m ) { return null; } 
            } );
        long base = System.currentTimeMillis();
        FileManager.get().readModel( m, name );
        return System.currentTimeMillis() - base;
        }

    protected long timeReadXML( String name ) throws IOException, SAXException {
        long base = System.currentTimeMillis();
        // A fresh Xerces SAX parser is built inside the timed region, so its construction counts
        // too; parse(name) takes the name as a system identifier.
        XMLReader myParser = new SAXParser();
        ContentHandler handler = new NullContentHandler();
        myParser.setContentHandler(handler);
        myParser.parse(name );
        return System.currentTimeMillis() - base;
        }
    
    protected long timeReadXMLAttributes( String name ) throws IOException, SAXException {
        long base = System.currentTimeMillis();
        XMLReader myParser = new SAXParser();
        // Same steps as timeReadXML with a different content handler, so the difference between
        // the two slots reflects the handler's work.
        ContentHandler handler = new AttributeContentHandler();
        myParser.setContentHandler(handler);
        myParser.parse(name );
        return System.currentTimeMillis() - base;
        }    
    }
