// Stands in for the CloverETL engine.
package org.jetel.graph;

public enum Result {
    FINISHED_OK
}
