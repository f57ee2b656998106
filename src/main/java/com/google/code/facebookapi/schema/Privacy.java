package com.google.code.facebookapi.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for privacy.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="privacy">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="OPEN"/>
 *     &lt;enumeration value="CLOSED"/>
 *     &lt;enumeration value="SECRET"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "privacy")
@XmlEnum
public enum Privacy {

    /**
     * The constant names equal the XML literals, so renaming one changes the value read and
     * written.
     */
    OPEN,
    CLOSED,
    SECRET;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive: "open" throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static Privacy fromValue(String v) {
        return valueOf(v);
    }

}
