/*
 * Extends Jetty's standard-error logger so each overridden debug, info and warn call still prints
 * through the parent and then also passes the text to NmpServerLogger as an HTTP message. Debug
 * text goes at INFO level and warnings at WARNING level. The debug overrides drop messages that
 * mention "chain=" or "servlet holder=". Format arguments are appended after " : " rather than
 * substituted into the format string.
 */
package com.selvevio.client_server.server.loggers;

import org.eclipse.jetty.util.log.StdErrLog;

public class JettyLogger extends StdErrLog {
  public void debug(String msg) {
      super.debug(msg);
      // Debug lines containing "chain=" or "servlet holder=" reach only stderr; any other debug
      // line is also forwarded at INFO level.
      if(!(msg.indexOf("chain=") != -1 ||
            msg.indexOf("servlet holder=") != -1)) {
          NmpServerLogger.getNmpServerLoggerInstance().logHttpMessage(msg, NmpServerLogger.INFO);
      }
  }

  @Override
  public void debug(String msg, Throwable cause) {
    super.debug(msg, cause);
    // The same filter applies, and the cause's message follows " : "; a cause with no message adds
    // the text "null".
    if(!(msg.indexOf("chain=") != -1 ||
            msg.indexOf("servlet holder=") != -1)) {
        NmpServerLogger.getNmpServerLoggerInstance()
                .logHttpMessage(msg + " : " + cause.getMessage(), NmpServerLogger.INFO);
    }
  }

  public void debug(String format, Object arg1, Object arg2) {
    super.debug(format, arg1, arg2);
    // Only the format string is tested, not the arguments, so an argument containing "chain=" is
    // still forwarded, e.g. as "x={} : chain=a : b".
    if(!(format.indexOf("chain=") != -1 ||
            format.indexOf("servlet holder=") != -1)) {
        NmpServerLogger.getNmpServerLoggerInstance()
                .logHttpMessage(format + " : " + arg1 + " : " + arg2,NmpServerLogger.INFO);
    }
  }

  @Override
  public String getName() {
    return super.getName();
  }

  public void info(String msg) {
    super.info(msg);
    // Info messages are forwarded unfiltered.
    NmpServerLogger.getNmpServerLoggerInstance().logHttpMessage(msg, NmpServerLogger.INFO);
  }

  public void info(String format, Object arg1, Object arg2) {
    super.info(format, arg1, arg2);
    NmpServerLogger.getNmpServerLoggerInstance().logHttpMessage(format + " : " + arg1 + " : " + arg2, NmpServerLogger.INFO);
  }

  @Override
  public boolean isDebugEnabled() {
    return super.isDebugEnabled();
  }

  @Override
  public void setDebugEnabled(boolean enabled) {
    super.setDebugEnabled(enabled);
  }

  public void warn(String msg) {
    super.warn(msg);
    // Warnings are forwarded unfiltered at WARNING level.
    NmpServerLogger.getNmpServerLoggerInstance().logHttpMessage(msg, NmpServerLogger.WARNING);
  }

  @Override
  public void warn(String msg, Throwable cause) {
    super.warn(msg, cause);
    NmpServerLogger.getNmpServerLoggerInstance().logHttpMessage(msg + " : " + cause.getMessage(), NmpServerLogger.WARNING);
  }

  public void warn(String format, Object arg1, Object arg2) {
    super.warn(format, arg1, arg2);
    NmpServerLogger.getNmpServerLoggerInstance().logHttpMessage(format + " : " + arg1 + " : " + arg2, NmpServerLogger.WARNING);
  }
}
