package net.fenrenex.meg.model;

import com.hp.hpl.mesa.rdf.jena.model.NodeIterator;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.vocabulary.RDFS;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
    A Element is defined by ISO11179-3 as "a concept that 
    can be conveyed by a value in the form of a character string".
    <p /> 
    
    An Element is part of Jena if:
    <rdf:Resource rdf:about="[identifier]">
        <rdf:type resource="&reg;Element"/>
        <rdfs:label>[xsd:string]</rdfs:label>
        <rdfs:comment>[xsd:string]</rdfs:comment>
        <reg:useComment>[xsd:string]</reg:useComment>
        <reg:obligation>[xsd:string]</reg:obligation>
        <reg:maximumOccurrence>[xsd:string]</reg:maximumOccurrence>
        <reg:associatedEncodingScheme resource="[identifier of an [b]EncodingScheme]"/>
    </rdf:Resource>
    <p />
    
    If the element is part of a RDF schema, then it should look like:
    <rdf:Resource rdf:about="[identifier]">
    ... as above
    <rdfs:subPropertyOf resource="[identifier of pure RDF property it refines]"/>
    </rdf:Resource>
    <p />
    
    For implementation reasons, this class <b>is</b> [DC-REG]'s DataElement.
    <p/>
*/
public class Element extends ModelItem implements Transferable
{
    /**
     * Property mapping: name is rdfs:label, definition is rdfs:comment, comment is reg:useComment,
     * and refines is rdfs:subPropertyOf.
     */
    String identifier;
    String name;
    String definition;
    String comment;
    String obligation;
    String maxOccurance;
    String refines;

    ArrayList encodingSchemes;
    ElementSet elementSet;
    
	/**
	 * A Element object read from a model.
	 * 
	 * @param regModel model to read from
	 * @param objectMap maps uri strings to the model model objects
	 * @param regElement resource in the model to read from.
	 * @throws RDFException
	 *
	 */
	public Element(
		com.hp.hpl.mesa.rdf.jena.model.Model regModel,
		HashMap objectMap, 
		Resource regElement)
		throws RDFException
	{
        encodingSchemes = new ArrayList();
        identifier = regElement.toString();
        number = Utility.numberAfter(number, identifier, "#element");
        name = Utility.getLiteralObjectOfProperty(regModel, regElement, RDFS.label);
        definition = Utility.getLiteralObjectOfProperty(regModel, regElement, RDFS.comment);
        comment = Utility.getLiteralObjectOfProperty(regModel, regElement, REG.useComment);
        obligation = Utility.getLiteralObjectOfProperty(regModel, regElement, REG.obligation);
        maxOccurance = Utility.getLiteralObjectOfProperty(regModel, regElement, REG.maximumOccurrence);
        refines = Utility.getObjectOfProperty(regModel, regElement, RDFS.subPropertyOf);
        // The set is looked up in objectMap, so the ElementSet must be created before its elements
        // are read.
        elementSet = (ElementSet) Utility.getObjectOfProperty(regModel, objectMap, regElement,REG.isElementOf);
        if (elementSet != null) {
            // The element registers directly with the set rather than through setElementSet. This
            // is how a set read from a model gets its elements, since the ElementSet constructor
            // reads none itself.
            elementSet.addElement(this);
        }

        encodingSchemes = new ArrayList();
        // Schemes not found in objectMap are skipped without error, so EncodingSchemes must be
        // built before the elements that use them.
        NodeIterator i = regModel.listObjectsOfProperty(regElement, REG.associatedEncodingScheme);
        while (i.hasNext()) {
            EncodingScheme es = (EncodingScheme) objectMap.get(i.next());
            if (es != null) {
                encodingSchemes.add(es);
            }
        }
        
        hasChanged();
	}

    /**
     * A new, empty Element.
     * 
     * @param elementSet that the new element should belong to
     */
	public Element(ElementSet elementSet)
	{
	    // This runs before encodingSchemes and the identifier exist. setElementSet adds this
	    // element to the set's list and triggers childAdded, so the set sees the element while its
	    // identifier is still null.
	    setElementSet(elementSet);
	    
        encodingSchemes = new ArrayList();
        // An identifier is generated only when the set, its agency and the agency identifier are
        // all present; otherwise it stays null.
        if (elementSet != null)
        {
            Agency agency = elementSet.agency();
            if (agency != null)
            {
                String agencyIdentifier = agency.identifier();
                if (agencyIdentifier != null)
                {
                    setIdentifier(agencyIdentifier + "#element" + number);
                    number++;
                }
            }
        }
        hasChanged();
	}
	
