/* Stand-in for the Jena 1 RDF API (com.hp.hpl.mesa.rdf.jena), which no registry serves: only the
 * members that this program calls, with the work handed to Apache Jena. */
package com.hp.hpl.mesa.rdf.jena.mem;

import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.apache.jena.rdf.model.ModelFactory;

import com.hp.hpl.mesa.rdf.jena.common.LiteralImpl;
import com.hp.hpl.mesa.rdf.jena.common.ResourceImpl;
import com.hp.hpl.mesa.rdf.jena.model.Literal;
import com.hp.hpl.mesa.rdf.jena.model.Model;
import com.hp.hpl.mesa.rdf.jena.model.NodeIterator;
import com.hp.hpl.mesa.rdf.jena.model.Property;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;
import com.hp.hpl.mesa.rdf.jena.model.ResIterator;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.vocabulary.RDF;

/** An in-memory model, kept in an Apache Jena model. */
public class ModelMem implements Model {
    private final org.apache.jena.rdf.model.Model store = ModelFactory.createDefaultModel();

    public NodeIterator listObjectsOfProperty(Resource subject, Property property) {
        List<RDFNode> objects = new ArrayList<RDFNode>();
        for (org.apache.jena.rdf.model.RDFNode object
                : store.listObjectsOfProperty(resource(subject), property(property)).toList()) {
            // Literals come back as their lexical form alone, so a language tag is lost in this
            // stub, unlike Jena 1, whose literals keep their language.
            objects.add(object.isLiteral()
                    ? new LiteralImpl(object.asLiteral().getLexicalForm())
                    : new ResourceImpl(object.asResource().toString()));
        }
        return new NodeIterator(objects.iterator());
    }

    public ResIterator listSubjectsWithProperty(Property property, RDFNode object) {
        List<Resource> subjects = new ArrayList<Resource>();
        for (org.apache.jena.rdf.model.Resource subject
                : store.listSubjectsWithProperty(property(property), node(object)).toList()) {
            subjects.add(new ResourceImpl(subject.toString()));
        }
        return new ResIterator(subjects.iterator());
    }

    public Resource createResource(String uri) {
        return new ResourceImpl(uri);
    }

    public Resource createResource(String uri, Resource type) {
        Resource resource = createResource(uri);
        add(resource, RDF.type, type);
        return resource;
    }

    public Model add(Resource subject, Property property, String literal) {
        store.add(resource(subject), property(property), literal);
        return this;
    }

    public Model add(Resource subject, Property property, RDFNode object) {
        store.add(resource(subject), property(property), node(object));
        return this;
    }

    public Model read(Reader in, String base) throws RDFException {
        try {
            store.read(in, base, "RDF/XML");
        } catch (RuntimeException e) {
            throw new RDFException(e);
        }
        return this;
    }

    public Model write(Writer out, String lang) throws RDFException {
        try {
            store.write(out, lang == null ? "RDF/XML" : lang);
        } catch (RuntimeException e) {
            throw new RDFException(e);
        }
        return this;
    }

    private org.apache.jena.rdf.model.Resource resource(Resource resource) {
        return store.createResource(resource.toString());
    }

    private org.apache.jena.rdf.model.Property property(Property property) {
        return store.createProperty(property.toString());
    }

    private org.apache.jena.rdf.model.RDFNode node(RDFNode node) {
        if (node instanceof Literal) {
            // A literal passed in is stored as a plain literal of its text, likewise without a
            // language.
            return store.createLiteral(node.toString());
        }
        return resource((Resource) node);
    }
}
