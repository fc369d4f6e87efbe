/*
 * String constants for command identifiers, each written in the form of a fully qualified class
 * name. Those under com.garrino.core.commands whose classes appear here, such as Beautify,
 * AddBookmark, BlockComment, ClearAllBreakpoints and BrowseForOpen, equal the names of those
 * classes; the class holds no other state or behaviour.
 */
package com.garrino.core.commands;

public class CommandIds
{
    
    /**
     * Values in this group end in the simple class name with the same spelling as the shown
     * command classes, for example BLOCKUNCOMMENT maps to BlockUnComment.
     */
    public static final String BEAUTIFY = "com.garrino.core.commands.Beautify";
    public static final String DEBUG = "com.garrino.core.commands.Debug";
    public static final String ADDBOOKMARK = "com.garrino.core.commands.AddBookmark";
    public static final String ADDBREAKPOINT = "com.garrino.core.commands.AddBreakpoint";
    public static final String ADDTASK = "com.garrino.core.commands.AddTask";
    public static final String BLOCKCOMMENT = "com.garrino.core.commands.BlockComment";
    public static final String BLOCKUNCOMMENT = "com.garrino.core.commands.BlockUnComment";
    public static final String BREAKPOINTPROPERTIES = "com.garrino.core.commands.BreakpointProperties";
    public static final String DISABLEBREAKPOINT = "com.garrino.core.commands.DisableBreakpoint";
    public static final String ENABLEBREAKPOINT = "com.garrino.core.commands.EnableBreakpoint";
    public static final String LINECOMMENT = "com.garrino.core.commands.LineComment";
    public static final String LINEUNCOMMENT = "com.garrino.core.commands.LineUnComment";
    public static final String REMOVEBOOKMARK = "com.garrino.core.commands.RemoveBookmark";
    public static final String REMOVETASK = "com.garrino.core.commands.RemoveTask";
    public static final String REMOVEBREAKPOINT = "com.garrino.core.commands.RemoveBreakpoint";
    
    public static final String COMPACT = "com.garrino.core.commands.Compact";
    
    public static final String RESTART_DEBUG = "com.garrino.core.commands.RestartDebug";
    public static final String STOP_DEBUG = "com.garrino.core.commands.StopDebug";
    public static final String RUN = "com.garrino.core.commands.Run";
    public static final String STEP_OVER = "com.garrino.core.commands.StepOver";
    public static final String RESUME_EXECUTION = "com.garrino.core.commands.ResumeExecution";
    public static final String STEP_RETURN = "com.garrino.core.commands.StepReturn";
    public static final String RUN_TO_LINE = "com.garrino.core.commands.RunToLine";
    /**
     * CLEAR_ALL_BREAKPOINTS equals the name of ClearAllBreakpoints, which removes all breakpoints,
     * not just those of one file.
     */
    public static final String CLEAR_ALL_BREAKPOINTS = "com.garrino.core.commands.ClearAllBreakpoints";
    public static final String STEP_INTO = "com.garrino.core.commands.StepInto";
    /**
     * The value of ACTIVATE_BREAKPOINT_VIEW ends in ActiveBreakpointView, following the class's
     * spelling rather than the constant's, and ACTIVATE_VAR_VIEW and ACTIVATE_WATCH_VIEW likewise
     * equal ActivateVarView and ActivateWatchView.
     */
    public static final String ACTIVATE_BREAKPOINT_VIEW = "com.garrino.core.commands.ActiveBreakpointView";
    public static final String ACTIVATE_VAR_VIEW = "com.garrino.core.commands.ActivateVarView";
    public static final String ACTIVATE_CALL_STACK = "com.garrino.core.commands.ActivateCallStack";
    public static final String ACTIVATE_WATCH_VIEW = "com.garrino.core.commands.ActivateWatchView";
    public static final String BROWSE_FOR_OPEN = "com.garrino.core.commands.BrowseForOpen";
    
    public static final String SWITCHTOPLUGINEDITOR = "com.garrino.core.commands.SwitchToPluginEditor";
    public static final String SWITCHTOANTEDITOR = "com.garrino.core.commands.SwitchToANTEditor";

    /**
     * The last three values sit outside com.garrino.core.commands, under the csup and javasup
     * packages, so they name classes that are not in this package.
     */
    public static final String ADD_WATCH_EXPRESSION = "com.garrino.csup.commands.editor.AddWatchExpression";
    public static final String WATCH = "com.garrino.javasup.commands.editor.Watch";
    public static final String SHOWINPACKAGEEXPLORER = "com.garrino.javasup.commands.editor.ShowInPackageExplorer";
}
