/*
 * Builds an SWT tab for entering an ordered list of places (IATA codes) and writes that list into
 * a Documento. getItinerarios creates the widgets and grid, optionally filling it from the
 * documentWrapper; the buttons drive agregar, modificar and eliminar, which edit grid rows in
 * place. Place lookup runs through two chained modal dialogs (getPais, then getLocacion) whose
 * result setLocacion writes into whichever field the campo value selects. setItinerarios then
 * reads every grid row back into the itinerary of the Documento, so the grid is the only store of
 * itinerary data until then.
 */
package peldatra.gui.componentes;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Campo;
import aereo.util.Util;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Properties;

import locacion.inicio.Locacion;
import locacion.inicio.Pais;

import peldatra.schema.Documento;
import peldatra.schema.DocumentoType;
import peldatra.schema.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class Itinerarios {
	private Composite parent;
	private int x,y;
	private Campo lugar;
	private Table grilla;
	/**
	 * u holds the next sequence number, kept equal to the row count plus one: after three
	 * additions u is 4.
	 */
	private int u=1,posicion;
	Shell shell;
	/**
	 * Field of the modify dialog; it exists only after modificar has opened that dialog.
	 */
	Campo lugar2;
	private int secuencia;
	private Documento documento;
	private int id;
	private Composite comp;
	private Pais pais;
	/**
	 * shell1 is the country dialog and shell2 the location dialog opened from it; the location
	 * dialog closes both.
	 */
	Shell shell1;
	Shell shell2;
	private Locacion loc;
	/**
	 * Selects the target of a lookup: 1 writes into lugar, any other value into lugar2.
	 */
	private int campo;
	private documentWrapper docW;
	
	/**
	 * Only stores references; no widgets exist until getItinerarios runs, and every other method
	 * relies on the grid and fields it creates.
	 */
	public Itinerarios(Composite parent, Documento documento, int id, documentWrapper docW){
		this.parent = parent;
		this.documento = documento;
		this.id = id;
		this.docW = docW;
	}
	/**
	 * Must be called before getItinerarios, which reads x and y for the tab folder bounds.
	 */
	public void setUbicacion(int x, int y){
		this.x = x;
		this.y = y;
	}
	
	public void getItinerarios(){
		final TabFolder tbf = new TabFolder (parent, SWT.NONE);
		tbf.setBounds (new Rectangle (x, y, 710, 170));
		tbf.setFont (Util.libera(tbf, new Font (parent.getDisplay (), "Tahoma", 7, SWT.BOLD)));
		comp = new Composite (tbf, SWT.NONE);
		TabItem item = new TabItem (tbf, SWT.NONE);
		item.setText ("Itinerario");
		item.setControl (comp);

		lugar = new Campo (comp);
		lugar.setUbicacion(50, 20);
		lugar.setTamaño(100, 50);
		lugar.getCampo();
		lugar.setEtiqueta("Lugar (cod. IATA)");

		final Button buscar = new Button(comp, SWT.NONE);
		buscar.setSize(40,20);
		buscar.setLocation(205,17);
		buscar.setText("Buscar");
		buscar.addMouseListener(new MouseAdapter(){
    		public void mouseDown(MouseEvent evt){
    		}
    		public void mouseUp(MouseEvent evt){
    			getPais(1);
    		}
    	});
		
		final Button agregar = new Button(comp, SWT.NONE);
		agregar.setSize(100,20);
		agregar.setLocation(70,43);
		agregar.setText("Agregar It");
		agregar.addMouseListener(new MouseAdapter(){
    		public void mouseDown(MouseEvent evt){
    		}
    		public void mouseUp(MouseEvent evt){
    			agregar();
    		}
    	});
		
		final Button modificar = new Button(comp, SWT.NONE);
		modificar.setSize(100,20);
		modificar.setLocation(195,43);
		modificar.setText("Modificar It");
		modificar.addMouseListener(new MouseAdapter(){
    		public void mouseDown(MouseEvent evt){
    		}
    		public void mouseUp(MouseEvent evt){
    			modificar();
    		}
    	});
		
		final Button eliminar = new Button(comp, SWT.NONE);
		eliminar.setSize(100,20);
		eliminar.setLocation(320,43);
		eliminar.setText("Eliminar It");
		eliminar.addMouseListener(new MouseAdapter(){
    		public void mouseDown(MouseEvent evt){
    		}
    		public void mouseUp(MouseEvent evt){
    			eliminar();
    		}
    	});

		// SWT.CHECK gives each row a checkbox, which modificar and eliminar use as the selection;
		// column 0 holds the sequence and column 1 the place.
		grilla = new Table (comp, SWT.BORDER | SWT.CHECK);
		grilla.setBounds(50,66,390,65);  
		grilla.setHeaderVisible(true);
		grilla.setLinesVisible(true);
		TableColumn secuencia = new TableColumn(grilla, SWT.LEFT);
		secuencia.setText("Secuencia");
		secuencia.setWidth(100);
		TableColumn lugar = new TableColumn(grilla, SWT.LEFT);
		lugar.setText("Lugar");
		lugar.setWidth(270);
		// For these id values the grid is prefilled from the wrapped document; for other ids it
		// starts empty.
		if(id==2||id==4||id==5||id==7)
			cargaDocumentWrapper();
		
		
	}
	/**
	 * Reads only the first item of the OpTransporte container and turns each Itinerario entry into
	 * a row with its stored secuencia and lugar. Any exception is printed and the grid keeps
	 * whatever rows were added before it.
	 */
	private void cargaDocumentWrapper(){
		try{
			if(docW.existContainer("OpTransporte")){
				AttrContainer atc=docW.getContainer("OpTransporte");
				Enumeration enm=atc.getItems();
				ContainerItem ci=(ContainerItem)enm.nextElement();
				AttrContainer atc2=ci.getContainer("Itinerario");
				Enumeration enm2=atc2.getItems();
				while(enm2.hasMoreElements()){
					ContainerItem ci2=(ContainerItem)enm2.nextElement();
					Properties prop=ci2.getAttributes();
					
					final TableItem item = new TableItem(grilla, SWT.NONE);
					item.setText (0, (String)prop.get("secuencia") );
					item.setText (1, (String)prop.get("lugar") );
					// u equals the row count at this point, so this keeps the count unchanged; u
					// then advances so a later agregar continues the numbering, e.g. two loaded
					// rows leave u at 3.
					grilla.setItemCount(u);
					u++;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the country dialog; the chosen country is only read when its Aceptar button opens the
	 * location dialog.
	 */
	final void getPais(int campo){
		this.campo=campo;
		Display display = comp.getDisplay();;

		final int style = SWT.APPLICATION_MODAL | SWT.CLOSE;
		shell1 = new Shell(display, style);
		shell1.setSize(300,180);
		shell1.setText("Búsqueda de Lugar");
		shell1.setLocation(370,260);
		// The image path is resolved relative to the working directory.
		shell1.setImage(Util.libera(shell1, new Image(display,"src/img/logo.jpg")));
		
		pais = new Pais (shell1, "del Lugar" );
		
		final Button seleccionar = new Button(shell1, SWT.NONE);
		seleccionar.setSize(80,25);
		seleccionar.setLocation(65,90);
		seleccionar.setText("Aceptar");
		seleccionar.addMouseListener(new MouseAdapter(){
    		public void mouseDown(MouseEvent evt){
    		}
    		public void mouseUp(MouseEvent evt){
    	    	getLocacion();
    		}
    	});
		
		final Button cerrar = new Button(shell1, SWT.NONE);
		cerrar.setSize(80,25);
		cerrar.setLocation(150,90);
		cerrar.setText("Cerrar");
		cerrar.addMouseListener(new MouseAdapter(){
    		public void mouseDown(MouseEvent evt){
    		}
    		public void mouseUp(MouseEvent evt){
    			shell1.close();
    		}
    	});
		shell1.open();
	}
	/**
	 * Reads pais.getCDPais() when the dialog is built, so the country selected at the moment
	 * Aceptar was pressed fixes the locations offered.
	 */
	final void getLocacion(){
		Display display = comp.getDisplay();;
		final int style = SWT.APPLICATION_MODAL | SWT.CLOSE;
		shell2 = new Shell(display, style);
		shell2.setSize(250,180);
		shell2.setText("Lugar");
		shell2.setLocation(395,290);
		shell2.setImage(Util.libera(shell2, new Image(parent.getDisplay(),"src/img/logo.jpg")));
		
		loc = new Locacion (shell2, pais.getCDPais(), "el Lugar" );
		
		final Button seleccionar = new Button(shell2, SWT.NONE);
		seleccionar.setSize(80,25);
		seleccionar.setLocation(40,90);
		seleccionar.setText("Aceptar");
		seleccionar.addMouseListener(new MouseAdapter(){
    		public void mouseDown(MouseEvent evt){
    		}
    		public void mouseUp(MouseEvent evt){
    			// setLocacion must run before the shells close, because it reads the location
    			// widget that lives in shell2.
    			setLocacion();
    			shell2.close();
    			shell1.close();
    		}
    	});
		
		final Button cerrar = new Button(shell2, SWT.NONE);
		cerrar.setSize(80,25);
		cerrar.setLocation(125,90);
		cerrar.setText("Cerrar");
		cerrar.addMouseListener(new MouseAdapter(){
    		public void mouseDown(MouseEvent evt){
    		}
    		public void mouseUp(MouseEvent evt){
    			shell2.close();
    		}
    	});
		shell2.open();
	}
	
	/**
	 * With campo 2 this writes to lugar2, which exists only while a modify dialog from modificar
	 * is open.
	 */
	final void setLocacion(){
    	if(campo==1)
    		lugar.setParametro(loc.getCDLocacion());
    	else
    		lugar2.setParametro(loc.getCDLocacion());
	}
	
	/**
	 * An empty place shows an error instead of adding a row.
	 */
	final void agregar(){
		if(!lugar.getText().equals("")){
				final TableItem item = new TableItem(grilla, SWT.NONE);
				// The new row takes u as its sequence, so with two rows present it is numbered 3.
				item.setText (0, String.valueOf(u) );			// cargo en la celda de la grilla el string devuelto
				item.setText (1, lugar.getText() );
				grilla.setItemCount(u);
				// Clears the place field so the next entry starts empty.
				lugar.setParametro("");
				u++;
		}else{
			MessageBox msnBox=new MessageBox(parent.getShell(),SWT.ICON_ERROR|SWT.YES);
			msnBox.setText("Itinerario");
			msnBox.setMessage("Debe ingresar un item del Itinerario");
			msnBox.open();
		}
	}
	
	/**
	 * First counts checked rows, then edits only if exactly one is checked; an empty grid, several
	 * checked rows or no checked row each show their own message.
	 */
	final void modificar(){
		int cont=0;
		if(grilla.getItemCount()>0){
			for(int i=0;i<grilla.getItemCount();i++){
				final TableItem tbi=grilla.getItem(i);
				if(tbi.getChecked())
						cont++;
			}
			if(cont==1){
				for(int i=0;i<grilla.getItemCount();i++){
					final TableItem tbi=grilla.getItem(i);
					if(tbi.getChecked()){
						
						int style = SWT.APPLICATION_MODAL | SWT.CLOSE;
						shell = new Shell(parent.getDisplay(), style);
						shell.setSize(230,120);
						shell.setText("Modificar Itinerario");
						shell.setLocation(400,260);
						shell.setImage(Util.libera(shell, new Image(parent.getDisplay(),"src/img/logo.jpg")));
						
						lugar2 = new Campo (shell);
						lugar2.setUbicacion(10, 20);
						lugar2.setTamaño(100, 50);
						lugar2.getCampo();
						lugar2.setEtiqueta("Lugar (cod. IATA)");
						// The dialog starts with the row's current place so it can be edited or
						// replaced through a lookup.
						lugar2.setParametro(tbi.getText(1));
						
						final Button buscar = new Button(shell, SWT.NONE);
						buscar.setSize(40,20);
						buscar.setLocation(165,18);
						buscar.setText("Buscar");
						buscar.addMouseListener(new MouseAdapter(){
				    		public void mouseDown(MouseEvent evt){
				    		}
				    		public void mouseUp(MouseEvent evt){
				    			// Passing 2 routes the looked-up code into lugar2 rather than the
				    			// main field.
				    			getPais(2);
				    		}
				    	});
						
						final Button modificar = new Button(shell, SWT.NONE);
						modificar.setSize(80,25);
						modificar.setLocation(75,55);
						modificar.setText("Modificar");
						modificar.addMouseListener(new MouseAdapter(){
				    		public void mouseDown(MouseEvent evt){
				    		}
				    		public void mouseUp(MouseEvent evt){
				    			MessageBox msnBox=new MessageBox(shell,SWT.YES|SWT.NO|SWT.ICON_QUESTION);
								msnBox.setText("Modificar");
								msnBox.setMessage("¿Está seguro de Modificar el Itinerario?");
								if(msnBox.open()!=SWT.YES)
									return ;
								// Only the place column changes; the row keeps its sequence
								// number.
								tbi.setText(1,lugar2.getText());
								shell.close();
				    		}
				    	});
						shell.open();					
				}
			}
			}else{
				if(cont>1){
					MessageBox msnBox=new MessageBox(parent.getShell(),SWT.ICON_ERROR|SWT.YES);
					msnBox.setText("Itinerario");
					msnBox.setMessage("Debe seleccionar sólo un item del Itinerario");
					msnBox.open();
					return;
				}else
					if(cont<1){
						MessageBox msnBox=new MessageBox(parent.getShell(),SWT.ICON_ERROR|SWT.YES);
						msnBox.setText("Itinerario");
						msnBox.setMessage("Debe seleccionar un item del Itinerario");
						msnBox.open();
				}
				return;
			}
			}else{
				MessageBox msnBox=new MessageBox(parent.getShell(),SWT.ICON_ERROR|SWT.YES);
				msnBox.setText("Itinerario");
				msnBox.setMessage("Debe ingresar items al Itinerario");
				msnBox.open();
		}
	}

	/**
	 * Walks the rows from last to first so disposing a row does not shift the indexes still to be
	 * visited. Each checked row gets its own confirmation.
	 */
	final void eliminar(){
		int cont=0;
		if(grilla.getItemCount()!=0){
			for(int i=grilla.getItemCount()-1;i>=0;i--){
					final TableItem tbi=grilla.getItem(i);
					if(tbi.getChecked()){
							cont++;
							MessageBox msnBox=new MessageBox(parent.getShell(),SWT.YES|SWT.NO|SWT.ICON_QUESTION);
							msnBox.setText("Itinerario");
							msnBox.setMessage("¿Está seguro de Eliminar el item del Itinerario?");
							int j=msnBox.open();
							if(j==SWT.YES){
								tbi.dispose();
								// Resets u from the remaining row count so the next addition
								// follows the last row.
								u=grilla.getItemCount()+1;
							}
					}
			}
		}
			// Renumbers 1..n whenever any row was checked, even if every deletion was declined;
			// deleting row 2 of 3 leaves rows 1 and 2, with u at 3.
			if(cont!=0){
				for(int i=0;i<grilla.getItemCount();i++){
					final TableItem item = grilla.getItem(i);
					item.setText (0, String.valueOf(i+1) );
				}
				return;
			}
			
		// Reached when the grid is empty or no row was checked.
		MessageBox msnBox=new MessageBox(parent.getShell(),SWT.ICON_ERROR|SWT.YES);
		msnBox.setText("Itinerario");
		msnBox.setMessage("Debe seleccionar un item del Itinerario");
		msnBox.open();
		
	}
	
	/**
	 * Returns 1 once the grid rows are stored in the Documento, and 0 when the grid is empty or
	 * any row fails to convert.
	 */
	public int setItinerarios(){		//carga el grupo Itinerario en el XML
		final ObjectFactory objFactory = new ObjectFactory();
		int valid=0;
		try{
			DocumentoType.OpTransporteType.OptransporteType.ItinerarioType itsTp=objFactory.createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioType();
			
			if(grilla.getItemCount()>0){
			
				for(int i=0;i<grilla.getItemCount();i++){
					DocumentoType.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType itTp=objFactory.createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioTypeItineraryType();
				
					TableItem item=grilla.getItem(i);		
					itTp.setLugar(item.getText(1));
					// An empty sequence cell is stored as null; any other text must parse as an
					// integer, or the resulting exception is reported by the catch below.
					if(!item.getText(0).equals(""))
						itTp.setSecuencia(new BigInteger(item.getText(0)));
					else
						itTp.setSecuencia(null);
					itsTp.getItinerary().add(itTp);
				}
				// Attached only after every row converted, so a failing row never reaches
				// setItinerario.
				documento.getOpTransporte().getOptransporte().setItinerario(itsTp);
				valid=1;
				return valid;
			}
			
			MessageBox msnBox=new MessageBox(parent.getShell(),SWT.ICON_ERROR|SWT.YES);
			msnBox.setText("Itinerario");
			msnBox.setMessage("Debe ingresar datos del Itinerario");
			msnBox.open();
		
		}catch(Exception e){
			e.printStackTrace();
			MessageBox msnBox=new MessageBox(parent.getShell(),SWT.ICON_ERROR|SWT.YES);
			msnBox.setText("Itinerario");
			msnBox.setMessage("Error en el ingreso de datos");
			msnBox.open();
		}
		
		return valid;
	}


}
