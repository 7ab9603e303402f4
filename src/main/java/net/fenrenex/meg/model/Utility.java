package net.fenrenex.meg.model;

import com.hp.hpl.mesa.rdf.jena.model.Literal;
import com.hp.hpl.mesa.rdf.jena.model.NodeIterator;
import com.hp.hpl.mesa.rdf.jena.model.Property;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;
import com.hp.hpl.mesa.rdf.jena.model.Resource;

import java.util.HashMap;

/**
 * Utility functions for use by model objects.
 */
public class Utility {
    /**
     * get the string representation of the (literal) object of the first
     * suitable property.
     */
    public static String getLiteralObjectOfProperty(com.hp.hpl.mesa.rdf.jena.model.Model model, Resource subject, Property property) throws RDFException {
        // Only the first object is examined. If it is not a literal, null is returned even when a
        // later object is one. Null also means the property is absent.
        NodeIterator nodeIt = model.listObjectsOfProperty(subject, property);
        if (nodeIt.hasNext()) {
            RDFNode node = nodeIt.next();
            if (node instanceof Literal) {
                return node.toString();
            }
        }
        return null;
    }

    /**
     * get the model object for the first suitable property.
     */
    public static Object getObjectOfProperty(com.hp.hpl.mesa.rdf.jena.model.Model model, HashMap resourceToObject, Resource subject, Property property) throws RDFException {
        // Gives the mapped model object for the first object. It is null if that object is a
        // literal or has no entry in resourceToObject.
        NodeIterator nodeIt = model.listObjectsOfProperty(subject, property);
        if (nodeIt.hasNext()) {
            RDFNode node = nodeIt.next();
            if (node instanceof Resource) {
                return resourceToObject.get(node);
            }
        }
        return null;
    }

    /**
     * get the string representation of the (resource) object of the first
     * suitable property.
     */
    public static String getObjectOfProperty(com.hp.hpl.mesa.rdf.jena.model.Model model, Resource subject, Property property) throws RDFException {
        // Like the overload above, but gives the resource's string form instead of a mapped
        // object.
        NodeIterator nodeIt = model.listObjectsOfProperty(subject, property);
        if (nodeIt.hasNext()) {
            RDFNode node = nodeIt.next();
            if (node instanceof Resource) {
                return node.toString();
            }
        }
        return null;
    }

    /**
     * get the counter that follows an identifier read from a model: past the number that ends it
     * after name, so that the identifiers made later do not repeat it.
     */
    public static int numberAfter(int number, String identifier, String name) {
        int at = identifier.lastIndexOf(name);
        if (at >= 0) {
            try {
                return Math.max(number, Integer.parseInt(identifier.substring(at + name.length())) + 1);
            }
            catch (NumberFormatException e) {
                // not a number made by this program
            }
        }
        return number;
    }
}
