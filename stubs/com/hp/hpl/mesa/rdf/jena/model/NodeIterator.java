/* Stand-in for the Jena 1 RDF API (com.hp.hpl.mesa.rdf.jena), which no registry serves: only the
 * members that this program calls, with the work handed to Apache Jena. */
package com.hp.hpl.mesa.rdf.jena.model;

import java.util.Iterator;

/** Iterates over the objects of statements. */
public class NodeIterator {
    private final Iterator<RDFNode> nodes;

    public NodeIterator(Iterator<RDFNode> nodes) {
        this.nodes = nodes;
    }

    public boolean hasNext() {
        return nodes.hasNext();
    }

    public RDFNode next() {
        return nodes.next();
    }
}
