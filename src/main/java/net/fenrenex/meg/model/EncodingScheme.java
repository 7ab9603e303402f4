package net.fenrenex.meg.model;

import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.Resource;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
    An EncodingScheme is a managed set of values that an element
    or element usage may take [DC-REG 2.4].

    In Jena:
    <rdf:Resource rdf:about="[identifier]">
        <rdf:type resource="&reg;EncodingScheme"/>
        <reg:title>[xsd:string]</reg:title>
        <reg:version>[xsd:string]</reg:version>
        <reg:created>[xsd:date]</reg:created>
        <reg:status>[xsd:string]</reg:status>
        <reg:description>[xsd:string]</reg:description>
        <reg:classification>[xsd:string]</reg:classification>
        <reg:responsibleAgency resource="[identifier for an [b]Agency]"/>
        <reg:specification resource="[url of specification]"/>
    </rdf:Resource>
    Each of its Values is typed with the scheme's identifier.
*/
public class EncodingScheme extends ModelItem implements Transferable
{
    String identifier;
    String name;
    String version;
    String creationDate;
    String status;
    String description;
    String classification;
    String specification;
    Agency agency;

    /**
     * Filled by Value, through its reading constructor or setEncodingScheme.
     */
    ArrayList values;

    /**
     * An EncodingScheme read from a model.
     *
     * @param regModel model to read from
     * @param objectMap maps uri strings to the model model objects
     * @param regEncodingScheme resource in the model to read from.
     * @throws RDFException
     */
    public EncodingScheme(
        com.hp.hpl.mesa.rdf.jena.model.Model regModel,
        HashMap objectMap,
        Resource regEncodingScheme)
        throws RDFException
    {
        // Each Value read with this scheme as its type adds itself.
        values = new ArrayList();
        identifier = regEncodingScheme.toString();
        number = Utility.numberAfter(number, identifier, "#encodingScheme");
        name = Utility.getLiteralObjectOfProperty(regModel, regEncodingScheme, REG.title);
        version = Utility.getLiteralObjectOfProperty(regModel, regEncodingScheme, REG.version);
        creationDate = Utility.getLiteralObjectOfProperty(regModel, regEncodingScheme, REG.created);
        status = Utility.getLiteralObjectOfProperty(regModel, regEncodingScheme, REG.status);
        description = Utility.getLiteralObjectOfProperty(regModel, regEncodingScheme, REG.description);
        classification = Utility.getLiteralObjectOfProperty(regModel, regEncodingScheme, REG.classification);
        agency = (Agency) Utility.getObjectOfProperty(regModel, objectMap, regEncodingScheme, REG.responsibleAgency);
        specification = Utility.getObjectOfProperty(regModel, regEncodingScheme, REG.specification);
        hasChanged();
    }

    /**
     * Shared by all schemes of all agencies and bumped when an identifier is generated, or read
     * past it.
     */
    static int number = 1;

    /**
     * A new, empty encoding scheme.
     *
     * @param agency that manages this encoding scheme
     */
    public EncodingScheme(Agency agency)
    {
        setAgency(agency);
        values = new ArrayList();
        if (agency != null && agency.identifier() != null)
        {
            setIdentifier(agency.identifier() + "#encodingScheme" + number);
            number++;
        }
        hasChanged();
    }

    public String identifier()
    {
        return identifier;
    }
    public void setIdentifier(String identifier)
    {
        checkChanged(this.identifier, identifier);
        this.identifier = identifier;
    }

    public String name()
    {
        return name;
    }
    public void setName(String name)
    {
        checkChanged(this.name, name);
        this.name = name;
    }

    public String version()
    {
        return version;
    }
    public void setVersion(String version)
    {
        checkChanged(this.version, version);
        this.version = version;
    }

    public String creationDate()
    {
        return creationDate;
    }
    public void setCreationDate(String creationDate)
    {
        checkChanged(this.creationDate, creationDate);
        this.creationDate = creationDate;
    }

    public String status()
    {
        return status;
    }
    public void setStatus(String status)
    {
        checkChanged(this.status, status);
        this.status = status;
    }

    public String description()
    {
        return description;
    }
    public void setDescription(String description)
    {
        checkChanged(this.description, description);
        this.description = description;
    }

    public String classification()
    {
        return classification;
    }
    public void setClassification(String classification)
    {
        checkChanged(this.classification, classification);
        this.classification = classification;
    }

    /**
     * @return the url to the full specification of this EncodingScheme
     */
    public String specification()
    {
        return specification;
    }
    public void setSpecification(String specification)
    {
        checkChanged(this.specification, specification);
        this.specification = specification;
    }

    public Agency agency()
    {
        return agency;
    }
    public void setAgency(Agency agency)
    {
        checkChanged(this.agency, agency);
        this.agency = agency;
    }

    /**
     * Add a value to the scheme.
     *
     * @param value to add
     */
    public void addValue(Value value)
    {
        values.add(value);
        hasChanged();
        childAdded(value);
    }
    /**
     * Remove a value from the scheme.
     *
     * @param value to remove
     */
    public void removeValue(Value value)
    {
        values.remove(value);
        hasChanged();
    }

    public ArrayList children()
    {
        return values;
    }

    // Transferable implementation below here
    public static final DataFlavor EncodingSchemeFlavour =
            new DataFlavor(EncodingScheme.class, "EncodingScheme Object");

    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] {EncodingSchemeFlavour};
    }
    public boolean isDataFlavorSupported(DataFlavor flavour)
    {
        return flavour.equals(EncodingSchemeFlavour);
    }
    public Object getTransferData(DataFlavor flavour) throws UnsupportedFlavorException, IOException
    {
        if (flavour.equals(EncodingSchemeFlavour)) {
            return this;
        }
        else {
            throw new UnsupportedFlavorException(flavour);
        }
    }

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
        Resource regEncodingScheme = regModel.createResource(identifier, REG.EncodingScheme);
        if (name != null) {
            regModel.add(regEncodingScheme, REG.title, name);
        }
        if (version != null) {
            regModel.add(regEncodingScheme, REG.version, version);
        }
        if (creationDate != null) {
            regModel.add(regEncodingScheme, REG.created, creationDate);
        }
        if (status != null) {
            regModel.add(regEncodingScheme, REG.status, status);
        }
        if (description != null) {
            regModel.add(regEncodingScheme, REG.description, description);
        }
        if (classification != null) {
            regModel.add(regEncodingScheme, REG.classification, classification);
        }
        if (agency != null) {
            regModel.add(regEncodingScheme, REG.responsibleAgency,
                    regModel.createResource(agency.identifier()));
        }
        if (specification != null) {
            regModel.add(regEncodingScheme, REG.specification,
                    regModel.createResource(specification));
        }
        if (recurse) {
            Iterator i = values.iterator();
            while(i.hasNext()) {
                Value value = (Value) i.next();
                value.serialise(regModel, recurse);
            }
        }
    }
}
