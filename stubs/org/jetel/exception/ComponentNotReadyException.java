// Stands in for the CloverETL engine.
package org.jetel.exception;

public class ComponentNotReadyException extends Exception {

    private final String attributeName;

    public ComponentNotReadyException(String message, String attributeName) {
        super(message);
        this.attributeName = attributeName;
    }

    public String getAttributeName() {
        return attributeName;
    }
}
