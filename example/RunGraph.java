// Does the CloverETL engine's part for the example: runs the graph's ML_MLCP_COMPONENT nodes.
import com.teldavel.cloveretl.components.MlcpComponent;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jetel.exception.ConfigurationStatus;
import org.jetel.graph.Node;
import org.jetel.graph.TransformationGraph;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RunGraph {

    public static void main(String[] args) throws Exception {
        // Collects every Node element, at any depth, in the graph file given as the first
        // argument; with no argument, args[0] throws ArrayIndexOutOfBoundsException.
        NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(args[0])).getElementsByTagName("Node");
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            if (MlcpComponent.COMPONENT_TYPE.equals(element.getAttribute("type"))) {
                Node node = MlcpComponent.fromXML(new TransformationGraph(), element);
                // Copies every XML attribute, id and type included, into the node's properties,
                // just as the test sets them by hand before execute.
                for (int j = 0; j < element.getAttributes().getLength(); j++) {
                    org.w3c.dom.Node attribute = element.getAttributes().item(j);
                    node.getAttributes().setProperty(attribute.getNodeName(), attribute.getNodeValue());
                }
                // Prints whatever problems checkConfig found; the later steps run whether or not
                // that list is empty.
                System.out.println("checkConfig: " + node.checkConfig(new ConfigurationStatus()));
                // init, execute and free run in that order for each node, and an exception from
                // any of them ends main, so later nodes never run.
                node.init();
                System.out.println(node.getId() + ": " + node.execute());
                node.free();
            }
        }
    }
}
