package es.galvatix.gisum.tjtplugin.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para assertType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="assertType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="vble" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="operator" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="assertValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "assertType")
public class AssertType {

    /**
     * Each of the three attributes is an optional string, stored verbatim and null when absent.
     */
    @XmlAttribute
    protected String vble;
    /**
     * Nothing here validates the operator text or checks that it fits vble and assertValue. Any
     * such meaning is applied by whoever reads this object.
     */
    @XmlAttribute
    protected String operator;
    /**
     * Kept as a string even when it holds a number. Callers must do any parsing themselves and
     * handle a failed parse.
     */
    @XmlAttribute
    protected String assertValue;

    /**
     * Obtiene el valor de la propiedad vble.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVble() {
        return vble;
    }

    /**
     * Define el valor de la propiedad vble.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVble(String value) {
        this.vble = value;
    }

    /**
     * Obtiene el valor de la propiedad operator.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOperator() {
        return operator;
    }

    /**
     * Define el valor de la propiedad operator.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOperator(String value) {
        this.operator = value;
    }

    /**
     * Obtiene el valor de la propiedad assertValue.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAssertValue() {
        return assertValue;
    }

    /**
     * Define el valor de la propiedad assertValue.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAssertValue(String value) {
        this.assertValue = value;
    }

}
