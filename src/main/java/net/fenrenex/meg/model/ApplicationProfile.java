package net.fenrenex.meg.model;

import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.vocabulary.RDF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
    An ApplicationProfile specifies "the metadata 
    elements, vocabulary encoding schemes 
    and syntax encoding schemes in use by an organisation" 
    [ISO11179-3, $3.1.14]/[DC-REG 3.1].
    
    In Jena:
    <rdf:Resource rdf:about="[identifier]">
        <rdf:type resource="&reg;ApplicationProfile"/>
        <reg:termUsage resource="[identifier for a [b]TermUsage]"/>
        <reg:title>[xsd:string]</reg:title>
        <reg:version>[xsd:string]</reg:version>
        <reg:created>[xsd:date]</reg:created>
        <reg:status>[xsd:string]</reg:status>
        <reg:description>[xsd:string]</reg:description> 
        <reg:classification>[xsd:string]</reg:classification>
        <reg:responsibleAgency resource="[identifier for an [b]Agency]"/>
        <reg:specification resource="[url of specification]"/>
    </rdf:Resource>
*/	
public class ApplicationProfile extends ModelItem
{
    String identifier;
    String name;
    String version;
    String creationDate;
    String status;
    String description;
    String classification;
    String xmlSchema;
    String specification;

    Agency agency;
    ArrayList termUsages;

    /**
     * An ApplicationProfile item read from a model.
     * 
     * @param regModel model to read from
     * @param objectMap maps uri strings to the model model objects
     * @param regAppProfile resource in the model to read from.
     * @throws RDFException
     *
     */
    public ApplicationProfile(
        com.hp.hpl.mesa.rdf.jena.model.Model regModel,
        HashMap objectMap,
        Resource regAppProfile)
        throws RDFException
    {
        // This constructor reads no term usages, so the list always starts empty here.
        termUsages = new ArrayList();
        identifier = regAppProfile.toString();
        number = Utility.numberAfter(number, identifier, "#applicationProfile");
        name = Utility.getLiteralObjectOfProperty(regModel, regAppProfile, REG.title);
        version = Utility.getLiteralObjectOfProperty(regModel, regAppProfile, REG.version);
        creationDate = Utility.getLiteralObjectOfProperty(regModel, regAppProfile, REG.created);
        status = Utility.getLiteralObjectOfProperty(regModel, regAppProfile, REG.status);
        description = Utility.getLiteralObjectOfProperty(regModel, regAppProfile, REG.description);
        classification = Utility.getLiteralObjectOfProperty(regModel, regAppProfile, REG.classification);
        // The agency is looked up in objectMap rather than built here, so the Agency has to be
        // created before this profile is read.
        agency = (Agency) Utility.getObjectOfProperty(regModel, objectMap, regAppProfile,REG.responsibleAgency);
        // specification and xmlSchema are read through the object form, not the literal form,
        // matching serialise, which writes them as resources.
        specification = Utility.getObjectOfProperty(regModel, regAppProfile, REG.specification);
        xmlSchema = Utility.getObjectOfProperty(regModel, regAppProfile, REG.associatedXMLSchema);
        
        hasChanged();
    }
    
    /**
     * A single counter is shared by every profile of every agency, and it is bumped when an
     * identifier is generated. For example, profiles made for agency A and then agency B get
     * "A#applicationProfile1" and "B#applicationProfile2". A profile read from a model moves it
     * past the number that ends its identifier.
     */
    static int number = 1;
    
    /**
     * A new, empty application profile.
     * 
     * @param agency Managing agency
     */
    public ApplicationProfile(Agency agency)
    {
        // setAgency only touches the agency field and change tracking, so it may run before
        // termUsages is created.
        setAgency(agency);
        termUsages = new ArrayList();
        // With no agency, or an agency without an identifier, the identifier stays null.
        if (agency != null && agency.identifier() != null)
        {
            setIdentifier(agency.identifier() + "#applicationProfile" + number);
            number++;
        }
        hasChanged();
    }
    
    /**
     * @return the uri that uniquely defines the ApplicationProfile
     */
    public String identifier()
    {
        return identifier;
    }
    /**
     * Sets the uri that uniquely defines the ApplicationProfile
     * 
     * @param identifier uri
     */
    public void setIdentifier(String identifier)
    {
        // checkChanged needs the old value, so it must run before the assignment. The same order
        // holds in every setter below.
        checkChanged(this.identifier, identifier);      
        this.identifier = identifier;
    }

	
    /**
     * @return the human readable name of the ApplicationProfile
     */
    public String name()
	{
	    return name;
	}
	/**
     * Sets the human readable name of the ApplicationProfile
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
	 * Sets the version number of the app profile (as a string).
	 * 
	 * @param version
	 */
	public void setVersion(String version)
	{
	    checkChanged(this.version, version);
	    this.version = version;
	}

