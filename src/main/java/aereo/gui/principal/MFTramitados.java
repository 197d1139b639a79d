/*
 * Shows an SWT panel that lists manifests a remote service has processed, in a table with a column
 * of action buttons, and starts follow-up actions on a selected row. With id 6 the panel loads the
 * single document nrRef as soon as it is built; with any other id, Buscar opens a date-range
 * dialog whose Aceptar stores fcDesde/fcHasta and calls cargaDocsTramitados(2). The status text in
 * table column 3 decides which buttons vistaBotones enables, and each action method checks that
 * status again before it acts. Every service call first creates a Start and calls main(sms);
 * results go to Principal.main, AnularForm or a log window. detalleLog must set the nroRef and
 * errorTitulo fields before getLog reads them.
 */
package aereo.gui.principal;

import aereo.util.BarraEstado;
import aereo.util.Campo;
import aereo.util.SWTCalendarDialog;
import aereo.util.Util;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import peldatra.gui.componentes.AnularForm;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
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

public class MFTramitados {

	/**
	 * composite is the content of sComposite and has a fixed size; parent supplies the display and
	 * the shell that owns every message box.
	 */
	private Composite parent, composite; 
	private ScrolledComposite sComposite;
	/**
	 * Passed to Start.main before each service request and handed on to AnularForm.
	 */
	private String[] sms;
	private Table grilla;
	/**
	 * Set only by the Aceptar button of the date dialog and read by cargaDocsTramitados when opc
	 * is 2; the Campo fields and shellBuscar are created again on each setFechaBusq call.
	 */
	String fcDesde, fcHasta;
	Campo fcDesdeCmp, fcHastaCmp;
	Shell shellBuscar;
	/**
	 * Row values copied by anular and detalleLog; nroRef is the key that getDetLogMFRechazado
	 * sends. Local variables with the same names in initTramitados and cargaDocsTramitados hide
	 * these fields.
	 */
	private String nroRef = "", idServ = "";
	private Button buscar, modif, aclarar, anular, error, status, ver;
	/**
	 * id 6 selects single-document mode (title with nrRef, Ver Estado button, load at
	 * construction); any other value selects date-search mode.
	 */
	private int id;
	/**
	 * nrRef and tpAccion are used only by the opc 1 path of cargaDocsTramitados; errorTitulo holds
	 * column 1 of the rejected row and appears in the log window title.
	 */
	private String nrRef, errorTitulo = "", tpAccion;

	/**
	 * Builds the whole panel at once; with id 6 this also makes the first service call before the
	 * constructor returns.
	 */
	public MFTramitados(Composite parent, String[] sms, int id, String nrRef, String tpAccion) {
		this.parent = parent;
		this.sms = sms;
		this.id = id;
		this.nrRef = nrRef;
		this.tpAccion = tpAccion;
		initTramitados();
	}

