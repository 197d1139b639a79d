/*
 * Closes the date-range dialog without searching, so fcDesde and fcHasta keep whatever the last
 * accepted search stored.
 */
package aereo.gui.principal;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class CancelarBusquedaListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  CancelarBusquedaListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }
	
  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {
	  
    tramitadas.shellBuscar.close();
	  
  }
  
}
