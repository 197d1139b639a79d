/*
 * Builds an "Observaciones" tab where the user types observations, each with a type picked from a
 * list, and keeps them as rows of a checkable table. Checked rows can be edited or deleted, and
 * all rows are finally copied into the Documento. getObservaciones must run first, because it
 * creates grilla, tpObs and obs, which the other methods use. The counter u is kept one above the
 * row count and is shared by agregar, eliminar and the loader, since each passes it to
 * setItemCount. setObservaciones is the save step: it returns 1 when the document is accepted and,
 * for action types "M" and "A", requires at least one row named "MOT".
 */
package peldatra.gui.componentes;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Lista;
import aereo.util.Util;

import java.util.Enumeration;
import java.util.Properties;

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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class Observaciones {

    private Composite parent;
    private int x;
    private int y;
    /**
     * Type selector whose text becomes the first column of each new row.
     */
    private Lista tpObs;
    /**
     * Content typed for the next row; it becomes the second column.
     */
    private Text obs;
    private Table grilla;
    /**
     * Row counter: 1 on an empty table, raised after each added row and reset to the row count
     * plus one after each delete, so setItemCount(u) matches the count the new row already
     * produced. If it drifted, setItemCount would pad the table with blank rows or drop rows.
     */
    private int u=1;
    /**
     * Widgets of the edit dialog opened by modificar; they are rebuilt each time it opens and read
     * by its Modificar button.
     */
    Lista nombre;
    Text contenido;
    private int posicion;
    Shell shell;
    private Documento documento;
    private int id;
    /**
     * Source of previously saved observations, read only when id is 2, 4, 5 or 7.
     */
    private documentWrapper docW;

    public Observaciones(Composite parent,Documento documento,int id,documentWrapper docW) {
        this.parent = parent;
        this.documento = documento;
        this.id = id;
	this.docW = docW;
    }

    public void setUbicacion (int x,int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Must be called after setUbicacion; the two table columns are name then contents, matching
     * the text indices 0 and 1 used by every other method.
     */
    public void getObservaciones () {
        TabFolder tbf = new TabFolder (parent,SWT.NONE);
        tbf.setBounds(new Rectangle (x,y,710,170));
        tbf.setFont(Util.libera(tbf, new Font(parent.getDisplay(),"Tahoma",7,SWT.BOLD)));
        Composite comp = new Composite (tbf,SWT.NONE);
        TabItem item = new TabItem (tbf,SWT.NONE);
        item.setText("Observaciones");
        item.setControl(comp);

        tpObs = new Lista (comp);
        tpObs.setUbicacion(50,19);
        tpObs.setTamaño(50,80);
        tpObs.setValores(Util.getListado("tipo-obs-peldatra.properties"));
        tpObs.getLista();
        tpObs.setEtiqueta("Tipo Obs");

        obs = new Text (comp,SWT.BORDER);
        obs.setBounds(new Rectangle (185,16,245,21));

        Button agregar = new Button (comp,SWT.NONE);
        agregar.setSize(100,20);
        agregar.setLocation(70,43);
        agregar.setText("Agregar Obs");
        agregar.addMouseListener(new MouseAdapter () {
            public void mouseDown (MouseEvent evt) {}
            public void mouseUp (MouseEvent evt) {
                agregar();
            }
        });
        Button modificar = new Button (comp,SWT.NONE);
        modificar.setSize(100,20);
        modificar.setLocation(195,43);
        modificar.setText("Modificar Obs");
        modificar.addMouseListener(new MouseAdapter () {
            public void mouseDown (MouseEvent evt) {}
            public void mouseUp (MouseEvent evt) {
                modificar();
            }
        });
        Button eliminar = new Button (comp,SWT.NONE);
        eliminar.setSize(100,20);
        eliminar.setLocation(320,43);
        eliminar.setText("Eliminar Obs");
        eliminar.addMouseListener(new MouseAdapter () {
            public void mouseDown (MouseEvent evt) {}
            public void mouseUp (MouseEvent evt) {
                eliminar();
            }
        });

        // SWT.CHECK gives each row a checkbox; modificar and eliminar act on checked rows, not on
        // the highlighted selection.
        grilla = new Table (comp,SWT.CHECK | SWT.BORDER);
        grilla.setBounds(50,66,390,65);
        grilla.setHeaderVisible(true);
        grilla.setLinesVisible(true);
        TableColumn nombre = new TableColumn (grilla,SWT.LEFT);
        nombre.setText("Nombre");
        nombre.setWidth(60);
        TableColumn contenido = new TableColumn (grilla,SWT.LEFT);
        contenido.setText("Contenido");
        contenido.setWidth(310);
	// Loading runs last, after grilla exists, and only for id values 2, 4, 5 and 7.
	if(id == 2 || id == 4 || id == 5|| id == 7){
		cargaDocumentWrapper();
	}
    }
    /**
     * Adds one row per item in the "Observaciones" container, using its "nombre" and "contenido"
     * attributes as the two columns and advancing u as agregar does. An exception is printed and
     * stops loading, keeping the rows already added.
     */
    private void cargaDocumentWrapper() {
	try {
		if(docW.existContainer("Observaciones")) {
			AttrContainer atc = docW.getContainer("Observaciones");
			Enumeration enm = atc.getItems();
			while(enm.hasMoreElements()) {
				ContainerItem ci = (ContainerItem)enm.nextElement();
				Properties prop = ci.getAttributes();
				TableItem item = new TableItem(grilla, SWT.NONE);
				item.setText(0,(String)prop.get("nombre"));
            			item.setText(1,(String)prop.get("contenido"));
            			grilla.setItemCount(u);
            			u++;
			}
		}

	}catch(Exception e) { 
		e.printStackTrace(); 
	}
    }

    /**
     * Adds a row only when the content text is non-empty and clears the content box afterwards,
     * while the type list keeps its value. Example: with two rows and u at 3, a new row makes the
     * count 3, setItemCount(3) leaves it there, and u becomes 4.
     */
    final void agregar () {
        if (!obs.getText().equals("")) {
            TableItem item = new TableItem (grilla,SWT.NONE);
            item.setText(0,tpObs.getText());
            item.setText(1,obs.getText());
            grilla.setItemCount(u);
            obs.setText("");
            u++;
        } else {
            MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
            msnBox.setText("Observaciones");
            msnBox.setMessage("Debe ingresar el contenido de la observación");
            msnBox.open();
        }
    }

    /**
     * Opens an edit dialog only when exactly one row is checked; with several rows checked, none
     * checked, or an empty table it shows a specific error instead.
     */
    final void modificar () {
        if (grilla.getItemCount() > 0) {
            int cont = 0;
            for (int i=0;i<grilla.getItemCount();i++) {
                TableItem tbi = grilla.getItem(i);
                if (tbi.getChecked()) cont++;
            }
            if (cont == 1) {
                for (int i=0;i<grilla.getItemCount();i++) {
                    // Declared final so the dialog's button listener can write back into this row.
                    final TableItem tbi = grilla.getItem(i);
                    if (tbi.getChecked()) {
                        shell = new Shell (parent.getDisplay(),SWT.APPLICATION_MODAL | SWT.CLOSE);
                        shell.setSize(400,120);
                        shell.setText("Modificar Observación");
                        shell.setLocation(310,300);
                        shell.setImage(Util.libera(shell, new Image(parent.getDisplay(),"src/img/logo.jpg")));

                        nombre = new Lista (shell);
                        nombre.setUbicacion(10,20);
                        nombre.setTamaño(50,80);
                        nombre.setValores(Util.getListado("tipo-obs-peldatra.properties"));
                        nombre.getLista();
                        nombre.setEtiqueta("Tipo Obs");
                        // Preselects the list entry matching the row's current type, looked up in
                        // the same properties file that fills the list.
                        nombre.setSeleccion(Util.getSelected(tbi.getText(0),"tipo-obs-peldatra.properties"));

                        contenido = new Text (shell,SWT.BORDER);
                        contenido.setBounds(new Rectangle (140,17,245,21));
                        contenido.setText(tbi.getText(1));

                        Button modificar = new Button (shell,SWT.NONE);
                        modificar.setSize(80,25);
                        modificar.setLocation(160,55);
                        modificar.setText("Modificar");
                        modificar.addMouseListener(new MouseAdapter () {
                            public void mouseDown (MouseEvent evt) {}
                            public void mouseUp (MouseEvent evt) {
                                MessageBox msnBox = new MessageBox(shell,SWT.ICON_QUESTION | SWT.YES | SWT.NO);
                                msnBox.setText("Modificar");
                                msnBox.setMessage("¿Está seguro de Modificar la Observación?");
                                int i = msnBox.open();
                                // Only a Yes answer changes the row and closes the dialog; No
                                // leaves both the row and the dialog as they are.
                                if (i == SWT.YES) {
                                    tbi.setText(0,nombre.getText());
                                    tbi.setText(1,contenido.getText());
                                    shell.close();
                                }
                            }
                        });
                        shell.open();
                    }
                }
            } else if (cont > 1) {
                MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
                msnBox.setText("Observaciones");
                msnBox.setMessage("Debe seleccionar sólo una Observación");
                msnBox.open();
            } else if (cont < 1) {
                MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
                msnBox.setText("Observaciones");
                msnBox.setMessage("Debe seleccionar una Observación");
                msnBox.open();
            }
        } else {
            MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
            msnBox.setText("Observaciones");
            msnBox.setMessage("Debe ingresar Observaciones");
            msnBox.open();
        }
    }

    /**
     * Asks for confirmation once per checked row and disposes the row on Yes. The error appears
     * only when no row is checked, including on an empty table, so declining every confirmation
     * shows nothing.
     */
    final void eliminar () {
        int cont=0;
        if (grilla.getItemCount() != 0) {
            // Iterates from the last index down, so disposing a row never shifts the indices still
            // to be visited.
            for (int i=(grilla.getItemCount()-1);i>=0;i--) {
                TableItem tbi = grilla.getItem(i);
                if (tbi.getChecked()) {
                    cont++;
                    MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_QUESTION | SWT.YES | SWT.NO);
                    msnBox.setText("Observaciones");
                    msnBox.setMessage("¿Está seguro de Eliminar la Observación?");
                    int j = msnBox.open();
                    if (j == SWT.YES) {
                        tbi.dispose();
                        // Keeps u one above the remaining row count so later additions stay
                        // consistent.
                        u = grilla.getItemCount() + 1;
                    }
                }
            }
        }
        if (cont == 0) {
            MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
            msnBox.setText("Observaciones");
            msnBox.setMessage("Debe seleccionar una Observación");
            msnBox.open();
        }
    }

    /**
     * Returns 1 when observations were saved or none are needed, and 0 after an error message. For
     * action types "M" and "A", oblig counts rows not named "MOT"; when that equals the row count
     * no "MOT" row exists, and saving is refused. Example: action "M" with rows GEN and MOT gives
     * oblig 1 against 2 rows, so the list is stored; with only GEN, 1 equals 1 and the error
     * shows. An empty table also meets the condition, since 0 equals 0.
     */
    public int setObservaciones () {
        ObjectFactory objFactory = new ObjectFactory();
        int valid = 0;
        int cont = 0;
        int oblig = 0;
        try {
            DocumentoType.ObservacionesType obsTp;
            obsTp = objFactory.createDocumentoTypeObservacionesType();
            if (grilla.getItemCount() > 0) {
                for (int i=0;i<grilla.getItemCount();i++) {
                    TableItem item = grilla.getItem(i);
                    DocumentoType.ObservacionesType.ObservacionType obTp;
                    obTp = objFactory.createDocumentoTypeObservacionesTypeObservacionType();
                    if (documento.getTipoAccion().equals("M") || documento.getTipoAccion().equals("A")) {
                        if (!item.getText(0).equals("MOT")) {
                            oblig++;
                        }
                    }
                    obTp.setNombre(item.getText(0));
                    obTp.setContenido(item.getText(1));
                    obsTp.getObservacion().add(obTp);
                }
                // Set once after the loop, so cont only marks that the table had rows, not how
                // many.
                cont++;
            } else if (grilla.getItemCount() == 0) {
                // An empty table clears the document's observations before validation, so this
                // happens even when the missing "MOT" error follows.
                documento.setObservaciones(null);
            }
            if (oblig == grilla.getItemCount()
                    && (documento.getTipoAccion().equals("M") || documento.getTipoAccion().equals("A"))) {
                MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
                msnBox.setText("Observaciones");
                msnBox.setMessage("Debe ingresar el motivo de la Modificación o Aclaración (Observaciones, Tipo Obs = MOT)");
                msnBox.open();
            } else if (cont != 0) {
                documento.setObservaciones(obsTp);
                valid = 1;
            } else if (!documento.getTipoAccion().equals("M") && !documento.getTipoAccion().equals("A")) {
                valid = 1;
            }
        } catch(Exception e) {
            // Exceptions such as a null action type show a generic error and return 0.
            e.printStackTrace();
            MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
            msnBox.setText("Observaciones");
            msnBox.setMessage("Error en el ingreso de datos");
            msnBox.open();
        }
        return valid;
    }
}