	private void initTramitados(){
		try {
			// setContent is used without the expand flags, so the fixed 830x600 size of composite
			// decides when the scroll bars appear.
			sComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
			composite = new Composite(sComposite, SWT.NONE);
			composite.setSize(830, 600);
			// *************************************************
			Label label = new Label(composite, SWT.NULL);
			label.setSize(250,20);
			label.setLocation(30, 25);
			label.setFont(Util.libera(label, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
			if(id != 6)
				label.setText("Manifiestos Tramitados:");
			else
				label.setText("Manifiesto Tramitado Nº " + nrRef);
			//*************************************************
			grilla = new Table(composite, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
			grilla.setBounds(30, 50, 620, 470);
			grilla.setHeaderVisible(true);
			grilla.setLinesVisible(true);
			grilla.setBackground(new Color(parent.getDisplay(),255,255,215));
			// Button states follow mouse clicks on the table only; a selection changed by keyboard
			// does not call vistaBotones.
			grilla.addMouseListener(new MouseAdapter() {		
				public void mouseDown(MouseEvent evt) {
					vistaBotones();
				}
			});		
			//*************************************************
			TableColumn nro = new TableColumn(grilla, SWT.CENTER);
			nro.setWidth(30);
			TableColumn nroRef = new TableColumn(grilla, SWT.CENTER);
			nroRef.setText("Nº Referencia");
			nroRef.setWidth(160);
			TableColumn nroRefOrig = new TableColumn(grilla, SWT.CENTER);
			nroRefOrig.setText("Nº Aceptación");
			nroRefOrig.setWidth(80);
			TableColumn estado = new TableColumn(grilla, SWT.CENTER);
			estado.setText("Estado");
			estado.setWidth(120);
			TableColumn fecha = new TableColumn(grilla, SWT.CENTER);
			fecha.setText("Fecha");
			fecha.setWidth(120);
			TableColumn idServ = new TableColumn(grilla, SWT.CENTER);
			idServ.setText("Id Documento");
			idServ.setWidth(90);		
			//*************************************************
			if(id == 6){
				status = new Button(composite, SWT.NONE);
				status.setSize(120,25);
				status.setText("Ver Estado");
				status.setFont(Util.libera(status, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
				status.addMouseListener(new MouseAdapter() {		
					public void mouseDown(MouseEvent evt) {
					}
					public void mouseUp(MouseEvent evt) {
						// Reloads the same nrRef document, and the rows it returns replace the
						// ones shown.
						cargaDocsTramitados(1);
					}				
				});		
			}
			else {
				buscar = new Button(composite, SWT.NONE);
				buscar.setSize(120,25);
				buscar.setText("Buscar");
				buscar.setFont(Util.libera(buscar, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
				buscar.addMouseListener(new MouseAdapter() {		
					public void mouseDown(MouseEvent evt) {
					}
					public void mouseUp(MouseEvent evt) {
						// Only opens the dialog; the search runs when its Aceptar button is
						// released.
						setFechaBusq();
					}				
				});		
			}
			//*************************************************
			ver = new Button(composite, SWT.NONE);
			ver.setSize(120,25);
			ver.setText("Ver Documento");
			ver.setFont(Util.libera(ver, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
			// Action buttons start disabled until a load or a row click enables them.
			ver.setEnabled(false);
			ver.addMouseListener(new MouseAdapter() {		
				public void mouseDown(MouseEvent evt) {
				}
				public void mouseUp(MouseEvent evt) {
					verDoc();
				}				
			});		
			//*************************************************
			modif = new Button(composite, SWT.NONE);
			modif.setSize(120,25);
			modif.setText("Modificar");
			modif.setFont(Util.libera(modif, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
			modif.setEnabled(false);
			modif.addMouseListener(new MouseAdapter() {		
				public void mouseDown(MouseEvent evt) {
				}
				public void mouseUp(MouseEvent evt) {
					modificar();
				}				
			});			
			//*************************************************

			aclarar = new Button(composite, SWT.NONE);
			aclarar.setSize(120,25);
			aclarar.setText("Aclarar");
			aclarar.setFont(Util.libera(aclarar, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
			aclarar.setEnabled(false);
			aclarar.addMouseListener(new MouseAdapter() {		
				public void mouseDown(MouseEvent evt) {
				}
				public void mouseUp(MouseEvent evt) {
					aclarar();
				}				
			});		
			//*************************************************

			anular = new Button(composite, SWT.NONE);
			anular.setSize(120,25);
			anular.setText("Anular");
			anular.setFont(Util.libera(anular, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
			anular.setEnabled(false);
			anular.addMouseListener(new MouseAdapter() {		
				public void mouseDown(MouseEvent evt) {
				}
				public void mouseUp(MouseEvent evt) {
					anular();
				}				
			});		
			//*************************************************

			error = new Button(composite, SWT.NONE);
			error.setSize(120,25);
			error.setText("Detalle Rechazo");
			error.setFont(Util.libera(error, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
			error.setEnabled(false);
			error.addMouseListener(new MouseAdapter() {		
				public void mouseDown(MouseEvent evt) {
				}
				public void mouseUp(MouseEvent evt) {
					detalleLog();
				}				
			});
			//*************************************************
			if(id == 6) {
				status.setLocation(680, 50);
				ver.setLocation(680, 80);
				modif.setLocation(680, 110);			
				aclarar.setLocation(680, 140);
				anular.setLocation(680, 170);
				error.setLocation(680, 200);
			}
			else {
				buscar.setLocation(680, 50);
				ver.setLocation(680, 80);
				modif.setLocation(680, 110);			
				aclarar.setLocation(680, 140);
				anular.setLocation(680, 170);
				error.setLocation(680, 200);
			}
			//*************************************************
			sComposite.setContent(composite);
			
			//elegir la opcion
			switch(id){
			case 6: 
				cargaDocsTramitados(1);
				break;
			}
			
		} catch(Exception e){
			e.printStackTrace();
		}		
	}
	//------------------------------------------------------------------------------
	//control de v-box botones
	final void vistaBotones() {
		// Each selected row is checked in turn and sets all five buttons, so with several rows
		// selected the last one with a known status decides. A status outside the four groups
		// leaves the buttons as they were.
		TableItem[] tbi = grilla.getSelection();
		if(tbi.length > 0){
			for(int i=0; i<tbi.length; i++) {
				// Compares against the uppercased texts written by cargaDocsTramitados, including
				// the " (MOD)" and " (ACL)" suffixes.
				if(tbi[i].getText(3).equals("ACEPTADO") || tbi[i].getText(3).equals("ACEPTADO (MOD)")){
					ver.setEnabled(true);
					modif.setEnabled(true);
					aclarar.setEnabled(false);
					anular.setEnabled(true);
					error.setEnabled(false);			
				}
				else{
					if(tbi[i].getText(3).equals("CONFORMADO") || tbi[i].getText(3).equals("CONFORMADO (ACL)")) {
						ver.setEnabled(true);
						modif.setEnabled(false);
						aclarar.setEnabled(true);
						anular.setEnabled(false);
						error.setEnabled(false);
					}
					else{
						if(tbi[i].getText(3).equals("RECHAZADO")) {
							ver.setEnabled(false);
							modif.setEnabled(false);
							aclarar.setEnabled(false);
							anular.setEnabled(false);
							error.setEnabled(true);
						}
						else {
							if(tbi[i].getText(3).equals("ANULADO")) {
								ver.setEnabled(false);
								modif.setEnabled(false);
								aclarar.setEnabled(false);
								anular.setEnabled(false);
								error.setEnabled(false);
							}
						}
					}
				}
			}
		}
	}
	//--------------------------------------------------------------------------------------
	//busqueda de documentos tramitados Opc1: documento nrRef / Opc2: rango de fechas
	final void cargaDocsTramitados(int opc) {
		// Declared outside the try so that the catch can close the progress window.
		Shell shell = null;
		try {
			shell = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
		    shell.setSize(340, 70);
		    shell.setLocation(350, 300);
		    shell.setText("Buscando...");
		    shell.setImage(Util.libera(shell, new Image(parent.getDisplay(), "src/img/logo.jpg")));
		    BarraEstado be = new BarraEstado(shell, 100);
		    be.getPb().setSelection(1400);
		    shell.open();
			Start start = new Start();
			// Start is set up with sms before every request, as in the other service calls here.
			start.main(sms);  
			Vector retValue = new Vector();
			// Any opc other than 1 searches the date range typed in the dialog, always with the
			// fixed values "PELDATRA" and "2.0".
			if(opc != 1) // docs tramitados
				retValue = start.getDocsTramitados(fcDesde, fcHasta, "PELDATRA", "2.0");
			else{
				// When the document is not yet processed, the one-element vector makes size()
				// equal 1, which leads to the no-records branch and its opc 1 message naming
				// nrRef.
				if(start.isDocProcesado(nrRef))
					retValue = start.getDocTramitado(nrRef, "PELDATRA", "2.0", tpAccion);
				else
					retValue.add("doc_no_procesado");
			}
			// The progress window closes before results are shown; on an exception the catch
			// closes it instead.
			shell.close();		
			// Element 0 is a status marker and data rows are elements 1 to size()-1. An empty
			// vector makes get(0) throw, which the catch prints.
			if(!retValue.get(0).toString().equals("error")) { // sino dio error
				if(retValue.size() > 1) {
					// After a load all five buttons are enabled whatever the row statuses are; the
					// next table click narrows them through vistaBotones.
					ver.setEnabled(true);
					modif.setEnabled(true);
					aclarar.setEnabled(true);
					anular.setEnabled(true);
					error.setEnabled(true);		
					// Old rows are cleared first so that a reload replaces them instead of adding
					// to them.
					Util.cleanGrilla(grilla);
					String estado, version, fc, fecha, idServ;
					// Because i starts at 1, column 0 numbers the rows from 1.
					for(int i = 1; i<retValue.size(); i++) {
						int acl = 0;
						Hashtable ht = (Hashtable)retValue.get(i); 
						TableItem item = new TableItem(grilla, SWT.CENTER);
						estado = (String)ht.get("estado");
						item.setText(0, String.valueOf(i));
						item.setText(1, (String) ht.get("nroRefOrig"));
						// Column 2 shows nroRef only when it differs from nroRefOrig and "---"
						// otherwise; detalleLog uses that "---" to choose which reference to send.
						if(!ht.get("nroRefOrig").equals(ht.get("nroRef")))
							item.setText(2, (String)ht.get("nroRef"));
						else
							item.setText(2, "---");
						// Normalizes the status case-insensitively: "modificado" is shown as
						// aceptado and "aclarado" as conformado (setting acl), while rechazado and
						// anulado keep their own text; each group gets its own text color.
						if(estado != null && (estado.toLowerCase().equals("aceptado") || estado.toLowerCase().equals("modificado"))) {
							item.setForeground(new Color(parent.getDisplay(),0,0,180));
							estado = "aceptado";
						}
						else {
							if(estado != null && estado.toLowerCase().equals("rechazado")) {
								item.setForeground(new Color(parent.getDisplay(),250,120,0));
							}
							else{
								if(estado != null && (estado.toLowerCase().equals("conformado") || estado.toLowerCase().equals("aclarado"))) { 
									item.setForeground(new Color(parent.getDisplay(),0,130,0));
									if(estado.toLowerCase().equals("aclarado"))
										acl = 1;
									estado = "conformado";
								}
								else {							
									if(estado != null && estado.toLowerCase().equals("anulado")) {
										item.setForeground(new Color(parent.getDisplay(),200,0,200));								
									}								
								}
							}
						}
						version = (String)ht.get("version");
						// Version "---" adds no suffix. For example "modificado" with version "2"
						// becomes "ACEPTADO (MOD)", and "aclarado" with version "1" becomes
						// "CONFORMADO (ACL)". "conformado" with version "3" stays "CONFORMADO"
						// because acl is still 0.
						if(estado.toUpperCase().equals("ACEPTADO") && !version.equals("---")){
							if(Integer.parseInt(version) > 0)
								estado += " (mod)";
						}
						else {
							if(estado.toUpperCase().equals("CONFORMADO") && !version.equals("---") && Integer.parseInt(version) > 0 && acl == 1)
								estado += " (acl)";
						}
						// This text must match the strings tested by vistaBotones and the action
						// methods.
						item.setText(3, estado.toUpperCase());
						fc = (String)ht.get("fecha");
						// Reads year from characters 0-3, month from 5-6 and day from 8-9 to build
						// "DD-MM-YYYY", then adds the text from index 11 up to five characters
						// before the end. For a 24-character string that is characters 11 to 18.
						fecha = fc.substring(8,10)+"-"+fc.substring(5,7)+"-"+fc.substring(0,4)+" "+fc.substring(11,fc.length()-5);
						item.setText(4, fecha);
						idServ = (String)ht.get("idServ");
						// The service's "0" is shown as "---", and that column 5 text is what the
						// action methods send to getDocsAprobados.
						if(!idServ.equals("0"))						
							item.setText(5, idServ);
						else
							item.setText(5, "---");						
					}
				}
				else { //no hay registros
					// opc 1 reports that nrRef is not yet processed; every other opc reports an
					// empty date range.
					MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					msnBox.setText("Buscar");
					switch(opc){
					case 1: msnBox.setMessage("El Documento " + nrRef + " aún no ha sido procesado");
						break;
					default: msnBox.setMessage("No existen registros para el rango de fechas");
							break;
					}
					msnBox.open();
				}
			}
			else { // error en respuesta de servidor
				MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				msnBox.setText("Buscar");
				msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
				msnBox.open();
			}			
		} catch(Exception e){
			e.printStackTrace();
			if(shell != null) shell.close();
		}
	}
	//------------------------------------------------------------------------------
	final void setFechaBusq() { // setear rango de fechas
		// A new modal dialog is built on each call, and the Campo fields are replaced with it.
		shellBuscar = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
		shellBuscar.setSize(470, 170);
		shellBuscar.setLocation(280, 200);
		shellBuscar.setText("Buscar");
		shellBuscar.setImage(Util.libera(shellBuscar, new Image(parent.getDisplay(), "src/img/logo.jpg")));
		Label label = new Label(shellBuscar, SWT.NULL);
		label.setSize(200,20);
		label.setLocation(10, 10);
		label.setText("Ingrese rango de fechas:");
		//------------------------------------------------
		fcDesdeCmp = new Campo(shellBuscar);
		fcDesdeCmp.setTamaño(70, 110);
		fcDesdeCmp.setUbicacion(10, 40);
		fcDesdeCmp.getCampo();
		fcDesdeCmp.setEtiqueta("Fecha desde:");
		// Both fields start with the current date from Util.getDate in format 3, the same format
		// getCalendario writes.
		fcDesdeCmp.setParametro(getFcActual(3));
		// boton fecha desde 
		Button c1 = new Button(shellBuscar, SWT.NONE);
		c1.setSize(20,20);
		c1.setLocation(193, 37);
		c1.setImage(Util.libera(c1, new Image(parent.getDisplay(), "src/img/calendar3.jpg")));
		c1.addMouseListener(new MouseAdapter() {		
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				// The picker writes the chosen date into the "desde" field, and the field is then
				// made editable.
				getCalendario(1);
				fcDesdeCmp.getParametro().setEditable(true);
			}				
		});			
		//-------------------------------------------------
		fcHastaCmp = new Campo(shellBuscar);
		fcHastaCmp.setTamaño(70, 110);
		fcHastaCmp.setUbicacion(250, 40);
		fcHastaCmp.getCampo();
		fcHastaCmp.setEtiqueta("Fecha hasta:");
		fcHastaCmp.setParametro(getFcActual(3));
		// boton fecha hasta
		Button c2 = new Button(shellBuscar, SWT.NONE);
		c2.setSize(20,20);
		c2.setLocation(433, 37);
		c2.setImage(Util.libera(c2, new Image(parent.getDisplay(), "src/img/calendar3.jpg")));
		c2.addMouseListener(new MouseAdapter() {		
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				getCalendario(2);
				fcHastaCmp.getParametro().setEditable(true);
			}				
		});			
		//--------------------------------------------------
		Button aceptar = new Button(shellBuscar, SWT.NONE);
		aceptar.setSize(70, 25);
		aceptar.setLocation(170, 90);
		aceptar.setText("Aceptar");
		aceptar.addMouseListener(new MouseAdapter() {		
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				// Only checks that both fields are non-empty; the text is sent to the service
				// exactly as typed, with no format or order check.
				if(!fcDesdeCmp.getText().equals("") && !fcHastaCmp.getText().equals("")){
					fcDesde = fcDesdeCmp.getText();
					fcHasta = fcHastaCmp.getText();
					// The dialog is closed before the search starts, so only the progress window
					// is open during the request.
					shellBuscar.close();
					cargaDocsTramitados(2); // busca los docs tramitados segun fechas
				}
				else{ //campos fc vacios
					MessageBox msnBox = new MessageBox(shellBuscar, SWT.ICON_WARNING | SWT.YES);
					msnBox.setText("Buscar");
					msnBox.setMessage("Debe ingresar un rango de Fechas");
					msnBox.open();				
				}
			}				
		});			
		//----------------------------------------------------------
		Button cancelar = new Button(shellBuscar, SWT.NONE);
		cancelar.setSize(70, 25);
		cancelar.setLocation(260, 90);
		cancelar.setText("Cancelar");
		cancelar.addMouseListener(new MouseAdapter() {		
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				shellBuscar.close();
			}				
		});				
		shellBuscar.open();		
	}
	//-------------------------------------------------------------------------
	//Modificar un Manifiesto
	final void modificar() {
		TableItem[] tbi = grilla.getSelection();
		if(tbi.length > 0){
			// i is fixed at 0, so this check always passes once a row is selected, and only the
			// first selected row is used.
			int i = 0; // solo se procesa el primer item seleccionado
			if(i < tbi.length) {	
				if(tbi[i].getText(3).equals("ACEPTADO") || tbi[i].getText(3).equals("ACEPTADO (MOD)")){
					Start start = new Start();
					start.main(sms);  
					// Column 5 (idServ) is the lookup key. The reply "error" means a server
					// failure, and an empty reply means no record.
					String retValue = start.getDocsAprobados(tbi[i].getText(5));
					if(!retValue.equals("error")) {
						if(retValue != null && !retValue.equals("")) {
							// Principal receives option code "4", the text returned by
							// getDocsAprobados, column 2 and then column 1, after the mode is set
							// to "peldatra".
							String[] args = {"4", retValue, tbi[i].getText(2), tbi[i].getText(1)}; // cod_opc, xml
							Principal.setModo("peldatra");
							Principal.main(args);						
						}
						else{
							MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
							msnBox.setText("Modificar");
							msnBox.setMessage("No existe registro para el Manifiesto seleccionado");
							msnBox.open();
						}
					}
					else { // error en respuesta de servidor
						MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
						msnBox.setText("Modificar");
						msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
						msnBox.open();
					}					
				}
				else{ //doc debe estar ACEPTADO
					MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					msnBox.setText("Modificar");
					msnBox.setMessage("El Documento debe estar ACEPTADO");
					msnBox.open();
				}
			}
		}
		else{ // No seleccionó ninguno
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			msnBox.setText("Modificar");
			msnBox.setMessage("Debe seleccionar un Item");
			msnBox.open();
		}		
	}
	//-------------------------------------------------------------------------
	//Aclarar un Manifiesto
	final void aclarar() {
		TableItem[] tbi = grilla.getSelection();
		if(tbi.length > 0){ 
			int i = 0; // solo se procesa el primer item seleccionado
			if(i < tbi.length) {	
				// The same flow as modificar, but allowed only for conformed rows and sending
				// option code "5".
				if(tbi[i].getText(3).equals("CONFORMADO") || tbi[i].getText(3).equals("CONFORMADO (ACL)")){
					Start start = new Start();
					start.main(sms);  
					String retValue = start.getDocsAprobados(tbi[i].getText(5));
					if(!retValue.equals("error")) {
						if(retValue != null && !retValue.equals("")) {
							String[] args = {"5", retValue, tbi[i].getText(2), tbi[i].getText(1)}; // cod_opc, xml
							Principal.setModo("peldatra");
							Principal.main(args);						
						}
						else{
							MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
							msnBox.setText("Aclarar");
							msnBox.setMessage("No existe registro para el Manifiesto seleccionado");
							msnBox.open();
						}
					}
					else { // error en respuesta de servidor
						MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
						msnBox.setText("Aclarar");
						msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
						msnBox.open();
					}					
				}
				else{ //doc debe estar CONFORMADO
					MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					msnBox.setText("Aclarar");
					msnBox.setMessage("El Documento debe estar CONFORMADO");
					msnBox.open();
				}
			}
		}
		else{ // No seleccionó ninguno
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			msnBox.setText("Aclarar");
			msnBox.setMessage("Debe seleccionar un Item");
			msnBox.open();
		}			
	}
	//-------------------------------------------------------------------------
	//Anular un Manifiesto
	final void anular() {
		TableItem[] tbi = grilla.getSelection();
		if(tbi.length > 0){ 
			int i = 0; // solo se procesa el primer item seleccionado
			if(i < tbi.length) {	
				if(tbi[i].getText(3).equals("ACEPTADO") || tbi[i].getText(3).equals("ACEPTADO (MOD)")){
					// Stores the row's column 2 and column 5 in the fields and passes them to
					// AnularForm; no service call is made here.
					this.nroRef = tbi[i].getText(2);
					this.idServ = tbi[i].getText(5);
					new AnularForm(parent, nroRef, idServ, sms);
				}
				else{ //doc debe estar ACEPTADO
					MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					msnBox.setText("Anular");
					msnBox.setMessage("El Documento debe estar ACEPTADO");
					msnBox.open();
				}
			}
		}
		else{ // No seleccionó ninguno
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			msnBox.setText("Anular");
			msnBox.setMessage("Debe seleccionar un Item");
			msnBox.open();
		}			
	}	
	//------------------------------------------------------------------------
	//fechas
	private String getFcActual(int tpHora){
		//tpHora: formato de hora 
		Calendar c = Calendar.getInstance();
		// Returns the current date and time formatted by Util.getDate in the format chosen by
		// tpHora.
		return Util.getDate(tpHora, c);
	}
	//----------------------------------------------------------------------------------------
	//calendario
	final void getCalendario(int tpFecha){
		// The picker is modal on shellBuscar, so the date is read only after it closes.
		SWTCalendarDialog cal = new SWTCalendarDialog(shellBuscar);					
		cal.open();
		Calendar c = cal.getCalendar();
		//formatea la fecha
		String fc = Util.getDate(3, c);
		//fecha desde
		if(tpFecha == 1)
			fcDesdeCmp.setParametro(fc);
		else{
			// fecha hasta
			if(tpFecha == 2) 
				fcHastaCmp.setParametro(fc);
		}  
	}
	//---------------------------------------------------------------------------
	//vut detalle de error
	final void detalleLog() {
		TableItem[] tbi = grilla.getSelection();
		if(tbi.length > 0){
			int i = 0; // solo se procesa el primer item seleccionado
			if(i < tbi.length) {	
				if(tbi[i].getText(3).equals("RECHAZADO")){
					// errorTitulo always takes column 1, while the reference sent to the service
					// prefers column 2 and falls back to column 1. If both are "---" nothing
					// happens.
					errorTitulo = tbi[i].getText(1);
					if(!tbi[i].getText(2).equals("---")) {
						nroRef = tbi[i].getText(2);
						getLog(); // detalle de errores
					}
					else {
						if(!tbi[i].getText(1).equals("---")) {
							nroRef = tbi[i].getText(1);
							getLog(); // detalle de errores
						}
					}
						
				}
				else{ //doc debe estar RECHAZADO
					MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					msnBox.setText("Detalle Rechazo");
					msnBox.setMessage("El Documento debe estar RECHAZADO");
					msnBox.open();
				}
			}
		}
		else{ // No seleccionó ninguno
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			msnBox.setText("Detalle Rechazo");
			msnBox.setMessage("Debe seleccionar un item");
			msnBox.open();
		}					
	}
	//Vut de detalle de log de documentos rechazados 
	private void getLog(){
		// The window is built before the log is fetched, so getLog can dispose of it when there is
		// nothing to show.
		final Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE | 1);
		shell.setSize(420, 400);
		shell.setLocation(100, 0);
		shell.setText("Manifiesto Rechazado: SNA-PELDATRA-2.0-" + errorTitulo + ".xml");
		shell.setImage(Util.libera(shell, new Image(parent.getDisplay(), "src/img/logo.jpg")));
		Text text = new Text(shell, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		text.setEditable(false);
		text.setSize(400,300);
		text.setBackground(new Color(shell.getDisplay(), 255,255,230));
		text.setFont(Util.libera(text, new Font(shell.getDisplay(), "Tahoma", 8, SWT.NORMAL)));
		text.setForeground(new Color(shell.getDisplay(), 0,0,150));
		
		Button cerrar = new Button(shell, SWT.NONE);
		cerrar.setSize(60,25);
		cerrar.setLocation(180, 330);
		cerrar.setText("Cerrar");
		cerrar.addMouseListener(new MouseAdapter() {		
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				shell.close();
			}				
		});			
		String detLog = getDetLogMFRechazado();
		// The window opens only for a non-empty log; on no records or a server error the message
		// box from getDetLogMFRechazado is the only feedback, and the window is disposed.
		if(detLog != null && !detLog.equals("")) {
			text.setText(detLog); 	// carga el text con el log del error
			shell.open();
		}
		else
			shell.dispose();
	}
	//Vut de detalle de log de documentos rechazados
	private String getDetLogMFRechazado(){
		// Starts empty, so every path that does not collect entries returns "", and getLog then
		// disposes of its window.
		String detalle = new String();
		int nro = 1;
		try { 
			Start start = new Start();
			start.main(sms);  
			// The reference comes from the nroRef field, which detalleLog has just set.
			Vector retValue = start.getDetLogDocsRechazados(nroRef, "PELDATRA");
			//------------------------
			if(!retValue.get(0).toString().equals("error")) { // sino dio error
				if(retValue.size() > 1) {	
					for(int i = 1; i<retValue.size(); i++) {
						String st = (String)retValue.get(i); 
						// Keeps only entries that start with "E", drops their first two characters
						// and numbers them from 1. For example "E:A", "W:B", "E:C" give "\n1)
						// A\n\n2) C\n". If no entry starts with "E", the result is "" and no
						// message is shown.
						if(st.startsWith("E"))
							detalle = detalle + "\n" + (nro++) + ") " + st.substring(2,st.length()) + "\n";
					}
					return detalle;
				}
				else { //no hay registros
					MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					msnBox.setText("Detalle Rechazo");
					msnBox.setMessage("No existen registros para el Manifiesto seleccionado");
					msnBox.open();
				}
			}
			else { // error en respuesta de servidor
				MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				msnBox.setText("Detalle Rechazo");
				msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
				msnBox.open();
			}			
		} catch(Exception e){
			e.printStackTrace();
		}
		return detalle;
	}
	//---------------------------------------------------------------------------
	// ver un Manifiesto solicitado
	final void verDoc() {
		TableItem[] tbi = grilla.getSelection();
		if(tbi.length > 0){
			int i = 0; // solo se procesa el primer item seleccionado
			if(i < tbi.length) {	
				// Viewing is allowed for both accepted and conformed rows, with or without a
				// suffix.
				if(tbi[i].getText(3).equals("ACEPTADO") || tbi[i].getText(3).equals("ACEPTADO (MOD)") ||
						tbi[i].getText(3).equals("CONFORMADO") || tbi[i].getText(3).equals("CONFORMADO (ACL)")){
					Start start = new Start();
					start.main(sms);  
					String retValue = start.getDocsAprobados(tbi[i].getText(5));
					if(!retValue.equals("error")) {
						if(retValue != null && !retValue.equals("")) {
							// Unlike modificar and aclarar, only three arguments are passed:
							// option code "7", the returned text and column 1.
							String[] args = {"7", retValue, tbi[i].getText(1)}; // opc, xml, nroRefencia
							Principal.setModo("peldatra");
							Principal.main(args);						
						}
						else{
							MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
							msnBox.setText("Ver Documento");
							msnBox.setMessage("No existe registro para el Manifiesto seleccionado");
							msnBox.open();
						}
					}
					else { // error en respuesta de servidor
						MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
						msnBox.setText("Ver Documento");
						msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
						msnBox.open();
					}					
				}
				else{ //doc debe estar ACEPTADO ó CONFORMADO
					MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					msnBox.setText("Ver Documento");
					msnBox.setMessage("El Documento debe estar ACEPTADO ó CONFORMADO");
					msnBox.open();
				}
			}
		}
		else{ // No seleccionó ninguno
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			msnBox.setText("Ver Documento");
			msnBox.setMessage("Debe seleccionar un Item");
			msnBox.open();
		}					
	}
	//---------------------------------------------------------------------------
}
