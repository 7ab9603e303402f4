/* Stand-in for the Jena 1 RDF API (com.hp.hpl.mesa.rdf.jena), which no registry serves: only the
 * members that this program calls, with the work handed to Apache Jena. */
package com.hp.hpl.mesa.rdf.jena.model;

import java.util.Iterator;

/** Iterates over the subjects of statements. */
public class ResIterator {
    private final Iterator<Resource> resources;

    public ResIterator(Iterator<Resource> resources) {
        this.resources = resources;
    }

    public boolean hasNext() {
        return resources.hasNext();
    }

    public Resource next() {
        return resources.next();
    }
}
