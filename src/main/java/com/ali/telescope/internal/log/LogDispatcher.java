/*
 * A process-wide singleton that relays both log calls to a delegate logger and drops them silently
 * while no delegate is set.
 */
package com.ali.telescope.internal.log;

/**
 * Forwards log calls to the delegate logger, if one is set.
 */
public class LogDispatcher implements Logger{

    /**
     * While this is null, both log methods return without doing anything.
     */
    private Logger delegate = null;

    public static LogDispatcher getInstance() {
        return LogDispatcher.Holder.INSTANCE;
    }

    private LogDispatcher(){

    }

    /**
     * Holder idiom: the instance is created the first time getInstance runs, guarded by JVM class
     * initialization.
     */
    private static class Holder{
        static LogDispatcher INSTANCE = new LogDispatcher();
    }


    @Override
    public void logDetailed(String pluginTag, String action, String desc, Object obj) {
        if( delegate != null ){
            delegate.logDetailed(pluginTag,action,desc,obj);
        }
    }

    @Override
    public void logSimple(String pluginTag, String logKey, Object obj) {
        if( delegate != null ){
            delegate.logSimple(pluginTag,logKey,obj);
        }
    }
}
