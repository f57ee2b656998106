package com.google.code.facebookapi.schema;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * <p>Java class for photo_tag complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="photo_tag">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pid" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="subject" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="text" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="xcoord" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="ycoord" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="created" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "photo_tag", propOrder = {
    "pid",
    "subject",
    "text",
    "xcoord",
    "ycoord",
    "created"
})
public class PhotoTag
    implements Equals, HashCode, ToString
{

    // pid and created are primitives and read as 0 when absent. subject is a Long because its
    // element is optional, so null marks it missing and stays distinct from 0.
    protected long pid;
    protected Long subject;
    // The element is optional, so this is null when text is absent.
    protected String text;
    // BigDecimal keeps the coordinate exactly as written in the decimal element. It is marked
    // required for the schema only, so a missing element still leaves null unless unmarshalling
    // validates.
    @XmlElement(required = true)
    protected BigDecimal xcoord;
    @XmlElement(required = true)
    protected BigDecimal ycoord;
    protected long created;

    /**
     * Gets the value of the pid property.
     * 
     */
    public long getPid() {
        return pid;
    }

    /**
     * Sets the value of the pid property.
     * 
     */
    public void setPid(long value) {
        this.pid = value;
    }

    /**
     * Gets the value of the subject property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSubject() {
        return subject;
    }

    /**
     * Sets the value of the subject property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSubject(Long value) {
        this.subject = value;
    }

    /**
     * Gets the value of the text property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Gets the value of the xcoord property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getXcoord() {
        return xcoord;
    }

    /**
     * Sets the value of the xcoord property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setXcoord(BigDecimal value) {
        this.xcoord = value;
    }

    /**
     * Gets the value of the ycoord property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getYcoord() {
        return ycoord;
    }

    /**
     * Sets the value of the ycoord property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setYcoord(BigDecimal value) {
        this.ycoord = value;
    }

    /**
     * Gets the value of the created property.
     * 
     */
    public long getCreated() {
        return created;
    }

    /**
     * Sets the value of the created property.
     * 
     */
    public void setCreated(long value) {
        this.created = value;
    }

    // Appends the six properties in propOrder order. A null subject, text or coordinate is passed
    // through rather than skipped.
    public void toString(ToStringBuilder toStringBuilder) {
        {
            long thePid;
            thePid = this.getPid();
            toStringBuilder.append("pid", thePid);
        }
        {
            Long theSubject;
            theSubject = this.getSubject();
            toStringBuilder.append("subject", theSubject);
        }
        {
            String theText;
            theText = this.getText();
            toStringBuilder.append("text", theText);
        }
        {
            BigDecimal theXcoord;
            theXcoord = this.getXcoord();
            toStringBuilder.append("xcoord", theXcoord);
        }
        {
            BigDecimal theYcoord;
            theYcoord = this.getYcoord();
            toStringBuilder.append("ycoord", theYcoord);
        }
        {
            long theCreated;
            theCreated = this.getCreated();
            toStringBuilder.append("created", theCreated);
        }
    }

    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new JAXBToStringBuilder(this);
        this.toString(toStringBuilder);
        return toStringBuilder.toString();
    }

    // Feeds the caller's builder. A non-PhotoTag or null forces unequal, and the same instance
    // adds nothing.
    public void equals(Object object, EqualsBuilder equalsBuilder) {
        if (!(object instanceof PhotoTag)) {
            equalsBuilder.appendSuper(false);
            return ;
        }
        if (this == object) {
            return ;
        }
        final PhotoTag that = ((PhotoTag) object);
        {
            long lhsPid;
            lhsPid = this.getPid();
            long rhsPid;
            rhsPid = that.getPid();
            equalsBuilder.append(lhsPid, rhsPid);
        }
        {
            // Two null subjects count as equal, so tags with no subject are compared by the
            // remaining fields.
            Long lhsSubject;
            lhsSubject = this.getSubject();
            Long rhsSubject;
            rhsSubject = that.getSubject();
            equalsBuilder.append(lhsSubject, rhsSubject);
        }
        {
            String lhsText;
            lhsText = this.getText();
            String rhsText;
            rhsText = that.getText();
            equalsBuilder.append(lhsText, rhsText);
        }
        {
            // Compared through BigDecimal.equals, which includes scale. 0.5 and 0.50 are unequal
            // here even though compareTo calls them equal.
            BigDecimal lhsXcoord;
            lhsXcoord = this.getXcoord();
            BigDecimal rhsXcoord;
            rhsXcoord = that.getXcoord();
            equalsBuilder.append(lhsXcoord, rhsXcoord);
        }
        {
            BigDecimal lhsYcoord;
            lhsYcoord = this.getYcoord();
            BigDecimal rhsYcoord;
            rhsYcoord = that.getYcoord();
            equalsBuilder.append(lhsYcoord, rhsYcoord);
        }
        {
            long lhsCreated;
            lhsCreated = this.getCreated();
            long rhsCreated;
            rhsCreated = that.getCreated();
            equalsBuilder.append(lhsCreated, rhsCreated);
        }
    }

    // Non-PhotoTag arguments, null and identity are settled before a builder is allocated.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PhotoTag)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EqualsBuilder equalsBuilder = new JAXBEqualsBuilder();
        this.equals(object, equalsBuilder);
        return equalsBuilder.isEquals();
    }

    // Must append the same six properties as equals. The fields are mutable, so changing one after
    // the object is stored in a hash-based collection makes it unfindable.
    public void hashCode(HashCodeBuilder hashCodeBuilder) {
        {
            long theDurationMillis;
            theDurationMillis = this.getPid();
            hashCodeBuilder.append(theDurationMillis);
        }
        {
            // A null subject is accepted without throwing.
            Long theDurationMillis;
            theDurationMillis = this.getSubject();
            hashCodeBuilder.append(theDurationMillis);
        }
        {
            String theText;
            theText = this.getText();
            hashCodeBuilder.append(theText);
        }
        {
            BigDecimal theXcoord;
            theXcoord = this.getXcoord();
            // BigDecimal.hashCode also depends on scale, which keeps it consistent with the
            // equality above: 0.5 and 0.50 may hash differently.
            hashCodeBuilder.append(theXcoord);
        }
        {
            BigDecimal theYcoord;
            theYcoord = this.getYcoord();
            hashCodeBuilder.append(theYcoord);
        }
        {
            long theDurationMillis;
            theDurationMillis = this.getCreated();
            hashCodeBuilder.append(theDurationMillis);
        }
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder hashCodeBuilder = new JAXBHashCodeBuilder();
        this.hashCode(hashCodeBuilder);
        return hashCodeBuilder.toHashCode();
    }

}
