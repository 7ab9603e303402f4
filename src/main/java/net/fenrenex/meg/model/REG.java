/*
 * Builds the REG vocabulary as Jena Property and Resource constants, each made in the static block
 * from a namespace string plus a local-name string. Most terms use the REG namespace; created
 * comes from DC terms, title and description from DC elements, and Element from the RDF namespace.
 * The fields are public, static and not final, and are assigned once when the class loads. Model
 * classes such as TermUsage and Value use them as predicates and rdf:type values when they read
 * and write RDF.
 */
package net.fenrenex.meg.model;

import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.common.ResourceImpl;
import com.hp.hpl.mesa.rdf.jena.model.Property;
import com.hp.hpl.mesa.rdf.jena.model.Resource;

/**
 * A constant source for the REG Vocabulary.
 */
public class REG {
    /**
     * Namespace for every term except created, title, description and Element; Jena forms each URI
     * as namespace followed by local name, so uses becomes this string plus "uses".
     */
    final static String regns =
        "http://www.ukoln.ac.uk/metadata/education/regproj/reg/";
    /**
     * Used only for Element.
     */
    final static String rdfns =
        "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    /**
     * Used only for created.
     */
    final static String dctermsns =
        "http://purl.org/dc/terms/";
    /**
     * Used for title and description.
     */
    final static String dcns =
        "http://purl.org/dc/elements/1.1/";

    /**
     * Each Property field is paired with a package-private string holding its local name; the
     * field stays null until the static block assigns it.
     */
    public static Property title;
    static String _title =  "title";
    public static Property description;
    static String _description =  "description";
    public static Property created;
    static String _created =  "created";
    public static Property agencyName;
    static String _agencyName =  "agencyName";
    public static Property agencyHomepage;
    static String _agencyHomepage =  "agencyHomepage";
    public static Property version;
    static String _version =  "version";
    public static Property status;
    static String _status =  "status";
    public static Property classification;
    static String _classification =  "classification";
    public static Property responsibleAgency;
    static String _responsibleAgency =  "responsibleAgency";
    public static Property xmlNamespace;
    static String _xmlNamespace =  "xmlNamespace";
    public static Property xmlNamespacePrefix;
    static String _xmlNamespacePrefix =  "xmlNamespacePrefix";
    public static Property specification;
    static String _specification =  "specification";
    public static Property useComment;
    static String _useComment =  "useComment";
    public static Property datatype;
    static String _datatype =  "datatype";
    public static Property obligation;
    static String _obligation =  "obligation";
    public static Property maximumOccurrence;
    static String _maximumOccurrence =  "maximumOccurrence";
    public static Property associatedEncodingScheme;
    static String _associatedEncodingScheme =  "associatedEncodingScheme";
    public static Property isElementOf;
    static String _isElementOf =  "isElementOf";
    public static Property associatedXMLSchema;
    static String _associatedXMLSchema =  "associatedXMLSchema";
    public static Property isUsageIn;
    static String _isUsageIn =  "isUsageIn";
    public static Property uses;
    static String _uses =  "uses";

    /**
     * Class terms, passed as the type when a resource is created, as TermUsage.serialise does with
     * ElementUsage and Value.serialise with Value.
     */
    public static Resource Schema;
    static String _Schema =  "Schema";
    public static Resource Agency;
    static String _Agency =  "Agency";
    public static Resource ElementSet;
    static String _ElementSet =  "ElementSet";
    public static Resource AppProfile;
    static String _AppProfile =  "AppProfile";
    public static Resource EncodingScheme;
    static String _EncodingScheme =  "EncodingScheme";
    public static Resource ElementUsage;
    static String _ElementUsage =  "ElementUsage";
    public static Resource Value;
    static String _Value =  "Value";

    /**
     * Despite its name, this takes the local name "Property" in the RDF namespace, so it denotes
     * rdf:Property rather than a REG term.
     */
    public static Resource Element;
    static String _Element =  "Property";

    static {
        // All assignments share one try block, so an exception stops the later assignments and
        // leaves those fields null.
        try {
            // The only term drawn from DC terms.
            created =
                new PropertyImpl(dctermsns,_created);

            // title and description come from DC elements, not from the REG namespace.
            title =
                new PropertyImpl(dcns,_title);

            description =
                new PropertyImpl(dcns,_description);

            agencyName =
                new PropertyImpl(regns,_agencyName);

            agencyHomepage =
                new PropertyImpl(regns,_agencyHomepage);

            version =
                new PropertyImpl(regns,_version);

            status =
                new PropertyImpl(regns,_status);

            classification =
                new PropertyImpl(regns,_classification);

            responsibleAgency =
                new PropertyImpl(regns,_responsibleAgency);

            xmlNamespace =
                new PropertyImpl(regns,_xmlNamespace);

            xmlNamespacePrefix =
                new PropertyImpl(regns,_xmlNamespacePrefix);

            specification =
                new PropertyImpl(regns,_specification);

            useComment =
                new PropertyImpl(regns,_useComment);

            datatype =
                new PropertyImpl(regns,_datatype);

            obligation =
                new PropertyImpl(regns,_obligation);

            maximumOccurrence =
                new PropertyImpl(regns,_maximumOccurrence);

            associatedEncodingScheme=
                new PropertyImpl(regns,_associatedEncodingScheme);

            isElementOf =
                new PropertyImpl(regns,_isElementOf);

            associatedXMLSchema =
                new PropertyImpl(regns,_associatedXMLSchema);

            isUsageIn =
                new PropertyImpl(regns,_isUsageIn);

            uses =
                new PropertyImpl(regns,_uses);

            // From here the constants are class Resources instead of Properties.
            Schema =
                new ResourceImpl(regns,_Schema);

            Agency =
                new ResourceImpl(regns,_Agency);

            ElementSet =
                new ResourceImpl(regns,_ElementSet);

            AppProfile =
                new ResourceImpl(regns,_AppProfile);

            EncodingScheme =
                new ResourceImpl(regns,_EncodingScheme);

            ElementUsage =
                new ResourceImpl(regns,_ElementUsage);

            Value =
                new ResourceImpl(regns,_Value);

            // The only Resource outside the REG namespace.
            Element =
                new ResourceImpl(rdfns,_Element);
        } catch (Exception e) {
            // The exception is printed and not rethrown, so class loading still succeeds and
            // callers may meet null fields later.
            System.err.println("Schema constants error"+e);
        }
    }
}
