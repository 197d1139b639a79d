/*
 * Shows processed "GA" documents in a scrollable table with action buttons, and runs each action
 * against the server through a new Start client initialised with the sms arguments. Mode id 6
 * loads one document by reference at construction and offers "Ver Estado"; any other id offers
 * "Buscar", whose modal dialog stores a date range that cargaDocsTramitados then queries. The
 * listener classes call back into the package-private methods: the selected row's state text in
 * column 2 decides which action is allowed, and column 4 supplies the id used to fetch the
 * document. Dialog widgets and the chosen reference live in shared fields, so each dialog must be
 * built before its listeners read them.
 */
package aereo.gui.principal;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.BarraEstado;
import aereo.util.Campo;
import aereo.util.SWTCalendarDialog;
import aereo.util.Util;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import sms.soap.Start;

public class GATramitadas {

  private Composite parent;
  private Composite composite;
  private ScrolledComposite sComposite;
  /**
   * Arguments handed to Start.main before every server request; the same array is reused for all
   * calls.
   */
  private String[] sms;
  /**
   * Results table: column 0 holds the 1-based row number, 1 the reference, 2 the upper-cased
   * state, 3 the reformatted date, and 4 the document id or "---".
   */
  private Table grilla;
  
  /**
   * Reason text of the annulment dialog; setAnulacion recreates it on each call, and
   * AceptarAnulacionListener and envioAnulacion read it while that dialog is open.
   */
  Text contenido;
  /**
   * Search bounds copied from the date fields by AceptarBusquedaListener; cargaDocsTramitados
   * sends them when op is not 1.
   */
  String fcDesde; 
  String fcHasta;
  /**
   * Date fields of the search dialog, replaced by each setFechaBusq call; the calendar and Aceptar
   * listeners read them.
   */
  Campo fcDesdeCmp;
  Campo fcHastaCmp;
  /**
   * Modal dialogs that stay null until setFechaBusq or setAnulacion first runs; the listeners
   * close them through these fields.
   */
  Shell shellBuscar;
  Shell shellAnular;
  
  /**
   * Reference and id of the row being annulled; detalleLog also overwrites nroRef. Starting as ""
   * keeps setAnulacion from opening a dialog before a row is chosen.
   */
  private String nroRef = "";
  private String idServ = "";
  
  /**
   * With id 6 only status is created and buscar stays null; with any other id the reverse holds.
   */
  private Button buscar, ver, modif, anular, error, aclarar, detAnulacion, status;
                               
  /**
   * Mode selector: 6 means the single-document view, and every other value is handled alike by
   * this class.
   */
  private int id;
  /**
   * Reference looked up in single-document mode; it is separate from nroRef, which tracks the row
   * being acted on.
   */
  private String nrRef;
  /**
   * Passed unchanged to getDocTramitado in single-document mode.
   */
  private String tpAccion;
  
  /**
   * The whole panel is built inside the constructor, so in mode 6 the server has already been
   * queried when it returns.
   */
  public GATramitadas(Composite parent, String[] sms, int id, String nrRef, String tpAccion) { 

	this.parent = parent;
	this.sms = sms;
	this.id = id;
	this.nrRef = nrRef;
	this.tpAccion = tpAccion;
	this.initTramitadas();
	
  }
  
