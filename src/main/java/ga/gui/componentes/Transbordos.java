package ga.gui.componentes;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Campo;
import aereo.util.Util;

import ga.schema.Documento;
import ga.schema.DocumentoType;
import ga.schema.ObjectFactory;

import java.util.Enumeration;
import java.util.Properties;

import locacion.inicio.Locacion;
import locacion.inicio.Pais;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Panel with a place field, add, modify and delete buttons and a checkbox grid of (sequence,
 * place) rows that fills the Transbordos list of a Documento.
 */
public class Transbordos {

	//Variables Globales
	private Composite parent;
	private int x;
	private int y;
	private Campo lugar; // Campo para ingresar el Lugar
	private Table grilla; // Grilla de Transbordos
	/**
	 * Next sequence number to show; kept at row count + 1, so adding to 3 rows writes "4".
	 */
	private int u = 1; //Secuencia de la Grilla
	private int posicion;
	Shell shell;
	Campo lugar2; // Lugar a Modificar
	private int secuencia;
	private Documento documento;
	private int id;
	private Group comp; //Grupo de Transbordos
	private Pais pais;
	Shell shell1;
	Shell shell2;
	private Locacion loc;
	/**
	 * 1 sends the chosen place to the main field, any other value to the place field of the modify
	 * dialog.
	 */
	private int campo;
	private documentWrapper docW;
	
	/** 
	 * <b>Defincion:</b> Constructor para el ingreso de Transbordos. <p>
	 * <b>Pre-Condiciones:</b> ninguna. <p>
	 * <b>Post-Condiciones:</b> ninguna. <p>
	 * @param parent Composite donde se creara el Objeto.
	 * @param documento Documento con todos los dato ya ingresados
	 * @param id Identificador para saber de donde provine la llamada del super.
	 * @param docW DocumentWrapper con la informacion del documento oringen
	 */
	public Transbordos(Composite parent,Documento documento,int id,documentWrapper docW) {
		this.parent = parent;
		this.documento=documento;
		this.id = id;
		this.docW=docW;
	}
	
	/** 
	 * <b>Defincion:</b> Establece la ubicacion de Transbordos. <p>
	 * <b>Pre-Condiciones:</b> ninguna. <p>
	 * <b>Post-Condiciones:</b> ninguna. <p>
	 * @param x Coordenada X del grupo.
	 * @param y Coordenada Y del grupo.
	 */
	public void setUbicacion(int x,int y) {
		this.x=x;
		this.y=y;
	}
	
	/** 
	 * <b>Defincion:</b> Arma el grupo de Transbordos. <p>
	 * <b>Pre-Condiciones:</b> ninguna. <p>
	 * <b>Post-Condiciones:</b> ninguna. <p>
	 */
	public void getTransbordos() {
		
		/** Crea componente donde estaran los Transbordos.*/
		comp = new Group(parent, SWT.NONE);
		// x and y are read here, so setUbicacion has to be called before getTransbordos.
		comp.setBounds(new Rectangle(x, y, 400, 145));
		comp.setText("Transbordos");
		comp.setFont(Util.libera(comp, new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD)));
		
		/** Crea campo del Lugar*/
		lugar = new Campo(comp);
		lugar.setUbicacion(5,20);
		lugar.setTamaño(100,50);
		lugar.getCampo();
		lugar.setEtiqueta("Lugar (cod. IATA)");
		
