// Stand-in for the Tingyun APM agent (not served by any registry): marker interface its bytecode probes add to screens.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
