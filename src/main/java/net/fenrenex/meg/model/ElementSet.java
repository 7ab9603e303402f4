package net.fenrenex.meg.model;

import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
    A ElementSet is "an organized and managed collection of 
    metadata elements" [ISO11179-3, $3.1.10]/[DC-REG 2.3]. 

    In Jena:
    <rdf:Resource rdf:about="[identifier]">
        <rdf:type resource="&reg;ElementSet"/>
        <reg:element resource="[identifier for an [b]Element]"/>
        <reg:title>[xsd:string]</reg:title>
        <reg:version>[xsd:string]</reg:version>
        <reg:created>[xsd:date]</reg:created>
        <reg:status>[xsd:string]</reg:status>
        <reg:description>[xsd:string]</reg:description> 
        <reg:classification>[xsd:string]</reg:classification>
        <reg:responsibleAgency resource="[identifier for an [b]Agency]"/>
        <reg:xmlNamespace resource="[url of namespace]"/>
        <reg:specification resource="[url of specification]"/>
    </rdf:Resource>
*/
public class ElementSet extends ModelItem 
{
    String identifier;
    String name;
	String version;
	String creationDate;
	String status;
	String description;
	String classification;
	Agency agency;
	String namespace;
	String specification;

    /**
     * Filled by Element, through its reading constructor or setElementSet, and by matches on a
     * copy.
     */
    ArrayList elements;
    
    /**
     * An elementSet read from a model
     * 
     * @param regModel model to read from
     * @param objectMap maps uri strings to the model model objects
     * @param regElementSet resource in the model to read from.
     * @throws RDFException
     *
     */
    public ElementSet(
        com.hp.hpl.mesa.rdf.jena.model.Model regModel,
        HashMap objectMap,
        Resource regElementSet)
        throws RDFException
    {
        // This constructor reads no elements. Each Element read with isElementOf pointing here
        // adds itself, so the set has to be in objectMap before its elements are read.
        elements = new ArrayList();
        identifier = regElementSet.toString();
        number = Utility.numberAfter(number, identifier, "#elementSet");
        name = Utility.getLiteralObjectOfProperty(regModel, regElementSet, REG.title);
        version = Utility.getLiteralObjectOfProperty(regModel, regElementSet, REG.version);
        creationDate = Utility.getLiteralObjectOfProperty(regModel, regElementSet, REG.created);
        status = Utility.getLiteralObjectOfProperty(regModel, regElementSet, REG.status);
        description = Utility.getLiteralObjectOfProperty(regModel, regElementSet, REG.description);
        classification = Utility.getLiteralObjectOfProperty(regModel, regElementSet, REG.classification);
        // The agency is taken from objectMap, so the Agency must be built before this set is read.
        agency = (Agency) Utility.getObjectOfProperty(regModel, objectMap, regElementSet,REG.responsibleAgency);
        specification = Utility.getObjectOfProperty(regModel, regElementSet, REG.specification);
        namespace = Utility.getObjectOfProperty(regModel, regElementSet, REG.xmlNamespace);
        hasChanged();
    }
    
    /**
     * Shared by all sets of all agencies and bumped when an identifier is generated, or read
     * past it; for example, "A#elementSet1" then "B#elementSet2".
     */
    static int number = 1;
    
    /**
     * A new, empty element set.
     * 
     * @param agency that manages this element set
     */
    public ElementSet(Agency agency)
    {
        // setAgency touches only the agency field and change tracking, so it may run before
        // elements is created.
        setAgency(agency);
        elements = new ArrayList();
        if (agency != null && agency.identifier() != null)
        {
            setIdentifier(agency.identifier() + "#elementSet" + number);
            number++;
        }
        hasChanged();
    }

    /**
     * @return the uri that uniquely defines the ElementSet
     */
    public String identifier()
    {
        return identifier;
    }
    /**
     * Sets the uri that uniquely defines the ElementSet
     * 
     * @param identifier uri
     */
    public void setIdentifier(String identifier)
    {
        // checkChanged needs the old value, so it must run before the assignment, as in every
        // setter here.
        checkChanged(this.identifier, identifier);      
        this.identifier = identifier;
    }
	
    /**
     * @return the human readable name of the ElementSet
     */
    public String name()
	{
	    return name;
	}
	/**
     * Sets the human readable name of the ElementSet
     * 
     * @param name string
     */
	public void setName(String name)
	{
	    checkChanged(this.name, name);
	    this.name = name;
	}
	
	/**
	 * @return the version number as a string
	 */
	public String version()
	{
	    return version;
	}
	/**
	 * Sets the version number of the set.
	 * 
	 * @param version
	 */
	public void setVersion(String version)
	{
	    checkChanged(this.version, version);
	    this.version = version;
	}

	/**
	 * @return the date of the first version as a string.
	 */
	public String creationDate()
	{
	    return creationDate;
	}
	/**
	 * Sets the creation date of the set (as a string).
	 * 
	 * @param creationDate
	 */
	public void setCreationDate(String creationDate)
	{
	    checkChanged(this.creationDate, creationDate);
	    this.creationDate = creationDate;
	}

	/**
	 * @return the status of the ElementSet (as a string).
	 */
	public String status()
	{
	    return status;
	}
	/**
	 * Sets the status of the ElementSet (as a string).
	 * 
	 * @param status
	 */
	public void setStatus(String status)
	{
	    checkChanged(this.status, status);
	    this.status = status;
	}

