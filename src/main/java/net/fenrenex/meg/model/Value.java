package net.fenrenex.meg.model;

import com.hp.hpl.mesa.rdf.jena.model.NodeIterator;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.vocabulary.RDF;
import com.hp.hpl.mesa.rdf.jena.vocabulary.RDFS;

import java.util.HashMap;

/**
 *
 * A class to represent a REG Value. This is a value of an EncodingScheme.
 */
public class Value extends ModelItem {
    String identifier;
    String value;
    String label;
    String description;
    EncodingScheme encodingScheme;

    /**
     * Separate from TermUsage's counter and shared by all values made with the scheme constructor.
     * For example, agency identifier "A" and counter 2 give "A#value2".
     */
    static int number = 1;
    /**
     * create a new, empty, value.
     */
    public Value(EncodingScheme encodingScheme) {

        // The field starts null, so a null scheme returns early. A non-null scheme lists this
        // value before the identifier is set.
        setEncodingScheme(encodingScheme);

        if (encodingScheme != null) {
            Agency agency = encodingScheme.agency();
            if (agency != null) {
                String identifier = agency.identifier();
                if (identifier != null) {
                    setIdentifier(identifier+"#value"+(number++));
                }
            }
        }
        hasChanged();
    }
    /**
     * construct a value from an rdf model.
     */
    public Value(com.hp.hpl.mesa.rdf.jena.model.Model model, HashMap resourceToObject, Resource thisObject) throws RDFException {

        identifier = thisObject.toString();
        number = Utility.numberAfter(number, identifier, "#value");

        value = Utility.getLiteralObjectOfProperty(model, thisObject, RDF.value);

        label = Utility.getLiteralObjectOfProperty(model, thisObject, RDFS.label);

        description = Utility.getLiteralObjectOfProperty(model, thisObject, RDFS.comment);

        // The scheme is the first rdf:type object found in resourceToObject, so it must already be
        // there; REG.Value, the other type, is not. No mapped type leaves it null.
        NodeIterator types = model.listObjectsOfProperty(thisObject, RDF.type);
        while (encodingScheme == null && types.hasNext()) {
            encodingScheme = (EncodingScheme)resourceToObject.get(types.next());
        }
        if (encodingScheme != null) {
            encodingScheme.addValue(this);
        }

        hasChanged();
    }

    /**
     * set the identifier for this value
     */
    public void setIdentifier(String identifier) {
        checkChanged(this.identifier, identifier);
        this.identifier = identifier;
    }

    /**
     * get the identifier for this value
     */
    public String identifier() {
        return identifier;
    }

    /**
     * set the value.
     */
    public void setValue(String value) {
        checkChanged(this.value, value);
        this.value = value;
    }

    /**
     * get the value
     */
    public String value() {
        return value;
    }

    /**
     * set the label.
     */
    public void setLabel(String label) {
        checkChanged(this.label, label);
        this.label = label;
    }

    /**
     * get the label
     */
    public String label() {
        return label;
    }

    /**
     * set the description.
     */
    public void setDescription(String description) {
        checkChanged(this.description, description);
        this.description = description;
    }

    /**
     * get the description
     */
    public String description() {
        return description;
    }

    /**
     * set the encoding scheme for this value.
     */
    public void setEncodingScheme(EncodingScheme encodingScheme) {
        // Unlike TermUsage, the change is checked before the identity test, so setting the same
        // scheme still goes through checkChanged.
        checkChanged(this.encodingScheme, encodingScheme);

        if (this.encodingScheme == encodingScheme) {
            return;
        }

        // Leave the old scheme before joining the new one, so the value belongs to only one
        // scheme.
        if (this.encodingScheme != null) {
            this.encodingScheme.removeValue(this);
        }

        this.encodingScheme = encodingScheme;

        if (this.encodingScheme != null) {
            this.encodingScheme.addValue(this);
        }
    }

    /**
     * remove this value from its containing encoding scheme.
     */
    public void remove() {
        // Requires a non-null scheme. The field still refers to that scheme after removal.
        encodingScheme.removeValue(this);

        hasChanged();
    }

    /**
     * return the value for display purposes.
     */
    public String toString() {
        // A null or whitespace-only value is shown as "<untitled>".
        if (value == null || value.trim().equals("")) {
            return "<untitled>";
        }
        return value;
    }

    public void serialise(com.hp.hpl.mesa.rdf.jena.model.Model model, boolean toFile) throws RDFException {
        // The resource is typed REG.Value here. The scheme link below adds a second rdf:type.
        Resource thisObject = model.createResource(identifier, REG.Value);

        if (value != null) {
            model.add(thisObject, RDF.value, value);
        }
        if (label != null) {
            model.add(thisObject, RDFS.label, label);
        }
        if (description != null) {
            model.add(thisObject, RDFS.comment, description);
        }

        if (encodingScheme != null) {
            model.add(thisObject, RDF.type, model.createResource(encodingScheme.identifier()));
        }
    }
}
