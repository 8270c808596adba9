// Stands in for the CloverETL engine.
package org.jetel.graph;

public class TransformationGraph {
}
