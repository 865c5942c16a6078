package es.galvatix.gisum.tjtplugin.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para variableType complex type.
 * 
 * <pre>
 * &lt;complexType name="variableType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="asObject" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="maxObjects" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "variableType")
public class VariableType {

    // Full name of the field, "package.Class.field".
    @XmlAttribute
    protected String name;
    @XmlAttribute
    protected String type;
    // A primitive, so the attribute is always written, "false" included.
    @XmlAttribute
    protected boolean asObject;
    @XmlAttribute
    protected String maxObjects;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public boolean isAsObject() {
        return asObject;
    }

    public void setAsObject(boolean value) {
        this.asObject = value;
    }

    public String getMaxObjects() {
        return maxObjects;
    }

    public void setMaxObjects(String value) {
        this.maxObjects = value;
    }

}
