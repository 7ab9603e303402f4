/* Stand-in for the Jena 1 RDF API (com.hp.hpl.mesa.rdf.jena), which no registry serves: only the
 * members that this program calls, with the work handed to Apache Jena. */
package com.hp.hpl.mesa.rdf.jena.model;

import java.io.Reader;
import java.io.Writer;

/** A set of RDF statements. */
public interface Model {
    NodeIterator listObjectsOfProperty(Resource subject, Property property) throws RDFException;

    ResIterator listSubjectsWithProperty(Property property, RDFNode object) throws RDFException;

    Resource createResource(String uri) throws RDFException;

    /** Creates the resource and states that it has the given rdf:type. */
    Resource createResource(String uri, Resource type) throws RDFException;

    Model add(Resource subject, Property property, String literal) throws RDFException;

    Model add(Resource subject, Property property, RDFNode object) throws RDFException;

    /** Adds the statements of the RDF/XML read from in. */
    Model read(Reader in, String base) throws RDFException;

    /** Writes the statements in lang, RDF/XML when lang is null. */
    Model write(Writer out, String lang) throws RDFException;
}
