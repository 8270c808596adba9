/*
 * Exercises MlcpComponent from four sides: the property definitions its main prints, building a
 * node from an XML element, what checkConfig reports, and a full execute. The execute test ties
 * the pieces together. It writes an options file into a temporary folder and points the
 * contentpump.database system property at that folder. It then sets connection attributes on a
 * node and runs it. Finally it checks that each matched input file was copied under a host_port
 * folder and that the component's log never shows the password.
 */
package com.teldavel.cloveretl.components;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.*;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jetel.exception.ComponentNotReadyException;
import org.jetel.exception.ConfigurationStatus;
import org.jetel.exception.XMLConfigurationException;
import org.jetel.graph.Result;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

public class MlcpComponentTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void mainPrintsOnePropertyDefinitionPerArgName() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Output is captured by swapping System.out, with the original stream kept in out and put
        // back right after main returns.
        System.setOut(new PrintStream(buffer));
        MlcpComponent.main(new String[0]);
        System.setOut(out);
        // If every definition takes three lines like the first one checked below, 180 lines means
        // 60 definitions; split drops a trailing empty piece, so a final newline adds no line.
        assertEquals(180, buffer.toString().split("\n").length);
        assertTrue(buffer.toString().startsWith(
                "<property category=\"basic\" name=\"host\" modifiable=\"true\">\n  <singleType/>\n</property>\n"));
    }

    @Test
    public void fromXmlTakesTheIdOrFailsWithoutOne() throws Exception {
        Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("Node");
        // An element with no id attribute must fail, with a message that starts with the component
        // type.
        Exception e = assertThrows(XMLConfigurationException.class, () -> MlcpComponent.fromXML(null, element));
        assertTrue(e.getMessage().startsWith("ML_MLCP_COMPONENT: unknown ID :"));
        element.setAttribute("id", "IMPORT1");
        assertEquals("IMPORT1", MlcpComponent.fromXML(null, element).getId());
    }

    @Test
    public void checkConfigReportsInitProblemsAndFreesTheNode() {
        MlcpComponent node = new MlcpComponent("IMPORT1");
        // Node sets the initialized flag in init and clears it in free, so false here means
        // checkConfig either never ran init or freed the node afterwards.
        assertTrue(node.checkConfig(new ConfigurationStatus()).isEmpty());
        assertFalse(node.isInitialized());
        // An anonymous subclass makes init fail, so the problem that checkConfig records for it
        // can be seen.
        node = new MlcpComponent("IMPORT2") {
            @Override
            public void init() throws ComponentNotReadyException {
                throw new ComponentNotReadyException("host is not set", "host");
            }
        };
        // The expected text is ConfigurationProblem's toString, message then attribute name,
        // inside the list brackets that ConfigurationStatus inherits from ArrayList.
        assertEquals("[host is not set (attribute: host)]", node.checkConfig(new ConfigurationStatus()).toString());
    }

    @Test
    public void executeImportsTheDocumentsNamedByTheOptionsFile() throws Exception {
        Path input = temp.newFolder("input").toPath();
        Path xml = Files.writeString(input.resolve("a.xml"), "<a/>");
        Path json = Files.writeString(input.resolve("b.json"), "{}");
        // The '#' line is a comment and each other line is an option and its value; the pattern
        // matches a.xml and b.json but not import.options itself.
        Path options = Files.writeString(input.resolve("import.options"),
                "# import\n-input_file_path " + input + "\n-input_file_pattern .*\\.(xml|json)\n");
        // ContentPump.runCommand builds its output folder from this property, falling back to a
        // relative "database" folder without it.
        System.setProperty("contentpump.database", temp.getRoot().toString());
        MlcpComponent node = new MlcpComponent("IMPORT1");
        node.getAttributes().setProperty("options_file", options.toString());
        node.getAttributes().setProperty("port", "8000");
        node.getAttributes().setProperty("host", "localhost");
        node.getAttributes().setProperty("password", "secret");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        // Node.getLog names its logger after the runtime class, so this handler sees what the
        // component logs and can show that the password never appears.
        Logger.getLogger(MlcpComponent.class.getName()).addHandler(handler);
        assertEquals(Result.FINISHED_OK, node.execute());
        // StreamHandler buffers what it writes, so it must be flushed before the log is read.
        handler.flush();
        assertFalse(log.toString().contains("secret"));
        // Each file lands at this folder plus its own absolute path, for example
        // <temp>/localhost_8000<temp>/input/a.xml, because no output_uri_prefix is set.
        String database = temp.getRoot() + "/localhost_8000";
        for (Path document : List.of(xml, json)) {
            assertArrayEquals(Files.readAllBytes(document), Files.readAllBytes(Path.of(database + document)));
        }
    }
}
