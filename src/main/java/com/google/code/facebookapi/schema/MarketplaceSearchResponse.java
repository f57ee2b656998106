package com.google.code.facebookapi.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.builder.JAXBEqualsBuilder;
import org.jvnet.jaxb2_commons.lang.builder.JAXBHashCodeBuilder;
import org.jvnet.jaxb2_commons.lang.builder.JAXBToStringBuilder;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}listing" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="list" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "listing"
})
@XmlRootElement(name = "marketplace_search_response")
public class MarketplaceSearchResponse implements Equals, HashCode, ToString
{

    // With field access and no XmlElement name, this binds to child elements named listing,
    // matching the entry in propOrder.
    protected List<Listing> listing;
    // Left null when the attribute is absent; isList then returns null rather than false.
    @XmlAttribute
    protected Boolean list;

    /**
     * Gets the value of the listing property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the listing property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getListing().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Listing }
     * 
     * 
     */
    public List<Listing> getListing() {
        // Created on first access, so a response with no listing elements still gives an empty
        // list.
        if (listing == null) {
            listing = new ArrayList<Listing>();
        }
        return this.listing;
    }

    /**
     * Gets the value of the list property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isList() {
        return list;
    }

    /**
     * Sets the value of the list property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setList(Boolean value) {
        this.list = value;
    }

    // Going through getListing here can replace a null field with an empty list.
    public void toString(ToStringBuilder toStringBuilder) {
        {
            List<Listing> theListing;
            theListing = this.getListing();
            toStringBuilder.append("listing", theListing);
        }
        {
            Boolean theList;
            theList = this.isList();
            toStringBuilder.append("list", theList);
        }
    }

    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new JAXBToStringBuilder(this);
        this.toString(toStringBuilder);
        return toStringBuilder.toString();
    }

    public void equals(Object object, EqualsBuilder equalsBuilder) {
        // A non-matching type forces the shared builder to false and stops before any field is
        // read.
        if (!(object instanceof MarketplaceSearchResponse)) {
            equalsBuilder.appendSuper(false);
            return;
        }
        // Identity returns early and appends nothing, so the builder keeps whatever state it
        // already had.
        if (this == object) {
            return;
        }
        final MarketplaceSearchResponse that = ((MarketplaceSearchResponse) object);
        {
            List<Listing> lhsListing;
            lhsListing = this.getListing();
            List<Listing> rhsListing;
            rhsListing = that.getListing();
            // Element-wise comparison of Listing values; null and empty lists match because both
            // sides pass through the getter.
            equalsBuilder.append(lhsListing, rhsListing);
        }
        {
            Boolean lhsList;
            lhsList = this.isList();
            Boolean rhsList;
            rhsList = that.isList();
            equalsBuilder.append(lhsList, rhsList);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MarketplaceSearchResponse)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EqualsBuilder equalsBuilder = new JAXBEqualsBuilder();
        this.equals(object, equalsBuilder);
        return equalsBuilder.isEquals();
    }

    // Fields and order must mirror the equals method so that equal responses give the same hash.
    public void hashCode(HashCodeBuilder hashCodeBuilder) {
        {
            List<Listing> theListing;
            theListing = this.getListing();
            hashCodeBuilder.append(theListing);
        }
        {
            Boolean theList;
            theList = this.isList();
            hashCodeBuilder.append(theList);
        }
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder hashCodeBuilder = new JAXBHashCodeBuilder();
        this.hashCode(hashCodeBuilder);
        return hashCodeBuilder.toHashCode();
    }

}
