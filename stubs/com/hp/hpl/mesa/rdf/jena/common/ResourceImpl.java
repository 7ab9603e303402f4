/* Stand-in for the Jena 1 RDF API (com.hp.hpl.mesa.rdf.jena), which no registry serves: only the
 * members that this program calls, with the work handed to Apache Jena. */
package com.hp.hpl.mesa.rdf.jena.common;

import java.util.Objects;

import com.hp.hpl.mesa.rdf.jena.model.Resource;

/** A resource named by its URI. */
public class ResourceImpl implements Resource {
    private final String uri;

    public ResourceImpl(String uri) {
        this.uri = uri;
    }

    public ResourceImpl(String namespace, String localName) {
        this(namespace + localName);
    }

    public String toString() {
        return uri;
    }

    public boolean equals(Object o) {
        return o instanceof ResourceImpl && Objects.equals(uri, ((ResourceImpl) o).uri);
    }

    public int hashCode() {
        return Objects.hashCode(uri);
    }
}
