// Stands in for the CloverETL engine.
package org.jetel.exception;

public class XMLConfigurationException extends Exception {

    public XMLConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
