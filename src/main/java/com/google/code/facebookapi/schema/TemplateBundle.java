package com.google.code.facebookapi.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 * <p>Java class for template_bundle complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "template_bundle", propOrder = {
    "oneLineStoryTemplates",
    "shortStoryTemplates",
    "fullStoryTemplate",
    "actionLinks",
    "timeCreated",
    "templateBundleId"
})
public class TemplateBundle
    implements Equals, HashCode, ToString
{

    // The four wrapper fields stay null when their element is missing, because required = true
    // does not change that without schema validation. Each wrapper holds the repeated elements
    // plus an optional list attribute.
    @XmlElement(name = "one_line_story_templates", required = true)
    protected TemplateBundle.OneLineStoryTemplates oneLineStoryTemplates;
    @XmlElement(name = "short_story_templates", required = true)
    protected TemplateBundle.ShortStoryTemplates shortStoryTemplates;
    @XmlElement(name = "full_story_template", required = true)
    protected FullStoryTemplate fullStoryTemplate;
    @XmlElement(name = "action_links", required = true)
    protected TemplateBundle.ActionLinks actionLinks;
    // These primitive fields read as 0 when time_created or template_bundle_id is absent.
    @XmlElement(name = "time_created")
    protected long timeCreated;
    @XmlElement(name = "template_bundle_id")
    protected long templateBundleId;

    /**
     * Gets the value of the oneLineStoryTemplates property.
     * 
     * @return
     *     possible object is
     *     {@link TemplateBundle.OneLineStoryTemplates }
     *     
     */
    public TemplateBundle.OneLineStoryTemplates getOneLineStoryTemplates() {
        // May return null. Only the list getters inside the wrappers create an empty value on
        // demand.
        return oneLineStoryTemplates;
    }

    /**
     * Sets the value of the oneLineStoryTemplates property.
     * 
     * @param value
     *     allowed object is
     *     {@link TemplateBundle.OneLineStoryTemplates }
     *     
     */
    public void setOneLineStoryTemplates(TemplateBundle.OneLineStoryTemplates value) {
        this.oneLineStoryTemplates = value;
    }

    /**
     * Gets the value of the shortStoryTemplates property.
     * 
     * @return
     *     possible object is
     *     {@link TemplateBundle.ShortStoryTemplates }
     *     
     */
    public TemplateBundle.ShortStoryTemplates getShortStoryTemplates() {
        return shortStoryTemplates;
    }

    /**
     * Sets the value of the shortStoryTemplates property.
     * 
     * @param value
     *     allowed object is
     *     {@link TemplateBundle.ShortStoryTemplates }
     *     
     */
    public void setShortStoryTemplates(TemplateBundle.ShortStoryTemplates value) {
        this.shortStoryTemplates = value;
    }

    /**
     * Gets the value of the fullStoryTemplate property.
     * 
     * @return
     *     possible object is
     *     {@link FullStoryTemplate }
     *     
     */
    public FullStoryTemplate getFullStoryTemplate() {
        return fullStoryTemplate;
    }

    /**
     * Sets the value of the fullStoryTemplate property.
     * 
     * @param value
     *     allowed object is
     *     {@link FullStoryTemplate }
     *     
     */
    public void setFullStoryTemplate(FullStoryTemplate value) {
        this.fullStoryTemplate = value;
    }

    /**
     * Gets the value of the actionLinks property.
     * 
     * @return
     *     possible object is
     *     {@link TemplateBundle.ActionLinks }
     *     
     */
    public TemplateBundle.ActionLinks getActionLinks() {
        return actionLinks;
    }

    /**
     * Sets the value of the actionLinks property.
     * 
     * @param value
     *     allowed object is
     *     {@link TemplateBundle.ActionLinks }
     *     
     */
    public void setActionLinks(TemplateBundle.ActionLinks value) {
        this.actionLinks = value;
    }

    /**
     * Gets the value of the timeCreated property.
     * 
     */
    public long getTimeCreated() {
        return timeCreated;
    }

    /**
     * Sets the value of the timeCreated property.
     * 
     */
    public void setTimeCreated(long value) {
        this.timeCreated = value;
    }

    /**
     * Gets the value of the templateBundleId property.
     * 
     */
    public long getTemplateBundleId() {
        return templateBundleId;
    }

    /**
     * Sets the value of the templateBundleId property.
     * 
     */
    public void setTemplateBundleId(long value) {
        this.templateBundleId = value;
    }

    // Appends properties in propOrder order. Wrappers go in as objects, and a null wrapper is
    // passed through rather than skipped.
    public void toString(ToStringBuilder toStringBuilder) {
        {
            TemplateBundle.OneLineStoryTemplates theOneLineStoryTemplates;
            theOneLineStoryTemplates = this.getOneLineStoryTemplates();
            toStringBuilder.append("oneLineStoryTemplates", theOneLineStoryTemplates);
        }
        {
            TemplateBundle.ShortStoryTemplates theShortStoryTemplates;
            theShortStoryTemplates = this.getShortStoryTemplates();
            toStringBuilder.append("shortStoryTemplates", theShortStoryTemplates);
        }
        {
            FullStoryTemplate theFullStoryTemplate;
            theFullStoryTemplate = this.getFullStoryTemplate();
            toStringBuilder.append("fullStoryTemplate", theFullStoryTemplate);
        }
        {
            TemplateBundle.ActionLinks theActionLinks;
            theActionLinks = this.getActionLinks();
            toStringBuilder.append("actionLinks", theActionLinks);
        }
        {
            long theTimeCreated;
            theTimeCreated = this.getTimeCreated();
            toStringBuilder.append("timeCreated", theTimeCreated);
        }
        {
            long theTemplateBundleId;
            theTemplateBundleId = this.getTemplateBundleId();
            toStringBuilder.append("templateBundleId", theTemplateBundleId);
        }
    }

    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new JAXBToStringBuilder(this);
        this.toString(toStringBuilder);
        return toStringBuilder.toString();
    }

    // Feeds the caller's builder. A non-TemplateBundle or null forces unequal, and the same
    // instance adds nothing. Wrappers are compared by value through their own equals, list
    // contents included.
    public void equals(Object object, EqualsBuilder equalsBuilder) {
        if (!(object instanceof TemplateBundle)) {
            equalsBuilder.appendSuper(false);
            return ;
        }
        if (this == object) {
            return ;
        }
        // The fields compared below must match those in hashCode, or equal bundles could hash
        // differently.
        final TemplateBundle that = ((TemplateBundle) object);
        {
            TemplateBundle.OneLineStoryTemplates lhsOneLineStoryTemplates;
            lhsOneLineStoryTemplates = this.getOneLineStoryTemplates();
            TemplateBundle.OneLineStoryTemplates rhsOneLineStoryTemplates;
            rhsOneLineStoryTemplates = that.getOneLineStoryTemplates();
            equalsBuilder.append(lhsOneLineStoryTemplates, rhsOneLineStoryTemplates);
        }
        {
            TemplateBundle.ShortStoryTemplates lhsShortStoryTemplates;
            lhsShortStoryTemplates = this.getShortStoryTemplates();
            TemplateBundle.ShortStoryTemplates rhsShortStoryTemplates;
            rhsShortStoryTemplates = that.getShortStoryTemplates();
            equalsBuilder.append(lhsShortStoryTemplates, rhsShortStoryTemplates);
        }
        {
            FullStoryTemplate lhsFullStoryTemplate;
            lhsFullStoryTemplate = this.getFullStoryTemplate();
            FullStoryTemplate rhsFullStoryTemplate;
            rhsFullStoryTemplate = that.getFullStoryTemplate();
            equalsBuilder.append(lhsFullStoryTemplate, rhsFullStoryTemplate);
        }
        {
            TemplateBundle.ActionLinks lhsActionLinks;
            lhsActionLinks = this.getActionLinks();
            TemplateBundle.ActionLinks rhsActionLinks;
            rhsActionLinks = that.getActionLinks();
            equalsBuilder.append(lhsActionLinks, rhsActionLinks);
        }
        {
            long lhsTimeCreated;
            lhsTimeCreated = this.getTimeCreated();
            long rhsTimeCreated;
            rhsTimeCreated = that.getTimeCreated();
            equalsBuilder.append(lhsTimeCreated, rhsTimeCreated);
        }
        {
            long lhsTemplateBundleId;
            lhsTemplateBundleId = this.getTemplateBundleId();
            long rhsTemplateBundleId;
            rhsTemplateBundleId = that.getTemplateBundleId();
            equalsBuilder.append(lhsTemplateBundleId, rhsTemplateBundleId);
        }
    }

    // Non-TemplateBundle arguments, null and identity are settled before a builder is allocated.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TemplateBundle)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EqualsBuilder equalsBuilder = new JAXBEqualsBuilder();
        this.equals(object, equalsBuilder);
        return equalsBuilder.isEquals();
    }

    // Uses the same six properties as equals. Reaching a wrapper's hashCode goes through its list
    // getter, so a wrapper that had no list gets an empty one as a side effect.
    public void hashCode(HashCodeBuilder hashCodeBuilder) {
        {
            TemplateBundle.OneLineStoryTemplates theOneLineStoryTemplates;
            theOneLineStoryTemplates = this.getOneLineStoryTemplates();
            hashCodeBuilder.append(theOneLineStoryTemplates);
        }
        {
            TemplateBundle.ShortStoryTemplates theShortStoryTemplates;
            theShortStoryTemplates = this.getShortStoryTemplates();
            hashCodeBuilder.append(theShortStoryTemplates);
        }
        {
            FullStoryTemplate theFullStoryTemplate;
            theFullStoryTemplate = this.getFullStoryTemplate();
            hashCodeBuilder.append(theFullStoryTemplate);
        }
        {
            TemplateBundle.ActionLinks theActionLinks;
            theActionLinks = this.getActionLinks();
            hashCodeBuilder.append(theActionLinks);
        }
        {
            long theTimeCreated;
            theTimeCreated = this.getTimeCreated();
            hashCodeBuilder.append(theTimeCreated);
        }
        {
            long theTemplateBundleId;
            theTemplateBundleId = this.getTemplateBundleId();
            hashCodeBuilder.append(theTemplateBundleId);
        }
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder hashCodeBuilder = new JAXBHashCodeBuilder();
        this.hashCode(hashCodeBuilder);
        return hashCodeBuilder.toHashCode();
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "actionLink"
    })
    public static class ActionLinks
        implements Equals, HashCode, ToString
    {

        // Each action_link element sits directly inside the wrapper and becomes one list entry.
        // list is an XML attribute, and as a Boolean it is null when absent, which is distinct
        // from false.
        @XmlElement(name = "action_link")
        protected List<ActionLink> actionLink;
        @XmlAttribute
        protected Boolean list;

        /**
         * Gets the value of the actionLink property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the actionLink property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getActionLink().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ActionLink }
         * 
         * 
         */
        public List<ActionLink> getActionLink() {
            // Creates the list on first use, so this getter never returns null. Items added to it
            // are marshalled and change equals and hashCode. Because toString, equals and hashCode
            // call this getter, they replace a null list with an empty one as a side effect.
            if (actionLink == null) {
                actionLink = new ArrayList<ActionLink>();
            }
            return this.actionLink;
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
            // Returns null when the attribute is absent, and unboxing that straight into boolean
            // throws NullPointerException.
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

        // Reading through getActionLink means a wrapper with no elements prints an empty list, not
        // null, and keeps that list afterwards.
        public void toString(ToStringBuilder toStringBuilder) {
            {
                List<ActionLink> theActionLink;
                theActionLink = this.getActionLink();
                toStringBuilder.append("actionLink", theActionLink);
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
            // Null and other types force the builder to unequal, so a wrapper never equals a bare
            // list.
            if (!(object instanceof ActionLinks)) {
                equalsBuilder.appendSuper(false);
                return ;
            }
            if (this == object) {
                return ;
            }
            // Both sides go through the getter, so a wrapper with no action_link elements equals
            // one holding an empty list.
            final ActionLinks that = ((ActionLinks) object);
            {
                List<ActionLink> lhsActionLink;
                lhsActionLink = this.getActionLink();
                List<ActionLink> rhsActionLink;
                rhsActionLink = that.getActionLink();
                equalsBuilder.append(lhsActionLink, rhsActionLink);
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
            if (!(object instanceof ActionLinks)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final EqualsBuilder equalsBuilder = new JAXBEqualsBuilder();
            this.equals(object, equalsBuilder);
            return equalsBuilder.isEquals();
        }

        // Matches equals: the list, then the attribute. Missing and empty lists hash alike because
        // the getter substitutes an empty list.
        public void hashCode(HashCodeBuilder hashCodeBuilder) {
            {
                List<ActionLink> theActionLink;
                theActionLink = this.getActionLink();
                hashCodeBuilder.append(theActionLink);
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


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "oneLineStoryTemplate"
    })
    public static class OneLineStoryTemplates
        implements Equals, HashCode, ToString
    {

        // Each one_line_story_template element becomes one string in the list. The list attribute
        // is null when absent, which is distinct from false.
        @XmlElement(name = "one_line_story_template")
        protected List<String> oneLineStoryTemplate;
        @XmlAttribute
        protected Boolean list;

        /**
         * Gets the value of the oneLineStoryTemplate property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the oneLineStoryTemplate property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getOneLineStoryTemplate().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         * 
         * 
         */
        public List<String> getOneLineStoryTemplate() {
            // Never returns null: the first call installs an empty list, and since toString,
            // equals and hashCode go through here, they do so too. Changes to the returned list
            // are marshalled and alter equals and hashCode.
            if (oneLineStoryTemplate == null) {
                oneLineStoryTemplate = new ArrayList<String>();
            }
            return this.oneLineStoryTemplate;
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
            // Null when the attribute is absent, so unboxing into boolean then throws.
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

        // Printing a wrapper with no templates shows an empty list and leaves it installed.
        public void toString(ToStringBuilder toStringBuilder) {
            {
                List<String> theOneLineStoryTemplate;
                theOneLineStoryTemplate = this.getOneLineStoryTemplate();
                toStringBuilder.append("oneLineStoryTemplate", theOneLineStoryTemplate);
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
            if (!(object instanceof OneLineStoryTemplates)) {
                equalsBuilder.appendSuper(false);
                return ;
            }
            if (this == object) {
                return ;
            }
            // Missing and empty template lists compare equal, since both sides are read through
            // the getter.
            final OneLineStoryTemplates that = ((OneLineStoryTemplates) object);
            {
                List<String> lhsOneLineStoryTemplate;
                lhsOneLineStoryTemplate = this.getOneLineStoryTemplate();
                List<String> rhsOneLineStoryTemplate;
                rhsOneLineStoryTemplate = that.getOneLineStoryTemplate();
                equalsBuilder.append(lhsOneLineStoryTemplate, rhsOneLineStoryTemplate);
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
            if (!(object instanceof OneLineStoryTemplates)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final EqualsBuilder equalsBuilder = new JAXBEqualsBuilder();
            this.equals(object, equalsBuilder);
            return equalsBuilder.isEquals();
        }

        // Uses the same two properties as equals. Mutating the returned list after storing the
        // wrapper in a hash-based collection makes it unfindable.
        public void hashCode(HashCodeBuilder hashCodeBuilder) {
            {
                List<String> theOneLineStoryTemplate;
                theOneLineStoryTemplate = this.getOneLineStoryTemplate();
                hashCodeBuilder.append(theOneLineStoryTemplate);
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


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "shortStoryTemplate"
    })
    public static class ShortStoryTemplates
        implements Equals, HashCode, ToString
    {

        // Each short_story_template element becomes one entry. list is null when the attribute is
        // absent.
        @XmlElement(name = "short_story_template")
        protected List<ShortStoryTemplate> shortStoryTemplate;
        @XmlAttribute
        protected Boolean list;

        /**
         * Gets the value of the shortStoryTemplate property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the shortStoryTemplate property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getShortStoryTemplate().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ShortStoryTemplate }
         * 
         * 
         */
        public List<ShortStoryTemplate> getShortStoryTemplate() {
            // Created lazily and never null, and toString, equals and hashCode install the empty
            // list too. Additions to the returned list are marshalled.
            if (shortStoryTemplate == null) {
                shortStoryTemplate = new ArrayList<ShortStoryTemplate>();
            }
            return this.shortStoryTemplate;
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
            // Null when absent, so unboxing into boolean throws.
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

        // Going through the getter, a wrapper with no templates prints an empty list rather than
        // null.
        public void toString(ToStringBuilder toStringBuilder) {
            {
                List<ShortStoryTemplate> theShortStoryTemplate;
                theShortStoryTemplate = this.getShortStoryTemplate();
                toStringBuilder.append("shortStoryTemplate", theShortStoryTemplate);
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
            if (!(object instanceof ShortStoryTemplates)) {
                equalsBuilder.appendSuper(false);
                return ;
            }
            if (this == object) {
                return ;
            }
            // A wrapper without short_story_template elements equals one holding an empty list.
            final ShortStoryTemplates that = ((ShortStoryTemplates) object);
            {
                List<ShortStoryTemplate> lhsShortStoryTemplate;
                lhsShortStoryTemplate = this.getShortStoryTemplate();
                List<ShortStoryTemplate> rhsShortStoryTemplate;
                rhsShortStoryTemplate = that.getShortStoryTemplate();
                equalsBuilder.append(lhsShortStoryTemplate, rhsShortStoryTemplate);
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
            if (!(object instanceof ShortStoryTemplates)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final EqualsBuilder equalsBuilder = new JAXBEqualsBuilder();
            this.equals(object, equalsBuilder);
            return equalsBuilder.isEquals();
        }

        // Uses the same properties as equals, so equal wrappers hash alike, including the
        // missing-versus-empty case.
        public void hashCode(HashCodeBuilder hashCodeBuilder) {
            {
                List<ShortStoryTemplate> theShortStoryTemplate;
                theShortStoryTemplate = this.getShortStoryTemplate();
                hashCodeBuilder.append(theShortStoryTemplate);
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

}
