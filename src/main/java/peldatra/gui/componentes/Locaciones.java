/*
 * Builds a "Locaciones" tab with a landing-port field and a boarding-port field, lets the user
 * fill either one through two chained modal dialogs, and writes the entered codes into the
 * Documento. getLocaciones must run first, because it creates comp, ptoDes and ptoEmb, which every
 * other method reads. A Buscar click records in campo which field it serves and calls getPais to
 * open the country dialog. That dialog's Aceptar opens the port dialog through getLocacion, whose
 * own Aceptar copies the code into the chosen field through setLocacion. setLocaciones later
 * checks the fields against the manifest type and returns 1 only when the document was updated.
 */
package peldatra.gui.componentes;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Campo;
import aereo.util.Util;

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

public class Locaciones {

    private Composite parent;
    private int x;
    private int y;
    /**
     * Landing port, stored in the document as "PD"; ptoEmb below is the boarding port, stored as
     * "PE".
     */
    private Campo ptoDes;
    private Campo ptoEmb;
    private Documento documento;
    private int id;
    private Composite comp;
    private Pais pais;
    /**
     * Country dialog from getPais and port dialog from getLocacion; the port dialog's Aceptar
     * closes both.
     */
    Shell shell;
    Shell shell2;
    private Locacion loc;
    /**
     * Field the open search targets: 1 for ptoDes, any other value for ptoEmb, as read by
     * setLocacion.
     */
    private int campo;
    /**
     * Source of previously saved values, read only when id is 2, 4, 5 or 7.
     */
    private documentWrapper docW;

    public Locaciones(Composite parent,Documento documento,int id,documentWrapper docW) {
        this.parent = parent;
        this.documento = documento;
        this.id = id;
	this.docW = docW;
    }

    public Locaciones() {
    }

