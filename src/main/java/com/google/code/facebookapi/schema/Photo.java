package com.google.code.facebookapi.schema;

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
 * <p>Java class for photo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="photo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pid" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="aid" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="owner" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="src" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="src_big" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="src_small" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="link" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="caption" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="created" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="modified" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="story_fbid" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "photo", propOrder = {
    "pid",
    "aid",
    "owner",
    "src",
    "srcBig",
    "srcSmall",
    "link",
    "caption",
    "created",
    "modified",
    "storyFbid"
})
public class Photo
    implements Equals, HashCode, ToString
{

    // With FIELD access, JAXB reads and writes these fields directly. Setters are not called while
    // unmarshalling, so any logic added to them will not run for parsed XML. The long fields hold
    // 0 when their element is absent, so a missing value and a real 0 look the same.
    protected long pid;
    protected long aid;
    protected long owner;
    // required = true describes the schema only. Without schema validation on unmarshal, a missing
    // element leaves this null, so callers should not assume a value.
    @XmlElement(required = true)
    protected String src;
    // The XML element is src_big, but propOrder names the Java field srcBig. Renaming the field
    // without updating propOrder makes JAXB reject the class.
    @XmlElement(name = "src_big", required = true)
    protected String srcBig;
    @XmlElement(name = "src_small", required = true)
    protected String srcSmall;
    @XmlElement(required = true)
    protected String link;
    @XmlElement(required = true)
    protected String caption;
    protected long created;
    protected long modified;
    // This element is not marked required, and as a primitive it reads as 0 when story_fbid is
    // absent.
    @XmlElement(name = "story_fbid")
    protected long storyFbid;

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
     * Gets the value of the aid property.
     * 
     */
    public long getAid() {
        return aid;
    }

    /**
     * Sets the value of the aid property.
     * 
     */
    public void setAid(long value) {
        this.aid = value;
    }

    /**
     * Gets the value of the owner property.
     * 
     */
    public long getOwner() {
        return owner;
    }

    /**
     * Sets the value of the owner property.
     * 
     */
    public void setOwner(long value) {
        this.owner = value;
    }

    /**
     * Gets the value of the src property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSrc() {
        return src;
    }

    /**
     * Sets the value of the src property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSrc(String value) {
        this.src = value;
    }

    /**
     * Gets the value of the srcBig property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSrcBig() {
        return srcBig;
    }

    /**
     * Sets the value of the srcBig property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSrcBig(String value) {
        this.srcBig = value;
    }

    /**
     * Gets the value of the srcSmall property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSrcSmall() {
        return srcSmall;
    }

    /**
     * Sets the value of the srcSmall property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSrcSmall(String value) {
        this.srcSmall = value;
    }

    /**
     * Gets the value of the link property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLink() {
        return link;
    }

    /**
     * Sets the value of the link property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLink(String value) {
        this.link = value;
    }

    /**
     * Gets the value of the caption property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCaption() {
        return caption;
    }

    /**
     * Sets the value of the caption property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCaption(String value) {
        this.caption = value;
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

    /**
     * Gets the value of the modified property.
     * 
     */
    public long getModified() {
        return modified;
    }

    /**
     * Sets the value of the modified property.
     * 
     */
    public void setModified(long value) {
        this.modified = value;
    }

    /**
     * Gets the value of the storyFbid property.
     * 
     */
    public long getStoryFbid() {
        return storyFbid;
    }

    /**
     * Sets the value of the storyFbid property.
     * 
     */
    public void setStoryFbid(long value) {
        this.storyFbid = value;
    }

    // Appends every property in propOrder order under its Java name. Null strings are handed to
    // the builder as they are, so an unpopulated instance prints without throwing.
    public void toString(ToStringBuilder toStringBuilder) {
        {
            long thePid;
            thePid = this.getPid();
            toStringBuilder.append("pid", thePid);
        }
        {
            long theAid;
            theAid = this.getAid();
            toStringBuilder.append("aid", theAid);
        }
        {
            long theOwner;
            theOwner = this.getOwner();
            toStringBuilder.append("owner", theOwner);
        }
        {
            String theSrc;
            theSrc = this.getSrc();
            toStringBuilder.append("src", theSrc);
        }
        {
            String theSrcBig;
            theSrcBig = this.getSrcBig();
            toStringBuilder.append("srcBig", theSrcBig);
        }
        {
            String theSrcSmall;
            theSrcSmall = this.getSrcSmall();
            toStringBuilder.append("srcSmall", theSrcSmall);
        }
        {
            String theLink;
            theLink = this.getLink();
            toStringBuilder.append("link", theLink);
        }
        {
            String theCaption;
            theCaption = this.getCaption();
            toStringBuilder.append("caption", theCaption);
        }
        {
            long theCreated;
            theCreated = this.getCreated();
            toStringBuilder.append("created", theCreated);
        }
        {
            long theModified;
            theModified = this.getModified();
            toStringBuilder.append("modified", theModified);
        }
        {
            long theStoryFbid;
            theStoryFbid = this.getStoryFbid();
            toStringBuilder.append("storyFbid", theStoryFbid);
        }
    }

    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new JAXBToStringBuilder(this);
        this.toString(toStringBuilder);
        return toStringBuilder.toString();
    }

    // Adds this object's comparison to a builder owned by the caller, so an enclosing object can
    // fold a Photo into its own result. Anything that is not a Photo, null included, forces the
    // builder to unequal. The same instance adds nothing and leaves the builder as it was.
    public void equals(Object object, EqualsBuilder equalsBuilder) {
        if (!(object instanceof Photo)) {
            equalsBuilder.appendSuper(false);
            return ;
        }
        // Identity needs no field checks, and returning here keeps any earlier result in the
        // builder.
        if (this == object) {
            return ;
        }
        // The fields compared below must be exactly those used in hashCode, or equal objects could
        // hash differently. A new field has to be added to equals, hashCode and toString alike.
        final Photo that = ((Photo) object);
        {
            long lhsPid;
            lhsPid = this.getPid();
            long rhsPid;
            rhsPid = that.getPid();
            equalsBuilder.append(lhsPid, rhsPid);
        }
        {
            long lhsAid;
            lhsAid = this.getAid();
            long rhsAid;
            rhsAid = that.getAid();
            equalsBuilder.append(lhsAid, rhsAid);
        }
        {
            long lhsOwner;
            lhsOwner = this.getOwner();
            long rhsOwner;
            rhsOwner = that.getOwner();
            equalsBuilder.append(lhsOwner, rhsOwner);
        }
        {
            // Two null strings count as equal, but a null against a value does not.
            String lhsSrc;
            lhsSrc = this.getSrc();
            String rhsSrc;
            rhsSrc = that.getSrc();
            equalsBuilder.append(lhsSrc, rhsSrc);
        }
        {
            String lhsSrcBig;
            lhsSrcBig = this.getSrcBig();
            String rhsSrcBig;
            rhsSrcBig = that.getSrcBig();
            equalsBuilder.append(lhsSrcBig, rhsSrcBig);
        }
        {
            String lhsSrcSmall;
            lhsSrcSmall = this.getSrcSmall();
            String rhsSrcSmall;
            rhsSrcSmall = that.getSrcSmall();
            equalsBuilder.append(lhsSrcSmall, rhsSrcSmall);
        }
        {
            String lhsLink;
            lhsLink = this.getLink();
            String rhsLink;
            rhsLink = that.getLink();
            equalsBuilder.append(lhsLink, rhsLink);
        }
        {
            String lhsCaption;
            lhsCaption = this.getCaption();
            String rhsCaption;
            rhsCaption = that.getCaption();
            equalsBuilder.append(lhsCaption, rhsCaption);
        }
        {
            long lhsCreated;
            lhsCreated = this.getCreated();
            long rhsCreated;
            rhsCreated = that.getCreated();
            equalsBuilder.append(lhsCreated, rhsCreated);
        }
        {
            long lhsModified;
            lhsModified = this.getModified();
            long rhsModified;
            rhsModified = that.getModified();
            equalsBuilder.append(lhsModified, rhsModified);
        }
        {
            long lhsStoryFbid;
            lhsStoryFbid = this.getStoryFbid();
            long rhsStoryFbid;
            rhsStoryFbid = that.getStoryFbid();
            equalsBuilder.append(lhsStoryFbid, rhsStoryFbid);
        }
    }

    // Rejects non-Photo and null arguments, and accepts identity, before a builder is allocated.
    // Those cases cost no field comparisons.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Photo)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EqualsBuilder equalsBuilder = new JAXBEqualsBuilder();
        this.equals(object, equalsBuilder);
        return equalsBuilder.isEquals();
    }

    // Appends the same eleven properties that equals compares, in a fixed order. Every field is
    // mutable, so changing one after the object is stored in a HashSet or used as a HashMap key
    // leaves it in the wrong bucket.
    public void hashCode(HashCodeBuilder hashCodeBuilder) {
        {
            long theDurationMillis;
            // A long is folded as (int)(v ^ (v >>> 32)). For example, 4294967297 and 0 both
            // contribute 0, so distinct ids can collide.
            theDurationMillis = this.getPid();
            hashCodeBuilder.append(theDurationMillis);
        }
        {
            long theDurationMillis;
            theDurationMillis = this.getAid();
            hashCodeBuilder.append(theDurationMillis);
        }
        {
            long theDurationMillis;
            theDurationMillis = this.getOwner();
            hashCodeBuilder.append(theDurationMillis);
        }
        {
            // A null string is accepted and contributes the builder's fixed null value instead of
            // throwing.
            String theSrc;
            theSrc = this.getSrc();
            hashCodeBuilder.append(theSrc);
        }
        {
            String theSrcBig;
            theSrcBig = this.getSrcBig();
            hashCodeBuilder.append(theSrcBig);
        }
        {
            String theSrcSmall;
            theSrcSmall = this.getSrcSmall();
            hashCodeBuilder.append(theSrcSmall);
        }
        {
            String theLink;
            theLink = this.getLink();
            hashCodeBuilder.append(theLink);
        }
        {
            String theCaption;
            theCaption = this.getCaption();
            hashCodeBuilder.append(theCaption);
        }
        {
            long theDurationMillis;
            theDurationMillis = this.getCreated();
            hashCodeBuilder.append(theDurationMillis);
        }
        {
            long theDurationMillis;
            theDurationMillis = this.getModified();
            hashCodeBuilder.append(theDurationMillis);
        }
        {
            long theDurationMillis;
            theDurationMillis = this.getStoryFbid();
            hashCodeBuilder.append(theDurationMillis);
        }
    }

    @Override
    public int hashCode() {
        // A new builder on every call means the hash is recomputed from the current field values
        // each time.
        final HashCodeBuilder hashCodeBuilder = new JAXBHashCodeBuilder();
        this.hashCode(hashCodeBuilder);
        return hashCodeBuilder.toHashCode();
    }

}
