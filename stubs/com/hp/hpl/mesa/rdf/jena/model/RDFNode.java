/* Stand-in for the Jena 1 RDF API (com.hp.hpl.mesa.rdf.jena), which no registry serves: only the
 * members that this program calls, with the work handed to Apache Jena. */
package com.hp.hpl.mesa.rdf.jena.model;

/** A node of a statement: a resource or a literal. Its toString() is its URI or its text. */
public interface RDFNode {
}
