/* Stand-in for the Jena 1 RDF API (com.hp.hpl.mesa.rdf.jena), which no registry serves: only the
 * members that this program calls, with the work handed to Apache Jena. */
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.mesa.rdf.jena.model.Property;

/** A property named by its namespace and local name. */
public class PropertyImpl extends ResourceImpl implements Property {
    public PropertyImpl(String namespace, String localName) {
        super(namespace, localName);
    }
}
