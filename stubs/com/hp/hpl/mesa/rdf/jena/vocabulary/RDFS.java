/* Stand-in for the Jena 1 RDF API (com.hp.hpl.mesa.rdf.jena), which no registry serves: only the
 * members that this program calls, with the work handed to Apache Jena. */
package com.hp.hpl.mesa.rdf.jena.vocabulary;

import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.model.Property;

/** The RDF Schema terms that this program uses. */
public class RDFS {
    static final String ns = "http://www.w3.org/2000/01/rdf-schema#";

    public static final Property label = new PropertyImpl(ns, "label");
    public static final Property comment = new PropertyImpl(ns, "comment");
    public static final Property subPropertyOf = new PropertyImpl(ns, "subPropertyOf");
}
