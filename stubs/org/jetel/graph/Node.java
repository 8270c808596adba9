// Stands in for the CloverETL engine.
package org.jetel.graph;

import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import org.jetel.exception.ComponentNotReadyException;
import org.jetel.exception.ConfigurationStatus;

public abstract class Node {

    private final String id;
    private final Properties attributes = new Properties();
    private boolean initialized;

    public Node(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public abstract String getType();

    public abstract Result execute() throws Exception;

    public void init() throws ComponentNotReadyException {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void free() {
        initialized = false;
    }

    public Properties getAttributes() {
        return attributes;
    }

    public Logger getLog() {
        return Logger.getLogger(getClass().getName());
    }

    public ConfigurationStatus checkConfig(ConfigurationStatus status) {
        return status;
    }

    /**
     * Always empty in this stub, and checkMetadata below has an empty body, while the engine's
     * node returns its ports' metadata.
     */
    public List<Object> getInMetadata() {
        return List.of();
    }

    public List<Object> getOutMetadata() {
        return List.of();
    }

    public void checkMetadata(ConfigurationStatus status, List<Object> in, List<Object> out, boolean checkNulls) {
    }
}
