package com.teldavel.cloveretl.components;

import com.teldavel.contentpump.ContentPump;
import com.teldavel.contentpump.utilities.OptionsFileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.jetel.exception.ComponentNotReadyException;
import org.jetel.exception.ConfigurationProblem;
import org.jetel.exception.ConfigurationStatus;
import org.jetel.exception.XMLConfigurationException;
import org.jetel.graph.Node;
import org.jetel.graph.Result;
import org.jetel.graph.TransformationGraph;
import org.jetel.util.property.ComponentXMLAttributes;
import org.jetel.util.string.StringUtils;
import org.w3c.dom.Element;

public class MlcpComponent extends Node {

    /**
     * The component type identifier used in the component definition in the
     * graph XML file.
     */
    public static final String COMPONENT_TYPE = "ML_MLCP_COMPONENT";
    /**
     * Order here is the order of options passed to MLCP, and main prints one property definition
     * per entry, so adding a name exposes it in the UI and forwards it.
     */
    private static final String[] ARG_NAMES = new String[] {
        "host", "port", "username", "password", "aggregate_record_element",
        "aggregate_record_namespace", "aggregate_uri_id",
        "archive_metadata_optional", "batch_size", "collection_filter", "conf",
        "content_encoding", "copy_collections", "copy_permissions",
        "copy_properties", "copy_quality", "delimiter", "delimited_root_name",
        "delimited_uri_id", "directory_filter", "document_type", "fastload",
        "filename_as_collection", "generate_uri", "hadoop_conf_dif",
        "input_compressed", "input_compression_codec", "input_file_path",
        "input_file_pattern", "input_file_type", "max_split_size",
        "min_split_size", "mode", "namespace", "options_file",
        "output_cleandir", "output_collections", "output_directory",
        "output_language", "output_partition", "output_permissions",
        "output_quality", "output_uri_prefix", "output_uri_replace",
        "output_uri_suffix", "sequencefile_key_class",
        "sequencefile_value_class", "sequencefile_value_type", "split_input",
        "streaming", "thread_count", "thread_count_per_split",
        "tolerate_errors", "transform_function", "transform_module",
        "transform_namespace", "transform_param", "transaction_size",
        "type_filter", "xml_repair_level",
    };

    public MlcpComponent(String id) {
        super(id);
    }

    /**
     * Returns the component type identifier used in the component definition in
     * the graph XML file. I.e., {@code ETL_COMPONENT_TYPE="ML_MLCP_COMPONENT"}.
     */
    @Override
    public String getType() {
        return COMPONENT_TYPE;
    }

    @Override
    public void init() throws ComponentNotReadyException {
        // checkConfig also calls init, so this guard keeps a second call from re-running
        // superclass initialization.
        if (! isInitialized()) {
            super.init();
        }
    }

    /**
     * This is where we run MLCP. The arguments for MLCP have been set by our component's
     * properties (things like host/port, paths to input files, and so on).
     */
    @Override
    public Result execute() throws Exception {
        String[] args = this.buildContentPumpArgs().toArray(new String[0]);

        // expand and run the command:
        this.getLog().info("Expanding Content Pump args...");
        // The expanded array, not the raw one, is both logged (password masked) and run.
        String[] expandedArgs = OptionsFileUtil.expandArguments(args);

        this.getLog().info("Starting Content Pump");
        String[] loggedArgs = expandedArgs.clone();
        for (int i = 1; i < loggedArgs.length; i++) {
            if ("-password".equals(loggedArgs[i - 1])) {
                loggedArgs[i] = "********";
            }
        }
        this.getLog().info("Content Pump args: " + Arrays.asList(loggedArgs));
        ContentPump.runCommand(expandedArgs);
        this.getLog().info("Finished running Content Pump");

        // Reached only if runCommand returns normally; any exception propagates out of execute.
        return Result.FINISHED_OK;
    }

    /**
     * This is used to generate the property definitions for the component's
     * parameters.
     */
    public static void main(String[] args) {
        for (String arg : ARG_NAMES) {
            System.out.println("<property category=\"basic\" name=\"" + arg + "\" modifiable=\"true\">");
            System.out.println("  <singleType/>");
            System.out.println("</property>");
        }
    }

    /**
     * Here is where we create a list of properties to pass to MLCP when executing. Note
     * that 'IMPORT' is hard-coded because we run MLCP in only one mode ('IMPORT').
     */
    protected List<String> buildContentPumpArgs() {
        List<String> args = new ArrayList<>();
        // The command name must come first; every later entry is a "-name value" pair.
        args.add("IMPORT");

        for (String key : ARG_NAMES) {
            this.addArgIfSet(args, key);
        }
        return args;
    }

    protected void addArgIfSet(List<String> args, String name) {
        Properties properties = super.getAttributes();
        // Only attributes present on the node are forwarded. Each one adds two entries, e.g. port
        // set to 8000 adds "-port" and "8000".
        if (properties.containsKey(name)) {
            args.add("-" + name);
            args.add(properties.getProperty(name));
        }
    }

    /**
     * See superclass comment; the UI lets the user know whether they have provided
     * all of the necessary parameters.
     */
    @Override
    public ConfigurationStatus checkConfig(ConfigurationStatus status) {
        super.checkConfig(status);
        checkMetadata(status, this.getInMetadata(), this.getOutMetadata(), false);

        try {
            this.init();
        } catch (ComponentNotReadyException e) {
            ConfigurationProblem problem = new ConfigurationProblem(e.getMessage(), ConfigurationStatus.Severity.ERROR, this, ConfigurationStatus.Priority.NORMAL);
            // Attaching the attribute name lets the UI point at the offending field; messages
            // without one stay component-level.
            if (!StringUtils.isEmpty(e.getAttributeName())) {
                problem.setAttributeName(e.getAttributeName());
            }
            status.add(problem);
            return status;
        } finally {
            // Runs on success and failure alike, so a config check never leaves the component
            // initialized.
            this.free();
        }
        return status;
    }

    /**
     * This is needed to instantiate the component from the graph XML.
     */
    public static Node fromXML(TransformationGraph graph, Element xmlElement) throws XMLConfigurationException {
        ComponentXMLAttributes xattribs = new ComponentXMLAttributes(xmlElement, graph);
        try {
            // Only the id is read here; all other settings are read from the node attributes at
            // execution time.
            return new MlcpComponent(xattribs.getString("id"));
        } catch (Exception ex) {
            // The message reads "ML_MLCP_COMPONENT:<id>:<cause>", with " unknown ID " when no id
            // attribute exists.
            throw new XMLConfigurationException(COMPONENT_TYPE + ":"
                    + xattribs.getString("id", " unknown ID ") + ":" + ex.getMessage(), ex);
        }
    }
}