	/**
	 * @return the date of the first version of the ApplicationProfile as a string.
	 */
	public String creationDate()
	{
	    return creationDate;
	}
	/**
	 * Sets the creation date of the app profile (as a string).
	 * 
	 * @param creationDate
	 */
	public void setCreationDate(String creationDate)
	{
	    checkChanged(this.creationDate, creationDate);
	    this.creationDate = creationDate;
	}

	/**
	 * @return the status of the ApplicationProfile (as a string).
	 */
	public String status()
	{
	    return status;
	}
	/**
	 * Sets the status of the ApplicationProfile (as a string).
	 * 
	 * @param status
	 */
	public void setStatus(String status)
	{
	    checkChanged(this.status, status);
	    this.status = status;
	}

	/**
	 * @return a human readable description about the ApplicationProfile. 
	 */
	public String description()
	{
	    return description;
	}
	/**
	 * Sets the human readable description about the ApplicationProfile.
	 * 
	 * @param description
	 */
	public void setDescription(String description)
	{
	    checkChanged(this.description, description);
	    this.description = description;
	}

	/**
	 * @return the classification of the ApplicationProfile.
	 */
	public String classification()
	{
	    return classification;
	}
	/**
	 * Sets the classification of the ApplicationProfile. 
	 * 
	 * @param classification
	 */
	public void setClassification(String classification)
	{
	    checkChanged(this.classification, classification);
	    this.classification = classification;
	}

    /**
     * @return the xml schema that notates the schema being used (or null if not defined)
     */
    public String xmlSchema()
    {
        return xmlSchema;
    }
    /**
     * Sets the xml schema namespace that defines the schema being used.
     * 
     * @param xmlSchema
     */
    public void setXmlSchema(String xmlSchema)
    {
        checkChanged(this.xmlSchema, xmlSchema);
        this.xmlSchema = xmlSchema;
    }
    
	/**
	 * @return the url to the full specification of this ApplicationProfile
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
	 * @return the Agency object responsible for maintaining this ApplicationProfile.
	 */
	public Agency agency()
	{
	    return agency;
	}
	/**
	 * Sets the Agency responsible for maintaining this ApplicationProfile.
	 * 
	 * @param agency
	 */
	public void setAgency(Agency agency)
	{
	    checkChanged(this.agency, agency);
	    this.agency = agency;
	}

	/**
	 * Add a termUsage to the app profile.
	 * 
	 * @param usage to add to the profile
	 */
	public void addTermUsage(TermUsage usage)
	{
	    // Duplicates are allowed. A usage added twice appears twice and is serialised twice.
	    termUsages.add(usage);
        hasChanged();
	    // childAdded fires only on add; removal calls hasChanged alone.
	    childAdded(usage);
	}
	/**
	 * Remove a termUsage from the app profile.
	 * 
	 * @param usage to remove
	 */
	public void removeTermUsage(TermUsage usage)
	{
	    // ArrayList.remove drops only the first equal entry.
	    termUsages.remove(usage);
        hasChanged();
	}
	/**
	 * @return arraylist of termUsages
	 */
	public ArrayList termUsages()
	{
	    // This returns the live list, so editing it directly skips hasChanged and childAdded.
	    return termUsages;
	}
	
    public ArrayList children()
    {
        // Term usages are this profile's only children.
        return termUsages;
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
        Resource regAppProf = regModel.createResource(identifier, REG.AppProfile);
        // createResource already typed the resource. Jena keeps statements as a set, so this line
        // repeats the type statement rather than adding a second one.
        regModel.add(regAppProf, RDF.type, REG.AppProfile);
        if (name != null) {
            regModel.add(regAppProf, REG.title, name);
        }
        if (version != null) {
            regModel.add(regAppProf, REG.version, version);
        }
        if (creationDate != null) {
            regModel.add(regAppProf, REG.created, creationDate);
        }
        if (status != null) {
            regModel.add(regAppProf, REG.status, status);
        }
        if (description != null) {
            regModel.add(regAppProf, REG.description, description);
        }
        if (classification != null) {
            regModel.add(regAppProf, REG.classification, classification);
        }
        // The agency is linked by identifier only and is never serialised here, even with recurse.
        if (agency != null) {
            regModel.add(regAppProf, REG.responsibleAgency, 
                    regModel.createResource(agency.identifier()));
        }
        if (xmlSchema != null) {
            regModel.add(regAppProf, REG.associatedXMLSchema, 
                    regModel.createResource(xmlSchema));
        }
        if (specification != null) {
            regModel.add(regAppProf, REG.specification, 
                    regModel.createResource(specification));
        }
        
        // Each term usage is written with the same recurse flag, so the flag governs the whole
        // subtree.
        if (recurse) {
            Iterator i = termUsages.iterator();
            while(i.hasNext()) {
                TermUsage usage = (TermUsage)i.next();
                usage.serialise(regModel, recurse);
            }
        }
    }
}
