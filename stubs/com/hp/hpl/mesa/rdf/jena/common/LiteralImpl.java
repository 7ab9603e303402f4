/* Stand-in for the Jena 1 RDF API (com.hp.hpl.mesa.rdf.jena), which no registry serves: only the
 * members that this program calls, with the work handed to Apache Jena. */
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.mesa.rdf.jena.model.Literal;

/** A plain literal. */
public class LiteralImpl implements Literal {
    private final String text;

    public LiteralImpl(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
