/*
 * Prints debug and trace messages to standard output, each prefixed with the core plugin's bundle
 * symbolic name. The first call to any public method creates one shared instance, whose
 * constructor reads both flags from plugin resources and forces them on when the launch arguments
 * contain -vstrace. Each public static method forwards to a private instance method that checks
 * the matching flag and prints the message, a stack trace, or both. The flags are static, and the
 * constructor is the only place that writes them.
 */
package com.garrino.core;

import org.eclipse.core.runtime.Platform;

public class CoreTrace {

    private static CoreTrace       m_instance;
    /**
     * These stay false until getInstance runs the constructor, which is why isDebug and isTrace
     * create the instance first.
     */
    private static boolean         m_debugOn;
    private static boolean         m_traceOn;

    private String pluginPrefix;
    
    private CoreTrace() {

        // Both start true, so if a resource lookup below throws, any flag not yet assigned stays
        // on.
        m_debugOn = true;
        m_traceOn = true;
        try {
            String dbg = VSECorePlugin.getResourceString("com.garrino.debug");
            // Boolean.valueOf gives true only for "true" in any case; null or any other text turns
            // the flag off.
            m_debugOn = Boolean.valueOf(dbg);
            String trace = VSECorePlugin.getResourceString("com.garrino.trace");
            m_traceOn = Boolean.valueOf(trace);
            
            // A -vstrace argument overrides both resource values.
            String [] args = Platform.getCommandLineArgs();
            for (int i= 0; i < args.length; i++) {
                if (args[i].equals( "-vstrace")) {
                    m_debugOn = true;
                    m_traceOn = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This runs outside the try, so an exception here leaves the constructor, and m_instance
        // stays null.
        pluginPrefix = VSECorePlugin.getDefault().getBundle().getSymbolicName() + ": ";
    }
    private void traceInternal(String msg) {
        
    	if (m_traceOn) {
    	    System.out.print(pluginPrefix);	
            System.out.println(msg);
            
        }
    }
    private void traceInternal(String msg, Throwable t) {
        if (m_traceOn) {
            System.out.print(pluginPrefix);
            System.out.println(msg);
            t.printStackTrace(System.out);
        }
    }
    private void traceInternal(Throwable t) {
        if (m_traceOn) {
            // println puts the prefix on its own line above the stack trace, unlike the message
            // variants.
            System.out.println(pluginPrefix);
            t.printStackTrace(System.out);
        }
    }
    private void debugInternal(String msg) {
        if (m_debugOn) {
            System.out.print(pluginPrefix);
            System.out.println(msg);
        }
    }
    private void debugInternal(String msg, Throwable t) {
        if (m_debugOn) {
            System.out.print(pluginPrefix);
            System.out.println(msg);
            t.printStackTrace(System.out);
        }
    }
    private void debugInternal(Throwable t) {
        if (m_debugOn) {
            System.out.println(pluginPrefix);
            t.printStackTrace(System.out);
        }
    }
    private static CoreTrace getInstance() {
        if (m_instance == null) {
            m_instance = new CoreTrace();
        }
        return m_instance;
    }
    public static void debug(String msg) {
        getInstance().debugInternal(msg);
    }
    public static void debug(String msg, Throwable t) {
        getInstance().debugInternal(msg, t);
    }
    public static void trace(String msg) {
        getInstance().traceInternal(msg);
    }
    public static void trace(String msg, Throwable t) {
        getInstance().traceInternal(msg, t);
    }
    public static void trace(Throwable t) {
        getInstance().traceInternal(t);
    }
    public static void debug(Throwable t) {
        getInstance().debugInternal(t);
    }
    @SuppressWarnings("unchecked")
    public static void debug(Class cls, String location, Throwable t) {
        // The message joins class name and location, e.g. class p.Foo and location "open" give
        // "p.Foo::open".
        getInstance().debugInternal(cls.getName() + "::" + location, t);
    }
    /**
     * These create the instance first, so the flags are read from the resources before they are
     * returned.
     */
    public static boolean isDebug() { getInstance(); return m_debugOn; }
    public static boolean isTrace() { getInstance(); return m_traceOn; }
}
