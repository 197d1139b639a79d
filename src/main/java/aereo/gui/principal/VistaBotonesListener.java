/*
 * Reacts to a mouse press in the results table, not a release, calling vistaBotones so the action
 * buttons match the selected row's state.
 */
package aereo.gui.principal;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class VistaBotonesListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  VistaBotonesListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }
	
  public void mouseDown(MouseEvent evt) {
	  tramitadas.vistaBotones();
  }
  
}
