package net.fenrenex.meg.model;

import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.Resource;

/**
    An Agency is "an organisation responsible for defined 
    metadata elements, schemes and application profiles."
    [ISO11179-3, $3.1.4]/[DC-REG 3.2]
*/
public class Agency extends ModelItem
{
    String identifier;
    String name;
    String url;
    
    Model model;

    /**
     * A new, empty agency.
     */
    public Agency()
    {
        // hasChanged() runs even though no field has been set, so a blank agency is flagged from
        // the start.
        hasChanged();
    }
    
    /**
     * An agency read from a file.
     * 
     * @param regModel model to read from
     * @param regAgency resource in the model to read from.
     * @throws RDFException
     *
     */
    public Agency(com.hp.hpl.mesa.rdf.jena.model.Model regModel, Resource regAgency) throws RDFException
    {
        // The resource's URI string becomes the identifier; name and homepage are whatever Utility
        // returns for the two properties.
        identifier = regAgency.toString();
        name = Utility.getLiteralObjectOfProperty(regModel, regAgency, REG.agencyName);
        url = Utility.getObjectOfProperty(regModel, regAgency, REG.agencyHomepage);
        // The agency is flagged as changed right after reading, before any edit.
        hasChanged();
    }

    /* (non-Javadoc)
     * @see net.fenrenex.meg.model.ModelItem#setModel(net.fenrenex.meg.model.Model)
     */
    public void setModel(Model model) {
        this.model = model;
    }

    /* (non-Javadoc)
     * @see net.fenrenex.meg.model.ModelItem#model()
     */
    public Model model() {
        return model;
    }

    /* (non-Javadoc)
     * @see net.fenrenex.meg.model.ModelItem#agency()
     */
    public Agency agency()
    {
        // An agency is its own responsible agency, so code asking any ModelItem for its agency
        // gets this object back.
        return this;
    }

    /**
     * @return the uri that uniquely defines the agency
     */
    public String identifier()
    {
        return identifier;
    }
    /**
     * Sets the uri that uniquely defines the agency
     * 
     * @param identifier uri
     */
    public void setIdentifier(String identifier)
    {
        // checkChanged compares against the old value, so it has to run before the field is
        // overwritten.
        checkChanged(this.identifier, identifier);
        this.identifier = identifier;
    }

    /**
     * @return name of the agency (eg, Dublin Core Metadata Iniative);
     */
    public String name()
    {
        return name;
    }
    /**
     * Sets the name of the agency
     * 
     * @param name string
     */
    public void setName(String name)
    {
        checkChanged(this.name, name);
        this.name = name;
    }

    /**
     * @return agency's url, if any 
     */
    public String url()
    {
        return url;
    }
    /**
     * Sets the agency's home page url
     * 
     * @param url string
     */
    public void setUrl(String url)
    {
        checkChanged(this.url, url);
        this.url = url;
    }

    /* (non-Javadoc)
     * @see net.fenrenex.meg.model.ModelItem#toString()
     */
    public String toString()
    {
        // Whitespace-only names count as missing; for example "  " shows as "<untitled>".
        if (name != null && !name.trim().equals("")) {
            return name;
        }
        else {
            return "<untitled>";
        }
    }

    /* (non-Javadoc)
     * @see net.fenrenex.meg.model.ModelItem#serialise(com.hp.hpl.mesa.rdf.jena.model.Model, boolean)
     */
    public void serialise(
        com.hp.hpl.mesa.rdf.jena.model.Model regModel,
        boolean recurse)
        throws RDFException
    {
        // createResource with a type also asserts the rdf:type REG.Agency statement.
        Resource regAgency = regModel.createResource(identifier, REG.Agency);
        if (name != null) {
            regModel.add(regAgency, REG.agencyName, name);
        }
        // The homepage is written as a resource node, not a literal; a null name or url adds no
        // statement.
        if (url != null) {
            regModel.add(regAgency, REG.agencyHomepage, regModel.createResource(url));
        }
    }
}
