/*
 * A progress runnable whose only work is to end the current refactoring through the core plugin,
 * passing true; the monitor is ignored and no progress is reported.
 */
package com.garrino.eclipse.actions.refactor;

import com.garrino.core.VSECorePlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**************************************************************************************************
* Ends the current refactoring
**************************************************************************************************/
public class EndRefactorJob implements IRunnableWithProgress
{
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
	{
		VSECorePlugin.getDefault().endRefactor(true);
	}
}
