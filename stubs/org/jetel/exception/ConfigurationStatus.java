// Stands in for the CloverETL engine.
package org.jetel.exception;

import java.util.ArrayList;

public class ConfigurationStatus extends ArrayList<ConfigurationProblem> {

    public enum Severity { ERROR }

    public enum Priority { NORMAL }
}