    /**
     * This counter is separate from those in ElementSet and ApplicationProfile and shared across
     * all sets. For example, the first two generated elements become "...#element1" and
     * "...#element2" even if they belong to different sets.
     */
    static int number = 1;
    
    /* (non-Javadoc)
     * @see net.fenrenex.meg.model.ModelItem#agency()
     */
    public Agency agency()
    {
        // An element has no agency of its own. It borrows its set's agency, or returns null when
        // it is unattached.
        if (elementSet != null) {
            return elementSet.agency();
        }
        else {
            return null;
        }
    }

    /**
	 * @return the uri that uniquely defines this element
	 */
	public String identifier()
	{
        return identifier;
	}
    /**
     * Sets the uri that uniquely defines the element
     * 
     * @param identifier uri
     */
	public void setIdentifier(String identifier)
	{
        checkChanged(this.identifier, identifier);      
        this.identifier = identifier;
	}
	
    /**
     * @return the name of the element
     */
	public String name()
	{
	    return name;
	}
	/**
	 * Sets the element's name
	 * 
	 * @param name
	 */
	public void setName(String name)
	{
	    checkChanged(this.name, name);
        this.name = name;
	}

	/**
	 * @return the definition (ie, description) of the element
	 */
	public String definition()
	{
	    return definition;
	}
	/**
	 * Sets the element's definition
	 * 
	 * @param definition
	 */
	public void setDefinition(String definition)
	{
	    checkChanged(this.definition, definition);
        this.definition = definition;
	}

	/**
	 * @return the comment (attached notes) on the element.
	 */
	public String comment()
	{
	    return comment;
	}
	/**
	 * Sets the element's comment
	 * 
	 * @param comment
	 */
	public void setComment(String comment)
	{
	    checkChanged(this.comment, comment);
        this.comment = comment;
	}

	/**
	 * @return the obligation (need) of the element
	 */
	public String obligation()
	{
	    return obligation;
	}
	/**
	 * Sets the element's obligation
	 * 
	 * @param obligation
	 */
	public void setObligation(String obligation)
	{
	    checkChanged(this.obligation, obligation);
        this.obligation = obligation;
	}

	/**
	 * @return the max occurence of the element
	 */
	public String maxOccurance()
	{
	    return maxOccurance;
	}
	/**
	 * Sets the element's max occurence
	 * 
	 * @param maxOccurance
	 */
	public void setMaxOccurance(String maxOccurance)
	{
	    checkChanged(this.maxOccurance, maxOccurance);
        this.maxOccurance = maxOccurance;
	}

    /**
     * @return the refine (ie, property it is an rdfs subproperty of) of the element
     */
    public String refines()
    {
        return refines;
    }
    /**
     * Sets the rdf property that this element refines
     * 
     * @param refines
     */
    public void setRefines(String refines)
    {
        checkChanged(this.refines, refines);
        this.refines = refines;
    }
    
	/**
     * @return the element set which this element belongs to
	 */
	public ElementSet elementSet()
	{
	    return elementSet;
	}

    public ArrayList children()
    {
        // Encoding schemes are the element's only children.
        return encodingSchemes;
    }
    
    /**
     * An element's children are scheme references, so only the reference is removed.
     */
    public void removeChild(ModelItem item)
    {
        removeEncodingScheme((EncodingScheme) item);
    }

    public void remove()
    {
        // This removes the element from the set's list but leaves the elementSet field as it was,
        // so elementSet() and agency() still return the old set.
        if (elementSet != null)
        {
            elementSet.removeElement(this);
        }
    }

	public void addEncodingScheme(EncodingScheme encodingScheme)
	{
	    // Duplicates are allowed, and each copy is serialised.
	    encodingSchemes.add(encodingScheme);
        hasChanged();
	    childAdded(encodingScheme);
	}
	
	public void removeEncodingScheme(EncodingScheme encodingScheme)
	{
	    encodingSchemes.remove(encodingScheme);
        hasChanged();
	}
	
	public ArrayList encodingSchemes()
	{
	    return encodingSchemes;
	}
	