  /**
   * Builds the widgets on a fixed 800x600 composite inside a scrolled composite, wires one
   * listener per button, and in mode 6 fills the table at once.
   */
  private void initTramitadas() {
	  
	try {
		
	  sComposite = new ScrolledComposite(parent, SWT.H_SCROLL | 
		                                         SWT.V_SCROLL);
	  composite = new Composite(sComposite ,SWT.NONE);
	  composite.setSize(800,600);
	  
      Label label = new Label(composite, SWT.NONE);
	  label.setSize(250,20);
	  label.setLocation(90, 25);
	  label.setFont(Util.libera(label, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
	  // The heading names the reference only in single-document mode.
	  if ( id != 6 ) {
		label.setText("Guías Tramitadas:");
	  } else {
		label.setText(new StringBuffer("Guía Tramitada Nº ").append(nrRef).toString());
	  }	
	
	  // SWT.SINGLE limits selection to one row, so the selection loops in the action methods see
	  // at most one item and act only on index 0.
	  grilla = new Table(composite, SWT.SINGLE | 
		                            SWT.BORDER | 
                                    SWT.FULL_SELECTION );	
	
	  grilla.setBounds(90, 50, 520, 470);
	  grilla.setHeaderVisible(true);
	  grilla.setLinesVisible(true);
	  grilla.setBackground(new Color(parent.getDisplay(), 255,255,215));
      // Button enabling is recomputed on each mouse press in the table.
      grilla.addMouseListener(new VistaBotonesListener(this));	
	
	  // Untitled column that receives the 1-based row number.
	  TableColumn nro = new TableColumn(grilla,SWT.CENTER);
	  nro.setWidth(30);
	
	  TableColumn nroRef = new TableColumn(grilla,SWT.CENTER);
	  nroRef.setText("Nº Referencia");
	  nroRef.setWidth(140);	
	
	  TableColumn estado = new TableColumn(grilla,SWT.CENTER);
	  estado.setText("Estado");
	  estado.setWidth(120);
	
	  TableColumn fecha = new TableColumn(grilla,SWT.CENTER);
	  fecha.setText("Fecha");
	  fecha.setWidth(120);
	
	  TableColumn idServ = new TableColumn(grilla,SWT.CENTER);
	  idServ.setText("Id Documento");
	  idServ.setWidth(90);
	
	  // Only the first button differs between modes: "Ver Estado" reloads the single document, and
	  // "Buscar" opens the date dialog.
	  if ( id == 6 ) {                                                // Boton Estado
		status = new Button(composite, SWT.NONE);                     // -----------
	    status.setSize(120,25);
	    status.setText("Ver Estado");	
	    status.setFont(Util.libera(status, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
	    status.addMouseListener(new VerEstadoListener(this)); 
	  } else {                                                        
	    buscar = new Button(composite, SWT.NONE);                     // Boton Buscar
        buscar.setSize(120,25);                                       // ------------
        buscar.setText("Buscar");	
        buscar.setFont(Util.libera(buscar, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
	    buscar.addMouseListener(new BuscarListener(this));       
	  }
	
	  ver = new Button(composite, SWT.NONE);                          // Boton Ver Documento
      ver.setSize(120,25);                                            // -------------------
	  ver.setText("Ver Documento");	
	  ver.setFont(Util.libera(ver, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
	  // Every action button starts disabled; a successful load or a row selection turns them on.
	  ver.setEnabled(false);
	  ver.addMouseListener(new VerDocumentoListener(this));
	 
	  modif = new Button(composite, SWT.NONE);                       // Boton Modificar
      modif.setSize(120,25);                                         // ---------------
	  modif.setText("Modificar");	
	  modif.setFont(Util.libera(modif, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
	  modif.setEnabled(false);
	  modif.addMouseListener(new ModificarListener(this));
	
	  aclarar = new Button(composite, SWT.NONE);                     // Boton Aclarar
      aclarar.setSize(120,25);                                       // -------------
	  aclarar.setText("Aclarar");	
	  aclarar.setFont(Util.libera(aclarar, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
	  aclarar.setEnabled(false);
	  aclarar.addMouseListener(new AclararListener(this));  	
	
	  anular = new Button(composite, SWT.NONE);                      // Boton Anular     
      anular.setSize(120,25);                                        // ------------
	  anular.setText("Anular");	
	  anular.setFont(Util.libera(anular, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
	  anular.setEnabled(false);
	  anular.addMouseListener(new AnularListener(this));  	
	
	  detAnulacion = new Button(composite, SWT.NONE);               // Boton Detalle Anulacion
      detAnulacion.setSize(120,25);                                 // -----------------------
	  detAnulacion.setText("Detalle Anulación");	
	  detAnulacion.setFont(Util.libera(detAnulacion, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
	  detAnulacion.setEnabled(false);
	  detAnulacion.addMouseListener(new DetalleAnulacionListener(this));  	
	
	  error = new Button(composite, SWT.NONE);                       // Boton Detalle Rechazo
      error.setSize(120,25);                                         // ---------------------
	  error.setText("Detalle Rechazo");	
	  error.setFont(Util.libera(error, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
	  error.setEnabled(false);
	  error.addMouseListener(new DetalleLogListener(this));  	
	
	  // Buttons stack at x 620 in 30-pixel steps from y 50, so inserting one means shifting the
	  // ones below it.
	  if ( id == 6 ) {
		status.setLocation(620,50);
		ver.setLocation(620, 80);
	    modif.setLocation(620, 110);
		aclarar.setLocation(620, 140);
	    anular.setLocation(620, 170);
		detAnulacion.setLocation(620, 200);
		error.setLocation(620, 230); 
	  } else {
	    buscar.setLocation(620,50);
	    ver.setLocation(620, 80);                                     // Posicionando botones
	    modif.setLocation(620, 110);
	    aclarar.setLocation(620, 140);
	    anular.setLocation(620, 170);
	    detAnulacion.setLocation(620, 200);
	    error.setLocation(620, 230);
	  }
	  
	  sComposite.setContent(composite); 
      
	  // Only mode 6 loads rows here; other modes leave the table empty until a search is accepted.
	  switch( id ) {
	    case 6: cargaDocsTramitados(1); break;
			                        
	    default: break;
      }
	  
	}
    catch(Exception e) {	
	  // A failure while building is only printed, which can leave the panel partly built, with
	  // some buttons missing.
	  e.printStackTrace();
	}
	  
  }
  
  /**
   * Enables exactly the actions that the selected row's state allows, matching the upper-case
   * labels written into column 2: accepted rows allow view, modify and annul; conformed rows allow
   * view and clarify; rejected rows allow only the rejection detail; annulled rows allow only the
   * annulment detail. Any other state text, or an empty selection, leaves the buttons as they
   * were. Example: "CONFORMADO (ACL)" enables ver and aclarar and disables the rest.
   */
  final void vistaBotones() {                              // Para visualizar los botones según selección
	  
	TableItem[] tbi = grilla.getSelection();
    
    if ( tbi.length > 0 ) {
    
      for ( int i=0; i < tbi.length; i++) {
         
        if ( tbi[i].getText(2).equals("ACEPTADO") ||
    	     tbi[i].getText(2).equals("ACEPTADO (MOD)") ) {
      	  
          ver.setEnabled(true);
          modif.setEnabled(true);
          aclarar.setEnabled(false);
          anular.setEnabled(true);
          detAnulacion.setEnabled(false);
          error.setEnabled(false);
        
        } else {
      
          if ( tbi[i].getText(2).equals("CONFORMADO") ||
    	       tbi[i].getText(2).equals("CONFORMADO (ACL)")  ) {
    	
            ver.setEnabled(true);
            modif.setEnabled(false);
            aclarar.setEnabled(true);
            anular.setEnabled(false);
            detAnulacion.setEnabled(false);
            error.setEnabled(false);
        
          } else {  

            if ( tbi[i].getText(2).equals("RECHAZADO") ) {
    	
              ver.setEnabled(false);
              modif.setEnabled(false);
              aclarar.setEnabled(false);
              anular.setEnabled(false);
              detAnulacion.setEnabled(false);
              error.setEnabled(true);
    	     
            } else {

              if ( tbi[i].getText(2).equals("ANULADO") ) {
    	
                ver.setEnabled(false);
                modif.setEnabled(false);
                aclarar.setEnabled(false);
                anular.setEnabled(false);
                detAnulacion.setEnabled(true);
                error.setEnabled(false);
    	     
              }

            }

          }
    	
        }  
     
      } 
    
    }
    
  }
  
  /**
   * Disposes rows from the last index down, so each removal leaves the indices still to be visited
   * unchanged; an empty table skips the loop.
   */
  private void cleanGrilla() {
	  
	if ( grilla.getItemCount() != 0 ) {
		
      for(int i=grilla.getItemCount()-1; i >= 0; i--) {
 	
	    TableItem tbi = grilla.getItem(i);
        tbi.dispose();            
   
      }
    
    }	
	
  }
  
  /**
   * Loads rows into the table: op 1 asks for the single reference nrRef, and any other op asks for
   * the fcDesde–fcHasta range. The reply vector carries a status at index 0 and one Hashtable per
   * document from index 1 on, so a size of 1 means no rows. Example: in mode 6 with an unprocessed
   * reference, the vector holds only "doc_no_procesado", which is not "error", so the "aún no ha
   * sido procesado" warning appears and the table is left as it was.
   */
  final void cargaDocsTramitados(int op) {   // Docs Tramitados (GA)
	  
	int acl = 0;
	String estado;
	String version;
	Shell shell = null;
	   
	try {
		   
	  // Modal progress window; it is closed before any message box opens, or by the catch.
	  shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL |  
			                                 SWT.CLOSE);
	  shell.setSize(340,70);                                   // Shell Caja Progreso
	  shell.setLocation(350,300);
	  shell.setText("Buscando...");
	  shell.setImage(Util.libera(shell, new Image(parent.getDisplay(), "src/img/logo.jpg")));
	  
	  BarraEstado be = new BarraEstado(shell, 100);
	  
	  be.getPb().setSelection(1400);
	  shell.open();
	    
	  // A fresh Start is created and initialised with sms for each load, as in every other server
	  // call of this class.
	  Start start = new Start();
	  start.main(sms);
	  Vector retValue = new Vector();
	
	  if ( op != 1 ) {
		retValue = start.getDocsTramitados(this.fcDesde, this.fcHasta,    // Docs Tramitados
                                           "GA", "2.0");
	  } else {
    	// The single-document query is sent only after isDocProcesado confirms the reference.
    	if ( start.isDocProcesado(nrRef) ) {
		  retValue = start.getDocTramitado(nrRef, "GA",                  // Doc Tramitado x Id
	                                           "2.0",
	                                           tpAccion                    );
    	} else {
    	  retValue.add("doc_no_procesado");	
    	}
	  }
	  
	  shell.close();
      
      // The literal "error" at index 0 signals a failed request; any other first element counts as
      // a valid reply.
      if ( !retValue.get(0).toString().equals("error") ) {
    	 
	    if ( retValue.size() > 1 ) {                                   // Carga Grilla
    	  
	      // All buttons are switched on after a successful load, whatever the row states are;
	      // vistaBotones narrows them on the next press in the table.
	      ver.setEnabled(true);
          modif.setEnabled(true);
	      aclarar.setEnabled(true);
          anular.setEnabled(true);                                     // Encendiendo Botones
          detAnulacion.setEnabled(true);
          error.setEnabled(true);
    	  
          // Old rows are removed only when new ones arrived, so an empty result keeps the previous
          // listing on screen.
          cleanGrilla();
          
          for ( int i=1; i < retValue.size(); i++ ) {

            // Reset for each document so that an "aclarado" state does not mark later rows.
            acl = 0;                                                   // Aclaración por documento

            Hashtable ht = (Hashtable)retValue.get(i);
        	
            TableItem item = new TableItem(grilla, SWT.CENTER);             
            // The row number equals the vector index, so numbering starts at 1.
            item.setText(0, String.valueOf(i));
            item.setText(1, (String)ht.get("nroRef"));

            estado = (String)ht.get("estado");

            // Server states are folded into families, compared without regard to case, and
            // coloured: "aceptado" and "modificado" become aceptado in blue, "rechazado" stays and
            // turns orange, "conformado" and "aclarado" become conformado in green, with acl set
            // for aclarado, and "anulado" turns magenta. Any other text keeps its value and the
            // default colour.
            if ( estado != null && (estado.toLowerCase().equals("aceptado")  ||
            	                    estado.toLowerCase().equals("modificado")  ) ) {
            	
              item.setForeground(new Color(parent.getDisplay(), 0,0,180));
              estado = "aceptado";
            
            } else {
            
              if ( estado != null && estado.toLowerCase().equals("rechazado") ) {
                item.setForeground(new Color(parent.getDisplay(), 250,120,0));      
              } else {

                if ( estado != null && (estado.toLowerCase().equals("conformado") ||
            	                        estado.toLowerCase().equals("aclarado" )     ) ) {
            	  
                  item.setForeground(new Color(parent.getDisplay(), 0,130,0));
                  if ( estado.toLowerCase().equals("aclarado") ) {
                	acl = 1;	
                  }
                  estado = "conformado";
            	
                } else {
                
                  if ( estado != null && estado.toLowerCase().equals("anulado") ) {
                    item.setForeground(new Color(parent.getDisplay(), 200,0,200));  
                  }
                	
                }

              }
            
            }
            
            // A numeric version above 0 adds a suffix: aceptado gains " (mod)", and conformado
            // gains " (acl)" only when it came from "aclarado"; "---" skips the parse. Example:
            // estado "modificado" with version "2" ends as "ACEPTADO (MOD)", while "aclarado" with
            // version "0" ends as "CONFORMADO".
            version = (String)ht.get("version");
            
            if ( estado.toUpperCase().equals("ACEPTADO") &&
            	 !version.equals("---")                     ) {  
            	
              if ( Integer.parseInt(version) > 0 ) {
            	estado += " (mod)";	
              }
              
            } else {
            
              if ( estado.toUpperCase().equals("CONFORMADO") &&
             	   !version.equals("---")                        ) {
              
                if ( Integer.parseInt(version) > 0 &&
                	 acl == 1                         ) {
                  estado += " (acl)";
                }
              
              }
            
            }
            
            // Upper case is the exact form that vistaBotones and the action methods compare
            // against.
            item.setText(2, estado.toUpperCase());
            
            // Reorders the timestamp by character position: 8-9 give the day, 5-6 the month and
            // 0-3 the year, and the time is taken from index 11 up to the last five characters,
            // giving "dd-MM-yyyy" followed by the time. The substrings need a string of at least
            // 16 characters.
            String fc = (String)ht.get("fecha");
            String fecha = new StringBuffer(fc.substring(8,10)).append("-").append(fc.substring(5,7))
                                                                .append("-").append(fc.substring(0,4))
                                                                .append(" ").append(fc.substring(11, fc.length()-5)).toString();  
            item.setText(3, fecha);
            
            String idServ = (String)ht.get("idServ");

            // An id of "0" is shown as "---".
            if ( !idServ.equals("0") ) {
              item.setText(4, idServ);  
            } else {
              item.setText(4,"---");
            }
                
          }
        	  
        } else {
    	  
          // Reached with a valid status but no rows; the wording depends on whether one reference
          // or a date range was requested.
          MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
          msnBox.setText("Buscar");
          
          switch( op ) {
            case 1:  msnBox.setMessage(new StringBuffer("El Documento ").append(nrRef)
        		                                    .append(" aún no ha sido procesado").toString()); break;
             
            default: msnBox.setMessage("No existen registros para el rango de fechas"); break;
          }
          
          msnBox.open();
            
        }
    	  
      } else {
    	  
        MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
        msnBox.setText("Buscar");
        msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
        msnBox.open();
        
      }
 
    }
    catch(Exception e) {
      // Any exception during the load is printed and the progress window is closed; this path
      // shows no message box.
      e.printStackTrace();	
      if ( shell != null ) shell.close();
    }
	  
  }	
  
  /**
   * Opens the modal date-range dialog. It must run before getCalendario and the Aceptar and
   * Cancelar listeners, which use shellBuscar and both date fields. Each call builds a new dialog
   * and replaces the stored fields.
   */
  final void setFechaBusq() {
	 
	shellBuscar = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
    shellBuscar.setSize(470,170);                              // Shell Buscar x Fechas
    shellBuscar.setLocation(280,200);
    shellBuscar.setText("Buscar");
    shellBuscar.setImage(Util.libera(shellBuscar, new Image(parent.getDisplay(), "src/img/logo.jpg")));
    
    Label label = new Label(shellBuscar, SWT.NONE);
    label.setSize(200,20);
    label.setLocation(10,10);
    label.setText("Ingrese rango de fechas:");
    
    fcDesdeCmp = new Campo(shellBuscar);                       // Campo Fecha Desde
	fcDesdeCmp.setTamaño(70,110);
	fcDesdeCmp.setUbicacion(10,40);
	fcDesdeCmp.getCampo();
	fcDesdeCmp.setEtiqueta("Fecha desde:");
	// Both fields start from getFcActual(3), the same format code that getCalendario uses, so
	// default and picked dates share one text form.
	fcDesdeCmp.setParametro(getFcActual(3));
	
	Button c1 = new Button(shellBuscar, SWT.NONE);
    c1.setSize(20,20);
    c1.setLocation(193,37);
    c1.setImage(Util.libera(c1, new Image(parent.getDisplay(), "src/img/calendar3.jpg")));
    // The calendar buttons sit just right of each field and write back into it through
    // getCalendario.
    c1.addMouseListener(new CalendarioDesdeListener(this));
	
	fcHastaCmp = new Campo(shellBuscar);                       // Campo Fecha Hasta
	fcHastaCmp.setTamaño(70,110);
	fcHastaCmp.setUbicacion(250,40);
	fcHastaCmp.getCampo();
	fcHastaCmp.setEtiqueta("Fecha hasta:");
	fcHastaCmp.setParametro(getFcActual(3));
	
    Button c2 = new Button(shellBuscar, SWT.NONE);
    c2.setSize(20,20);
    c2.setLocation(433,37);
    c2.setImage(Util.libera(c2, new Image(parent.getDisplay(), "src/img/calendar3.jpg")));
    c2.addMouseListener(new CalendarioHastaListener(this));
	
	Button aceptar = new Button(shellBuscar, SWT.NONE);        // Botón Aceptar
    aceptar.setSize(70,25);                                    // -------------
    aceptar.setLocation(170,90);
    aceptar.setText("Aceptar");
    aceptar.addMouseListener(new AceptarBusquedaListener(this)); 
    
    Button cancelar = new Button(shellBuscar, SWT.NONE);       // Botón Cancelar
    cancelar.setSize(70,25);                                   // --------------
    cancelar.setLocation(260,90);
    cancelar.setText("Cancelar");
    cancelar.addMouseListener(new CancelarBusquedaListener(this));
    
    shellBuscar.open();
 	
  }
  
  /**
   * Hands the selected accepted document to Principal: the row's id from column 4 is sent to
   * getDocsAprobados, and a non-empty reply is passed with first argument "4" after Principal is
   * set to mode "ga". The state check uses the labels built in cargaDocsTramitados, so both
   * "ACEPTADO" and "ACEPTADO (MOD)" pass.
   */
  final void modificar() {
    
    TableItem[] tbi = grilla.getSelection();
    
    if ( tbi.length > 0 ) {
    	
	  for ( int i=0; i < tbi.length; i++ ) {
	    if ( i == 0 ) {
	      if ( tbi[i].getText(2).equals("ACEPTADO") ||
    		   tbi[i].getText(2).equals("ACEPTADO (MOD)") ) {
	      	  
	        Start start = new Start();
            start.main(sms);
            String retValue = start.getDocsAprobados(tbi[i].getText(4));
        	
            // "error" marks a failed request; an empty reply means the server holds no document
            // for that id.
            if ( !retValue.equals("error") ) {
        		
              if ( retValue != null && !retValue.equals("") ) {
                String[] args = { "4", retValue };
                Principal.setModo("ga");	
            	Principal.main(args);
              } else {
            	  
                MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
                msnBox.setText("Modificar");
                msnBox.setMessage("No existe registro para la Guía seleccionada");
                msnBox.open();  
            	  
              }
        		
            } else {
          	
              MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
              msnBox.setText("Modificar");
              msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
              msnBox.open();	
          	
            }
	      
	      } else {
	    	  
            MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
            msnBox.setText("Modificar");
            msnBox.setMessage("El Documento debe estar ACEPTADO");
            msnBox.open();   
	    	  
	      } 
	    }
      }
      
    } else {
    	
      MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
      msnBox.setText("Modificar");
      msnBox.setMessage("Debe seleccionar un Item");
      msnBox.open();
      
    }	  
	  
  }
  
  /**
   * Follows the same flow as modificar, but for conformed rows ("CONFORMADO" or "CONFORMADO
   * (ACL)"), and passes the reply to Principal with first argument "5".
   */
  final void aclarar() {
	    
    TableItem[] tbi = grilla.getSelection();
    
    if ( tbi.length > 0 ) {
    	
      for ( int i=0; i < tbi.length; i++ ) {
        if ( i == 0 ) {
          if ( tbi[i].getText(2).equals("CONFORMADO") ||
    		   tbi[i].getText(2).equals("CONFORMADO (ACL)")  ) { 
	      	  
    	    Start start = new Start();
            start.main(sms);
            String retValue = start.getDocsAprobados(tbi[i].getText(4));
        	
            if ( !retValue.equals("error") ) {
        		
              if ( retValue != null && !retValue.equals("") ) {
                String[] args = { "5", retValue };
                Principal.setModo("ga");	
            	Principal.main(args);
              } else {
            	  
                MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
                msnBox.setText("Aclarar");
                msnBox.setMessage("No existe registro para la Guía seleccionada");
                msnBox.open();  
            	  
              }
        		
            } else {
          	
              MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
              msnBox.setText("Aclarar");
              msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
              msnBox.open();	
          	
            }
	      
	      } else {
	    	  
            MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
            msnBox.setText("Aclarar");
            msnBox.setMessage("El Documento debe estar CONFORMADO");
            msnBox.open();   
	    	  
	      } 
	    }
      }
      
    } else {
    	
      MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
      msnBox.setText("Aclarar");
      msnBox.setMessage("Debe seleccionar un Item");
      msnBox.open();
      
    }	  
	  
  } 
  
  /**
   * Stores the reference and id of an accepted row in nroRef and idServ, then opens the reason
   * dialog; nothing reaches the server until that dialog's Aceptar succeeds.
   */
  final void anular() {
    
    TableItem[] tbi = grilla.getSelection();
    
    if ( tbi.length > 0 ) {
    	
      for ( int i=0; i < tbi.length; i++ ) {
        if ( i == 0 ) {
          if ( tbi[i].getText(2).equals("ACEPTADO") ||
    		   tbi[i].getText(2).equals("ACEPTADO (MOD)")  ) {
    		  
            nroRef = tbi[i].getText(1);
            idServ = tbi[i].getText(4);
            
            setAnulacion();
    		
          } else {
    		
            MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
            msnBox.setText("Anular");
            msnBox.setMessage("El Documento debe estar ACEPTADO");
            msnBox.open();
    		
          }
    	
        }
        
      }
    
    } else {
      MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
      msnBox.setText("Anular");
      msnBox.setMessage("Debe seleccionar un Item");
      msnBox.open();	  
    }
 	  
  }
  
  /**
   * Builds the modal reason dialog only when both nroRef and idServ are non-empty, and otherwise
   * returns without showing anything. A row whose id column reads "---" still passes this check.
   */
  private void setAnulacion() {
	  
	if ( !nroRef.equals("") && !idServ.equals("") ) {  
	    
      shellAnular = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | 
			                                   SWT.CLOSE);
      shellAnular.setSize(350,200);                               // Shell Anulación
      shellAnular.setLocation(350,200);
      shellAnular.setText("Anular");
      shellAnular.setImage(Util.libera(shellAnular, new Image(parent.getDisplay(), "src/img/logo.jpg")));
	    
      Label label = new Label(shellAnular, SWT.NONE); 
      label.setSize(120,20);
      label.setLocation(20,10);
	  label.setText("Ingrese Observación:");
	    
      // Each call replaces contenido with a new text widget, so the listeners always read the
      // dialog currently open.
      contenido = new Text(shellAnular, SWT.MULTI | 
			                            SWT.WRAP  | 
			                            SWT.V_SCROLL |
			                            SWT.BORDER);
      contenido.setSize(300,100);
      contenido.setLocation(20,30);
	  
      Button aceptar = new Button(shellAnular, SWT.NONE);         // Botón Aceptar
      aceptar.setSize(60,25);                                     // -------------
      aceptar.setLocation(105,140);
      aceptar.setText("Aceptar");
      // Aceptar checks that the reason is non-empty, then calls envioAnulacion before closing the
      // dialog.
      aceptar.addMouseListener(new AceptarAnulacionListener(this));
      
      Button cancelar = new Button(shellAnular, SWT.NONE);        // Botón Cancelar
      cancelar.setSize(60,25);                                    // --------------
      cancelar.setLocation(185,140);
      cancelar.setText("Cancelar");
      cancelar.addMouseListener(new CancelarAnulacionListener(this));
      
      shellAnular.open();		
		
	}
	  
  }
	  
  /**
   * Sends the annulment of the stored row: Util.envioAnulacionGA receives the reference, id and
   * reason, then a new Start runs procesaEntrada, and a non-zero result counts as success. Because
   * it reads contenido, it has to run while the reason dialog is still open.
   */
  final void envioAnulacion() {
	 
	int envioOk = 0;
	  
    // This call sits outside the try, so its exceptions reach the calling listener, which then
    // never closes the dialog.
    Util.envioAnulacionGA(nroRef, idServ, contenido.getText());		
	  
    try {

      Start start = new Start();                                  // Enviando Anulación
      start.main(sms);                                            // ------------------
      envioOk = start.procesaEntrada();
	    
      if ( envioOk != 0 ) {
    	  
        MessageBox msn = new MessageBox(parent.getShell(), SWT.ICON_INFORMATION | SWT.YES);
        msn.setText("SDA");
        msn.setMessage("La Anulación del Documento ha sido enviada al " +
                       "Servicio Nacional de Aduanas");
        msn.open();
    	  
      } else {
    	  
        MessageBox msn = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
        msn.setText("SDA");
        msn.setMessage("Error en el envío de la Anulación. Posiblemente " + 
                       "usted no tiene servicio de red en este momento");
        msn.open();
    	  
      }
      // cleanDir runs after either message, but it is skipped when procesaEntrada throws.
      Util.cleanDir("mensajes");
      
    }
    catch(Exception e) {
      e.printStackTrace();	
    }	  
	  
  }	  

  /**
   * Formats the current time through Util.getDate with the given format code.
   */
  private String getFcActual(int tpHora) {                         // Fecha Actual
	
    return Util.getDate(tpHora, Calendar.getInstance());
	
  }	
  
  /**
   * Opens the calendar dialog over shellBuscar and writes the picked date, formatted with code 3,
   * into the "desde" field for 1 or the "hasta" field for 2; any other value discards it. It
   * requires setFechaBusq to have run first.
   */
  final void getCalendario(int tpFecha) {                          // Fecha desde calendario
  
    SWTCalendarDialog cal = new SWTCalendarDialog(shellBuscar);
    cal.open();

    Calendar c = cal.getCalendar();
    String fc = Util.getDate(3, c);
    
    if ( tpFecha == 1 ) {
       fcDesdeCmp.setParametro(fc);
    }
    else {
      if ( tpFecha == 2 ) {
        fcHastaCmp.setParametro(fc);
      }
    }
  
  }
  
  /**
   * Opens the rejection log for a selected "RECHAZADO" row, storing its reference in nroRef, which
   * getLog and getDetLogGARechazada read.
   */
  final void detalleLog() {

	TableItem[] tbi = grilla.getSelection();
        
    if ( tbi.length > 0 ) {
    	
      for ( int i=0; i < tbi.length; i++ ) {
          
    	if ( i == 0 ) {
    	      	  
    	  if ( tbi[i].getText(2).equals("RECHAZADO") ) {
    		  
    		nroRef = tbi[i].getText(1);
    		getLog();  
    	  
    	  } else {
    		  
    		MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
    	    msnBox.setText("Detalle Rechazo");
    	    msnBox.setMessage("El Documento debe estar RECHAZADO");
    	    msnBox.open();
    		  
    	  }
    			
    	}    
    		
      } 

    } else {
    		
      MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
      msnBox.setText("Detalle Rechazo");
      msnBox.setMessage("Debe seleccionar un item");
      msnBox.open();
    	
    }

  }
  
  /**
   * Builds the log window first and fills it afterwards: if getDetLogGARechazada returns empty
   * text, the unopened window is disposed instead of shown. That happens after its own warning or
   * error box, or silently when no entry qualifies.
   */
  private void getLog() {
	  
    Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL |  
                                               SWT.CLOSE | 1 );
    shell.setSize(420,400);
    shell.setLocation(100,0);
    // The title is built from nroRef in the form "SNA-GA-2.0-<reference>.xml".
    shell.setText(new StringBuffer("Guía Rechazada: SNA-GA-2.0-")
                                              .append(nroRef).append(".xml").toString());
    shell.setImage(Util.libera(shell, new Image(parent.getDisplay(), "src/img/logo.jpg")));
    
    Text text = new Text(shell, SWT.MULTI | 
                                SWT.WRAP  | 
                                SWT.V_SCROLL |
                                SWT.BORDER);
    text.setEditable(false);
    text.setSize(400,300);
    text.setBackground(new Color(shell.getDisplay(), 255, 255, 230));
    text.setFont(Util.libera(text, new Font(shell.getDisplay(), "Tahoma", 8, SWT.NONE)));
    text.setForeground(new Color(shell.getDisplay(), 0,0,150));
    
    Button cerrar = new Button(shell, SWT.NONE);              // Botón Cerrar
    cerrar.setSize(60,25);                                    // ------------
    cerrar.setLocation(180,330);
    cerrar.setText("Cerrar");
    cerrar.addMouseListener(new CerrarLogListener(this, shell));
    
    String detLog = getDetLogGARechazada();

    if ( detLog != null && !detLog.equals("") ) {
      text.setText(detLog);
      shell.open();
    } else {
      shell.dispose();
    }
    	
  }	
  
  /**
   * Requests the rejection log for nroRef and keeps only the entries that start with "E", dropping
   * their first two characters and numbering them from 1. Example: entries "E:X", "W:Y", "E:Z"
   * give "\n1) X\n\n2) Z\n". A server error, a reply without rows or an exception leaves detalle
   * empty, which makes getLog discard its window.
   */
  private String getDetLogGARechazada() {
		
    String detalle = new String();
	int nro = 1;
	  
    try {
    		
      Start start = new Start();
      start.main(sms);
      Vector retValue = start.getDetLogDocsRechazados(nroRef, "GA"); 
	  
      if ( !retValue.get(0).toString().equals("error") ) {
    	 
	    if ( retValue.size() > 1 ) {                                   // Rescatando Gls Errores
    	  
		  for ( int i=1; i < retValue.size(); i++ ) {
    			
			String st = (String)retValue.get(i);
    		
			if ( st.startsWith("E") ) {
        	    // Each kept entry adds one numbered line, with a blank line between entries.
        	    detalle = new StringBuffer(detalle).append("\n").append(nro++)
        		                               .append(") ").append(st.substring(2,st.length()))
        		                               .append("\n").toString();
			}
    		
		  }
		  
		  return detalle;
        	
        } else {
    	  	    	  	    	  
          MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
          msnBox.setText("Detalle Rechazo");
          msnBox.setMessage("No existen registros para la Guía seleccionada");
          msnBox.open();
            
        }
    	  
      } else {
    	  
        MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
        msnBox.setText("Detalle Rechazo");
        msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
        msnBox.open();
        
      }
    
    }
    catch(Exception e) {
      e.printStackTrace();	
    }
	
	return detalle;
		
  }
		
  /**
   * For a selected "ANULADO" row, fetches the stored document by its column 4 id, reads its
   * "contenido" attribute through documentWrapper, and shows that text in a read-only window
   * titled with the row's reference. A missing or empty attribute gives a warning instead.
   */
  final void detalleAnulacion() {
    
    TableItem[] tbi = grilla.getSelection();
    
    if ( tbi.length > 0 ) {
    	
      for ( int i=0; i < tbi.length; i++ ) {
        if ( i == 0 ) {
          if ( tbi[i].getText(2).equals("ANULADO") ) {
	      	  
    	    Start start = new Start();
            start.main(sms);
            String retValue = start.getDocsAprobados(tbi[i].getText(4));
        	
            if ( !retValue.equals("error") ) {
        		
              if ( retValue != null && !retValue.equals("") ) {
                
            	String detAnulacion = null;
            	
            	try {
            		
                // An exception from parsing or from building the window is shown by the catch below.
                documentWrapper doc = new documentWrapper(retValue);
            	detAnulacion = doc.getAttribute("contenido");
            	
            	if ( detAnulacion != null && !detAnulacion.equals("") ) {
            			
            	  Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL |  
                                                             SWT.CLOSE | 1 );
                  shell.setSize(420,400);
                  shell.setLocation(100,0);
                  shell.setText(new StringBuffer("Guía Anulada: SNA-GA-2.0-")
                                                            .append(tbi[i].getText(1)).append(".xml").toString());
                  shell.setImage(Util.libera(shell, new Image(parent.getDisplay(), "src/img/logo.jpg")));

                  Text text = new Text(shell, SWT.MULTI | 
                                              SWT.WRAP  | 
                                              SWT.V_SCROLL |
                                              SWT.BORDER);
                  text.setEditable(false);
                  // A leading newline is added before the reason.
                  text.setText(new StringBuffer("\n").append(detAnulacion).toString());
                  text.setSize(400,300);
                  text.setBackground(new Color(shell.getDisplay(), 255, 255, 230));
                  text.setFont(Util.libera(text, new Font(shell.getDisplay(), "Tahoma", 8, SWT.NONE)));
                  text.setForeground(new Color(shell.getDisplay(), 0,0,150));

                  Button cerrar = new Button(shell, SWT.NONE);              // Botón Cerrar
                  cerrar.setSize(60,25);                                    // ------------
                  cerrar.setLocation(180,330);
                  cerrar.setText("Cerrar");
                  // Each detail window gets its own close listener bound to that shell.
                  cerrar.addMouseListener(new CerrarDetalleListener(this, shell)); 

                  shell.open(); 
                	
            	} else {
            		
                  MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
                  msnBox.setText("Detalle Anulación");
                  msnBox.setMessage("No existe Detalle para la Guía");
                  msnBox.open();  	
            		
            	}
              	
            	} catch( Exception e ) {
            	  e.printStackTrace();
            	  MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
            	  msnBox.setText("Detalle Anulación");
            	  msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
            	  msnBox.open();
            	}

              } else {
            	  
                MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
                msnBox.setText("Detalle Anulación");
                msnBox.setMessage("No existe registro para la Guía seleccionada");
                msnBox.open();  
            	  
              }
        		
            } else {
          	
              MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
              msnBox.setText("Detalle Anulación");
              msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
              msnBox.open();	
          	
            }
	      
	      } else {
	    	  
            MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
            msnBox.setText("Detalle Anulación");
            msnBox.setMessage("El Documento debe estar ANULADO");
            msnBox.open();   
	    	  
	      } 
	    }
      }
      
    } else {
    	
      MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
      msnBox.setText("Detalle Anulación");
      msnBox.setMessage("Debe seleccionar un Item");
      msnBox.open();
      
    }		
		
  }	  
  
  /**
   * Passes a selected accepted or conformed document to Principal with first argument "7"; unlike
   * modificar and aclarar, it also passes the row's reference as a third argument.
   */
  final void verDoc() {
	    
    TableItem[] tbi = grilla.getSelection();
    
    if ( tbi.length > 0 ) {
    	
      for ( int i=0; i < tbi.length; i++ ) {
        if ( i == 0 ) {
          if ( tbi[i].getText(2).equals("ACEPTADO") ||
	    	   tbi[i].getText(2).equals("ACEPTADO (MOD)") ||
		  	   tbi[i].getText(2).equals("CONFORMADO") ||
		  	   tbi[i].getText(2).equals("CONFORMADO (ACL)")  ) {
	      	  
    	    Start start = new Start();
            start.main(sms);
            String retValue = start.getDocsAprobados(tbi[i].getText(4));
        	
            if ( !retValue.equals("error") ) {
        		
              if ( retValue != null && !retValue.equals("") ) {
                String[] args = { "7", retValue, tbi[i].getText(1) };
                Principal.setModo("ga");	
            	Principal.main(args);
              } else {
            	  
                MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
                msnBox.setText("Ver Documento");
                msnBox.setMessage("No existe registro para el Manifiesto seleccionado");
                msnBox.open();  
            	  
              }
        		
            } else {
          	
              MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
              msnBox.setText("Ver Documento");
              msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
              msnBox.open();	
          	
            }
	      
	      } else {
	    	  
            MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
            msnBox.setText("Ver Documento");
            msnBox.setMessage("El Documento debe estar ACEPTADO ó CONFORMADO");
            msnBox.open();   
	    	  
	      } 
	    }
      }
      
    } else {
    	
      MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
      msnBox.setText("Ver Documento");
      msnBox.setMessage("Debe seleccionar un Item");
      msnBox.open();
      
    }		  
	  
  }
  
}
