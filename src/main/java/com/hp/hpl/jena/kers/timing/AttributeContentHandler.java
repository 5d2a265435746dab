package com.hp.hpl.jena.kers.timing;

import org.xml.sax.Attributes;

/**
    A SAX ContentHandler that does nothing but read the names and
    values of each element's attributes.
*/
public class AttributeContentHandler extends NullContentHandler
{
/**
 * Running total of attribute name and value characters over every element parsed; never reset.
 */
int length = 0;

public void startElement( String uri, String localName, String qName, Attributes atts )
    {
    for (int i = 0; i < atts.getLength(); i += 1)
        length += atts.getQName( i ).length() + atts.getValue( i ).length();
    }
}