	/**
     * Sets the element set which this element belongs to.
	 * 
	 * @param elementSet
	 */
    public void setElementSet(ElementSet elementSet)
    {
        // checkChanged runs before the identity check. Returning early on the same set keeps an
        // element from being added to its own set twice.
        checkChanged(this.elementSet, elementSet);
        
        if (elementSet == this.elementSet) {
            return;
        }

        if (this.elementSet != null)
        {
            // The element is detached from the old set before being attached to the new one,
            // keeping both lists and the back reference in step.
            this.elementSet.removeElement(this);
        }
        this.elementSet = elementSet;
        if (this.elementSet != null)
        {
            this.elementSet.addElement(this);
        }
    }
	
	/**
	 * @param appProfile that the new term usage belongs to
	 * @return a term usage based on this element
	 */
	public TermUsage createTermUsage(ApplicationProfile appProfile)
	{
	    TermUsage termUsage = new TermUsage(appProfile);
	    termUsage.setElement(this);
	    termUsage.setName(name);
	    termUsage.setDefinition(definition);
	    // This is a shallow copy. The usage gets its own list holding the same EncodingScheme
	    // objects, so later adds or removes on either list leave the other alone.
	    termUsage.setEncodingSchemes((ArrayList) encodingSchemes.clone());
	    
	    return termUsage;
	}

    // Transferable implementation below here
    public static final DataFlavor ElementFlavour = 
            new DataFlavor(Element.class, "Element Object");

    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] {ElementFlavour};
    }
    public boolean isDataFlavorSupported(DataFlavor flavour)
    {
        return flavour.equals(ElementFlavour);
    }
    public Object getTransferData(DataFlavor flavour) throws UnsupportedFlavorException, IOException
    {
        if (flavour.equals(ElementFlavour)) {
            // Returns this object itself, so a drop receives the live element, not a copy.
            return this;
        }
        else {
            throw new UnsupportedFlavorException(flavour);
        }
    }

    /* (non-Javadoc)
     * @see net.fenrenex.meg.model.ModelItem#toString()
     */
    public String toString()
    {
        if (name != null && !name.trim().equals(""))
            return name;
        else
            return "<untitled>";
    }

    /* (non-Javadoc)
     * @see net.fenrenex.meg.model.ModelItem#matches(java.lang.String)
     */
    public boolean matches(String match)
    {
        // Fields are lowercased but match is not, so callers must pass lowercase text. match must
        // not be null. An empty match hits any element with a non-null name, comment or
        // definition.
        if (name != null && name.toLowerCase().indexOf(match) >= 0) {
            return true;
        }
        if (comment != null && comment.toLowerCase().indexOf(match) >= 0) {
            return true;
        }
        if (definition != null && definition.toLowerCase().indexOf(match) >= 0) {
            return true;
        }
        return false;
    }


    /* (non-Javadoc)
     * @see net.fenrenex.meg.model.ModelItem#serialise(com.hp.hpl.mesa.rdf.jena.model.Model, boolean)
     */
    public void serialise(
        com.hp.hpl.mesa.rdf.jena.model.Model regModel,
        boolean recurse)
        throws RDFException
    {
        Resource regElement = regModel.createResource(identifier, REG.Element);
        if (name != null) {
            regModel.add(regElement, RDFS.label, name);
        }
        if (definition != null) {
            regModel.add(regElement, RDFS.comment, definition);
        }
        if (comment != null) {
            regModel.add(regElement, REG.useComment, comment);
        }
        if (obligation != null) {
            regModel.add(regElement, REG.obligation, obligation);
        }
        if (maxOccurance != null) {
            regModel.add(regElement, REG.maximumOccurrence, maxOccurance);
        }

        // The link to each scheme is always written. The scheme itself is written in full only
        // when recurse is set and its agency differs from this element's, which may have none.
        Iterator i = encodingSchemes.iterator();
        while(i.hasNext()) {
            EncodingScheme es = (EncodingScheme) i.next();
            regModel.add(regElement, REG.associatedEncodingScheme, 
                regModel.createResource(es.identifier()));
            if ((agency() == null || !agency().equals(es.agency())) && recurse) {
                es.serialise(regModel, recurse);
            }
        }

        // refines and the element set are linked by URI only; the set is not serialised from here.
        if (refines != null) {
            regModel.add(regElement, RDFS.subPropertyOf,
                    regModel.createResource(refines));
        }
        if (elementSet != null) {
            regModel.add(regElement, REG.isElementOf, 
                     regModel.createResource(elementSet.identifier()));
        }
    }
}
