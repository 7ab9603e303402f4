package net.fenrenex.meg.model;

import com.hp.hpl.mesa.rdf.jena.model.NodeIterator;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.vocabulary.RDFS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 *
 * A class to represent a REG ElementUsage. It contains methods to add,
 * remove and access the element and encoding schemes.
 */
public class TermUsage extends ModelItem {
    String identifier;
    String name;
    String definition;
    String comment;
    String obligation;
    String maxOccurance;
    ArrayList encodingSchemes;
    ApplicationProfile applicationProfile;
    Element element;

    /**
     * Counter shared by every TermUsage built with the profile constructor. It starts at 1 and
     * advances when an identifier is generated, or read from a model with a number past it.
     */
    static int number = 1;
    /**
     * create a new, empty, element usage.
     */
    public TermUsage(ApplicationProfile applicationProfile) {
        System.out.println("TermUsage(): new from application profile "+
                           applicationProfile);

        encodingSchemes = new ArrayList();

        // The field is still null here, so a null profile returns early in setApplicationProfile.
        // A non-null profile gets this usage registered with it.
        setApplicationProfile(applicationProfile);
        if (applicationProfile != null) {
            Agency agency = applicationProfile.agency();
            if (agency != null) {
                String identifier = agency.identifier();
                if (identifier != null) {
                    // For example, agency identifier "A" and counter 3 give "A#elementUsage3".
                    // With no profile, no agency or no agency identifier, the identifier stays
                    // null.
                    setIdentifier(identifier+"#elementUsage"+(number++));
                }
            }
        }
        hasChanged();
    }

    /**
     * constuct an element usage from an rdf model.
     */
    public TermUsage(com.hp.hpl.mesa.rdf.jena.model.Model model, HashMap resourceToObject, Resource thisObject) throws RDFException {
        encodingSchemes = new ArrayList();

        identifier = thisObject.toString();
        number = Utility.numberAfter(number, identifier, "#elementUsage");

        // Element, profile and encoding schemes are looked up in resourceToObject, so those
        // objects must already be built and mapped. An unmapped resource yields null or is
        // skipped.
        element = (Element)Utility.getObjectOfProperty(model, resourceToObject, thisObject, REG.uses);

        name = Utility.getLiteralObjectOfProperty(model, thisObject, RDFS.label);

        definition = Utility.getLiteralObjectOfProperty(model, thisObject, RDFS.comment);

        comment = Utility.getLiteralObjectOfProperty(model, thisObject, REG.useComment);

        obligation = Utility.getLiteralObjectOfProperty(model, thisObject, REG.obligation);

        maxOccurance = Utility.getLiteralObjectOfProperty(model, thisObject, REG.maximumOccurrence);

        // Registers directly through addTermUsage rather than setApplicationProfile, so no change
        // is recorded for this link.
        applicationProfile = (ApplicationProfile)Utility.getObjectOfProperty(model, resourceToObject, thisObject, REG.isUsageIn);
        if (applicationProfile != null) {
            applicationProfile.addTermUsage(this);
        }

        encodingSchemes = new ArrayList();

        NodeIterator nodeIt = model.listObjectsOfProperty(thisObject, REG.associatedEncodingScheme);
        while (nodeIt.hasNext()) {
            EncodingScheme scheme = (EncodingScheme)resourceToObject.get(nodeIt.next());
            if (scheme != null) {
                encodingSchemes.add(scheme);
            }
        }

        hasChanged();
    }

    /**
     * get the agency which contains this element usage.
     */
    public Agency agency() {
        // Null when there is no profile, or when the profile has no agency.
        if (applicationProfile != null) {
            return applicationProfile.agency();
        }

        System.out.println("TermUsage.agency(): Instance has no application profile");
        return null;
    }

    /**
     * set the identifier for this element usage.
     */
    public void setIdentifier(String identifier) {
        checkChanged(this.identifier, identifier);
        this.identifier = identifier;

        System.out.println("TermUsage.setIdentifier:"+identifier());
    }

    /**
     * get the identifier for this element usage.
     */
    public String identifier() {
        return identifier;
    }

    /**
     * set the name of this element usage. (label)
     */
    public void setName(String name) {
        checkChanged(this.name, name);
        this.name = name;
    }

    /**
     * get the name of this element usage. (label)
     */
    public String name() {
        return name;
    }

    /**
     * set the definition of this element usage. (comment)
     */
    public void setDefinition(String definition) {
        checkChanged(this.definition, definition);
        this.definition = definition;
    }

    /**
     * get the definition of this element usage. (comment)
     */
    public String definition() {
        return definition;
    }

    /**
     * set the comment for this element usage
     */
    public void setComment(String comment) {
        checkChanged(this.comment, comment);
        this.comment = comment;
    }

    /**
     * get the comment for this element usage
     */
    public String comment() {
        return comment;
    }

    /**
     * set the obligation (e.g. manditory) for this element usage
     */
    public void setObligation(String obligation) {
        checkChanged(this.obligation, obligation);
        this.obligation = obligation;
    }

    /**
     * get the obligation (e.g. manditory) for this element usage
     */
    public String obligation() {
        return obligation;
    }

