package com.hp.hpl.jena.kers.timing;

import org.xml.sax.helpers.DefaultHandler;

/**
    A SAX ContentHandler that does nothing, so that timing a parse
    with it times the parse alone.
*/
public class NullContentHandler extends DefaultHandler
{
}
