package es.galvatix.gisum.tjtplugin.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para androidType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="androidType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="android" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "androidType")
public class AndroidType {

    /**
     * Maps to the XML attribute "android". The attribute name is taken from the field name, so
     * renaming the field changes the file format.
     */
    @XmlAttribute
    protected String android;

    /**
     * Obtiene el valor de la propiedad android.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAndroid() {
        // Returns null when the attribute is absent. No default value is substituted.
        return android;
    }

    /**
     * Define el valor de la propiedad android.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAndroid(String value) {
        this.android = value;
    }

}
