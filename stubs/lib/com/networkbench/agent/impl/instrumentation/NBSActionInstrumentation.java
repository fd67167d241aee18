// Stand-in for the NetworkBench (tingyun) APM agent's click tracing: no APM service here, so
// entering and leaving a click handler records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSActionInstrumentation {

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }
}
