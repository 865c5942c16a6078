/**
 * Puts every XML element mapped by this package's JAXB classes, nested ones included, in the
 * namespace below.
 */
@XmlSchema(namespace = "http://www.gisum.galvatix.es/tjtplugin", elementFormDefault = XmlNsForm.QUALIFIED)
package es.galvatix.gisum.tjtplugin.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
