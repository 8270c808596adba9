// Stands in for the CloverETL engine.
package org.jetel.exception;

import org.jetel.graph.Node;

public class ConfigurationProblem {

    private final String message;
    private String attributeName;

    /**
     * Severity, node and priority are dropped in this stub, while the engine's class keeps them.
     */
    public ConfigurationProblem(String message, ConfigurationStatus.Severity severity, Node node, ConfigurationStatus.Priority priority) {
        this.message = message;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    @Override
    public String toString() {
        return message + " (attribute: " + attributeName + ")";
    }
}
