package aereo.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>Title: BarraEstado</p>
 * <p>Description: Barra de progreso de una ventana; cada uno de sus pasos vale 20.</p>
 *
 */
public class BarraEstado {
	private ProgressBar pb;

	public BarraEstado(Shell shell, int pasos) {
		pb = new ProgressBar(shell, SWT.HORIZONTAL | SWT.SMOOTH);
		pb.setBounds(10, 10, shell.getClientArea().width - 20, 20);
		pb.setMaximum(pasos * 20);
	}

	public ProgressBar getPb() {
		return pb;
	}
}