    /**
     * set the max occurance (e.g. 1, 10, unlimited) for this element usage
     */
    public void setMaxOccurance(String maxOccurance) {
        checkChanged(this.maxOccurance, maxOccurance);
        this.maxOccurance = maxOccurance;
    }

    /**
     * get the max occurance (e.g. 1, 10, unlimited) for this element usage
     */
    public String maxOccurance() {
        return maxOccurance;
    }

    /**
     * set the element for this element usage.
     */
    public void setElement(Element element) {
        checkChanged(this.element, element);
        this.element = element;
    }

    /**
     * get the element for this element usage.
     */
    public Element element() {
        return element;
    }

    /**
     * set the application profile for this element usage.
     */
    public void setApplicationProfile(ApplicationProfile applicationProfile) {
        System.out.println("TermUsage.setApplicationProfile("+applicationProfile+")");

        // Identity test: setting the same profile again does nothing, so the usage is not added to
        // it twice.
        if (applicationProfile == this.applicationProfile) {
            return;
        }

        // Detach from the old profile before attaching to the new one, so the usage is listed in
        // only one profile.
        if (this.applicationProfile != null) {
            this.applicationProfile.removeTermUsage(this);
        }

        // Kept only so the change can be reported after the field is overwritten.
        ApplicationProfile old_applicationProfile = this.applicationProfile;
        this.applicationProfile = applicationProfile;

        if (this.applicationProfile != null) {
            this.applicationProfile.addTermUsage(this);
        }

        checkChanged(old_applicationProfile, this.applicationProfile);
    }

    /**
     * get the application profile for this element usage.
     */
    public ApplicationProfile applicationProfile() {
        return applicationProfile;
    }

    /**
     * remove this element usage from its containing application profile.
     */
    public void remove() {
        // Only unlists this usage from its profile. The applicationProfile field still refers to
        // that profile afterwards.
        if (applicationProfile != null) {
            applicationProfile.removeTermUsage(this);
        }
    }

    /**
     * add an encoding scheme by reference to this element usage.
     */
    public void addEncodingScheme(EncodingScheme encodingScheme) {
        // Duplicates are not checked, so the same scheme can be referenced twice.
        encodingSchemes.add(encodingScheme);
        hasChanged();

        childAdded(encodingScheme);
    }

    /**
     * remove an encoding scheme reference from this element usage.
     * this function does not actually delete the entity.
     */
    public void removeEncodingScheme(EncodingScheme encodingScheme) {
        // ArrayList.remove drops only the first equal entry.
        encodingSchemes.remove(encodingScheme);
        hasChanged();
    }

    /**
     * get the list of references to encoding schemes.
     */
    public ArrayList encodingSchemes() {
        // Returns the live list, not a copy. Changes made through it do not call hasChanged.
        return encodingSchemes;
    }

    /**
     * The same live list as encodingSchemes(): the children of a usage are its scheme references.
     */
    public ArrayList children() {
        return encodingSchemes;
    }

    public void removeChild(ModelItem item) {
        encodingSchemes.remove(item);
        hasChanged();
    }

    /**
     * set the list of references to encoding schemes.
     */
    public void setEncodingSchemes(ArrayList encodingSchemes) {
        // Stores the caller's list itself, so later changes to that list show up here.
        this.encodingSchemes = encodingSchemes;
        hasChanged();
    }

    /**
     * return the name of this element usage for display purposes.
     */
    public String toString() {
        // A null or whitespace-only name is shown as "<untitled>".
        if (name == null || name.trim().equals("")) {
            return "<untitled>";
        }
        return name;
    }

    public void serialise(com.hp.hpl.mesa.rdf.jena.model.Model model, boolean toFile) throws RDFException {
        // Literal fields that are null are left out here, and loading reads them back as null.
        Resource thisObject = model.createResource(identifier, REG.ElementUsage);

        if (element != null) {
            model.add(thisObject, REG.uses, model.createResource(element.identifier()));
            // The element is written in full only when writing to a file and its agency differs
            // from this usage's, which may have none.
            if ((agency() == null || !agency().equals(element.agency())) && toFile) {
                element.serialise(model, toFile);
            }
        }
        if (name != null){
            model.add(thisObject,RDFS.label, name);
        }
        if (definition != null){
            model.add(thisObject,RDFS.comment, definition);
        }
        if (comment != null){
            model.add(thisObject,REG.useComment, comment);
        }
        if (obligation != null){
             model.add(thisObject,REG.obligation, obligation);
        }
        if (maxOccurance != null){
            model.add(thisObject,REG.maximumOccurrence, maxOccurance);
        }

        for (Iterator i = encodingSchemes.iterator(); i.hasNext(); ) {
            EncodingScheme es = (EncodingScheme)i.next();
            model.add(thisObject, REG.associatedEncodingScheme, model.createResource(es.identifier()));

            // Same rule as for the element: schemes from another agency are written alongside when
            // writing to a file.
            if ((agency() == null || !agency().equals(es.agency())) && toFile) {
                es.serialise(model, toFile);
            }
        }

        if (applicationProfile != null) {
            model.add(thisObject, REG.isUsageIn, model.createResource(applicationProfile.identifier()));
        }
    }
}
