/*
 * An action bar contributor for the configuration editor that adds no actions, menus or toolbar
 * items of its own.
 */
package es.galvatix.gisum.tjtplugin.editors;

import org.eclipse.ui.part.EditorActionBarContributor;

public class ConfigurationEditorContributor
extends EditorActionBarContributor
{

}