    public void setUbicacion (int x,int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Must be called after setUbicacion, since the tab is placed at x, y as they stand at this
     * moment; the two fields are created here and stay null until then.
     */
    public void getLocaciones () {
        TabFolder tbf = new TabFolder (parent,SWT.NONE);
        tbf.setBounds(new Rectangle (x,y,710,80));
        tbf.setFont(Util.libera(tbf, new Font(parent.getDisplay(),"Tahoma",7,SWT.BOLD)));
        comp = new Composite (tbf,SWT.NONE);
        TabItem item = new TabItem (tbf,SWT.NONE);
        item.setText("Locaciones");
        item.setControl(comp);

        ptoDes = new Campo (comp);
        ptoDes.setUbicacion(50,20);
        ptoDes.setTamaño(80,50);
        ptoDes.getCampo();
        ptoDes.setEtiqueta("Desembarque");

        Button buscar = new Button (comp,SWT.NONE);
        buscar.setSize(40,20);
        buscar.setLocation(185,17);
        buscar.setText("Buscar");
        buscar.addMouseListener(new MouseAdapter () {
            public void mouseDown (MouseEvent evt) {}
            public void mouseUp (MouseEvent evt) {
                getPais(1);
            }
        });

        ptoEmb = new Campo (comp);
        ptoEmb.setUbicacion(278,20);
        ptoEmb.setTamaño(60,50);
        ptoEmb.getCampo();
        ptoEmb.setEtiqueta("Embarque");

        buscar = new Button (comp,SWT.NONE);
        buscar.setSize(40,20);
        buscar.setLocation(393,17);
        buscar.setText("Buscar");
        buscar.addMouseListener(new MouseAdapter () {
            public void mouseDown (MouseEvent evt) {}
            public void mouseUp (MouseEvent evt) {
                getPais(2);
            }
        });
	// For these id values the fields are prefilled from docW only after both fields exist, so the
	// loaded codes have somewhere to go.
	if(id == 2 || id == 4 || id == 5|| id == 7){
		cargaDocumentWrapper();
	}
    }

    /**
     * Walks each item in the "Locaciones" container and routes its "codigo" by "nombre": "PD" goes
     * to ptoDes, "PE" to ptoEmb, and other names are ignored. A later item with the same name
     * overwrites an earlier one. Any exception, such as an item with no "nombre", is printed and
     * ends the walk, leaving the values already set in place.
     */
    private void cargaDocumentWrapper() {
	try {
		if(docW.existContainer("Locaciones")) {
			AttrContainer atc = docW.getContainer("Locaciones");
			Enumeration enm = atc.getItems();
			while(enm.hasMoreElements()) {
				ContainerItem ci = (ContainerItem)enm.nextElement();
				Properties prop = ci.getAttributes();
				if((prop.get("nombre")).equals("PD")) {
					ptoDes.setParametro((String)prop.get("codigo"));
				}
				if((prop.get("nombre")).equals("PE")) {
					ptoEmb.setParametro((String)prop.get("codigo"));
				}
			}
		}
	}
	catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Stores the target field in campo before opening the dialog, because the port dialog's
     * Aceptar learns its target only from this field.
     */
    final void getPais (int campo) {
        this.campo = campo;
        Display display = comp.getDisplay();
        shell = new Shell(display,SWT.APPLICATION_MODAL | SWT.CLOSE);
        shell.setSize(300,180);
        shell.setText("Búsqueda de Puerto");
        shell.setLocation(370,260);
        shell.setImage(Util.libera(shell, new Image(display,"src/img/logo.jpg")));

        // The selector lives in shell; getLocacion reads its country code when the country
        // dialog's Aceptar is released.
        pais = new Pais (shell,"de la Locación");

        Button seleccionar = new Button (shell,SWT.NONE);
        seleccionar.setSize(80,25);
        seleccionar.setLocation(65,90);
        seleccionar.setText("Aceptar");
        seleccionar.addMouseListener(new MouseAdapter () {
            public void mouseDown (MouseEvent evt) {}
            public void mouseUp (MouseEvent evt) {
                getLocacion();
            }
        });
        Button cerrar = new Button (shell,SWT.NONE);
        cerrar.setSize(80,25);
        cerrar.setLocation(150,90);
        cerrar.setText("Cerrar");
        cerrar.addMouseListener(new MouseAdapter () {
            public void mouseDown (MouseEvent evt) {}
            public void mouseUp (MouseEvent evt) {
                shell.close();
            }
        });
        shell.open();
    }

    /**
     * Opens a second modal dialog listing ports for the country currently chosen in pais; shell2
     * and loc are replaced on each call.
     */
    final void getLocacion () {
        shell2 = new Shell (comp.getDisplay(),SWT.APPLICATION_MODAL | SWT.CLOSE);
        shell2.setSize(250,180);
        shell2.setText("Puerto");
        shell2.setLocation(395,290);
        shell2.setImage(Util.libera(shell2, new Image(parent.getDisplay(),"src/img/logo.jpg")));
        loc = new Locacion (shell2,pais.getCDPais(),"el Puerto");

        Button seleccionar = new Button (shell2,SWT.NONE);
        seleccionar.setSize(80,25);
        seleccionar.setLocation(40,90);
        seleccionar.setText("Aceptar");
        seleccionar.addMouseListener(new MouseAdapter () {
            public void mouseDown (MouseEvent evt) {}
            public void mouseUp (MouseEvent evt) {
                // The code is copied while both dialogs are still open, then both close, so a
                // confirmed choice ends the whole search.
                setLocacion();
                shell2.close();
                shell.close();
            }
        });
        Button cerrar = new Button (shell2,SWT.NONE);
        cerrar.setSize(80,25);
        cerrar.setLocation(125,90);
        cerrar.setText("Cerrar");
        cerrar.addMouseListener(new MouseAdapter () {
            public void mouseDown (MouseEvent evt) {}
            public void mouseUp (MouseEvent evt) {
                shell2.close();
            }
        });

        shell2.open();
    }

    /**
     * Copies the selected port code into the field chosen by campo; for example, a search started
     * from the second Buscar sets campo to 2 and fills ptoEmb.
     */
    final void setLocacion () {
        if (campo == 1) {
            ptoDes.setParametro(loc.getCDLocacion());
        } else {
            ptoEmb.setParametro(loc.getCDLocacion());
        }
    }

    /**
     * Returns 1 when the document's locations were replaced and 0 when a required port is missing
     * or an exception occurs. For manifest type "I" the landing port is required and the boarding
     * port optional; for "S" it is the reverse; any other type stores an empty location list and
     * returns 1. Example: type "S" with ptoEmb "ABC" and ptoDes empty gives one "PE" entry and
     * returns 1.
     */
    public int setLocaciones () {
        ObjectFactory objFactory = new ObjectFactory();
        int valid = 0;
        int cont = 0;
        int oblig = 0;
        int loop = 0;
        try {
            DocumentoType.LocacionesType locsTp;
            locsTp = objFactory.createDocumentoTypeLocacionesType();
            // Single pass; break skips saving when the required port is missing
            do {
                //Ingreso de Locaciones de Manifiesto de Importación
                if (documento.getTipoManifiesto().equals("I")) {
                    // An empty required field sets oblig to 1 and skips setLocaciones below, and
                    // valid stays 0, so the document keeps its previous locations.
                    if (ptoDes.getText().equals("")) {
                        oblig = 1;
                        break;
                    }
                    DocumentoType.LocacionesType.LocacionType locTp = objFactory.createDocumentoTypeLocacionesTypeLocacionType();
                    locTp.setNombre("PD");
                    locTp.setCodigo(ptoDes.getText());
                    locsTp.getLocacion().add(locTp);
                    cont++;

                    // The optional port is added only when filled, so the list holds one or two
                    // entries.
                    if (!ptoEmb.getText().equals("")) {
                        locTp = objFactory.createDocumentoTypeLocacionesTypeLocacionType();
                        locTp.setNombre("PE");
                        locTp.setCodigo(ptoEmb.getText());
                        locsTp.getLocacion().add(locTp);
                        cont++;
                    }
                }
                //Ingreso de Locaciones de Manifiesto de Exportación
                else if (documento.getTipoManifiesto().equals("S")) {
                    if (ptoEmb.getText().equals("")) {
                        oblig = 2;
                        break;
                    }
                    DocumentoType.LocacionesType.LocacionType locTp = objFactory.createDocumentoTypeLocacionesTypeLocacionType();
                    locTp.setNombre("PE");
                    locTp.setCodigo(ptoEmb.getText());
                    locsTp.getLocacion().add(locTp);
                    cont++;

                    if (!ptoDes.getText().equals("")) {
                        locTp = objFactory.createDocumentoTypeLocacionesTypeLocacionType();
                        locTp.setNombre("PD");
                        locTp.setCodigo(ptoDes.getText());
                        locsTp.getLocacion().add(locTp);
                        cont++;
                    }
                }
                // Reached only when no break fired, so the document is updated only with a
                // complete list.
                documento.setLocaciones(locsTp);
                valid = 1;
                loop = 1;
            } while (loop < 1);
            // oblig picks the message: 1 for the missing landing port, 2 for the missing boarding
            // port.
            if (oblig != 0) {
                MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
                msnBox.setText("Locaciones");
                switch (oblig) {
                    case 1:
                        msnBox.setMessage("Debe ingresar Aeropuerto de Desembarque");
                        break;
                    case 2:
                        msnBox.setMessage("Debe ingresar Aeropuerto de Embarque");
                        break;
                }
                msnBox.open();
            }
        } catch(Exception e) {
            // Covers failures such as a null manifest type; valid stays 0 because it is set only
            // after setLocaciones succeeds.
            e.printStackTrace();
            MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
            msnBox.setText("Locaciones");
            msnBox.setMessage("Error en el ingreso de datos");
            msnBox.open();
        }
        return valid;
    }
}
