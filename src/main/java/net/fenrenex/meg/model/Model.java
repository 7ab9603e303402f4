/*
 * Holds a MEG document's contents: one agency and lists of application profiles, element sets and
 * encoding schemes. One constructor starts empty with a blank agency, the other parses RDF/XML
 * into a Jena memory model and rebuilds each item type in turn, so that every item can look up the
 * already built items it refers to. Elements, element usages and values are built but kept here
 * only in the lookup map; they link themselves into the items that hold them as they are read.
 * serialise walks the agency and the three lists back into a fresh Jena model and writes it.
 */
package net.fenrenex.meg.model;

import com.hp.hpl.mesa.rdf.jena.mem.ModelMem;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.ResIterator;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.vocabulary.RDF;

import java.io.BufferedReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.fenrenex.meg.MegDocument;

/**
 * The contents of a MEG document: its agency and the application profiles, element sets and
 * encoding schemes that it holds.
 */
public class Model
{
    MegDocument document;
    Agency agency;
    ArrayList applicationProfiles;
    ArrayList elementSets;
    ArrayList encodingSchemes;

    /**
     * A new, empty model with a blank agency.
     */
    public Model(MegDocument document)
    {
        this.document = document;
        agency = new Agency();
        // Items reach their model through their agency (ModelItem.model), so the agency must point
        // back here.
        agency.setModel(this);
        applicationProfiles = new ArrayList();
        elementSets = new ArrayList();
        encodingSchemes = new ArrayList();
    }

    /**
     * A model read from RDF/XML. Each item finds the items it refers to in resourceToObject, so
     * they are read in this order: agency, encoding schemes, element sets, elements, application
     * profiles, element usages and values.
     */
    public Model(MegDocument document, BufferedReader in) throws RDFException
    {
        this.document = document;
        com.hp.hpl.mesa.rdf.jena.model.Model regModel = new ModelMem();
        regModel.read(in, "");
        // Maps each Jena resource already read to the item built from it; every constructor below
        // reads this map to resolve references.
        HashMap resourceToObject = new HashMap();

        ResIterator agencies = regModel.listSubjectsWithProperty(RDF.type, REG.Agency);
        // Only the first resource typed as Agency is read; any others are ignored.
        if (agencies.hasNext()) {
            Resource regAgency = agencies.next();
            agency = new Agency(regModel, regAgency);
            resourceToObject.put(regAgency, agency);
        }
        else {
            // With no Agency in the input a blank one is used, so agency() never returns null.
            agency = new Agency();
        }
        agency.setModel(this);

        // Schemes are read right after the agency because they resolve their responsible agency
        // through resourceToObject.
        encodingSchemes = new ArrayList();
        ResIterator i = regModel.listSubjectsWithProperty(RDF.type, REG.EncodingScheme);
        while (i.hasNext()) {
            Resource r = i.next();
            EncodingScheme es = new EncodingScheme(regModel, resourceToObject, r);
            encodingSchemes.add(es);
            resourceToObject.put(r, es);
        }
        elementSets = new ArrayList();
        i = regModel.listSubjectsWithProperty(RDF.type, REG.ElementSet);
        while (i.hasNext()) {
            Resource r = i.next();
            ElementSet es = new ElementSet(regModel, resourceToObject, r);
            elementSets.add(es);
            resourceToObject.put(r, es);
        }
        // Elements go only into the map, not into a list of this model.
        i = regModel.listSubjectsWithProperty(RDF.type, REG.Element);
        while (i.hasNext()) {
            Resource r = i.next();
            resourceToObject.put(r, new Element(regModel, resourceToObject, r));
        }
        applicationProfiles = new ArrayList();
        i = regModel.listSubjectsWithProperty(RDF.type, REG.AppProfile);
        while (i.hasNext()) {
            Resource r = i.next();
            ApplicationProfile ap = new ApplicationProfile(regModel, resourceToObject, r);
            applicationProfiles.add(ap);
            resourceToObject.put(r, ap);
        }
        i = regModel.listSubjectsWithProperty(RDF.type, REG.ElementUsage);
        while (i.hasNext()) {
            Resource r = i.next();
            // Resources typed ElementUsage become TermUsage objects, read after the profiles and
            // elements they may point to.
            resourceToObject.put(r, new TermUsage(regModel, resourceToObject, r));
        }
        i = regModel.listSubjectsWithProperty(RDF.type, REG.Value);
        while (i.hasNext()) {
            Resource r = i.next();
            // Values come last, after the schemes that type them; each one adds itself to its
            // scheme's values list.
            resourceToObject.put(r, new Value(regModel, resourceToObject, r));
        }
    }

    public Agency agency()
    {
        return agency;
    }

    public ArrayList applicationProfiles()
    {
        return applicationProfiles;
    }

    public ArrayList elementSets()
    {
        return elementSets;
    }

    public ArrayList encodingSchemes()
    {
        return encodingSchemes;
    }

    /**
     * Writes the agency and every item, with all that they hold, to out in lang (RDF/XML when
     * lang is null).
     */
    public void serialise(Writer out, String lang) throws RDFException
    {
        com.hp.hpl.mesa.rdf.jena.model.Model regModel = new ModelMem();
        // Recursing writes each item together with everything it holds, such as a scheme's values.
        agency.serialise(regModel, true);
        // Profiles, then element sets, then schemes; each list's own order is kept.
        ArrayList items = new ArrayList(applicationProfiles);
        items.addAll(elementSets);
        items.addAll(encodingSchemes);
        Iterator i = items.iterator();
        while (i.hasNext()) {
            ((ModelItem) i.next()).serialise(regModel, true);
        }
        regModel.write(out, lang);
    }
}