	/**
	 * @return a human readable description about the element 
	 * set. 
	 */
	public String description()
	{
	    return description;
	}
	/**
	 * Sets the human readable description about the elementset.
	 * 
	 * @param description
	 */
	public void setDescription(String description)
	{
	    checkChanged(this.description, description);
	    this.description = description;
	}

	/**
	 * @return the classification of the element set.
	 */
	public String classification()
	{
	    return classification;
	}
	/**
	 * Sets the classification of the element set. 
	 * 
	 * @param classification
	 */
	public void setClassification(String classification)
	{
	    checkChanged(this.classification, classification);
	    this.classification = classification;
	}
	
	/**
	 * @return the namespace that notates the ElementSet
	 */
	public String namespace()
	{
	    return namespace;
	}
	
	/**
	 * Sets the xml namespace (uri) that defines the elementset.
	 * 
	 * @param namespace
	 */
	public void setNamespace(String namespace)
	{
	    checkChanged(this.namespace, namespace);
	    this.namespace = namespace;
	}

	/**
	 * @return the url to the full specification of this ElementSet
	 */
	public String specification()
	{
	    return specification;
	}
	
	/**
	 * @param specification is a url to the full specification
	 */
	public void setSpecification(String specification)
	{
	    checkChanged(this.specification, specification);
	    this.specification = specification;
	}

	/**
	 * @return the Agency object responsible for maintaining this ElementSet.
	 */
	public Agency agency()
	{
	    return agency;
	}
	/**
	 * Sets the Agency responsible for maintaining this ElementSet.
	 * 
	 * @param agency
	 */
	public void setAgency(Agency agency)
	{
	    checkChanged(this.agency, agency);
	    this.agency = agency;
	}

	/**
	 * @return arraylist of elements
	 */
	public ArrayList elements()
	{
	    // This returns the live list; changes made through it bypass change tracking.
	    return elements;
	}
	
    public ArrayList children()
    {
        return elements;
    }

	/**
     * Add an Element to the element set.
	 * 
	 * @param element to add 
	 */
	public void addElement(Element element)
	{
	    // This neither sets the element's back reference nor calls hasChanged. To move an element
	    // between sets, use Element.setElementSet, which keeps both sides in step. Duplicates are
	    // allowed.
	    elements.add(element);
	    childAdded(element);
	}
	/**
     * Remove an element from the element set.
	 * 
	 * @param element to remove
	 */
	public void removeElement(Element element)
	{
	    // Only the first equal entry is removed, and the element's back reference is left
	    // untouched.
	    elements.remove(element);
	}
	
	/**
	 * @return An empty clone (ie, without any elements in it)
	 */
	public Object clone() {
	    // The constructor generates a fresh identifier and bumps number, then setIdentifier
	    // replaces it. For example, with number at 3 a clone moves it to 4 but keeps the original
	    // identifier. A null identifier is copied over as well.
	    ElementSet clone = new ElementSet(agency);
        clone.setIdentifier(identifier);
        clone.setName(name);
        clone.setVersion(version);
        clone.setCreationDate(creationDate);
        clone.setStatus(status);
        clone.setDescription(description);
        clone.setClassification(classification);
        clone.setNamespace(namespace);
        clone.setSpecification(specification);
        return clone;
	}
	
	/**
	 * @param match
	 * @return an elementset that contains those elements that match
	 */
	public ElementSet matches(String match)
	{
	    // The copy starts with no elements; only matching ones are added below.
	    ElementSet cloneSet = (ElementSet) this.clone();
	    
		Iterator i = elements.iterator();
		while (i.hasNext())
		{
			Element e = (Element) i.next();
			if (e.matches(match)) {
				// Matching elements are shared, not copied. Their elementSet still points at this
				// set, not at the copy.
				cloneSet.addElement(e);
			}
		}
	    
		// When nothing matches, the result is null rather than an empty set, so callers must check
		// for null.
		if (cloneSet.elements().isEmpty()) {
			return null;
		}
		return cloneSet;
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
     * @see net.fenrenex.meg.model.ModelItem#serialise(com.hp.hpl.mesa.rdf.jena.model.Model, boolean)
     */
    public void serialise(
        com.hp.hpl.mesa.rdf.jena.model.Model regModel,
        boolean recurse)
        throws RDFException
    {
        // createResource with a type also asserts rdf:type REG.ElementSet.
        Resource regElementSet = regModel.createResource(identifier, REG.ElementSet);
        if (name != null) {
            regModel.add(regElementSet, REG.title, name);
        }
        if (version != null) {
            regModel.add(regElementSet, REG.version, version);
        }
        if (creationDate != null) {
            regModel.add(regElementSet, REG.created, creationDate);
        }
        if (status != null) {
            regModel.add(regElementSet, REG.status, status);
        }
        if (description != null) {
            regModel.add(regElementSet, REG.description, description);
        }
        if (classification != null) {
            regModel.add(regElementSet, REG.classification, classification);
        }
        // The agency is linked by identifier only and is never serialised from here.
        if (agency != null) {
            regModel.add(regElementSet, REG.responsibleAgency, 
                    regModel.createResource(agency.identifier()));
        }
        if (namespace != null) {
            regModel.add(regElementSet, REG.xmlNamespace, 
                    regModel.createResource(namespace));
        }
        if (specification != null) {
            regModel.add(regElementSet, REG.specification, 
                    regModel.createResource(specification));
        }
        // Each element is written with the same recurse flag, so its schemes follow the same rule.
        if (recurse) {
            Iterator i = elements.iterator();
            while(i.hasNext()) {
                Element el = (Element) i.next();
                el.serialise(regModel, recurse);
            }
        }
    }
}
