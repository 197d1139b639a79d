/*
 * Builds an SWT group where the user keeps observations as type/content rows in a checkable table,
 * and then copies those rows into a Documento. The caller constructs the object, sets the position
 * with setUbicacion, and calls getObservaciones to create the widgets. For some ids,
 * getObservaciones also preloads rows from the wrapper's "Observaciones" container. The add,
 * modify and delete buttons edit the table in place, and setObservaciones later reads every row
 * back into the document, returning 1 when accepted and 0 otherwise. The table field grilla and
 * the counter siguiente are shared by all these methods, and grilla exists only after
 * getObservaciones has run.
 */
package ga.gui.componentes;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Lista;
import aereo.util.Util;

import ga.schema.Documento;
import ga.schema.DocumentoType;
import ga.schema.ObjectFactory;

import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class Observaciones {
	
	private Composite parent;
	private int x;
	private int y;
	private Lista tpObs;
	private Text obs;
	private Table grilla;
	/**
	 * Passed to setItemCount before each increment, so it stays one more than the number of rows;
	 * deletion resyncs it the same way.
	 */
	private int siguiente = 1;
	/**
	 * Widgets of the edit dialog, held as fields so its Modify listener can read them; each new
	 * dialog replaces them.
	 */
	Lista nombre;
	Text contenido;
	
	private int posicion;
	
	/**
	 * The current edit dialog, kept so the confirm listener can close it.
	 */
	Shell shell;
	
	private Documento documento;
	private int id;
	private documentWrapper docW;
	
	public Observaciones(Composite parent, Documento documento, int id, documentWrapper docW) {
		super();
		this.parent = parent;
		this.documento = documento;
		this.id = id;
		this.docW = docW;
	}
	
	/**
	 * The coordinates are read only when getObservaciones builds the group, so this must be called
	 * first; later calls do not move it.
	 */
	public void setUbicacion(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Creates the widgets instead of returning data; calling it again would create a second group
	 * and point grilla at the new table.
	 */
	public void getObservaciones() {
		
		Group comp = new Group(this.parent, SWT.NONE);
		comp.setBounds(new Rectangle(x, y, 400, 145));
		comp.setText("Observaciones");
		comp.setFont(Util.libera(comp, new Font(this.parent.getDisplay(), "Tahoma",7,SWT.BOLD)));
		
		tpObs = new Lista(comp);
		tpObs.setUbicacion(5,19);
		tpObs.setTamaño(50,80);
		tpObs.setValores(Util.getListado("tipo-observacion.properties"));
		tpObs.getLista();
		tpObs.setEtiqueta("Tipo Obs");

		obs = new Text(comp, SWT.BORDER);
		obs.setBounds(new Rectangle(140, 16, 245, 21));

		Button agregar = new Button(comp, SWT.NONE);
		agregar.setSize(100, 20);
		agregar.setLocation(25, 43);
		agregar.setText("Agregar Obs");
		agregar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {
			}

			public void mouseUp(MouseEvent evt) {
				agregar();
			}

		});

		Button modificar = new Button(comp, SWT.NONE);
		modificar.setSize(100, 20);
		modificar.setLocation(150, 43);
		modificar.setText("Modificar Obs");
		modificar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {
			}

			public void mouseUp(MouseEvent evt) {
				modificar();
			}

		});

		Button eliminar = new Button(comp, SWT.NONE);
		eliminar.setSize(100, 20);
		eliminar.setLocation(275, 43);
		eliminar.setText("Eliminar Obs");
		eliminar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {
			}

			public void mouseUp(MouseEvent evt) {
				eliminar();
			}

		});

		// SWT.CHECK gives each row a checkbox, and modify and delete act on checked rows rather
		// than on the table selection.
		grilla = new Table(comp, SWT.CHECK);
		grilla.setBounds(5, 66, 380, 65);
		grilla.setHeaderVisible(true);
		grilla.setLinesVisible(true);

		TableColumn nombre = new TableColumn(grilla, SWT.LEFT);
		nombre.setText("Nombre");
		nombre.setWidth(60);

		TableColumn contenido = new TableColumn(grilla, SWT.LEFT);
		contenido.setText("Contenido");
		contenido.setWidth(300);
		
		// Only ids 2, 4, 5 and 7 preload saved rows; any other id starts with an empty table.
		if (this.id == 2 || this.id == 4 || this.id == 5 || this.id == 7) {
			cargaDocumentWrapper();
		}
	
	}
	
	// cargamos los datos del documentWrapper
	@SuppressWarnings("unchecked")
	private void cargaDocumentWrapper() {
		try {
			// If the container is absent nothing is loaded; a failure part-way is printed and
			// leaves the rows already added in place.
			if (this.docW.existContainer("Observaciones")) {
				AttrContainer atc = this.docW.getContainer("Observaciones");
				Enumeration enm = atc.getItems();
				
				while (enm.hasMoreElements()) {
					ContainerItem ci = (ContainerItem)enm.nextElement();
					Properties prop = ci.getAttributes();
					TableItem item = new TableItem(this.grilla, SWT.NONE);
					
					item.setText(0, (String)prop.get("nombre"));
					item.setText(1, (String)prop.get("contenido"));
					// Creating the TableItem already added the row, so the count set here is
					// unchanged: after the first row siguiente is 1 and the count stays 1.
					this.grilla.setItemCount(this.siguiente);
					
					this.siguiente++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	final void agregar() {
		// Only empty content is rejected; the type is taken from the list as it stands.
		if (!obs.getText().equals("")) {
			TableItem item = new TableItem(grilla, SWT.NONE);
			
			item.setText(0, tpObs.getText());
			item.setText(1, obs.getText());
			
			grilla.setItemCount(siguiente);
			obs.setText("");
			siguiente++;
		} else {
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			msnBox.setText("Observaciones");
			msnBox.setMessage("Debe ingresar el contenido de la observación");
			msnBox.open();
		}
	}

	/**
	 * The first pass counts checked rows, and the edit dialog opens only when exactly one is
	 * checked. Two checked rows give the "only one" error, none gives "select one", and an empty
	 * table gives its own message.
	 */
	final void modificar() {
		int cont;
		if (grilla.getItemCount() > 0) {
			cont = 0;
			for (int i=0; i<grilla.getItemCount(); i++)	{
				TableItem tbi = grilla.getItem(i);
				if (tbi.getChecked())	cont++;
			}
			if (cont==1) {
				for (int i=0; i<grilla.getItemCount(); i++)	{
					TableItem tbi = grilla.getItem(i);
					if (tbi.getChecked())	{
						// The dialog is application-modal, and it replaces the shell field each
						// time it opens.
						shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE); 
						shell.setSize(400, 120);
						shell.setText("Modificar Observación");
						shell.setLocation(310, 300);
						shell.setImage(Util.libera(shell, new Image(parent.getDisplay(), "src/img/logo.jpg")));
						
						nombre = new Lista(shell);
				        nombre.setUbicacion(10,20);
				        nombre.setTamaño(50,80);
				        // Reads its type values from tipo-obs-peldatra.properties, a different file
				        // from the one the add list uses.
				        nombre.setValores(Util.getListado("tipo-obs-peldatra.properties"));
				        nombre.getLista();
				        nombre.setEtiqueta("Tipo Obs");
				        // Preselects the list entry matching the row's current type in the same
				        // properties file.
				        nombre.setSeleccion(Util.getSelected(tbi.getText(0), "tipo-obs-peldatra.properties"));
				        
				        contenido = new Text(shell, SWT.BORDER);
						contenido.setBounds(new Rectangle(140, 17, 245, 21));
						contenido.setText(tbi.getText(1));

					    Button modificar = new Button(shell, SWT.NONE);
					    modificar.setSize(80, 25);
					    modificar.setLocation(160, 55);
					    modificar.setText("Modificar");
					    modificar.addMouseListener(new MouseAdapter() {
							public void mouseDown(MouseEvent evt) {
							}

							// On Yes, the list and text values are written into the captured row
							// and the dialog closes; on No, the dialog stays open for more edits.
							public void mouseUp(MouseEvent evt) {
								MessageBox msnBox = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
								msnBox.setText("Modificar");
								msnBox.setMessage("¿Está seguro de Modificar la Observación?");
								if (msnBox.open() == SWT.YES) {
									tbi.setText(0, nombre.getText());
									tbi.setText(1, contenido.getText());
									shell.close();
								}
							}
				        });
					    
					    shell.open();
					}
				}
			} else if (cont>1) {
				MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				msnBox.setText("Observaciones");
				msnBox.setMessage("Debe seleccionar sólo una Observación");
				msnBox.open();
			} else if (cont<1) {
				MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				msnBox.setText("Observaciones");
				msnBox.setMessage("Debe seleccionar una Observación");
				msnBox.open();
			}
		} else {
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			msnBox.setText("Observaciones");
			msnBox.setMessage("Debe ingresar Observaciones");
			msnBox.open();
		}
	}

	/**
	 * Walks from the last row to the first, so disposing a row never shifts the rows still to be
	 * visited, and each checked row asks for its own confirmation.
	 */
	final void eliminar() {
		int cont = 0;
		if (grilla.getItemCount() != 0) {
			for (int i=grilla.getItemCount()-1; i>=0; i--)	{
				TableItem tbi = grilla.getItem(i);
				if (tbi.getChecked())	{
					// Counts checked rows even when deletion is declined, so the error below
					// appears only when nothing was checked.
					cont++;
					MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					msnBox.setText("Observaciones");
					msnBox.setMessage("¿Está seguro de Eliminar la Observación?");
					int j = msnBox.open();
					if (j == SWT.YES)	{
				        tbi.dispose();
				        // Resyncs the counter with the rows left, for example 3 rows minus 1 gives
				        // 3.
				        this.siguiente = grilla.getItemCount() + 1;
				    }
				}
			}
		}
		if (cont==0)	{
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			msnBox.setText("Observaciones");
			msnBox.setMessage("Debe seleccionar una Observación");
			msnBox.open();
		}
	}

	/**
	 * Returns 1 when the rows are accepted into the document and 0 when they are refused or an
	 * exception occurs.
	 */
	public int setObservaciones() {
		ObjectFactory objFactory = new ObjectFactory();
		int valid = 0;
		int cont = 0; 
		int oblig = 0;		
		try {	
			DocumentoType.ObservacionesType obsTp = objFactory.createDocumentoTypeObservacionesType();
				
			if (grilla.getItemCount() > 0) {
				
				for (int i=0; i<grilla.getItemCount(); i++) {
					TableItem item = grilla.getItem(i);
					
					DocumentoType.ObservacionesType.ObservacionType obTp = objFactory.createDocumentoTypeObservacionesTypeObservacionType();
					
					// For actions M and A, oblig counts rows whose type is not MOT. With rows MOT
					// and X, oblig is 1 and the count is 2, so the rows pass; with only X, both
					// are 1 and the rows are refused.
					if ((documento.getTipoAccion().equals("M") || documento.getTipoAccion().equals("A")) && !item.getText(0).equals("MOT")) {
						oblig++;
					}
					obTp.setNombre(item.getText(0));
					obTp.setContenido(item.getText(1));
					obsTp.getObservacion().add(obTp);
				}
				// cont only flags that the table had rows.
				cont = cont + 1;
			} else {
				// An empty table clears the document's observations before validation runs.
				documento.setObservaciones(null); 
			}
			// An empty table under M or A also lands here, since oblig 0 equals count 0, so a MOT
			// row is required; the document is then left without observations.
			if (oblig == grilla.getItemCount() && (documento.getTipoAccion().equals("M") || documento.getTipoAccion().equals("A"))) {
				MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				msnBox.setText("Observaciones");
				msnBox.setMessage("Debe ingresar el motivo de la Modificación o Aclaración (Observaciones, Tipo Obs = MOT)");
				msnBox.open();
			} else if (cont!=0) {				
				// The document receives the new list only when accepted; a refused non-empty table
				// leaves its previous observations untouched.
				documento.setObservaciones(obsTp);
				valid = 1;
			} else if (!documento.getTipoAccion().equals("M") && !documento.getTipoAccion().equals("A")) {
				valid = 1;
			}
			
		} catch (Exception e) {
			// Any failure, including one thrown while reading the rows, shows a generic message,
			// and the method returns 0.
			e.printStackTrace();
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			msnBox.setText("Observaciones");
			msnBox.setMessage("Error en el ingreso de datos");
			msnBox.open();
		}
		return valid;
	}

}
