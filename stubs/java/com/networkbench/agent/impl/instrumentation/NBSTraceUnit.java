// Stand-in for the Tingyun APM agent (not served by any registry): type of the trace field its probes inject.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
