package es.galvatix.gisum.tjtplugin.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para propertyType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="propertyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="ltl" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "propertyType")
public class PropertyType {

    @XmlAttribute
    protected String ltl;

    /**
     * Obtiene el valor de la propiedad ltl.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLtl() {
        // An absent ltl attribute reads as a single space, not an empty string. isEmpty() returns
        // false on that value, while trim() yields "". The field stays null, so nothing is written
        // back.
        if (ltl == null) {
            return " ";
        } else {
            return ltl;
        }
    }

    /**
     * Define el valor de la propiedad ltl.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLtl(String value) {
        this.ltl = value;
    }

}
