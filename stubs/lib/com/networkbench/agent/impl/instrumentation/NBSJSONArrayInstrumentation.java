// Stand-in for the NetworkBench (tingyun) APM agent's JSONArray wrapper: hands straight to org.json.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
