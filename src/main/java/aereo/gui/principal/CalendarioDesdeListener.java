/*
 * On release of the first calendar button, fills the "Fecha desde" field with the date picked in
 * the calendar dialog, then sets that field's parameter editable.
 */
package aereo.gui.principal;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class CalendarioDesdeListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  CalendarioDesdeListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }
  
  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {                  // Calendario Fecha Desde
	
    tramitadas.getCalendario(1);
    tramitadas.fcDesdeCmp.getParametro().setEditable(true);
	
  }  	
	
}
