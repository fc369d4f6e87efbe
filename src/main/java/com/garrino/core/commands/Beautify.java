/*
 * Passes the string beautify to the VSEMacroCommand constructor; run and isEnabled are inherited
 * from it.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;

public class Beautify extends VSEMacroCommand implements IVSECommand
{
    public Beautify()
    {
        super("beautify");
    }
}
