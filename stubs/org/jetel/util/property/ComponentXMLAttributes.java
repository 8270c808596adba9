// Stands in for the CloverETL engine.
package org.jetel.util.property;

import org.jetel.graph.TransformationGraph;
import org.w3c.dom.Element;

public class ComponentXMLAttributes {

    private final Element element;

    /**
     * Ignores the graph here, while the engine resolves graph parameters with it.
     */
    public ComponentXMLAttributes(Element element, TransformationGraph graph) {
        this.element = element;
    }

    public String getString(String name) {
        if (!element.hasAttribute(name)) {
            throw new IllegalArgumentException("Attribute " + name + " not found");
        }
        return element.getAttribute(name);
    }

    public String getString(String name, String defaultValue) {
        return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
    }
}
