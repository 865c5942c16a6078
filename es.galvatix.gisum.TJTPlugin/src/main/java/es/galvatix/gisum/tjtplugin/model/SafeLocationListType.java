package es.galvatix.gisum.tjtplugin.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para safeLocationListType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="safeLocationListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="safeLocation" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "safeLocationListType", propOrder = {
    "safeLocation"
})
public class SafeLocationListType {

    // Stays null until first requested. An absent list and an empty one both marshal to no
    // safeLocation elements.
    protected List<SafeLocationType> safeLocation;

    /**
     * Gets the value of the safeLocation property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the safeLocation property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSafeLocation().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SafeLocationType }
     * 
     * 
     */
    public List<SafeLocationType> getSafeLocation() {
        // Lazy creation means the getter never returns null. Callers add items through the
        // returned live list, since there is no setter.
        if (safeLocation == null) {
            safeLocation = new ArrayList<SafeLocationType>();
        }
        return this.safeLocation;
    }

}
