/*
 * Closes the annulment dialog without sending anything; the reference and id stored by anular stay
 * in GATramitadas until the next selection.
 */
package aereo.gui.principal;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class CancelarAnulacionListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  CancelarAnulacionListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }

  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {
	  
    tramitadas.shellAnular.close();
	  
  }
  
}
