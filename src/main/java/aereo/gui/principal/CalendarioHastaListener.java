/*
 * On release of the second calendar button, fills the "Fecha hasta" field with the date picked in
 * the calendar dialog, then sets that field's parameter editable.
 */
package aereo.gui.principal;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class CalendarioHastaListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  CalendarioHastaListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }
  
  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {                   // Calendario Fecha Hasta
	
    tramitadas.getCalendario(2);
    tramitadas.fcHastaCmp.getParametro().setEditable(true);
	
  }  	
	
}