		/** Crea boton de busqueda del Lugar*/
		Button buscar = new Button(comp, SWT.NULL);
		buscar.setSize(40, 20);
		buscar.setLocation(160, 17);
		buscar.setText("Buscar");
		buscar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {}
			public void mouseUp(MouseEvent evt) {
				getPais(1);
			}
		});
			
		/** Crea boton para agregar a la grilla.*/
		Button agregar = new Button( comp, SWT.NULL);
		agregar.setSize(100, 20);
		agregar.setLocation(25, 43);
		agregar.setText("Agregar Trans");
		agregar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {}
			public void mouseUp(MouseEvent evt) {
				agregar();
			}
		});
			
		/** Crea boton para modificar item de la grilla.*/
		Button modificar = new Button( comp, SWT.NULL);
		modificar.setSize(100, 20);
		modificar.setLocation(150, 43);
		modificar.setText("Modificar Trans");
		modificar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {}
			public void mouseUp(MouseEvent evt) {
				modificar();
			}
		});	
		
		/** Crea boton para eliminar item de la grilla.*/
		Button eliminar = new Button( comp, SWT.NULL);
		eliminar.setSize(100, 20);
		eliminar.setLocation(275, 43);
		eliminar.setText("Eliminar Trans");
		eliminar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {}
			public void mouseUp(MouseEvent evt) {
				eliminar();
			}
		});	
			
		/** Crea grilla.*/
		grilla = new Table (comp, SWT.CHECK);
	    grilla.setBounds(5,66,380,65);
	    grilla.setHeaderVisible(true);
	    grilla.setLinesVisible(true);
	    
	    /** Crea columna de secuencia.*/
	    TableColumn secuencia = new TableColumn(grilla, SWT.LEFT);
	    secuencia.setText("Secuencia");
	    secuencia.setWidth(100);
	    
	    /** Crea columna del Lugar.*/
	    TableColumn lugar = new TableColumn(grilla, SWT.LEFT);
	    lugar.setText("Lugar");
	    lugar.setWidth(260);
	    
	    // Only these ids preload the rows already held by the source document wrapper.
	    if(id==2  || id==4 || id==5 || id==7){
	    	cargaDocumentWrapper();
	    }
	}
	

	/** Carga en la grilla los Transbordos del documento origen.*/
	private void cargaDocumentWrapper(){
		
		// Any failure is only printed; rows added before it stay in the grid.
		try{
			if(docW.existContainer("Transbordos")){
				AttrContainer atc=docW.getContainer("Transbordos");
				Enumeration enm=atc.getItems();
				while(enm.hasMoreElements()){
					ContainerItem ci=(ContainerItem)enm.nextElement();
					Properties prop=ci.getAttributes();
					TableItem item=new TableItem(grilla,SWT.NULL);
					item.setText(0,String.valueOf(this.u));
					item.setText(1,(String) prop.get("cod-lugar"));
					// The new item already makes the count equal u, so the grid keeps exactly
					// these rows.
					grilla.setItemCount(this.u);
					this.u++;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/** 
	 * <b>Defincion:</b> Abre la busqueda de Pais para el campo indicado. <p>
	 * <b>Pre-Condiciones:</b> ninguna. <p>
	 * <b>Post-Condiciones:</b> ninguna. <p>
	 */
	final void getPais(int campo){
		
		this.campo=campo;
		
		Display display = comp.getDisplay();
		shell1 = new Shell(display, SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell1.setSize(300,180);
		shell1.setText("Búsqueda de Lugar");
		shell1.setLocation(370,260);
		// The relative path resolves against the working directory, not the classpath.
		shell1.setImage(Util.libera(shell1, new Image(display, "src/img/logo.jpg")));
		
		pais = new Pais( shell1,"del Transbordo");
		
		Button seleccionar = new Button (shell1, SWT.NULL);
		seleccionar.setSize(80,25);
		seleccionar.setLocation(65,90);
		seleccionar.setText("Aceptar");
		seleccionar.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent evt){}				
			public void mouseUp(MouseEvent evt){
				getLocacion();
			}
		});	
		
		Button cerrar = new Button (shell1, SWT.NULL);
		cerrar.setSize(80,25);
		cerrar.setLocation(150,90);
		cerrar.setText("Cerrar");
		cerrar.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent evt){}				
			public void mouseUp(MouseEvent evt){
				shell1.close();
			}
		});	
	
		shell1.open();
	}
	
	
	/** 
	 * <b>Defincion:</b> Abre la seleccion del Lugar del Pais elegido. <p>
	 * <b>Pre-Condiciones:</b> ninguna. <p>
	 * <b>Post-Condiciones:</b> ninguna. <p>
	 */
	final void getLocacion(){
		
		shell2 = new Shell( comp.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell2.setSize(250,180);
		shell2.setText("Lugar");
		shell2.setLocation(395,290);
		shell2.setImage(Util.libera(shell2, new Image(parent.getDisplay(), "src/img/logo.jpg")));
		
		// Lists places for the country picked in the first dialog.
		loc = new Locacion( shell2,pais.getCDPais(),"el Lugar");
		
		Button seleccionar = new Button (shell2, SWT.NULL);
		seleccionar.setSize(80,25);
		seleccionar.setLocation(40,90);
		seleccionar.setText("Aceptar");
		seleccionar.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent evt){}				
			public void mouseUp(MouseEvent evt){
				setLocacion();
				// Closes both dialogs, this one first, once the place is written.
				shell2.close();
				shell1.close();
			}
		});	
		
		Button cerrar = new Button (shell2, SWT.NULL);
		cerrar.setSize(80,25);
		cerrar.setLocation(125,90);
		cerrar.setText("Cerrar");
		cerrar.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent evt){}				
			public void mouseUp(MouseEvent evt){
				shell2.close();
			}
		});	
		
		shell2.open();
	}
	
	/** 
	 * <b>Defincion:</b> Asigna el Lugar seleccionado al campo correspondiente. <p>
	 * <b>Pre-Condiciones:</b> ninguna. <p>
	 * <b>Post-Condiciones:</b> ninguna. <p>
	 */
	final void setLocacion(){
		if(campo==1){
			lugar.setParametro(loc.getCDLocacion());
		}else{
			// Only reached after getPais(2) from the modify dialog, which is when lugar2 exists.
			lugar2.setParametro(loc.getCDLocacion());
		}
	}
	
	
	/** 
	 * <b>Defincion:</b> Agrega el Lugar a la Grilla. <p>
	 * <b>Pre-Condiciones:</b> ninguna. <p>
	 * <b>Post-Condiciones:</b> ninguna. <p>
	 */
	final void agregar(){
		// An empty field adds no row and shows an error instead.
		if(!lugar.getText().equals("")){
		    TableItem item = new TableItem(grilla,SWT.NULL);
			item.setText(0,  String.valueOf(u));
			item.setText(1,lugar.getText());
			grilla.setItemCount(u);
			// Clears the field so the same place is not added twice by accident.
			lugar.setParametro("");
			u++;
		}else{
			MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
			msnBox.setText("Transbordos");
			msnBox.setMessage("Debe ingresar un Transbordo");
			msnBox.open();
		}
	}
	
	/** 
	 * <b>Defincion:</b> Modifica el Transbordo seleccionado de la Grilla. <p>
	 * <b>Pre-Condiciones:</b> ninguna. <p>
	 * <b>Post-Condiciones:</b> ninguna. <p>
	 */
	final void modificar(){
		
    	if(grilla.getItemCount()>0){
        	// Counts the checked rows first; the dialog opens only when exactly one is checked.
        	int cont=0;
        	for(int i=0;i<grilla.getItemCount();i++){
        		TableItem tbi=grilla.getItem(i);
        		if(tbi.getChecked()){
        			cont++;
        		}
        	}
        	if(cont==1){
        		
        		for(int i=0;i<grilla.getItemCount();i++){
	        		// Final so the Modificar listener below can update this row after the loop has
	        		// ended.
	        		final TableItem tbi=grilla.getItem(i);
	        		if(tbi.getChecked()){
	        		
		        		shell = new Shell( parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		        	    shell.setSize(230,120);
		        	    shell.setText("Modificar Transbordo");
		        		shell.setLocation(400,260);
		        		shell.setImage(Util.libera(shell, new Image(parent.getDisplay(), "src/img/logo.jpg")));

		        		lugar2 = new Campo(shell);
		        		lugar2.setUbicacion(10,20);
		        		lugar2.setTamaño(100,50);
		        		lugar2.getCampo();
		        		lugar2.setEtiqueta("Lugar (cod. IATA)");
		        		lugar2.setParametro(tbi.getText(1));
		        		
		        		Button buscar = new Button(shell, SWT.NULL);
		        		buscar.setSize(40, 20);
		        		buscar.setLocation(165, 18);
		        		buscar.setText("Buscar");
		        		buscar.addMouseListener(new MouseAdapter() {
		        			public void mouseDown(MouseEvent evt) {}
		        			public void mouseUp(MouseEvent evt) {
		        				getPais(2);
		        			}
		        		});
		        			

		        		Button modificar = new Button(shell,SWT.NONE);
		        		modificar.setSize(80,25);
		        		modificar.setLocation(75,55);
		        		modificar.setText("Modificar");
		        		modificar.addMouseListener(new MouseAdapter(){
		        			public void mouseDown(MouseEvent evt){}				
		        			public void mouseUp(MouseEvent evt){
	
		        				MessageBox msnBox = new MessageBox(shell,SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		        				msnBox.setText("Modificar");
		            			msnBox.setMessage("¿Está seguro de Modificar el Transbordo?");
		            			if(msnBox.open()!=SWT.YES) return;
		        				
		        				// The sequence column keeps its value; only the place changes.
		        				tbi.setText(0,tbi.getText(0));
		        				tbi.setText(1,lugar2.getText());
		        				shell.close();
		        			}
		        		});	
		        		shell.open();
	        		}
        		}
        		
        	}else if(cont>1){
        		MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
        		msnBox.setText("Transbordos");
    			msnBox.setMessage("Debe seleccionar sólo un Transbordo");
    			msnBox.open();	
    			
        	}else if(cont<1){
        		MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
        		msnBox.setText("Transbordos");
    			msnBox.setMessage("Debe seleccionar un Transbordo");
    			msnBox.open();			
    		}	
    	}else{
    		MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
    		msnBox.setText("Transbordos");
			msnBox.setMessage("Debe ingresar Transbordos");
			msnBox.open();	
    	}
	}
	
	
	/** 
	 * <b>Defincion:</b> Elimina los items seleccionados de la Grilla. <p>
	 */		
	final void eliminar(){	
		
		// Counts checked rows even when the user answers No, so the error below shows only when
		// none was checked.
		int cont=0;
		if(grilla.getItemCount()!=0){
			// Walks from the last row back, so disposing a row does not shift the rows not yet
			// visited.
			for(int i=grilla.getItemCount()-1;i>=0;i--){
				TableItem tbi=grilla.getItem(i);
				if(tbi.getChecked()){
					cont++;
					
					// Asks once per checked row, so each can be kept or removed separately.
					MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					msnBox.setText("Transbordo");
	    			msnBox.setMessage("¿Está seguro de Eliminar el Transbordo?");
	    			int j=msnBox.open();
	    			if(j==SWT.YES){
	    				tbi.dispose();
	    				// Keeps u one past the remaining rows, so the next add follows on.
	    				u=grilla.getItemCount()+1;
	    			}
				}
			}
		}	
		
		if(cont!=0){
			// Renumbers 1..n to close gaps left by deleted rows, e.g. deleting row 2 of 3 turns
			// "3" into "2".
			for(int i=0;i<grilla.getItemCount();i++){
				TableItem item=grilla.getItem(i);
				item.setText(0,String.valueOf(i+1));
			}
		}else{
			MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
			msnBox.setText("Transbordo");
			msnBox.setMessage("Debe seleccionar un Transbordo");
			msnBox.open();		
		}	
	}
	
	/** 
	 * <b>Defincion:</b> Ingresa los Transbordos al Documento. <p>
	 * <b>Pre-Condiciones:</b> ninguna. <p>
	 * <b>Post-Condiciones:</b> ninguna. <p>
	 * @return 1 si se ingresaron Transbordos, 0 si no.
	 */
	public int setTransbordos(){
		// Each grid row becomes one Transbordo holding only its place code; the sequence column is
		// not stored.
		ObjectFactory objFactory = new ObjectFactory();
		int valid=0;
		int cont=0;
		try{
    		DocumentoType.TransbordosType transTp=objFactory.createDocumentoTypeTransbordosType();
		
    		if(grilla.getItemCount()>0){
    			for(int i=0;i<grilla.getItemCount();i++){
    				
    				TableItem item=grilla.getItem(i);
    				
    				DocumentoType.TransbordosType.TransbordoType tranTp = objFactory.createDocumentoTypeTransbordosTypeTransbordoType();
    				tranTp.setCodLugar(item.getText(1));
        			
        			transTp.getTransbordo().add(tranTp);
    			}
    			// Incremented once after the loop, so it only marks that the grid had rows.
    			cont++;
    		}else{
    			// An empty grid clears any Transbordos already on the document and returns 0.
    			documento.setTransbordos(null);
    		}
    		if(cont!=0){
        		documento.setTransbordos(transTp);
    			valid=1;
    		}
		}catch(Exception e){
			// On failure the message is shown and 0 is returned.
			e.printStackTrace();
			MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
			msnBox.setText("Transbordos");
			msnBox.setMessage("Error en el ingreso de datos");
			msnBox.open();
		}
		return valid;
	}
}
