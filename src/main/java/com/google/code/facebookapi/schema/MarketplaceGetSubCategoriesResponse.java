package com.google.code.facebookapi.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element ref="{}marketplace_subcategory" maxOccurs="unbounded" minOccurs="0"/>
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
    "marketplaceSubcategory"
})
@XmlRootElement(name = "marketplace_getSubCategories_response")
public class MarketplaceGetSubCategoriesResponse implements Equals, HashCode, ToString
{

    // Binds each repeated marketplace_subcategory child element, in document order, to one entry
    // of this list; an absent element leaves the field null until the getter runs.
    @XmlElement(name = "marketplace_subcategory")
    protected List<String> marketplaceSubcategory;
    // Stays null when the list attribute is missing from the XML, so null, false and true are
    // three distinct states.
    @XmlAttribute
    protected Boolean list;

    /**
     * Gets the value of the marketplaceSubcategory property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the marketplaceSubcategory property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMarketplaceSubcategory().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getMarketplaceSubcategory() {
        // Lazy creation means callers never see null, and an unset field behaves exactly like an
        // empty list.
        if (marketplaceSubcategory == null) {
            marketplaceSubcategory = new ArrayList<String>();
        }
        return this.marketplaceSubcategory;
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
        // May return null; unboxing straight into a boolean throws when the attribute was absent.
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

    public void toString(ToStringBuilder toStringBuilder) {
        {
            List<String> theMarketplaceSubcategory;
            // Reading through the getter allocates the empty list as a side effect, so even
            // toString can change the field from null.
            theMarketplaceSubcategory = this.getMarketplaceSubcategory();
            toStringBuilder.append("marketplaceSubcategory", theMarketplaceSubcategory);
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
        // Other types make the whole comparison false through appendSuper, even on a builder that
        // is shared.
        if (!(object instanceof MarketplaceGetSubCategoriesResponse)) {
            equalsBuilder.appendSuper(false);
            return;
        }
        // Same reference adds nothing, which leaves the builder's earlier result as it was.
        if (this == object) {
            return;
        }
        final MarketplaceGetSubCategoriesResponse that = ((MarketplaceGetSubCategoriesResponse) object);
        {
            List<String> lhsMarketplaceSubcategory;
            lhsMarketplaceSubcategory = this.getMarketplaceSubcategory();
            List<String> rhsMarketplaceSubcategory;
            rhsMarketplaceSubcategory = that.getMarketplaceSubcategory();
            // Both sides go through the getter, so a null list on one side and an empty list on
            // the other compare equal.
            equalsBuilder.append(lhsMarketplaceSubcategory, rhsMarketplaceSubcategory);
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
        // Checked before the builder is created so that mismatched types skip allocating one.
        if (!(object instanceof MarketplaceGetSubCategoriesResponse)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EqualsBuilder equalsBuilder = new JAXBEqualsBuilder();
        this.equals(object, equalsBuilder);
        return equalsBuilder.isEquals();
    }

    // Must cover the same fields as equals, so that equal objects hash equal; a null list hashes
    // like an empty one.
    public void hashCode(HashCodeBuilder hashCodeBuilder) {
        {
            List<String> theMarketplaceSubcategory;
            theMarketplaceSubcategory = this.getMarketplaceSubcategory();
            hashCodeBuilder.append(theMarketplaceSubcategory);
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
