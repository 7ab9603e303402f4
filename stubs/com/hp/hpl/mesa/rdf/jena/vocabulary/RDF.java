/* Stand-in for the Jena 1 RDF API (com.hp.hpl.mesa.rdf.jena), which no registry serves: only the
 * members that this program calls, with the work handed to Apache Jena. */
package com.hp.hpl.mesa.rdf.jena.vocabulary;

import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.model.Property;

/** The RDF terms that this program uses. */
public class RDF {
    static final String ns = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    public static final Property type = new PropertyImpl(ns, "type");
    public static final Property value = new PropertyImpl(ns, "value");
}
